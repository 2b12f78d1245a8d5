package com.prirario.smartsales;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

// Static helpers that build SQL queries for promotions, discounts, items, units and stock on van,
// then run them against the shared database.
public class SQLiteDB extends SQLiteOpenHelper {

    /**
     * All queries share this handle. It must be open before any method here is called. Every
     * method returns its cursor unclosed, so the caller owns it and must close it.
     */
    private static SQLiteDatabase db;

    /**
     * Returns the customer's promotion slots: discount, free item and direct ship, each by item
     * and by group, three of each. RTRIM ignores trailing spaces in the stored CustNo, but the
     * argument is not trimmed, so callers must pass it without padding.
     */
    public static Cursor GetCustomerPromotion(String iCustNo) {
        String Fav = " SELECT CustNo,DiscSeq,PriceListNo " +
                ",DiscPromByItem1,DiscPromByItem2,DiscPromByItem3" +
                ",DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3 " +
                ",FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3" +
                ",FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3 " +
                ",DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3" +
                ",DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3" +
                " FROM CustomerPromotion " +
                "WHERE RTRIM(CustNo) = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});

        return c;
    }

    public static Cursor GetShopTypeDiscSeq(String ShopTypeCode) {
        String Fav = " SELECT DiscSeq FROM ShopType WHERE ShopTypeCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ShopTypeCode)});

        return c;
    }

    public static Cursor GetPromotionByShopType(String iShopType) {
        String Fav = " SELECT DiscSeq" +
                ",DiscPromByItem1,DiscPromByItem2,DiscPromByItem3" +
                " ,DiscPromByGroup1,DiscPromByGroup2,DiscPromByGroup3" +
                " ,FreeItemPromByItem1,FreeItemPromByItem2,FreeItemPromByItem3" +
                " ,FreeItemPromByGroup1,FreeItemPromByGroup2,FreeItemPromByGroup3" +
                " ,DirectShipPromByItem1,DirectShipPromByItem2,DirectShipPromByItem3" +
                " ,DirectShipPromByGroup1,DirectShipPromByGroup2,DirectShipPromByGroup3" +
                " FROM ShopType" +
                " WHERE ShopTypeCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iShopType)});

        return c;
    }

    /**
     * Same row as GetCustomerPromotion, limited to DiscSeq and PriceListNo.
     */
    public static Cursor GetCustomerDiscount(String iCustNo) {
        String Fav = " SELECT CustNo,DiscSeq,PriceListNo " +
                "FROM CustomerPromotion " +
                "WHERE RTRIM(CustNo) = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo)});

        return c;
    }

    public static Cursor GetPromotionHeader(String PromType, String PromNo, String strToday) {
        // A header is active when strToday falls between StartDate and EndDate, both ends
        // included, or when Alway = 1. strToday must use the same date format as the stored
        // columns, or the BETWEEN comparison gives wrong matches. Unapproved headers never come
        // back.
        String Fav = " SELECT PromType,PromNo,PromDesc,StartDate,EndDate,Alway,Priority " +
                "FROM PromHeader " +
                "WHERE PromType = ?" +
                " AND PromNo = ?" +
                " AND (? BETWEEN StartDate AND EndDate OR Alway = 1)" +
                " AND Approved = 1";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromType), String.valueOf(PromNo),
                String.valueOf(strToday)});

        return c;
    }

    public static Cursor GetPromotionItem(String PromType, String PromNo, String PromCode) {
        String Fav = " SELECT PromType,PromNo,PromCode,BreakBy,DiscFor,PerPC" +
                " FROM PromItem" +
                " WHERE PromType = ?" +
                " AND PromNo = ?" +
                " AND PromCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromType), String.valueOf(PromNo),
                String.valueOf(PromCode)});

        return c;
    }

    public static Cursor GetDiscSeqHeader(String DiscSeq, String DiscType) {
        String Fav = " SELECT BreakBy,DiscFor,FreeItemCode,IsPromotion,PromoStartDate,PromoEndDate" +
                " FROM DiscSeqHeader" +
                " WHERE DiscSeq = ?" +
                " AND DiscType = ?" +
                " AND Approved = 1";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(DiscSeq), String.valueOf(DiscType)});

        return c;
    }

    /**
     * Promotion.DiscSeqHeader must be loaded first. Its BreakBy picks the break filter and its
     * DiscSeq is the first bind value; no parameter supplies it. BreakBy must not be null, because
     * toUpperCase is called on it.
     */
    public static Cursor GetDiscSeqDetail(String Promotion1, Integer Qty, Double Amount) {
        String Fav = " SELECT DiscSeq,Promotion,Step,BreakAmt,BreakQty" +
                ",DiscAmt,DiscPer" +
                " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor" +
                " FROM DiscSeqDetail" +
                " WHERE DiscSeq = ?" +
                " AND Promotion = ?";
        // With BreakBy Q, only steps whose quantity threshold is reached come back; with A, only
        // amount thresholds. Any other value adds no filter, so every step of the sequence is
        // returned. A null Qty or Amount becomes "<= null", which matches no rows.
        if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
            Fav += " AND BreakQty <= " + Qty;
        } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
            Fav += " AND BreakAmt <= " + Amount;
        }
        // The highest reached step comes first, so the first row is the one to apply. Example: Q
        // with BreakQty 10, 20 and 50 and Qty 25 returns the 20 and 10 steps, 20 first.
        Fav += " ORDER BY Step DESC ";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq),
                String.valueOf(Promotion1)});

        return c;
    }

    /**
     * Unlike GetDiscSeqHeader, this has no DiscType filter and returns DiscType so the caller can
     * tell the rows apart.
     */
    public static Cursor GetDiscSeqHeader_New(String DiscSeq) {
        String Fav = " SELECT BreakBy,DiscFor,FreeItemCode,IsPromotion,PromoStartDate,PromoEndDate,DiscType" +
                " FROM DiscSeqHeader" +
                " WHERE DiscSeq = ?" +
                " AND Approved = 1";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(DiscSeq)});

        return c;
    }

    /**
     * Same rules as GetDiscSeqDetail, but without the Promotion filter, so steps of every
     * promotion in the sequence come back together.
     */
    public static Cursor GetDiscSeqDetail_New(Integer Qty, Double Amount) {
        String Fav = " SELECT DiscSeq,Promotion,Step,BreakAmt,BreakQty" +
                ",DiscAmt,DiscPer " +
                ",FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor" +
                " FROM DiscSeqDetail" +
                " WHERE DiscSeq = ?";
        if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
            Fav += " AND BreakQty <= " + Qty;
        } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
            Fav += " AND BreakAmt <= " + Amount;
        }
        Fav += " ORDER BY Step DESC ";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq)});

        return c;
    }

    /**
     * Promotion.PromotionItem must be loaded first. It supplies BreakBy and all three bind values.
     */
    public static Cursor GetPromotionStep(Integer Qty, Double Amount) {
        String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt " +
                ",DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht " +
                ",FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1 " +
                ",FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2 " +
                ",FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3 " +
                ",FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4" +
                ",Point " +
                ",GLAccount1,GLAccount2,GLAccount3,GLAccount4, FreeGroup " +
                ",Free4Item " +
                "FROM PromStep " +
                "WHERE PromType = ? " +
                "AND PromNo = ? " +
                "AND PromCode = ?";

        // BreakBy is compared case-sensitively here, unlike the DiscSeq queries. A lowercase q or
        // a adds no filter and returns every step.
        if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakQty <= " + Qty;
        } else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakAmt <= " + Amount;
        }

        Fav += " ORDER BY Step DESC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.PromotionItem.PromType),
                String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode)});

        return c;
    }

    /**
     * Fetches one known step. StepNo is written into the SQL as a quoted literal, and a null
     * StepNo becomes the text 'null'.
     */
    public static Cursor GetPromotionStep(String PromotionType, String PromotionNo, String PromotionCode, Short StepNo) {
        String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt " +
                ",DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht " +
                ",FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1 " +
                ",FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2 " +
                ",FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3 " +
                ",FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4" +
                ",Point " +
                ",GLAccount1,GLAccount2,GLAccount3,GLAccount4, FreeGroup " +
                ", Free4Item " +
                "FROM PromStep " +
                "WHERE PromType = ? " +
                "AND PromNo = ? " +
                "AND PromCode = ? " +
                "AND Step = '" + StepNo + "' " +
                "ORDER BY Step";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromotionType), String.valueOf(PromotionNo),
                String.valueOf(PromotionCode)});

        return c;
    }

    public static Cursor GetPromotionStep(Integer Qty, String UnitCode, Double Amount) {
        String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt " +
                ",DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht " +
                ",FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1 " +
                ",FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2 " +
                ",FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3 " +
                ",FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4" +
                ",Point " +
                ",GLAccount1,GLAccount2,GLAccount3,GLAccount4, FreeGroup " +
                ", Free4Item " +
                "FROM PromStep " +
                "WHERE PromType = ? " +
                "AND PromNo = ? " +
                "AND PromCode = ?";

        if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakQty <= " + Qty;
        } else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakAmt <= " + Amount;
        }

        Fav += " ORDER BY Step DESC";

        // Writes the full SQL text, with the threshold values, to the log.
        Log.i("byDD", "GetPromotionStep step:"+Fav);

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.PromotionItem.PromType),
                String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode)});

        return c;
    }

    /**
     * Lets every item in the Item table act as a member of iGroupCode. The result has the same
     * columns as Select_PromotionGroupItem, so callers can read either one. GROUP BY keeps one row
     * per item code, and MinimumOrder is always 0.
     */
    public static Cursor Select_PromotionGroupItem_AllItem(String iGroupCode) {
        String Fav = " SELECT ? AS GroupCode,Item.ItemCode,0 AS MinimumOrder" +
                " FROM Item GROUP BY Item.ItemCode ORDER BY Item.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iGroupCode)});

        return c;
    }

    public static Cursor Select_PromotionGroupItem(String iGroupCode) {
        String Fav = " SELECT GroupCode,ItemCode,MinimumOrder" +
                " FROM PromGroupItem" +
                " WHERE GroupCode = ?" +
                " ORDER BY GroupCode,ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iGroupCode)});

        return c;
    }

    /**
     * BigUnit == 1 unboxes the Short, so a null BigUnit throws.
     */
    public static Cursor GetPromotionStepBigUnit(Short BigUnit, Integer Qty, String UnitCode, Double Amount) {
        String Fav = " SELECT PromType,PromNo,PromCode,Step,BreakQty,BreakUnitCode,BreakUnitFactor,BreakAmt " +
                ",DiscPerLevel1,DiscPerLevel2,DiscPerLevel3,DiscBaht " +
                ",FreeItemCode1,FreeQty1,FreeUnitCode1,FreeUnitFactor1 " +
                ",FreeItemCode2,FreeQty2,FreeUnitCode2,FreeUnitFactor2 " +
                ",FreeItemCode3,FreeQty3,FreeUnitCode3,FreeUnitFactor3 " +
                ",FreeItemCode4,FreeQty4,FreeUnitCode4,FreeUnitFactor4" +
                ",Point " +
                ",GLAccount1,GLAccount2,GLAccount3,GLAccount4, FreeGroup " +
                ", Free4Item " +
                "FROM PromStep " +
                "WHERE PromType = ? " +
                "AND PromNo = ? " +
                "AND PromCode = ?";

        if ("Q".equals(Promotion.PromotionItem.BreakBy)) {
            // Big unit: compare the break quantity converted into the break unit
            if (BigUnit == 1) {
                // Qty is in break units here, so BreakQty is first divided by BreakUnitFactor.
                // Example: BreakQty 24 with factor 12 is 2, which Qty 2 reaches. SQLite divides
                // integer columns as integers (30 / 12 = 2). A factor of 0 gives NULL, which drops
                // the step.
                Fav += " AND (BreakQty / BreakUnitFactor) <= " + Qty;
            } else {
                Fav += " AND BreakQty <= " + Qty;
            }
        } else if ("A".equals(Promotion.PromotionItem.BreakBy)) {
            Fav += " AND BreakAmt <= " + Amount;
        }

        Fav += " ORDER BY Step DESC";

        Log.i("byDD", "GetPromotionStepBigUnit :"+Fav);

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.PromotionItem.PromType),
                String.valueOf(Promotion.PromotionItem.PromNo), String.valueOf(Promotion.PromotionItem.PromCode)});

        return c;
    }

    /**
     * At most the row for one item on one van, including broken-forward and damage figures.
     */
    public static Cursor Get_StockOnVan(String iVanNo, String iItemCode) {
        String Fav = " SELECT VanNo,ItemCode,PackSize,OnhandQty,OnhandAmt,BFQty,BFAmt,NetCost,MinStock,MaxStock,DamageQty" +
                " FROM StockOnVan" +
                " WHERE VanNo = ?" +
                " AND ItemCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iVanNo), String.valueOf(iItemCode)});

        return c;
    }

    /**
     * The inner join drops stock rows whose item is not in Item.
     */
    public static Cursor SelectStockOnVan(String iVanNo) {
        String Fav = " SELECT S.VanNo,S.ItemCode,S.PackSize,S.OnhandQty,S.OnhandAmt " +
                ",Item.Cost,Item.Price,Item.PackSize AS ItemPackSize " +
                " FROM StockOnVan S" +
                " INNER JOIN Item ON S.ItemCode = Item.ItemCode" +
                " WHERE S.VanNo = ?" +
                " ORDER BY S.VanNo,S.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iVanNo)});

        return c;
    }

    /**
     * The left join keeps an item that has no stock row, with OnhandQty 0. The join has no van
     * condition, so each StockOnVan row for the item gives its own result row. Cancelled or
     * unapproved items return nothing.
     */
    public static Cursor GetProductSKU(String iItemCode) {
        String Fav = " SELECT Item.ItemCode,Item.ItemDesc,Item.Cost,Item.Price,Item.PackSize,Item.ClassCode" +
                ",Item.CategoryCode,Item.IsCancel,Item.MinStock,Item.MaxStock,Item.VatStatus" +
                ",Item.UnitName,Item.DiscSeq,Item.Target,Item.Weight,Item.TaxCode " +
                ",Item.Factor1,Item.Factor2,Item.Factor3,Item.Factor4,Item.Factor5 " +
                ",Item.Factor6,Item.Factor7,Item.Factor8,Item.Factor9,Item.Factor10 " +
                ",ifnull(StockOnVan.OnhandQty,0) AS OnhandQty " +
                ",Item.Mix,Item.IsCase,Item.NoDisc" +
                " FROM Item " +
                "LEFT OUTER JOIN StockOnVan ON Item.ItemCode = StockOnVan.ItemCode " +
                " WHERE Item.ItemCode = ?" +
                " AND Item.IsCancel = 0" +
                " AND Item.Approved = 1" +
                " ORDER BY Item.ItemCode ";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iItemCode)});

        return c;
    }

    /**
     * Lists units no larger than iUnitFactor, largest first. Ties go to the higher UnitStatus.
     * Example: units of factor 1, 6 and 24 with iUnitFactor 12 list 6, then 1.
     */
    public static Cursor SelectUnitOfItemByUnitFactor(String ItemCode, Double iUnitFactor) {
        String Fav = " SELECT UOI.UnitCode,Unit.UnitName,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" +
                " FROM UnitOfItem UOI" +
                " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
                " WHERE UOI.ItemCode = ?" +
                " AND UOI.UnitFactor <= " + iUnitFactor +
                " ORDER BY UOI.UnitFactor DESC, UOI.UnitStatus DESC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode)});

        return c;
    }

    public static Cursor SelectForDiscountGroup(String OrderNo, String ItemCode, Boolean DiscItem, Boolean FreeItem, Boolean FreeGroup) {
        // Mixed items are matched through FlagFree instead of their own item code
        String Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor" +
                " ,(D.Amount-D.ItemDisc-D.FreeItemDisc-D.FreeAvgGroupDisc) AS Amount" +
                " ,D.FreeBy,D.FreeByPromType " +
                ",Item.VatStatus,Item.NoDisc, Item.Factor6 " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON (CASE WHEN Item.Mix=1 THEN D.FlagFree ELSE D.ItemCode END) = Item.ItemCode " +
                "WHERE D.OrderNo = ? " +
                "AND (CASE WHEN Item.Mix=1 THEN D.FlagFree ELSE D.ItemCode END) = ? " +
                "AND D.IsFree = 0";

        // Each flag drops lines already claimed by that promotion kind. Any of these conditions
        // also drops lines whose FreeBy is NULL, because a comparison with NULL is never true.
        if (DiscItem) {
            Fav += " AND D.FreeBy <> 'DCI'" ;
        }
        // NOT IN here filters the same as the two separate checks below.
        if (FreeItem && FreeGroup) {
            Fav += " AND D.FreeBy NOT IN ('FRI','FRG')";
        } else {
            if (FreeItem) {
                Fav += " AND D.FreeBy <> 'FRI'" ;
            }
            if (FreeGroup) {
                Fav += " AND D.FreeBy <> 'FRG'" ;
            }
        }

        Fav += " ORDER BY D.Seq,D.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)});

        return c;
    }

    public static Cursor SelectForFreeItem(String OrderNo, Boolean DiscItem, Boolean DiscGroup, Boolean FreeGroup) {
        // SuperSKU repeats ItemCode so this has a column shape other readers share. Amount is net
        // of item discount and averaged group discount only.
        String Fav = " SELECT D.Seq,D.ItemCode, D.ItemCode AS SuperSKU, D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor " +
                ",(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS Amount " +
                ",D.FreeBy,D.FreeByPromType " +
                ",Item.VatStatus,Item.NoDisc, Item.Factor6 " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = ? " +
                "AND D.IsFree = 0";

        if (DiscItem) {
            Fav += " AND D.FreeBy <> 'DCI'" ;
        }
        if (DiscGroup) {
            Fav += " AND D.FreeBy <> 'DCG'" ;
        }
        if (FreeGroup) {
            Fav += " AND D.FreeBy <> 'FRG'" ;
        }

        Fav += " ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});

        return c;
    }

    /**
     * Picks a single unit: the largest factor not above iUnitFactor, then the higher UnitStatus,
     * then UnitCode, so the choice is stable.
     */
    public static Cursor GetUnitOfItemByUnitFactor(String ItemCode, Double iUnitFactor) {
        String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost " +
                ",Unit.UnitName " +
                "FROM UnitOfItem UOI " +
                "INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
                "WHERE UOI.ItemCode = ? " +
                "AND UOI.UnitFactor <= " + iUnitFactor + " " +
                "ORDER BY UOI.UnitFactor DESC, UOI.UnitStatus DESC, UOI.UnitCode LIMIT 1";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode)});

        return c;
    }

    /**
     * Default units are those with UnitStatus 2, largest factor first. The stored ItemCode is
     * trimmed; the argument is not.
     */
    public static Cursor Get_DefaultUnit(String ItemCode){
        String Fav = "SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,UOI.UnitStatus,Unit.UnitName " +
                "FROM UnitOfItem UOI " +
                "INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
                "WHERE RTRIM(UOI.ItemCode) = ? " +
                "AND UOI.UnitStatus = 2 " +
                "ORDER BY UOI.UnitFactor DESC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode)});

        return c;
    }

    /**
     * Same filter as Get_DefaultUnit, also matched by trimmed unit name.
     */
    public static Cursor Get_UnitCode(String ItemCode, String Unitname){
        String Fav = "SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost,UOI.UnitStatus,Unit.UnitName " +
                "FROM UnitOfItem UOI " +
                "INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
                "WHERE RTRIM(UOI.ItemCode) = ? " +
                "AND RTRIM(Unit.UnitName) = ? " +
                "AND UOI.UnitStatus = 2 " +
                "ORDER BY UOI.UnitFactor DESC";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode), String.valueOf(Unitname)});

        return c;
    }

    public static Cursor Select_Detail_PPL(String OrderNo,String ItemCode) {
        String Fav = "SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor " +
                ",D.Cost,D.Price,D.Amount " +
                ",D.FreeBy,D.FreeByPromType " +
                ",Item.VatStatus,Item.NoDisc " +
                "FROM OrderDetail D " +
                "INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = ? " +
                "AND D.ItemCode = ? " +
                "AND D.IsFree = 0 " +
                "ORDER BY D.Seq,D.ItemCode";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)});

        return c;
    }

    public static Cursor GetUnitOfItem(String ItemCode,String iUnitCode) {
        String Fav = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost" +
                " ,Unit.UnitName" +
                " FROM UnitOfItem UOI" +
                " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode" +
                " WHERE UOI.ItemCode = ?" +
                " AND UOI.UnitCode = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode), String.valueOf(iUnitCode)});

        return c;
    }

    public static Cursor GetUnitOfItem(String iPriceListNo, String ItemCode,String iUnitCode) {
        // Falls back to the item's own unit price when the price list has no entry
        String Fav = " SELECT UI.ItemCode,UI.UnitCode,UI.UnitFactor,UI.UnitPrice,UI.UnitCost" +
                " ,ifnull(PL.UnitPrice,UI.UnitPrice) AS PriceList" +
                " ,ifnull(PL.UnitPrice,UI.UnitCost) AS PriceListCost" +
                " ,Unit.UnitName" +
                " FROM UnitOfItem UI" +
                " INNER JOIN Unit ON RTRIM(UI.UnitCode) = RTRIM(Unit.UnitCode)" +
                " LEFT OUTER JOIN GroupPriceList PL ON RTRIM(UI.ItemCode) = RTRIM(PL.ItemCode) AND RTRIM(UI.UnitCode) = RTRIM(PL.UnitCode) AND RTRIM(PL.PriceListNo) = ?" +
                " WHERE RTRIM(UI.ItemCode) = ?" +
                " AND RTRIM(UI.UnitCode) = ?";

        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPriceListNo), String.valueOf(ItemCode),
                String.valueOf(iUnitCode)});

        return c;
    }
}
