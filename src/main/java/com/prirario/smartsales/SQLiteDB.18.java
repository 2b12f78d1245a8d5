package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static helpers that select, delete and count rows in the app's local SQLite tables. The count
 * and check methods catch every exception, show and log it, and return their default value.
 */
public class SQLiteDB extends SQLiteOpenHelper{
	/**
	 * Every static method uses this single handle, so it must be open before any of them is
	 * called.
	 */
	private static SQLiteDatabase db;	
	//--------------------------------- Select --------------------------------------//
	
	/**
	 * Gets the Order detail for a Order No
	 * @param iOrderNo
	 * @param IsFree
	 * @return Cursor
	 */
	public static Cursor SelectDetail(String iOrderNo,Boolean IsFree)	{
		String Fav = "   SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor,D.Cost,D.Price,D.Amount,D.ItemDisc," +
				     " D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht," +
				     " D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht," +
				     " D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy,D.Selected,D.WhsCode," +
				     " D.ItemPoint,D.GroupPoint,D.FlagFree,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount," +
				     " D.OrderType,D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
				     " D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht," +
				     " D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht," +
				     " D.PriceOfTax,D.AmountOfTax,D.NetAmountOfTax,"+
				     " Item.ItemDesc,Item.VatStatus,Item.Factor6,Item.Factor7," +
				     " Unit.UnitName" +
				     " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode" +
		             " WHERE D.OrderNo = ?";
		// IsFree is unboxed here, so a null Boolean throws. Each call returns either paid or free
		// lines, never both.
		if(IsFree){
			Fav += " AND IsFree = 1";			
		}else{
			Fav += " AND IsFree = 0";
		}
		
		Fav += " ORDER BY D.Seq,D.ItemCode";
		
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});          
		return c;
	}
	
	/**
	 * Gets the Order detail for a Order No
	 * @param iOrderNo
	 * @return Cursor
	 */
	public static Cursor SelectDetail(String iOrderNo) {
		String Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor,D.Cost,D.Price,D.Amount,D.ItemDisc," +
			     " D.DiscLevel1,D.DiscLevel2,D.DiscLevel3,D.ItemDiscPerAmt,D.ItemDiscBaht," +
			     " D.AvgGroupDisc,D.GroupDiscLevel1,D.GroupDiscLevel2,D.GroupDiscLevel3,D.GroupDiscPerAmt,D.GroupDiscBaht," +
			     " D.AvgCustDisc,D.AvgShopTypeDisc,D.AvgDiscPer,D.AvgDiscBaht,D.NetAmount,D.VatAmount,D.FreeBy,D.Selected,D.WhsCode," +
			     " D.ItemPoint,D.GroupPoint,D.FlagFree,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo,D.GLAccount," +
			     " D.OrderType,D.PointByPromType,D.PointByPromNo,D.PointByPromCode," +
			     " D.FreeItemDisc,D.FreeDiscLevel1,D.FreeDiscLevel2,D.FreeDiscLevel3,D.FreeItemDiscPerAmt,D.FreeItemDiscBaht " +
			     " ,D.FreeAvgGroupDisc,D.FreeGroupDiscLevel1,D.FreeGroupDiscLevel2,D.FreeGroupDiscLevel3,D.FreeGroupDiscPerAmt,D.FreeGroupDiscBaht," +
			     " Item.ItemDesc,Item.VatStatus," +
			     " Unit.UnitName" +
			     " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode" +
	             " WHERE D.OrderNo = ?";		
			// This overload orders paid lines (IsFree 0) before free lines, then groups by
			// GLAccount. It selects fewer columns than the IsFree overload, so column positions
			// differ between the two cursors.
			Fav += " ORDER BY D.IsFree,D.GLAccount,D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});          
		return c;
	}
	/**
	 * Gets the Payment for a Invoice No
	 * @param iOrderNo
	 * @return Cursor
	 */
	public static Cursor SelectPaymentByInv(String iOrderNo) {
		String Fav = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt"+
				     " FROM PaymentDetail WHERE InvNo  = ?"+
				     " ORDER BY PaymentNo,PaymentType" ;
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}
	/**
	 * Gets the Payment detail for a Payment No
	 * @param iPaymentNo
	 * @return Cursor
	 */
	public static Cursor SelectPaymentDetail(String iPaymentNo) {
		// Rows that share payment, invoice, type, cheque and bank are merged into one, with
		// PaymentAmt summed. HAVING filters on a grouped column, so it keeps the same rows a WHERE
		// would. The LEFT join keeps rows without a bank, with BankName null.
		String Fav = " SELECT D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode " +
				     ",Bank.BankName " +
				     ",SUM(D.PaymentAmt) AS sumPaymentAmt"+
				     " FROM PaymentDetail D" +
				     " LEFT OUTER JOIN Bank ON D.BankCode = Bank.BankCode" +
				     " GROUP BY D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode ,Bank.BankName" +
				     " HAVING D.PaymentNo = ?" +
				     " ORDER BY D.PaymentNo,D.InvNo,D.PaymentType,D.CheqNo";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});          
		return c;
	}
	/**
	 * Gets the Payment detail for a Payment No
	 * @param iPaymentNo
	 * @param iPayType
	 * @return Cursor
	 */
	public static Cursor SelectPaymentDetail(String iPaymentNo,String iPayType) {
		String Fav = " SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt"+
				     " FROM PaymentDetail WHERE PaymentNo = ?"+
				     " AND PaymentType = ?" +
				     " ORDER BY PaymentNo,PaymentType,InvNo";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo), String.valueOf(iPayType)});          
		return c;
	}
	/**
	 * Gets the PromStep for a PromType PromNo PromCode
	 * @param Qty
	 * @param Amount
	 * @return Cursor
	 */
	public static Cursor SelectPromotionStep(Integer Qty,Double Amount) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt" +
				     " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht" +
				     " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1" +
				     " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2" +
				     " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3" +
				     " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point" +
				     " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4,FreeGroup" +
				     " ,Free4Item" +
				     " FROM PromStep" +
				     " WHERE PromType = ?" +
				     " AND PromNo = ?" +
				     " AND PromCode = ?";
		// BreakBy picks the threshold column. Example: Qty 12 with steps whose BreakQty is 5, 10
		// and 20 returns the 10 and 5 steps. A value other than Q or A adds no threshold, so every
		// step of the promotion is returned. BreakBy must not be null.
		if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
			// Qty is written into the SQL text. A null Qty becomes "BreakQty <= null", which
			// matches no row.
			Fav += " AND BreakQty <= "+Qty;
		}else if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
			Fav += " AND BreakAmt <= "+Amount;
		}
		// Highest step first, so the first row is the largest break the order reaches.
		Fav += " ORDER BY Step DESC";
		if(RBS.Use_Promotion_Free_1Step.equals("1")){
				// With this setting only the single highest qualifying step is returned.
				Fav += " LIMIT 1";
		}
		// These three values fill the placeholders in order: PromType, PromNo, PromCode.
		Cursor c = db.rawQuery(Fav, new String[]{
				String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo),
				String.valueOf(Promotion.PromotionItem.PromCode)});          
		return c;
	}
	
	//--------------------------------- Delete --------------------------------------//
	
	/**
	 * Delete records in Order detail
	 * @param iOrderNo
	 * @return
	 */
	public static boolean DeleteDetailFreeByPromotion(String iOrderNo) {
		// Only free lines created by a promotion are removed. Free lines with an empty or NULL
		// FreeByPromType are kept, since NULL <> '' is not true.
		return db.delete("OrderDetail", "OrderNo = ?"+" AND IsFree = 1" +" AND FreeByPromType <> ''", new String[]{String.valueOf(iOrderNo)}) > 0;
	}
	
	public static boolean DeleteDetail(String iOrderNo,Integer delSeq,String ItemCode) {
		// Seq is written into the SQL text, while order number and item code are bound in that
		// order.
		return db.delete("OrderDetail", "OrderNo = ?"+" AND Seq = "+delSeq+" AND ItemCode = ?", new String[]{String.valueOf(iOrderNo), String.valueOf(ItemCode)}) > 0;
	}
	/**
	 * Delete records in Payment detail
	 * @param PaymentNo
	 * @return
	 */
	public static boolean DeletePaymentDetail(String PaymentNo) {
		// Removes every detail row of the payment, for all invoices and types.
		return db.delete("PaymentDetail", "PaymentNo = ?", new String[]{String.valueOf(PaymentNo)}) > 0;
	}
	public static boolean DeletePaymentDetail(String PaymentNo,String InvNo,String PayType,String CheqNo) {
		// All four values must match. A row whose CheqNo is NULL is never deleted here, because
		// NULL = ? is not true.
		return db.delete("PaymentDetail",
				"PaymentNo = ?" +
				" AND InvNo = ?" +
				" AND PaymentType = ?" +
				" AND CheqNo = ?"
				, new String[]{String.valueOf(PaymentNo), String.valueOf(InvNo), String.valueOf(PayType), String.valueOf(CheqNo)}) > 0;
	}
	public static boolean DeletePaymentDetailByPayType(String PaymentNo,String PaymentType) {
		return db.delete("PaymentDetail",
				"PaymentNo = ?" +
				" and PaymentType = ?", new String[]{String.valueOf(PaymentNo), String.valueOf(PaymentType)}) > 0;
	}
	/**
	 * Delete records in Payment header
	 * @param PaymentNo
	 * @return
	 */
	public static boolean DeletePaymentHeader(String PaymentNo) {
		return db.delete("PaymentHeader", "PaymentNo = ?", new String[]{String.valueOf(PaymentNo)}) > 0;
	}
	/**
	 * Delete records in Order detail
	 * @param iOrderNo
	 * @return
	 */
	public static boolean DeleteDetail(String iOrderNo) {		
		// Removes every line of the order, paid and free alike.
		return db.delete("OrderDetail", "OrderNo = ?", new String[]{String.valueOf(iOrderNo)}) > 0;
	}
	
	public static boolean DeleteReqDetail(String iReqNo) {		
		return db.delete("ReqDetail", "ReqNo = ?", new String[]{String.valueOf(iReqNo)}) > 0;
	}
	public static boolean DeleteCountStockDetail(String iCountNo) {		
		return db.delete("CountStkDetail", "CountNo = ?", new String[]{String.valueOf(iCountNo)}) > 0;
	}
	public static boolean DeleteCustStockDetail(String iCountNo) {		
		return db.delete("CustStockDetail", "CountNo = ?", new String[]{String.valueOf(iCountNo)}) > 0;
	}
	public static boolean DeleteSurveyTransDetail(String iSurveyNo) {
		return db.delete("SurveyTransDetail", "SurveyNo = ?", new String[]{String.valueOf(iSurveyNo)}) > 0;
	}
	
	public static boolean DeleteOutStanding(String iOrderNo){
		
		return db.delete("OutStanding"," InvNumber = ?",new String[]{String.valueOf(iOrderNo)}) > 0; 
	}
	
	public static boolean DeleteOutStanding(String iCustNo,String iOrderNo){
		
		// Arguments follow the placeholder order, invoice first and then customer, which is the
		// reverse of the parameter order.
		return db.delete("Outstanding", "InvNumber = ? AND CustNo=?", new String[]{String.valueOf(iOrderNo), String.valueOf(iCustNo)}) > 0;
	}

	public static boolean DeleteDetail(String OrderNo,Short Seq,String ItemCode,Boolean IsFree) {
		// Seq is written into the SQL text. A null Seq gives "Seq=null", which matches nothing and
		// returns false.
		String WHERE= "OrderNo = ? AND Seq=" +Seq+" AND ItemCode=?";;
		// IsFree is unboxed here, so a null Boolean throws.
		if(IsFree){
			WHERE += " AND IsFree = 1";
		}else{
			WHERE += " AND IsFree = 0";
		}
		Log.e("byDD","DeleteDetail>>"+WHERE);
		return db.delete("OrderDetail", WHERE, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)}) > 0;
	}
	public static boolean DeleteDetail(String OrderNo,Short Seq,String ItemCode) {
		String WHERE= "OrderNo = ? AND Seq=" +Seq+" AND ItemCode=?";;
		Log.e("byDD","DeleteDetail>>"+WHERE);
		return db.delete("OrderDetail", WHERE, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)}) > 0;
	}
	
	public static boolean DeleteReqDetail(String ReqNo,Short Seq,String ItemCode) {
		String WHERE= "ReqNo = ? AND Seq=" +Seq+" AND ItemCode=?";;		
		return db.delete("ReqDetail", WHERE, new String[]{String.valueOf(ReqNo), String.valueOf(ItemCode)}) > 0;
	}
	public static boolean DeleteCountStkDetail(String OrderNo, String ItemCode) {
		String WHERE= "CountNo = ? AND ItemCode=?";;		
		return db.delete("CountStkDetail", WHERE, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)}) > 0;
	}	
	/**
	 * Removes only the header. Detail rows are removed separately through DeleteDetail.
	 */
	public static boolean DeleteHeader(String iOrderNo){
		return db.delete("OrderHeader", "OrderNo = ?", new String[]{String.valueOf(iOrderNo)}) > 0;
	}
	
	public static boolean DeleteReqHeader(String iReqNo){
		return db.delete("ReqHeader", "ReqNo = ?", new String[]{String.valueOf(iReqNo)}) > 0;
	}
	public static boolean DeleteCountStockHeader(String iCountNo){
		return db.delete("CountStkHeader", "CountNo = ?", new String[]{String.valueOf(iCountNo)}) > 0;
	}	
	public static boolean DeleteCustStockHeader(String iCountNo){
		return db.delete("CustStockHeader", "CountNo = ?", new String[]{String.valueOf(iCountNo)}) > 0;
	}	
	public static boolean DeleteSurveyTransHeader(String iSurveyNo){
		return db.delete("SurveyTransHeader", "SurveyNo = ?", new String[]{String.valueOf(iSurveyNo)}) > 0;
	}
	public static boolean DeleteOneTime(String iOrderNo){
		return db.delete("CustOneTime", "DocNo = ?" ,new String[]{String.valueOf(iOrderNo)}) > 0;
		}
	/**
	 * Delete all route sync data
	 * @return
	 */	
	public static boolean DeleteRouteSync() {
		// An empty where clause deletes every row in the table.
		return db.delete("tblRouteSync", "", null) > 0;
	}
	public static boolean DeleteCaseInsuranceDetail(String CaseNo) {
		return db.delete("CaseInsuranceDetail", "DocNo = ?" ,new String[]{String.valueOf(CaseNo)}) > 0;
	}
	public static boolean DeleteCaseInsuranceHeader(String CaseNo) {
		return db.delete("CaseInsuranceHeader", "DocNo = ?" ,new String[]{String.valueOf(CaseNo)}) > 0;
	}
	public static boolean DeleteCaseRefundDetail(String CaseNo) {
		return db.delete("CaseRefundDetail", "DocNo = ?" ,new String[]{String.valueOf(CaseNo)}) > 0;
	}
	public static boolean DeleteCaseRefundHeader(String CaseNo) {
		return db.delete("CaseRefundHeader", "DocNo = ?" ,new String[]{String.valueOf(CaseNo)}) > 0;
	}
	/**
	 * Gets the Priority of Promotion Header
	 * @return int
	 */
	public static int GetPriority(Context context,String PromType,String PromNo){
		int Priority = 0;
		try {
			Cursor cursor = db.rawQuery("SELECT Priority FROM PromHeader WHERE PromType =? AND PromNo =?", new String[]{String.valueOf(PromType), String.valueOf(PromNo)});
			if(cursor.moveToFirst()){
				// Returns 0 both when no PromHeader row exists and when the query fails, so
				// callers cannot tell these cases apart.
				Priority = cursor.getShort(0);
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPriority)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPriority)(DBAdapter): "+e.toString());
			Priority = 0;
		}
		return Priority;
	}
	//--------------------------COUNTRECORD--------------------//
	//COUNT RECORD		SELECT COUNT(PropertyName) AS SumOf FROM SystemConf
    public static boolean Exist_SystemConf(Context context,String iPropertyName) {
	 	boolean found = false;
	 	
		try {
			// RTRIM lets stored names with trailing spaces match. The argument itself is not
			// trimmed, so an argument ending in spaces finds nothing.
			long SumOf = DatabaseUtils.queryNumEntries(db, "SystemConf", "RTRIM(PropertyName)=?", new String[]{String.valueOf(iPropertyName)});		 		
		 	if (SumOf>0) {
		 		found = true; 
			}
        } catch (Exception e) {
        	Function.Msg(context, "ERROR", "ERROR IN CODE(Exist_SystemConf)(DBAdapter): "+e.toString());
        	Log.e("ERROR", "ERROR IN CODE(Exist_SystemConf)(DBAdapter): "+e.toString());
        }
		return found;
	 }
    /**
     * Count record BroadCast
     * @param context
     * @return
     */
    public static boolean CountRecordMSG(Context context) {
	 	boolean found = false;
		
		try {
			// The filter is passed as part of the table name, so this counts only rows whose
			// IsRead is the text '0'.
			long SumOf = DatabaseUtils.queryNumEntries(db, "BroadCast WHERE IsRead='0'");		 		
		 	if (SumOf>0) {
		 		found = true; 
			}			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordMSG)(DBAdapter): "+e.toString());
        	Log.e("ERROR", "ERROR IN CODE(CountRecordMSG)(DBAdapter): "+e.toString());
        }
		return found;
	}

    public static boolean CountRecordTransHeader(Context context) {
	 	boolean found = false;
		
		try {
			// True if at least one header has DocStatus N or B.
			long SumOf = DatabaseUtils.queryNumEntries(db, " Transac_Header WHERE DocStatus IN ('N','B') ");		 		
		 	if (SumOf>0) {
		 		found = true; 
			}			
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordTransHeader)(DBAdapter): "+e.toString());
        	Log.e("ERROR", "ERROR IN CODE(CountRecordTransHeader)(DBAdapter): "+e.toString());
        }
		return found;
	}
	/**
	 * Count record in Order detail
	 * @param iOrderNo
	 * @return
	 */
	public static double CountRecordOrderDetail(Context context, String iOrderNo) {
	 	// Returns 0 on failure as well as for an order with no lines.
	 	long SumOf = 0;
	 	try {
	 		// Counts only non-free lines, so promotion or free items do not raise the count.
	 		SumOf = DatabaseUtils.queryNumEntries(db,"OrderDetail", "RTRIM(OrderNo)=? AND IsFree = 0", new String[]{String.valueOf(iOrderNo)});
	 	} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordOrderDetail)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordOrderDetail)(DBAdapter): "+e.toString());
		}
		return SumOf;
	}
	
	public static double CountRecordCustStockDetail(Context context, String iCountNo) {
	 	long SumOf = 0;
		
	 	try {
	 		SumOf = DatabaseUtils.queryNumEntries(db,
	 				"CustStockDetail", "RTRIM(CountNo)=?", new String[]{String.valueOf(iCountNo)});
	 	} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordCustStockDetail)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordCustStockDetail)(DBAdapter): "+e.toString());
		}
		return SumOf;
	}
	/**
	 * Count record in Return detail
	 * @param iOrderNo
	 * @return
	 */
	public static double CountRecordReturnDetail(Context context, String iOrderNo) {
	 	long SumOf = 0;
	 	
	 	try {
	 		SumOf = DatabaseUtils.queryNumEntries(db,"RefundDetail", "RTRIM(RefundNo)=? ", new String[]{String.valueOf(iOrderNo)});
	 	} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordReturnDetail)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordReturnDetail)(DBAdapter): "+e.toString());
		}
		return SumOf;
	}
	
	public static double CountRecordReqDetail(Context context, String iOrderNo) {
	 	long SumOf = 0;
	 	
	 	try {
	 		SumOf = DatabaseUtils.queryNumEntries(db,"ReqDetail", "RTRIM(ReqNo)=? ", new String[]{String.valueOf(iOrderNo)});
	 	} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CountRecordReqDetail)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CountRecordReqDetail)(DBAdapter): "+e.toString());
		}
		return SumOf;
	}
	/**
	 * Check Customer address is Bangkok
	 * @param iCustNo
	 * @return
	 */
	public static boolean IsAddressBangkok(Context context,String iCustNo) {
	 	boolean found = false;
	 	
	 	try {
	 		// The LEFT join keeps customers whose ProvCode has no Province row, but then every P
	 		// column is NULL and none of the three conditions can match, so the result is false.
	 		long SumOf = DatabaseUtils.queryNumEntries(db,
	 				"Customer C LEFT JOIN Province P ON C.ProvCode = P.ProvCode",
	 				"RTRIM(C.CustNo)=? "+
	 				" AND (P.ProvCode ='10' OR " +
	 				"P.ProvDesc LIKE '%\u0e01\u0e23\u0e38\u0e07\u0e40\u0e17\u0e1e%' OR " +
	 				"P.ProvDesc LIKE '%\u0e01\u0e17\u0e21%')",
	 				new String[]{String.valueOf(iCustNo)});
	 		
	 		if (SumOf>0) {
	 			found = true;
	 		}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(IsAddressBangkok)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(IsAddressBangkok)(DBAdapter): "+e.toString());
		}
		return found;
	}
	/**
	 * Check Order Date > Sys Date
	 * @param iSysDate
	 * @return
	 */
	public static boolean CheckOrderDate(Context context,String iSysDate) {
	 	boolean found = false;
	 	
	 	try {
	 		// This is a text comparison. It orders dates correctly only when both sides use the
	 		// same zero-padded, year-first format. Any header dated after iSysDate makes this
	 		// true.
	 		long SumOf = DatabaseUtils.queryNumEntries(db,	"OrderHeader", "RTRIM(OrderDate)>?", new String[]{String.valueOf(iSysDate)});
	 		if (SumOf>0) {
	 			found = true;
	 		}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckOrderDate)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CheckOrderDate)(DBAdapter): "+e.toString());
		}
		return found;
	}
	/**
	 * Check Payment Date > Sys Date
	 * @param iSysDate
	 * @return
	 */
	public static boolean CheckPaymentDate(Context context,String iSysDate) {
		boolean found = false;
		
		try {
			// Same text-order rule as CheckOrderDate, applied to PaymentDate.
			long SumOf = DatabaseUtils.queryNumEntries(db,	"PaymentHeader", "RTRIM(PaymentDate)>?", new String[]{String.valueOf(iSysDate)});
			if (SumOf>0) {
				found = true;
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(CheckPaymentDate)(DBAdapter): "+e.toString());
			Log.e("ERROR", "ERROR IN CODE(CheckPaymentDate)(DBAdapter): "+e.toString());
		}
		return found;
	}
	public static boolean CheckCountDate(Context context,String iSysDate) {
		boolean found = false;
		 	
		try {
		 		// Same text-order rule as CheckOrderDate, applied to CountDate in CountStock.
		 		long SumOf = DatabaseUtils.queryNumEntries(db,	"CountStock", "RTRIM(CountDate)>?", new String[]{String.valueOf(iSysDate)});
		 		if (SumOf>0) {
		 			found = true;
		 		}
			} catch (Exception e) {
				Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCountDate)(DBAdapter): "+e.toString());
				Log.e("ERROR", "ERROR IN CODE(CheckCountDate)(DBAdapter): "+e.toString());
			}
			return found;
		}
	public static boolean CheckCustCountDate(Context context,String iSysDate) {
		boolean found = false;
		 	
		try {
		 		// Same text-order rule as CheckOrderDate, applied to CountDate in CustStkHeader.
		 		long SumOf = DatabaseUtils.queryNumEntries(db,	"CustStkHeader", "RTRIM(CountDate)>?", new String[]{String.valueOf(iSysDate)});
		 		if (SumOf>0) {
		 			found = true;
		 		}
			} catch (Exception e) {
				Function.Msg(context, "ERROR", "ERROR IN CODE(CheckCustCountDate)(DBAdapter): "+e.toString());
				Log.e("ERROR", "ERROR IN CODE(CheckCustCountDate)(DBAdapter): "+e.toString());
			}
			return found;
		}
}
