package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static helpers that copy values from the shared Order and RBS fields into OrderHeader,
 * OrderDetail and Broadcast. Each returns true only when at least one row changed. It returns
 * false when no row matched or a SQLException was caught and shown to the user.
 */
public class SQLiteDB extends SQLiteOpenHelper {
	/**
	 * Shared by every method here and must be open before any call. A null db throws
	 * NullPointerException, which the catch blocks do not handle.
	 */
	private static SQLiteDatabase db;

	public static boolean Update_OrderHeader_Credit(Context context){
		Boolean Record = false;
		// Taken once before the try, so every column written by this call shares one timestamp.
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("OverCredit", Order.OverCredit);
			cv.put("CreditLimit", Order.CreditLimit);
			cv.put("CreditBalance", Order.CreditBalance);
			cv.put("SumNetTotal", Order.SumNetTotal);
			cv.put("OverCreditAmt", Order.OverCreditAmt);
			cv.put("last_modified", lastmodifile);
			// Header rows are keyed by Order.OrderNo, while detail methods use Order.OrderNo2.
			// Both must point to the same order for header and lines to stay in step.
			Record = db.update("OrderHeader", cv, "OrderNo = ?",
					new String[] { String.valueOf(Order.OrderNo) }) > 0;
		} catch (SQLException sqlerror) {
			RBS.MessageBox(context, "ERROR", "Update_OrderHeader_Credit : " + sqlerror.toString());
			Log.e("SQLiteDB", "Update_OrderHeader_Credit : " + sqlerror.getMessage());
		}
		return Record;
	}
	public static boolean UpdatePosition(Context context){  
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("Latitude", RBS.Latitude);
		    cv.put("Longtitude", RBS.Longitude);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderHeader", cv, "OrderNo = ?",
					new String[] { String.valueOf(Order.OrderNo) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdatePosition)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdatePosition : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	public static boolean UpdateDetailShopTypeDisc(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgShopTypeDisc", Order.AvgShopTypeDisc);
		    cv.put("VatAmount", Order.VatAmount);
		    cv.put("last_modified", lastmodifile);
			// Detail rows are keyed by Order.OrderNo2, Order.Seq and Order.ItemCode, and the
			// caller must set all three first. IsFree = 0 keeps the free-goods line with the same
			// key unchanged.
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailShopTypeDisc)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailShopTypeDisc : " + sqlerror.getMessage());
		}
		return xRecord;
	}

	/**
	 * Unlike the other detail updates, the key comes from the parameters rather than the Order
	 * fields, so it can run while Order points at another line.
	 */
	public static boolean UpdateDetailDiscountComboSet(Context context,
														String xOrerNo,	String xItemCode, int xSeq,
														double xAvgDiscComboSet,
														double xNetAmount, double xVatAmount){
		Log.d("BB","UpdateDetailDiscountComboSet : " + xOrerNo + " : " + xItemCode);
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscComboSet", xAvgDiscComboSet);
		    cv.put("last_modified", lastmodifile);
		    cv.put("NetAmount", xNetAmount);
		    cv.put("VatAmount", xVatAmount);
			// A null xOrerNo becomes the text "null" through String.valueOf, not SQL NULL, so it
			// matches no real order and the call returns false.
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(xOrerNo), String.valueOf(xSeq),
							String.valueOf(xItemCode) }) > 0 ;
			
			Log.e("byDD", "UpdateDetailDiscountComboSet>>ItemCode=" + xItemCode
					+ ", AvgDiscComboSet=" + xAvgDiscComboSet + ", Seq=" + xSeq
					+ ", Record=" + xRecord);
			
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscountComboSet)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDiscountComboSet : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Only DiscComboSet and last_modified change, and other header totals are left as stored.
	 */
	public static boolean UpdateHeaderDiscountComboSet(Context context, String xOrerNo, double xDiscComboSet){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("DiscComboSet", xDiscComboSet);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderHeader", cv, "OrderNo = ?",
					new String[] { String.valueOf(xOrerNo) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeaderDiscountComboSet)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateHeaderDiscountComboSet : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	public static boolean UpdateDetailDiscPer(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscPer", Order.AvgDiscPer);
		    cv.put("VatAmount", Order.VatAmount);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscPer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDiscPer : " + sqlerror.getMessage());
		}
		return xRecord;
	}

	/**
	 * Adds xAvgDiff to Order.AvgDiscPer and writes the sum onto one non-free line of order
	 * Order.OrderNo2. For example, 4.98 plus 0.02 stores 5.00.
	 */
	public static boolean Update_Diff_AvgDiscPer(Context context, Double xAvgDiff){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			// Order.AvgDiscPer is changed before the write and is not rolled back if the update
			// fails or matches no row. Each call adds xAvgDiff again, so calling it twice applies
			// the difference twice.
			Order.AvgDiscPer = Order.AvgDiscPer + xAvgDiff;
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscPer", Order.AvgDiscPer);
		    cv.put("last_modified", lastmodifile);
			// Applies the difference to the non-free line with the highest AvgDiscPer
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = (SELECT  Seq" +
											    " FROM OrderDetail" +
											    " Where OrderNo =?" +
											   " AND IsFree=0 Order By AvgDiscPer DESC LIMIT 1)",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.OrderNo2) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_AvgDiscPer)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "Update_Diff_AvgDiscPer : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	public static boolean Update_Diff_AvgDiscBath(Context context, Double xAvgDiff){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			// Like Update_Diff_AvgDiscPer, this changes the shared Order.AvgDiscBaht in place
			// before the update runs, so a failed write leaves the field already changed.
			Order.AvgDiscBaht = Order.AvgDiscBaht + xAvgDiff;
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscBaht", Order.AvgDiscBaht);
		    cv.put("last_modified", lastmodifile);
			// The target row is chosen by highest AvgDiscPer, not AvgDiscBaht, so this lands on
			// the same line that Update_Diff_AvgDiscPer picks. If the order has no non-free lines,
			// the subquery yields NULL, "Seq = NULL" matches nothing, and the call returns false.
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = (SELECT Seq" +
											   " FROM OrderDetail" + 
											   " Where OrderNo =?" +
											   " AND IsFree=0 Order By AvgDiscPer DESC LIMIT 1)",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.OrderNo2) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_AvgDiscBath)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "Update_Diff_AvgDiscBath : " + sqlerror.getMessage());
		}
		return xRecord;
	}

	/**
	 * Keys on iOrderNo, not Order.OrderNo2. With no non-free lines the subquery gives NULL and
	 * nothing is updated.
	 */
	public static boolean Update_Diff_Coupon(Context context, String iOrderNo, Double iAvgCoupon){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			// Unlike the two Update_Diff methods above, the sum stays local, so Order.AvgDiscBaht
			// is left unchanged. For example, AvgDiscBaht 10.00 with iAvgCoupon 2.50 writes 12.50.
			final Double AvgDiscBaht = Order.AvgDiscBaht + iAvgCoupon;
			final ContentValues cv = new ContentValues();
			cv.put("AvgDiscBaht", AvgDiscBaht);
		    cv.put("last_modified", lastmodifile);
			// Applies the coupon amount to the non-free line with the lowest AvgDiscBaht
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
					"AND Seq = ( " +
					"SELECT Seq FROM OrderDetail " +
					"WHERE OrderNo = ? " +
					"AND IsFree =0 " +
					"ORDER BY AvgDiscBaht " +
					"LIMIT 1 )", 
				new String[] { String.valueOf(iOrderNo), String.valueOf(iOrderNo) }) > 0 ;
		} 
		catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_Diff_Coupon)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "Update_Diff_Coupon : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	public static boolean UpdateDetailDiscBaht(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgDiscBaht", Order.AvgDiscBaht);
		    cv.put("VatAmount", Order.VatAmount);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
			Log.i("BB", "Record : " + xRecord);
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDiscBaht)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDiscBaht : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Writes all bill-level discount totals in one update, so the header columns change together
	 * or not at all.
	 */
	public static boolean UpdateHeaderBillDisc(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("ShopTypeDisc", Order.ShopTypeDisc); 
			cv.put("CustDisc", Order.CustDisc);
			cv.put("DiscPer", Order.DiscPer); 
		    cv.put("DiscPerAmt", Order.DiscPerAmt);
		    cv.put("DiscBaht", Order.DiscBaht);
		    cv.put("TotalCoupon", Order.TotalCoupon);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderHeader", cv, "OrderNo = ?",
					new String[] { String.valueOf(Order.OrderNo) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateHeaderBillDisc)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateHeaderBillDisc : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	public static boolean UpdateDetailCustomerDisc(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgCustDisc", Order.AvgCustDisc);
		    cv.put("VatAmount", Order.VatAmount);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? " +
						"AND Seq = ? " +
						"AND ItemCode = ? " +
						"AND IsFree = 0",
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailShopTypeDisc)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailShopTypeDisc : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Group variant: stores GroupPoint. UpdateDetailDirecShipPromotionItem stores ItemPoint in its
	 * place. Both share the three PointByProm columns.
	 */
	public static boolean UpdateDetailDirecShipPromotionGroup(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
		    cv.put("PointByPromType", Order.PointByPromType);
		    cv.put("PointByPromNo", Order.PointByPromNo);
		    cv.put("PointByPromCode", Order.PointByPromCode);
		    cv.put("GroupPoint", Order.GroupPoint);
	    	
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, 
				"OrderNo = ? AND " + 
				"Seq = ? AND " +
				"ItemCode = ? AND " +
				"IsFree = 0", 
				new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
						String.valueOf(Order.ItemCode) }) > 0 ;
			
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDirecShipPromotionGroup)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDirecShipPromotionGroup : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	public static boolean UpdateDetailDirecShipPromotionItem(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
		    cv.put("PointByPromType", Order.PointByPromType);
		    cv.put("PointByPromNo", Order.PointByPromNo);
		    cv.put("PointByPromCode", Order.PointByPromCode);
		    cv.put("ItemPoint", Order.ItemPoint);
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("OrderDetail", cv, 
					"OrderNo = ? AND " +
					"Seq = ? AND " +
					"ItemCode = ? AND IsFree = 0", 
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailDirecShipPromotionItem)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailDirecShipPromotionItem : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * The key is SalesNo, BroadDate and Seq, all passed as strings. It marks every matching
	 * Broadcast row read, and the call returns true if any row changed.
	 */
	public static boolean Update_MessageRead(Context context, String iSales, String iDate, String iMessageSeq){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
		    cv.put("IsRead", "1");
		    cv.put("last_modified", lastmodifile);
			xRecord = db.update("Broadcast", cv, "SalesNo = ? " +
					"AND BroadDate = ? " +
					"AND Seq = ?",
					new String[] { String.valueOf(iSales), String.valueOf(iDate),
							String.valueOf(iMessageSeq) }) > 0;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(Update_MessageRead)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "Update_MessageRead : " + sqlerror.getMessage());
		}
		return xRecord;
	}

	/**
	 * Order.Budget is dereferenced for four columns. A null Budget throws NullPointerException
	 * outside the SQLException catch.
	 */
	public static boolean UpdateDetailFreeGroupPromotion(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("FreeAvgGroupDisc", Order.FreeAvgGroupDisc);
			cv.put("FreeGroupDiscLevel1", Order.FreeGroupDiscLevel1);
			cv.put("FreeGroupDiscLevel2", Order.FreeGroupDiscLevel2);
			cv.put("FreeGroupDiscLevel3", Order.FreeGroupDiscLevel3);
			cv.put("FreeGroupDiscPerAmt", Order.FreeGroupDiscPerAmt);
			cv.put("FreeGroupDiscBaht", Order.FreeGroupDiscBaht);
			cv.put("GroupPoint", Order.GroupPoint);
			cv.put("NetAmount", Order.NetAmount);
			cv.put("VatAmount", Order.VatAmount);
			cv.put("FreeBy", Order.FreeBy);
		    cv.put("last_modified", lastmodifile);
		    cv.put("BudgetCode", Order.Budget.BudgetCode); 
		    cv.put("AccountCode", Order.Budget.AccountCode);
		    cv.put("SubAccountCode", Order.Budget.SubAccountCode);
		    cv.put("CostCenterCode", Order.Budget.CostCenterCode); 
		    cv.put("NetAmountOfTax", Order.NetAmountOfTax); 
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? AND " + 
						"Seq = ? AND " +
						"ItemCode = ? AND IsFree = 0", 
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailFreeGroupPromotion)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailFreeGroupPromotion : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Same shape as UpdateDetailFreeGroupPromotion but writes item-level columns and ItemPoint
	 * instead of GroupPoint. Order.Budget must also be non-null.
	 */
	public static boolean UpdateDetailFreeItemPromotion(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("FreeItemDisc", Order.FreeItemDisc);
			cv.put("FreeDiscLevel1", Order.FreeDiscLevel1);
			cv.put("FreeDiscLevel2", Order.FreeDiscLevel2);
			cv.put("FreeDiscLevel3", Order.FreeDiscLevel3);
			cv.put("FreeItemDiscPerAmt", Order.FreeItemDiscPerAmt);
			cv.put("FreeItemDiscBaht", Order.FreeItemDiscBaht);
			cv.put("ItemPoint", Order.ItemPoint);
			cv.put("NetAmount", Order.NetAmount);
			cv.put("VatAmount", Order.VatAmount);
			cv.put("FreeBy", Order.FreeBy);
		    cv.put("last_modified", lastmodifile);
		    cv.put("BudgetCode", Order.Budget.BudgetCode); 
		    cv.put("AccountCode", Order.Budget.AccountCode);
		    cv.put("SubAccountCode", Order.Budget.SubAccountCode);
		    cv.put("CostCenterCode", Order.Budget.CostCenterCode); 
		    cv.put("NetAmountOfTax", Order.NetAmountOfTax); 
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? AND " + 
						"Seq = ? AND " +
						"ItemCode = ? AND IsFree = 0", 
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailFreeItemPromotion)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailFreeItemPromotion : " + sqlerror.getMessage());
		}
		return xRecord;
	}
	
	/**
	 * Writes the non-free group discount columns. The three level fields and the amount fields are
	 * stored exactly as Order holds them, with nothing recomputed here.
	 */
	public static boolean UpdateDetailGroupPromotion(Context context){
		Boolean xRecord = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			cv.put("AvgGroupDisc", Order.AvgGroupDisc);
			cv.put("GroupDiscLevel1", Order.GroupDiscLevel1);
			cv.put("GroupDiscLevel2", Order.GroupDiscLevel2);
			cv.put("GroupDiscLevel3", Order.GroupDiscLevel3);
			cv.put("GroupDiscPerAmt", Order.GroupDiscPerAmt);
			cv.put("GroupDiscBaht", Order.GroupDiscBaht);
			cv.put("GroupPoint", Order.GroupPoint);
			cv.put("NetAmount", Order.NetAmount);
			cv.put("VatAmount", Order.VatAmount);
			cv.put("FreeBy", Order.FreeBy);
		    cv.put("last_modified", lastmodifile);
		    cv.put("BudgetCode", Order.Budget.BudgetCode); 
		    cv.put("AccountCode", Order.Budget.AccountCode);
		    cv.put("SubAccountCode", Order.Budget.SubAccountCode);
		    cv.put("CostCenterCode", Order.Budget.CostCenterCode); 
		    cv.put("NetAmountOfTax", Order.NetAmountOfTax); 
			xRecord = db.update("OrderDetail", cv, "OrderNo = ? AND " + 
						"Seq = ? AND " +
						"ItemCode = ? AND IsFree = 0", 
					new String[] { String.valueOf(Order.OrderNo2), String.valueOf(Order.Seq),
							String.valueOf(Order.ItemCode) }) > 0 ;
		} catch (SQLException sqlerror) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(UpdateDetailGroupPromotion)(DBAdapter): " + sqlerror.toString());
			Log.v("SQLiteDB", "UpdateDetailGroupPromotion : " + sqlerror.getMessage());
		}
		return xRecord;
	}

}
