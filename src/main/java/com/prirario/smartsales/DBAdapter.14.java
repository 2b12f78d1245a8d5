package com.prirario.smartsales;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Read-only query helpers over the local SQLite tables. Each method returns an open Cursor that
 * the caller must close. Keys go through String.valueOf, so a null key binds the text "null", not
 * SQL NULL.
 */
public class DBAdapter {
	/**
	 * Shared by every method. It must be open before any call, or rawQuery throws
	 * NullPointerException.
	 */
	private static SQLiteDatabase db;

	public static Cursor GetCustomerPromotion(String iCustNo) {
		// CustNo is right-trimmed before comparison, so padded stored codes still match.
		String Fav = " SELECT CustNo,DiscSeq,PriceListNo"
				+ " ,DiscPromByItem1,DiscPromByItem2,DiscPromByItem3,DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3"
				+ " ,FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3,FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3"
				+ " ,DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3,DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3"
				+ " FROM CustomerPromotion WHERE RTRIM(CustNo) = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo) });
		return c;
	}

	public static Cursor GetShopTypeDiscSeq(String ShopTypeCode) {
		String Fav = " SELECT DiscSeq FROM ShopType WHERE ShopTypeCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ShopTypeCode) });
		return c;
	}

	public static Cursor GetPromotionByShopType(String iShopType) {
		String Fav = " SELECT DiscSeq,DiscPromByItem1,DiscPromByItem2,DiscPromByItem3"
				+ " ,DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3"
				+ " ,FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3"
				+ " ,FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3"
				+ " ,DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3"
				+ " ,DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3"
				+ " FROM ShopType WHERE ShopTypeCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iShopType) });
		return c;
	}

	public static Cursor GetCustomerDiscount(String iCustNo) {
		String Fav = " SELECT CustNo,DiscSeq,PriceListNo FROM CustomerPromotion WHERE RTRIM(CustNo) = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iCustNo) });
		return c;
	}

	public static Cursor GetPromotionHeader(String PromType, String PromNo, String strToday) {
		// Today is compared as text, so strToday must use the same sortable format as StartDate
		// and EndDate. Alway = 1 ignores the date range altogether.
		String Fav = " SELECT PromType,PromNo,PromDesc,StartDate,EndDate,Alway,Priority FROM PromHeader"
				+ " WHERE PromType = ? AND PromNo = ?"
				+ " AND (? BETWEEN StartDate AND EndDate OR Alway = 1) AND Approved = 1";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(PromType), String.valueOf(PromNo),
				String.valueOf(strToday) });
		return c;
	}

	public static Cursor GetPromotionItem(String PromType, String PromNo, String PromCode) {
		String Fav = " SELECT PromType,PromNo,PromCode,BreakBy,DiscFor,PerPC FROM PromItem WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(PromType), String.valueOf(PromNo),
				String.valueOf(PromCode) });
		return c;
	}

	public static Cursor GetDiscSeqHeader(String DiscSeq, String DiscType) {
		String Fav = " SELECT BreakBy,DiscFor,FreeItemCode,IsPromotion,PromoStartDate,PromoEndDate FROM DiscSeqHeader "
				+ "WHERE DiscSeq = ? AND DiscType = ? AND Approved = 1";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(DiscSeq), String.valueOf(DiscType) });
		return c;
	}

	public static Cursor GetDiscSeqDetail(String Promotion1, Integer Qty, Double Amount) {
		String Fav = " SELECT DiscSeq,Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer"
				+ " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor"
				+ " FROM DiscSeqDetail WHERE DiscSeq = ?"
				+ " AND Promotion = ?";
		// DiscSeq is not a parameter; it is read from the static Promotion.DiscSeqHeader, which
		// must already hold the chosen header. BreakBy must be non-null or toUpperCase throws.
		String[] args = new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(Promotion1) };

		// BreakBy matches case-insensitively here, so "q" and "Q" both filter on quantity. Any
		// other value adds no threshold, and every step of the sequence comes back.
		if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
			// Qty is concatenated, not bound. Qty 12 gives " AND BreakQty <= 12". A null Qty gives
			// "<= null", which in SQL matches no row.
			Fav = Fav + " AND BreakQty <= " + Qty;
		} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		// Highest step first, so the first row is the largest break the order has reached.
		Fav = Fav + " ORDER BY Step DESC ";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor GetDiscSeqHeader_New(String DiscSeq) {
		String Fav = " SELECT BreakBy,DiscFor,FreeItemCode,IsPromotion,PromoStartDate,PromoEndDate,DiscType FROM DiscSeqHeader "
				+ "WHERE DiscSeq = ? AND Approved = 1";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(DiscSeq) });
		return c;
	}

	/**
	 * Same as GetDiscSeqDetail, but without the Promotion filter, so all steps of the sequence are
	 * considered.
	 */
	public static Cursor GetDiscSeqDetail_New(Integer Qty, Double Amount) {
		String Fav = " SELECT DiscSeq,Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer"
				+ " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor"
				+ " FROM DiscSeqDetail WHERE DiscSeq = ?";
		String[] args = new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq) };

		if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
			Fav = Fav + " AND BreakQty <= " + Qty;
		} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		Fav = Fav + " ORDER BY Step DESC ";

		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor GetPromotionStep(Integer Qty, Double Amount) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt"
				+ " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht"
				+ " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1"
				+ " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2"
				+ " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3"
				+ " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point"
				+ " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4"
				+ " FROM PromStep WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?";
		// The keys come from the static Promotion.PromotionItem, which must be filled before this
		// call.
		String[] args = new String[] { String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode) };
		// If BreakBy is neither "Q" nor "A", every step of the promotion is returned.
		if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakQty <= " + Qty;
		} else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		Fav = Fav + " ORDER BY Step DESC";
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor GetPromotionStep(String PromotionType, String PromotionNo, String PromotionCode, Short StepNo) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt"
				+ " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht"
				+ " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1"
				+ " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2"
				+ " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3"
				+ " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point"
				+ " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4"
				+ " FROM PromStep WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?"
				+ " AND Step = ? ORDER BY Step";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(PromotionType), String.valueOf(PromotionNo),
				String.valueOf(PromotionCode), String.valueOf(StepNo) });
		return c;
	}

	public static Cursor GetPromotionStep(Integer Qty, String UnitCode, Double Amount) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt"
				+ " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht"
				+ " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1"
				+ " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2"
				+ " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3"
				+ " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point"
				+ " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4"
				+ " FROM PromStep WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?";
		String[] args = new String[] { String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode) };
		if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakQty <= " + Qty;
		} else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		Fav = Fav + " ORDER BY Step DESC";
		Log.i("byDD","GetPromotionStep step:"+Fav);
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}

	public static Cursor Select_PromotionGroupItem_AllItem(String iGroupCode) {
		// Echoes the group code as a column and sets MinimumOrder to 0, so rows match the shape of
		// Select_PromotionGroupItem. GROUP BY collapses duplicate item codes.
		String Fav = " SELECT ? AS GroupCode,Item.ItemCode,0 AS MinimumOrder FROM Item"
				+ " GROUP BY Item.ItemCode ORDER BY Item.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iGroupCode) });
		return c;
	}

	public static Cursor Select_PromotionGroupItem(String iGroupCode) {
		String Fav = " SELECT GroupCode,ItemCode,MinimumOrder FROM PromGroupItem"
				+ " WHERE GroupCode = ? ORDER BY GroupCode,ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iGroupCode) });
		return c;
	}

	public static Cursor GetPromotionStepBigUnit(Short BigUnit, Integer Qty, String UnitCode, Double Amount) {
		String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt"
				+ " ,DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht"
				+ " ,FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1"
				+ " ,FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2"
				+ " ,FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3"
				+ " ,FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4,Point"
				+ " ,GLAccount1,GLAccount2,GLAccount3,GLAccount4"
				+ " FROM PromStep WHERE PromType = ?"
				+ " AND PromNo = ? AND PromCode = ?";
		String[] args = new String[] { String.valueOf(Promotion.PromotionItem.PromType),
				String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode) };
		// Unlike the DiscSeq queries, BreakBy is compared case-sensitively here: "q" applies no
		// threshold.
		if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
			// BigUnit is unboxed, so null throws.
			if (BigUnit == 1) {
				// Converts the break to big units before comparing. BreakQty 24 with
				// BreakUnitFactor 12 needs Qty >= 2. If both columns hold integers, SQLite
				// truncates: 25 / 12 is 2. A factor of 0 yields NULL, and that step is dropped.
				Fav = Fav + " AND (BreakQty / BreakUnitFactor) <= " + Qty;
			} else {
				Fav = Fav + " AND BreakQty <= " + Qty;
			}
		} else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
			Fav = Fav + " AND BreakAmt <= " + Amount;
		}
		Fav = Fav + " ORDER BY Step DESC";
		// Logs the full SQL, including the concatenated threshold.
		Log.i("byDD","GetPromotionStepBigUnit :"+Fav);
		Cursor c = db.rawQuery(Fav, args);
		return c;
	}


	//--------- Stock On Van ---------
	public static Cursor Get_StockOnVan(String iVanNo, String iItemCode) {
		String Fav = " SELECT VanNo,ItemCode,PackSize,OnhandQty,OnhandAmt,BFQty,BFAmt,NetCost,MinStock,MaxStock,DamageQty FROM StockOnVan"
				+ " WHERE VanNo = ? AND ItemCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iVanNo), String.valueOf(iItemCode) });
		return c;
	}

	public static Cursor SelectStockOnVan(String iVanNo) {
		String Fav = " SELECT S.VanNo,S.ItemCode,S.PackSize,S.OnhandQty,S.OnhandAmt"
				+ " ,Item.Cost,Item.Price,Item.PackSize AS ItemPackSize "
				+ " FROM StockOnVan S INNER JOIN Item ON S.ItemCode = Item.ItemCode"
				+ " WHERE S.VanNo = ? ORDER BY S.VanNo,S.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iVanNo) });
		return c;
	}

	public static Cursor GetProductSKU(String iItemCode) {
		String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode,Item.CategoryCode"
				+ ",Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus,Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode"
				+ " ,Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5"
				+ " ,Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10"
				+ " ,ifnull(StockOnVan.OnhandQty,0) AS OnhandQty" + " ,Item.Mix,Item.IsCase,Item.NoDisc"
				+ " FROM Item" + " LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode "
				+ " WHERE Item.ItemCode = ? AND Item.IsCancel = 0 AND Item.Approved = 1"
				+ " ORDER BY Item.ItemCode ";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iItemCode) });
		return c;
	}

	/**
	 * Returns the largest unit not bigger than iUnitFactor first. With units 1, 6 and 24 and a
	 * factor of 12, rows come back as 6, then 1. A null factor matches nothing.
	 */
	public static Cursor SelectUnitOfItemByUnitFactor(String ItemCode, Double iUnitFactor) {
		String Fav = " SELECT UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost"
				+ " FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode"
				+ " WHERE UOI.ItemCode = ? AND UOI.UnitFactor <= " + iUnitFactor
				+ " ORDER BY UOI.UnitFactor DESC";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode) });
		return c;
	}

	public static Cursor SelectForDiscountGroup(String OrderNo, String ItemCode, Boolean DiscItem, Boolean FreeItem, Boolean FreeGroup) {
		String Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor";
		// DiscItem is unboxed, so a null flag throws. The same holds for FreeItem and FreeGroup.
		if (DiscItem) {
			Fav = Fav + " ,(D.Amount-D.ItemDisc) AS Amount";
		} else {
			Fav = Fav + " ,(D.Amount-D.ItemDisc) AS Amount";
		}
		Fav = Fav + " ,D.FreeBy,D.FreeByPromType"
				+ " ,Item.VatStatus,Item.NoDisc, Item.Factor6"
				+ " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode"
				+ " WHERE D.OrderNo = ? AND D.ItemCode = ? AND D.IsFree = 0";
		// --- Check ItemDiscountItem ---
		if (DiscItem) {
			// "<>" is never true when FreeBy is NULL, so lines with a NULL FreeBy are excluded as
			// well.
			Fav = Fav + " AND D.FreeBy <> 'DCI'";
		}
		// --- Check FreeItem Or Free Group ---
		if (FreeItem && FreeGroup) {
			Fav = Fav + " AND D.FreeBy NOT IN ('FRI','FRG')";
		} else {
			if (FreeItem) {
				Fav = Fav + " AND D.FreeBy <> 'FRI'";
			}
			if (FreeGroup) {
				Fav = Fav + " AND D.FreeBy <> 'FRG'";
			}
		}
		Fav = Fav + " ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(OrderNo), String.valueOf(ItemCode) });
		return c;
	}

	public static Cursor SelectForFreeItem(String OrderNo, Boolean DiscItem, Boolean DiscGroup, Boolean FreeGroup) {
		// Amount is the line value net of both item and group discounts. SuperSKU simply repeats
		// ItemCode under a second name.
		String Fav = " SELECT D.Seq,D.ItemCode, D.ItemCode AS SuperSKU, D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor"
				+ " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS Amount"
				+ " ,D.FreeBy,D.FreeByPromType"
				+ " ,Item.VatStatus,Item.NoDisc, Item.Factor6"
				+ " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode"
				+ " WHERE D.OrderNo = ? AND D.IsFree = 0";
		// --- Check ItemDiscountItem ---
		if (DiscItem) {
			Fav = Fav + " AND D.FreeBy <> 'DCI'";
		}
		// --- Check ItemDiscountGroup ---
		if (DiscGroup) {
			Fav = Fav + " AND D.FreeBy <> 'DCG'";
		}
		// --- Check FreeGroup ---
		if (FreeGroup) {
			Fav = Fav + " AND D.FreeBy <> 'FRG'";
		}

		Fav = Fav + " ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(OrderNo) });
		return c;
	}

	// ---------- Unit Of Item ----------
	public static Cursor GetUnitOfItemByUnitFactor(String ItemCode, Double iUnitFactor) {
		String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost"
				+ " ,Unit.UnitName FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode"
				+ " WHERE UOI.ItemCode = ? AND UOI.UnitFactor <= " + iUnitFactor
				+ " ORDER BY UOI.UnitFactor DESC,UOI.UnitCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode) });

		return c;
	}

	public static Cursor Get_DefaultUnit(String ItemCode) {
		// Only units with UnitStatus 2 are returned, largest first. RTRIM strips padding from the
		// stored code only, so the argument must not carry trailing spaces.
		String Fav = "SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,UOI.UnitStatus,Unit.UnitName FROM UnitOfItem UOI" +
				" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
				" WHERE RTRIM(UOI.ItemCode) = ? AND UOI.UnitStatus = 2 ORDER BY UOI.UnitFactor DESC";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode) });

		return c;
	}

	public static Cursor Get_UnitCode(String ItemCode,String Unitname) {
		String Fav = "SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,UOI.UnitStatus,Unit.UnitName FROM UnitOfItem UOI" +
				" INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
				" WHERE RTRIM(UOI.ItemCode) = ? AND RTRIM(Unit.UnitName) = ? AND UOI.UnitStatus = 2 ORDER BY UOI.UnitFactor DESC";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode), String.valueOf(Unitname) });

		return c;
	}

	public static Cursor Select_Detail_PPL(String OrderNo, String ItemCode) {
		String Fav = "SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor"
				+ " ,D.Cost,D.Price,D.Amount"
				+ " ,D.FreeBy,D.FreeByPromType"
				+ " ,Item.VatStatus,Item.NoDisc"
				+ " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode"
				+ " WHERE D.OrderNo = ? AND D.ItemCode = ?"
				+ " AND D.IsFree = 0 ORDER BY D.Seq,D.ItemCode";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(OrderNo), String.valueOf(ItemCode) });
		return c;
	}

	// ---------- Unit Of Item ----------
	public static Cursor GetUnitOfItem(String ItemCode, String iUnitCode) {
		String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost"
				+ " ,Unit.UnitName FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode"
				+ " WHERE UOI.ItemCode = ? AND UOI.UnitCode = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(ItemCode), String.valueOf(iUnitCode) });
		return c;
	}

	public static Cursor GetUnitOfItem(String iPriceListNo, String ItemCode, String iUnitCode) {
		// Without a price-list row, PriceList falls back to the unit price and PriceListCost to
		// the unit cost. When a row exists, both take PL.UnitPrice.
		String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost"
				+ " ,ifnull(PL.UnitPrice,UI.UnitPrice) AS PriceList"
				+ " ,ifnull(PL.UnitPrice,UI.UnitCost) AS PriceListCost"
				+ " ,Unit.UnitName FROM UnitOfItem UI INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)"
				+ " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = ?"
				+ " WHERE RTRIM(UI.ItemCode) = ? AND RTRIM(UI.UnitCode) = ?";
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPriceListNo), String.valueOf(ItemCode),
				String.valueOf(iUnitCode) });
		return c;
	}

} // End Class
