/*
 * Applies sales promotions to the order named by Order.OrderNo. It covers price lists, item and
 * group discounts, free items and free groups, direct-ship points, shop-type, customer and bill
 * discounts. Each routine reads order lines and promotion rows through DBAdapter cursors and
 * writes results back one line at a time. The class keeps no state of its own: every method reads
 * and writes static fields of Order, Promotion, Products, StockOnVan, Customer and Sales, so a
 * lookup such as Promotion.GetPromotionItem or GetPromotionStep must run before code that reads
 * PromotionItem, PromotionStep or PromotionDisc. Order lines are changed by loading one with
 * Order.GetDetail, overwriting fields on Order and calling a DBAdapter update that takes only the
 * context. Free goods become new lines numbered after Order.GetMaxSeqOrder, and on van-sale
 * orders, whose OrderType starts with "VS", the van stock is reduced after each saved line.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Promotion routines that remove free items, refresh order detail before promotions apply,
 * set promotion price lists, and order priority codes.
 */
public class PromotionLogic {

    /**
     * Removes the lines that promotions added to the current order as free goods. It returns the
     * result of Order.DeleteDetailFreeByPromotion, or false if anything throws. On van-sale orders
     * it first walks the free lines and calls DBAdapter.UpdateStockOnVan for each one, passing
     * true, the van number, the item, the SKU's OnhandQty from Products.GetProductSKU and the
     * line's OrderQty. This settles van stock while the lines are still there to read.
     */
    public static boolean Delete_FreeByPromotion(Context objContext) {
        boolean Result = false;
        Cursor cdsFree;
        String ItemCode = null, FreeBy = null;
        Short Seq = null;
        Integer Qty = null;

        try {
            // The cursor holds the free lines of the current order, and the stock loop below reads
            // its ItemCode and OrderQty columns.
            cdsFree = DBAdapter.SelectDetailFreeByPromotion(Order.OrderNo);

            // Only van-sale orders touch van stock. For any other order type the loop is skipped
            // and only the delete below runs.
            if (Order.OrderType.startsWith("VS")) {
                cdsFree.moveToFirst();
                if (cdsFree.getCount() > 0) {
                    if (cdsFree.moveToFirst()) {
                        do {
                            Seq = (short) cdsFree.getInt(cdsFree.getColumnIndex("Seq"));
                            ItemCode = cdsFree.getString(cdsFree.getColumnIndex("ItemCode"));
                            Qty = cdsFree.getInt(cdsFree.getColumnIndex("OrderQty"));
                            FreeBy = cdsFree.getString(cdsFree.getColumnIndex("FreeBy"));

                            // GetProductSKU fills Products.SKU, whose OnhandQty is read on the
                            // next line, so this call must stay first. Each free line is handled
                            // on its own, so an item that appears on two free lines is passed to
                            // UpdateStockOnVan twice, once per line quantity.
                            Products.GetProductSKU(objContext, ItemCode);
                            DBAdapter.UpdateStockOnVan(objContext, true, Sales.VanNo, ItemCode, Products.SKU.OnhandQty, Qty);

                        } while (cdsFree.moveToNext());
                    }
                }
            }

            // The delete runs after the stock loop. If that loop throws, the catch below is
            // reached before the delete, so the free lines stay and false is returned.
            Result = Order.DeleteDetailFreeByPromotion(objContext, Order.OrderNo);

        }
        catch (Exception e) {
            // The error is shown to the user and logged. The method returns the false it started
            // with instead of throwing.
            Function.Msg(objContext, "ERROR", "ERROR IN CODE(DeleteFreeByPromotion)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "DeleteFreeByPromotion(PromotionLogic): " + e.toString());
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Rewrites each line returned by DBAdapter.SelectDetail(OrderNo, false). NetAmount becomes the
     * gross Amount and NetAmountOfTax becomes AmountOfTax, both rounded to four places, and VAT is
     * recomputed from one of them, so a later promotion pass starts from the undiscounted amounts.
     * It returns true when there are no lines. Otherwise it returns the outcome of the last line's
     * update, or false if anything throws.
     */
    public static boolean Update_DetailBeforePromotion(Context objContext) {
        //re-calculate amount, net amount, vat
        boolean Result = true;
        Cursor dsDetail;
        Double Amount = 0.0, NetAmount = 0.0, VatAmount = 0.0, Factor6 = 0.0, Factor7 = 0.0, AmountOfTax = 0.0, NetAmountOfTax = 0.0;
        Integer OrderQty = null;
        Short Seq = null;
        String ItemCode = null, VatStatus = null;

        Log.i("BB", "Update_DetailBeforePromotion");

        try {

            // A line count of zero skips the loop and leaves Result true.
            dsDetail = DBAdapter.SelectDetail(Order.OrderNo, false);

            if (dsDetail.getCount() > 0) {
                if (dsDetail.moveToFirst()) {

                    do {
                        Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
                        ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                        Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
                        VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
                        OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
                        Factor6 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
                        Factor7 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor7"));

                        // No discount is subtracted here: the net value is the line's gross Amount
                        // rounded to four decimals, which undoes whatever earlier promotion passes
                        // stored as NetAmount.
                        NetAmount = NumberFormat.format(Amount, 4);

                        AmountOfTax = dsDetail.getDouble(dsDetail.getColumnIndex("AmountOfTax"));
                        // The tax-basis amount is reset the same way, from the stored AmountOfTax
                        // rounded to four decimals.
                        NetAmountOfTax = NumberFormat.format(AmountOfTax, 4);

                        // When Factor6 is exactly 1 and Factor7 is positive, VAT is computed from
                        // the tax-basis amount. Otherwise it is computed from the line amount.
                        // Example: Factor6 1.0 with Factor7 0.5 uses NetAmountOfTax, while Factor6
                        // 0.0 uses NetAmount whatever Factor7 holds.
                        if (Factor6 == 1.000000 && Factor7 >0.000000) {
                            VatAmount = OrderLogic.Calculate_Vat(objContext, NetAmountOfTax, VatStatus);
                        } else {
                            VatAmount = OrderLogic.Calculate_Vat(objContext, NetAmount, VatStatus);
                        }

                        Log.i("BB", "Seq : " + Seq);
                        Log.i("BB", "ItemCode : " + ItemCode);
                        Log.i("BB", "VatAmount : " + VatAmount);

                        // The line is identified by order number, Seq and ItemCode. Result is
                        // reassigned for every line, so the value returned reflects only the last
                        // update made.
                        Result = Order.UpdateDetailBeforePromotion(objContext, Order.OrderNo, Seq, ItemCode, false, NetAmount, VatAmount, NetAmountOfTax);


                    } while (dsDetail.moveToNext());
                }
            }

        } catch (Exception e) {
            // Any exception makes the whole call report false, even if some lines were already
            // rewritten before it.
            Result = false;
            Function.Msg(objContext, "ERROR", "ERROR IN CODE(Update_DetailBeforePromotion)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Update_DetailBeforePromotion(PromotionLOgic): " + e.toString());
            e.printStackTrace();
        }

        return Result;
    }




    /**
     * Applies price-list promotions of type "PPL" chosen by Customer.UsePromotionPriceList. For
     * each promotion group it totals the order's items in that group, checks MinimumOrder per item
     * and MinimumSKU per group, and finds the step those totals reach. Each matching order line is
     * then repriced with the price from Promotion.Get_PriceList and written through
     * DBAdapter.Update_Detail_PPL. Returns true when nothing fails and false on an exception. It
     * also returns false at once when any group item's summed quantity is below its MinimumOrder,
     * in which case later groups are not processed.
     */
    public static boolean Promotion_PriceList(Context objContext) {
        boolean Result = true;
        Cursor dsGroup, dsGroupItem, dsOrderDetail;
        String ItemCode, PromCode, UnitCode = "";
        Integer MinimumOrder, SumOrderQty, OrderQty, MinimumSKU, QtyBigUnit = null, countMinimumSKU = 0, SumTotalQtyBigUnit = 0, SumTotalQty = 0, BigUnitFactor;
        Double SumAmount, Amount, SumTotalAmount = 0.000000, NewPrice = 0.000000, Price = 0.000000, NetAmount = 0.000000, Cost = 0.000000;
        Double VatAmount = 0.000000, UnitFactor;
        String VatStatus;
        Short DefaultUnit, EqualPackSize, AllItem, Seq;
        Boolean CheckMinimumOrder;

        try {

            // The group cursor lists every "PPL" promotion group of the customer's price-list
            // promotion, and each group is judged on its own.
            dsGroup = DBAdapter.SelectPromotionGroup("PPL", Customer.UsePromotionPriceList);

            dsGroup.moveToFirst();
            if (dsGroup.getCount() > 0) {
                if (dsGroup.moveToFirst()) {
                    do {
                        PromCode = dsGroup.getString(dsGroup.getColumnIndex("PromCode"));
                        MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU"));
                        DefaultUnit = (short) dsGroup.getInt(dsGroup.getColumnIndex("DefaultUnit"));
                        EqualPackSize = (short) dsGroup.getInt(dsGroup.getColumnIndex("EqualPackSize"));
                        AllItem = (short) dsGroup.getInt(dsGroup.getColumnIndex("AllItem"));

                        // Counters and totals are reset for each group, so nothing carries over
                        // from one promotion group to the next.
                        countMinimumSKU = 0;
                        CheckMinimumOrder = false;

                        SumTotalQtyBigUnit = 0;
                        SumTotalQty = 0;
                        SumTotalAmount = 0.000000;

                        // AllItem 1 reads every item of the order through the all-item query.
                        // Otherwise only the items listed for this PromCode are read. Both queries
                        // return per-item sums for the current order.
                        if (AllItem == 1){
                            dsGroupItem = DBAdapter.Select_PromGroupItem_AllItem(PromCode, Order.OrderNo);
                        }else{
                            dsGroupItem = DBAdapter.Select_PromGroupItem_PPL(PromCode, Order.OrderNo);
                        }

                        dsGroupItem.moveToFirst();
                        if (dsGroupItem.getCount() > 0) {
                            if (dsGroupItem.moveToFirst()) {
                                do {
                                    ItemCode = dsGroupItem.getString(dsGroupItem.getColumnIndex("ItemCode"));
                                    MinimumOrder = dsGroupItem.getInt(dsGroupItem.getColumnIndex("MinimumOrder"));
                                    SumOrderQty = dsGroupItem.getInt(dsGroupItem.getColumnIndex("SumOrderQty"));
                                    SumAmount = dsGroupItem.getDouble(dsGroupItem.getColumnIndex("SumAmount"));

                                    // A single item under its minimum ends the whole method with
                                    // false, not just this group, so groups after it in the cursor
                                    // are never priced.
                                    if (SumOrderQty < MinimumOrder) {
                                        return false;
                                    }

                                    CheckMinimumOrder = true;

                                    // Only items with a positive summed amount count toward
                                    // MinimumSKU and the totals. An item with zero amount passes
                                    // the minimum check but adds nothing to the step lookup.
                                    if (SumAmount > 0) {
                                        countMinimumSKU++;

                                        // With DefaultUnit 1 the quantity is also counted in the
                                        // item's default unit by integer division. Example:
                                        // SumOrderQty 25 with UnitFactor 12 gives QtyBigUnit 2,
                                        // and the remaining piece is dropped.
                                        if (DefaultUnit == 1) {
                                            Products.Get_DefaultUnit(objContext, ItemCode);
                                            // The unit factor is narrowed to an int before
                                            // IsRecord is checked, and the division happens only
                                            // when a unit row was found. A factor below 1 becomes
                                            // 0, and the integer division then throws into the
                                            // catch.
                                            BigUnitFactor = (int) (double) Products.UnitOfItem.UnitFactor;
                                            if (Products.UnitOfItem.IsRecord) {
                                                QtyBigUnit = SumOrderQty / BigUnitFactor;
                                                SumTotalQtyBigUnit = SumTotalQtyBigUnit + QtyBigUnit;
                                            }
                                        }

                                        // Piece and amount totals grow for every counted item
                                        // whether or not DefaultUnit is 1, so the piece-based step
                                        // lookup can use them.
                                        SumTotalQty = SumTotalQty + SumOrderQty;
                                        SumTotalAmount = SumTotalAmount + SumAmount;
                                    }
                                } while (dsGroupItem.moveToNext());
                            }
                        }

                        // Reaching this test with CheckMinimumOrder false means the group had no
                        // item rows, because any row below its minimum has already returned. Such
                        // a group is skipped.
                        if (!CheckMinimumOrder) {
                            continue;
                        }

                        // Example: with MinimumSKU 3, a group where only two items have a positive
                        // amount is skipped.
                        if (countMinimumSKU < MinimumSKU) {
                            continue;
                        }

                        // Get_Budget fills Promotion.Budget, whose four codes are copied onto
                        // every line repriced for this group.
                        Promotion.Get_Budget(objContext, "PPL", Customer.UsePromotionPriceList);

                        // GetPromotionItem loads the promotion definition for this PromCode into
                        // Promotion.PromotionItem. The step lookups below require it.
                        Promotion.GetPromotionItem(objContext, "PPL", Customer.UsePromotionPriceList, PromCode);
                        if (Promotion.PromotionItem.IsRecord) {
                            // With DefaultUnit 1 the step is found by the default-unit total,
                            // otherwise by the piece total. UnitCode is the empty string for the
                            // first group and later holds the unit of the last order line read.
                            if (DefaultUnit == 1) {
                                Promotion.GetPromotionStepBigUnit(objContext, DefaultUnit, SumTotalQtyBigUnit, UnitCode, SumTotalAmount);
                            }else {
                                Promotion.GetPromotionStep(objContext, SumTotalQty, UnitCode, SumTotalAmount);
                            }

                            if (Promotion.PromotionStep.IsRecord) {

                                // The same group-item cursor is walked a second time, now to fetch
                                // each item's order lines for repricing.
                                dsGroupItem.moveToFirst();
                                if (dsGroupItem.getCount() > 0) {
                                    if (dsGroupItem.moveToFirst()) {
                                        do {

                                            ItemCode = dsGroupItem.getString(dsGroupItem.getColumnIndex("ItemCode"));

                                            // Select_Detail_PPL returns the order lines of this
                                            // item that are open to the price list, and each of
                                            // them is priced on its own.
                                            dsOrderDetail = DBAdapter.Select_Detail_PPL(Order.OrderNo, ItemCode);
                                            dsOrderDetail.moveToFirst();
                                            if (dsOrderDetail.getCount() > 0) {
                                                if (dsOrderDetail.moveToFirst()) {
                                                    do {

                                                        Seq = dsOrderDetail.getShort(dsOrderDetail.getColumnIndex("Seq"));
                                                        ItemCode = dsOrderDetail.getString(dsOrderDetail.getColumnIndex("ItemCode"));
                                                        OrderQty = dsOrderDetail.getInt(dsOrderDetail.getColumnIndex("OrderQty"));
                                                        UnitCode = dsOrderDetail.getString(dsOrderDetail.getColumnIndex("UnitCode"));
                                                        UnitFactor = dsOrderDetail.getDouble(dsOrderDetail.getColumnIndex("UnitFactor"));
                                                        Cost = dsOrderDetail.getDouble(dsOrderDetail.getColumnIndex("Cost"));
                                                        Price = dsOrderDetail.getDouble(dsOrderDetail.getColumnIndex("Price"));
                                                        Amount = dsOrderDetail.getDouble(dsOrderDetail.getColumnIndex("Amount"));
                                                        VatStatus = dsOrderDetail.getString(dsOrderDetail.getColumnIndex("VatStatus"));

                                                        //find price
                                                        NewPrice = Promotion.Get_PriceList(objContext, Promotion.PromotionStep.FreeItemCode1, ItemCode, UnitCode);

                                                        // Get_PriceList is given the reached step's
                                                        // FreeItemCode1 as the price-list key. A returned
                                                        // price of 0 leaves the line exactly as it was.
                                                        if (NewPrice != 0) {

                                                            Price = NewPrice;
                                                            // The amount is rebuilt from pieces: OrderQty
                                                            // divided by UnitFactor gives units, which are
                                                            // multiplied by the new Price. Example: OrderQty 24,
                                                            // UnitFactor 12, Price 100 gives 200. The division
                                                            // is in doubles, so a UnitFactor of 0 gives an
                                                            // infinite or NaN amount instead of an exception.
                                                            Amount = (OrderQty / UnitFactor) * Price;
                                                            NetAmount = Amount;
                                                            // This VAT call uses the form of Calculate_Vat that
                                                            // also takes the line Cost.
                                                            VatAmount = OrderLogic.Calculate_Vat(objContext, NetAmount, VatStatus, Cost);

                                                            // GetDetail loads the line into Order. The
                                                            // assignments after it overwrite price, amounts,
                                                            // FreeBy and budget codes, and Update_Detail_PPL,
                                                            // which takes no arguments, writes them back from
                                                            // Order.
                                                            Order.GetDetail(objContext, Order.OrderNo, Seq, ItemCode, false);
                                                            Order.Cost = Cost;
                                                            Order.Price = Price;
                                                            Order.Amount = Amount;
                                                            Order.NetAmount = NetAmount;
                                                            Order.VatAmount = VatAmount;
                                                            // FreeBy records which promotion priced the line:
                                                            // the step's PromType and its price-list key, joined
                                                            // by a vertical bar.
                                                            Order.FreeBy = Promotion.PromotionStep.PromType + "|" + Promotion.PromotionStep.FreeItemCode1;
                                                            Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                            Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                            Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                            Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                            // Result is overwritten per repriced line, so the
                                                            // method's return value reflects only the last
                                                            // update.
                                                            Result = DBAdapter.Update_Detail_PPL();

                                                        }

                                                    } while (dsOrderDetail.moveToNext());
                                                }
                                            }
                                        } while (dsGroupItem.moveToNext());
                                    }
                                }

                            }
                        }
                    } while (dsGroup.moveToNext());
                }
            }

        } catch (Exception e) {
            // An exception stops all remaining groups and the method reports false. Lines already
            // updated stay updated.
            Result = false;
            Function.Msg(objContext, "ERROR", "ERROR IN CODE(Promotion_PriceList)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Promotion_PriceList(PromotionLOgic): " + e.toString());
            e.printStackTrace();
        }

        return Result;
    }




    /**
     * Returns the four promotion kinds "DCI", "DCG", "FRI" and "FRG", ordered from the highest
     * priority number to the lowest. Each position takes the largest remaining value, and ties go
     * to the kind listed earlier in the order DCI, DCG, FRI, FRG, which is why some tests use >
     * and others >=. Example: DiscItem 1, DiscGroup 3, FreeItem 2, FreeGroup 3 gives DCG, FRG,
     * FRI, DCI. If an argument is null, unboxing throws, a message is shown and the default order
     * DCI, DCG, FRI, FRG is returned.
     */
    public static String[] Sort_Priority(Context objContext, Short DiscItem_P, Short DiscGroup_P, Short FreeItem_P, Short FreeGroup_P) {

        String[] sortP = new String[4];

        try {

            // DCI comes first when it is at least as large as each of the other three, so it wins
            // every tie.
            if ((DiscItem_P >= DiscGroup_P) && (DiscItem_P >= FreeItem_P) && (DiscItem_P >= FreeGroup_P)) {

                sortP[0] = "DCI";

                // With DCI placed, the rest are ranked the same way. DCG wins ties with FRI and
                // FRG, and FRI wins ties with FRG.
                if ((DiscGroup_P >= FreeItem_P) && (DiscGroup_P >= FreeGroup_P)) {

                    sortP[1] = "DCG";
                    if (FreeItem_P >= FreeGroup_P) {
                        sortP[2] = "FRI";
                        sortP[3] = "FRG";
                    } else {
                        sortP[2] = "FRG";
                        sortP[3] = "FRI";
                    }

                } else if ((FreeItem_P >= DiscGroup_P) && (FreeItem_P >= FreeGroup_P)) {

                    sortP[1] = "FRI";
                    if (DiscGroup_P >= FreeGroup_P) {
                        sortP[2] = "DCG";
                        sortP[3] = "FRG";
                    } else {
                        sortP[2] = "FRG";
                        sortP[3] = "DCG";
                    }

                } else if ((FreeGroup_P >= DiscGroup_P) && (FreeGroup_P >= FreeItem_P)) {

                    sortP[1] = "FRG";
                    if (DiscGroup_P >= FreeItem_P) {
                        sortP[2] = "DCG";
                        sortP[3] = "FRI";
                    } else {
                        sortP[2] = "FRI";
                        sortP[3] = "DCG";
                    }
                }

            } else if ((DiscGroup_P > DiscItem_P) && (DiscGroup_P >= FreeItem_P) && (DiscGroup_P >= FreeGroup_P)) {

                sortP[0] = "DCG";

                if ((DiscItem_P >= FreeItem_P) && (DiscItem_P >= FreeGroup_P)) {

                    sortP[1] = "DCI";
                    if (FreeItem_P >= FreeGroup_P) {
                        sortP[2] = "FRI";
                        sortP[3] = "FRG";
                    } else {
                        sortP[2] = "FRG";
                        sortP[3] = "FRI";
                    }

                } else if ((FreeItem_P >= DiscItem_P) && (FreeItem_P >= FreeGroup_P)) {

                    sortP[1] = "FRI";
                    if (DiscItem_P >= FreeGroup_P) {
                        sortP[2] = "DCI";
                        sortP[3] = "FRG";
                    } else {
                        sortP[2] = "FRG";
                        sortP[3] = "DCI";
                    }

                } else if ((FreeGroup_P >= DiscItem_P) && (FreeGroup_P >= FreeItem_P)) {

                    sortP[1] = "FRG";
                    if (DiscItem_P >= FreeItem_P) {
                        sortP[2] = "DCI";
                        sortP[3] = "FRI";
                    } else {
                        sortP[2] = "FRI";
                        sortP[3] = "DCI";
                    }
                }

            } else if ((FreeItem_P >= DiscItem_P) && (FreeItem_P >= DiscGroup_P) && (FreeItem_P >= FreeGroup_P)) {

                sortP[0] = "FRI";

                // Inside this branch DCI wins ties with DCG and FRG, and DCG needs to be strictly
                // above DCI to come second.
                if ((DiscItem_P >= DiscGroup_P) && (DiscItem_P >= FreeGroup_P)) {

                    sortP[1] = "DCI";
                    if (DiscGroup_P >= FreeGroup_P) {
                        sortP[2] = "DCG";
                        sortP[3] = "FRG";
                    } else {
                        sortP[2] = "FRG";
                        sortP[3] = "DCG";
                    }

                } else if ((DiscGroup_P > DiscItem_P) && (DiscGroup_P >= FreeGroup_P)) {

                    sortP[1] = "DCG";
                    if (DiscItem_P >= FreeGroup_P) {
                        sortP[2] = "DCI";
                        sortP[3] = "FRG";
                    } else {
                        sortP[2] = "FRG";
                        sortP[3] = "DCI";
                    }

                } else if ((FreeGroup_P >= DiscItem_P) && (FreeGroup_P >= DiscGroup_P)) {

                    sortP[1] = "FRG";
                    if (DiscItem_P >= DiscGroup_P) {
                        sortP[2] = "DCI";
                        sortP[3] = "DCG";
                    } else {
                        sortP[2] = "DCG";
                        sortP[3] = "DCI";
                    }
                }

            } else if ((FreeGroup_P > FreeItem_P) && (FreeGroup_P >= DiscItem_P) && (FreeGroup_P >= DiscGroup_P)) {

                sortP[0] = "FRG";

                if ((DiscItem_P >= FreeItem_P) && (DiscItem_P >= DiscGroup_P)) {

                    sortP[1] = "DCI";
                    if (FreeItem_P >= DiscGroup_P) {
                        sortP[2] = "FRI";
                        sortP[3] = "DCG";
                    } else {
                        sortP[2] = "DCG";
                        sortP[3] = "FRI";
                    }

                } else if ((DiscGroup_P > DiscItem_P) && (DiscGroup_P >= FreeItem_P)) {

                    sortP[1] = "DCG";
                    if (DiscItem_P >= FreeItem_P) {
                        sortP[2] = "DCI";
                        sortP[3] = "FRI";
                    } else {
                        sortP[2] = "FRI";
                        sortP[3] = "DCI";
                    }

                } else if ((FreeItem_P >= DiscItem_P) && (FreeItem_P >= DiscGroup_P)) {

                    sortP[1] = "FRI";
                    if (DiscItem_P >= DiscGroup_P) {
                        sortP[2] = "DCI";
                        sortP[3] = "DCG";
                    } else {
                        sortP[2] = "DCG";
                        sortP[3] = "DCI";
                    }
                }
            }

        } catch (Exception e) {
            Function.Msg(objContext, "ERROR", "ERROR IN CODE(Sort_Priority)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Sort_Priority(PromotionLogic): " + e.toString());
            e.printStackTrace();

            // On an exception the default order is written over whatever the branches had filled
            // before the failure.
            sortP[0] = "DCI";
            sortP[1] = "DCG";
            sortP[2] = "FRI";
            sortP[3] = "FRG";
        }


        return sortP;
    }

	/**
	 * Computes the discount of the current promotion for a quantity and an amount and stores it in
	 * Promotion.PromotionDisc. Nothing is returned, so callers read PromotionDisc afterwards.
	 * Promotion.PromotionItem must already be loaded, because its BreakBy, PerPC and DiscFor
	 * choose the arithmetic. The fixed-sum part comes from the step rows of
	 * DBAdapter.SelectPromotionStep. The percentage part comes from the three DiscPerLevel values
	 * of the step found by Promotion.GetPromotionStep, applied one after another. If an exception
	 * occurs before the end, PromotionDisc keeps whatever an earlier call left in it.
	 */
	public static void Promotion_StepDiscount(Context context, Integer Qty, Double Amount)
	{
		
		Integer iRound = 0;
		Double iRound_DiscBaht = 0.00;	
		
		Double DiscBaht = 0.00;
		Double DiscLevel1 = 0.00;
		Double DiscLevel2 = 0.00;
		Double DiscLevel3 = 0.00;
		Double AllDisc = 0.00;
		
		try
		{
			
			// TempQty and TempAmount are the remainders left after each step row takes its whole
			// multiples, so rows earlier in the cursor take their share before later ones.
			Integer TempQty = Qty;
			Double TempAmount = Amount;
			
			Log.d("BB", "Promotion_StepDiscount -> TempQty= "+TempQty);
			Log.d("BB", "Promotion_StepDiscount -> TempAmount= "+TempAmount);
			
			// The cursor holds the step rows matched for this quantity and amount. The loop below
			// runs once per row and accumulates iRound_DiscBaht.
			Cursor dsStep = DBAdapter.SelectPromotionStep(Qty,Amount);
			dsStep.moveToFirst();
			if(dsStep.getCount() > 0)
			{
				if(dsStep.moveToFirst())
				{
					do {
					DiscBaht = dsStep.getDouble(dsStep.getColumnIndex("DiscBaht"));
					
					Log.d("BB", "Promotionlogic -> DiscBaht1= "+DiscBaht);
					
					// BreakBy "Q" breaks by quantity and "A" by amount, compared without regard to
					// case. Any other value resets the accumulated fixed sum to 0 for this row.
					if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
						Integer BreakQty = dsStep.getInt(dsStep.getColumnIndex("BreakQty"));
						Double BreakUnitFactor = dsStep
								.getDouble(dsStep.getColumnIndex("BreakUnitFactor"));
						
						// With PerPC 1 the fixed sum is per unit: Qty divided by BreakUnitFactor,
						// times DiscBaht, taken from the first step row only because of the break.
						// Example: Qty 48, BreakUnitFactor 12, DiscBaht 5 gives 20, and Qty 50
						// would give about 20.83, since the division keeps the fraction. Both arms
						// of the Use_Price_Base_on_BigUnit test compute the same value.
						if (Promotion.PromotionItem.PerPC == 1) {
							Log.d("BB", "Promotionlogic -> PromotionItem.PerPC");
							if (RBS.Use_Price_Base_on_BigUnit.equals("1")) {
								iRound_DiscBaht = Math.abs(Qty / BreakUnitFactor) *DiscBaht;
							} else {
								iRound_DiscBaht = Math.abs(Qty / BreakUnitFactor) *DiscBaht;
							}
							break;
						} else {

							// When prices are based on the big unit, the fixed sum is the number
							// of units times DiscBaht per BreakQty, again from the first row only.
							// Example: Qty 24, BreakUnitFactor 12, DiscBaht 30, BreakQty 2 gives 2
							// × 15 = 30.
							if (RBS.Use_Price_Base_on_BigUnit.equals("1")) {
								iRound_DiscBaht = Math.abs(Qty / BreakUnitFactor)
										* Math.abs(DiscBaht / BreakQty);
								break;
							}
							// Otherwise each whole multiple of BreakQty earns DiscBaht, and the
							// rest is left for the next row. Example: TempQty 25, BreakQty 10,
							// DiscBaht 50 adds 100 and leaves 5. A BreakQty of 0 makes the integer
							// division throw into the catch.
							if (TempQty >= BreakQty) {
								iRound = Math.abs(TempQty / BreakQty);
								iRound_DiscBaht = iRound_DiscBaht
										+ (iRound * DiscBaht);
								TempQty = TempQty - (iRound * BreakQty);
							}
						}
					} else if ("A".equals(Promotion.PromotionItem.BreakBy
							.toUpperCase())) {
						Double BreakAmt = dsStep.getDouble(dsStep
								.getColumnIndex("BreakAmt"));
						
						// Amount breaks work the same way with BreakAmt, and the cast truncates
						// the ratio. Example: TempAmount 2500, BreakAmt 1000, DiscBaht 30 adds 60
						// and leaves 500 for later rows.
						if (TempAmount >= BreakAmt) {
							iRound = (int) Math.abs(TempAmount / BreakAmt);
							iRound_DiscBaht = iRound_DiscBaht
									+ (iRound * DiscBaht);
							TempAmount = TempAmount - (iRound * BreakAmt);
						}
					} else {
						iRound_DiscBaht = 0.00;
					}
					} while (dsStep.moveToNext());
				}				
			}
			
			
			// The step cursor is closed before the percentage lookup. An exception in the loop
			// skips this close.
			dsStep.close();
			// This three-argument lookup fills Promotion.PromotionStep, whose DiscPerLevel1 to
			// DiscPerLevel3 and Point drive the rest of the method.
			Promotion.GetPromotionStep(context, Qty, Amount);
			if(Promotion.PromotionStep.IsRecord)
			{
				
				
				// DiscFor "B" takes the fixed sum off first and applies each percentage to what
				// remains. Example: Amount 1000, fixed sum 100, levels 10, 5 and 0 give level1 90,
				// level2 40.5, level3 0, for a total of 230.5.
				if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
					DiscBaht = iRound_DiscBaht;
					
					DiscLevel1 = ((Amount - DiscBaht) * Promotion.PromotionStep.DiscPerLevel1) 	/ 100;
					DiscLevel2 = ((Amount - DiscBaht - DiscLevel1) * Promotion.PromotionStep.DiscPerLevel2)	/ 100;
					DiscLevel3 = ((Amount - DiscBaht - DiscLevel1 - DiscLevel2) * Promotion.PromotionStep.DiscPerLevel3) / 100;

					
				} else if ("P".equals(Promotion.PromotionItem.DiscFor
						.toUpperCase())) {
					DiscLevel1 = (Amount * Promotion.PromotionStep.DiscPerLevel1) 	/ 100;
					DiscLevel2 = ((Amount - DiscLevel1) * Promotion.PromotionStep.DiscPerLevel2)	/ 100;
					DiscLevel3 = ((Amount - DiscLevel1 - DiscLevel2) * Promotion.PromotionStep.DiscPerLevel3) / 100;
					
					DiscBaht = iRound_DiscBaht;
				}
				
			}
			Log.d("BB", "Promotionlogic -> DiscBaht2= "+DiscBaht);
			// AllDisc is the fixed sum plus the three cascaded percentage amounts. With any other
			// DiscFor only the fixed part read from the rows is counted.
			AllDisc = DiscBaht + DiscLevel1 + DiscLevel2 + DiscLevel3;
			
			
			// AllDisc and DiscPerAmt are rounded to four places. DiscLevel1 to DiscLevel3 store
			// the step's percentages, not the computed amounts, while DiscPerAmt holds the summed
			// percentage amounts.
			Promotion.PromotionDisc.AllDisc = NumberFormat.format(AllDisc, 4);
			Promotion.PromotionDisc.DiscBaht = DiscBaht;
			Promotion.PromotionDisc.DiscLevel1 = Promotion.PromotionStep.DiscPerLevel1;
			Promotion.PromotionDisc.DiscLevel2 = Promotion.PromotionStep.DiscPerLevel2;
			Promotion.PromotionDisc.DiscLevel3 = Promotion.PromotionStep.DiscPerLevel3;
			Promotion.PromotionDisc.DiscPerAmt = NumberFormat.format(DiscLevel1 + DiscLevel2 + DiscLevel3, 4);
			// The step's Point value is passed through unchanged, for callers that share points
			// over lines.
			Promotion.PromotionDisc.Point = Promotion.PromotionStep.Point;
			
		}catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_StepDiscount)(PromotionLogic): "+e.toString());
			Log.e("ERROR","Promotion_StepDiscount(PromotionLogic): "+e.toString());
			e.printStackTrace();
		}
					
		
	}

	/**
	 * Applies item discount promotions of type "DCI" for Customer.UseDiscPromotionItem and returns
	 * the sum of AllDisc over all matched items, or 0 on an exception. Each row of
	 * Order.Select_for_DCI, filtered by the three flags, gives an item's OrderQty and Amount,
	 * which act as the totals for its lines. For an item whose promotion and step exist,
	 * Promotion_StepDiscount computes the discount. That discount is shared over the item's order
	 * lines, written with DBAdapter.UpdateDetailItemPromotion, and Promotion_StepFree then adds
	 * the step's free goods.
	 */
	public static double Promotion_Discount_Item(Context context,
			Boolean DiscGroup, Boolean FreeItem, Boolean FreeGroup) {
		Double ItemDisc = 0.00;
		Double AmountOfTax = 0.00;

		String SuperSKU = "";
		String ItemCode = "";
		String VatStatus = "";

		Double Amount = 0.00;
		Double SumAmount = 0.00;
		Double Factor6 = 0.00;
		Double NetAmount = 0.00;
		Double NetAmountOfTax = 0.00;
		Double VatAmount = 0.00;

		Double AvgDisc = 0.00;
		Double AvgDiscBaht = 0.00;
		Double AvgDiscPerAmt = 0.00;

		Integer OrderQty = 0;
		Integer SumOrderQty = 0;

		Short Seq = 0;

		try {

			// The budget is fetched once, before the loop, and copied onto every line this method
			// updates.
			Promotion.Get_Budget(context, "DCI", Customer.UseDiscPromotionItem);
			Cursor cItem = Order.Select_for_DCI(context, Order.OrderNo,
					DiscGroup, FreeItem, FreeGroup);
			if (cItem.getCount() > 0) {
				if(cItem.moveToFirst()){
					do{
					SuperSKU = cItem.getString(cItem.getColumnIndex("SuperSKU"));
					Factor6 = cItem.getDouble(cItem.getColumnIndex("Factor6"));
					ItemCode = cItem.getString(cItem.getColumnIndex("ItemCode"));
					SumOrderQty = cItem.getInt(cItem.getColumnIndex("OrderQty"));
					SumAmount = cItem.getDouble(cItem
							.getColumnIndex("Amount"));
					VatStatus = cItem.getString(cItem
							.getColumnIndex("VatStatus"));

					// An empty SuperSKU falls back to the ItemCode, so items that are not grouped
					// under a SuperSKU are looked up by their own code.
					if (SuperSKU.equals("")) {

						SuperSKU = ItemCode;
					}
					
					Log.d("BB", "ItemCode : "+ItemCode);
					Log.d("BB", "SuperSKU : "+SuperSKU);
					

					Promotion.GetPromotionItem(context, "DCI",
							Customer.UseDiscPromotionItem, SuperSKU);
					if (Promotion.PromotionItem.IsRecord) {
						// This lookup only decides whether a step exists. Promotion_StepDiscount
						// repeats the step lookup itself before using its percentages.
						Promotion.GetPromotionStep(context,
								SumOrderQty, SumAmount);
						if (Promotion.PromotionStep.IsRecord) {
							Promotion_StepDiscount(context,
									SumOrderQty, SumAmount);

							// The returned total adds the item's full AllDisc before it is split
							// into line shares, so it does not include rounding in the shares.
							ItemDisc = ItemDisc
									+ Promotion.PromotionDisc.AllDisc;

							// Select_Detail returns the order lines of this one item, and each
							// gets its own share of the item's discount.
							Cursor cDetail = Order.Select_Detail(context,
									Order.OrderNo, ItemCode);
							if (cDetail.getCount() > 0) {
								if(cDetail.moveToFirst()){
									do{
									// Shares are reset for each line because some branches below
									// add onto them with "+=".
									AvgDisc = 0.00;
									AvgDiscBaht = 0.00;
									AvgDiscPerAmt = 0.00;

									Seq = (short) cDetail.getInt(cDetail
											.getColumnIndex("Seq"));
									ItemCode = cDetail.getString(cDetail
											.getColumnIndex("ItemCode"));
									OrderQty = cDetail.getInt(cDetail
											.getColumnIndex("OrderQty"));
									Amount = cDetail.getDouble(cDetail
											.getColumnIndex("Amount"));
									AmountOfTax = cDetail.getDouble(cDetail
											.getColumnIndex("AmountOfTax"));

									// Quantity breaks with DiscFor "P" share the percentage part
									// by amount and the fixed part by quantity. Example:
									// DiscPerAmt 90, DiscBaht 20, SumAmount 1000, SumOrderQty 10,
									// and a line with Amount 400 and OrderQty 4 give AvgDisc 36 +
									// 8 = 44.
									if ("Q".equals(Promotion.PromotionItem.BreakBy
											.toUpperCase())) {
										if ("P".equals(Promotion.PromotionItem.DiscFor
												.toUpperCase())) {

											AvgDisc = (Promotion.PromotionDisc.DiscPerAmt / SumAmount)
													* Amount;
											AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumAmount)
													* Amount;

											Log.d("BB", "Q->P->PromotionDisc.DiscPerAmt : "
													+ Promotion.PromotionDisc.DiscPerAmt);

											Log.d("BB", "Q->P->AvgDisc : "
													+ AvgDisc);
											Log.d("BB", "Q->P->AvgDiscBaht : "
													+ AvgDiscBaht);
											Log.d("BB", "Q->P->AvgDiscPerAmt : "
													+ AvgDiscPerAmt);

											AvgDisc += (Promotion.PromotionDisc.DiscBaht / SumOrderQty)
													* OrderQty;
											AvgDiscBaht += (Promotion.PromotionDisc.DiscBaht / SumOrderQty)
													* OrderQty;

											Log.d("BB", "Q->P->AvgDisc 2 : "
													+ AvgDisc);
											Log.d("BB", "Q->P->AvgDiscBaht 2 : "
													+ AvgDiscBaht);
										} else {
											// Quantity breaks with any other DiscFor take AllDisc
											// shared by quantity as AvgDisc and then add
											// DiscPerAmt shared by amount. AvgDiscBaht is the
											// fixed part by quantity and AvgDiscPerAmt the
											// percentage part by amount.
											AvgDisc = (Promotion.PromotionDisc.AllDisc / SumOrderQty)
													* OrderQty;
											AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumOrderQty)
													* OrderQty;
											AvgDiscPerAmt = 0.00;

											AvgDisc += (Promotion.PromotionDisc.DiscPerAmt / SumAmount)
													* Amount;
											AvgDiscPerAmt += (Promotion.PromotionDisc.DiscPerAmt / SumAmount)
													* Amount;

											Log.d("BB", "Q->B->PromotionDisc.DiscPerAmt : "
													+ Promotion.PromotionDisc.DiscPerAmt);

											Log.d("BB", "Q->B->AvgDisc : "
													+ AvgDisc);
											Log.d("BB", "Q->B->AvgDiscPerAmt : "
													+ AvgDiscPerAmt);
											Log.d("BB", "Q->B->AvgDiscBaht : "
													+ AvgDiscBaht);

										}
									} else {
										// Amount breaks share every part in proportion to the line
										// amount. Example: AllDisc 50, SumAmount 1000 and a line
										// Amount of 250 give AvgDisc 12.5. A SumAmount of 0 makes
										// the shares NaN or infinite, because these are double
										// divisions.
										AvgDisc = (Promotion.PromotionDisc.AllDisc / SumAmount)
												* Amount;
										AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumAmount)
												* Amount;
										AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumAmount)
												* Amount;

										Log.d("BB", "A->AvgDisc : " + AvgDisc);
										Log.d("BB", "A->AvgDiscBaht : "
												+ AvgDiscBaht);
										Log.d("BB", "A->AvgDiscPerAmt : "
												+ AvgDiscPerAmt);

									}

									// The line's net value is its gross Amount less this
									// promotion's share only, and VAT is recomputed from it.
									NetAmount = Amount - AvgDisc;

									VatAmount = OrderLogic.Calculate_Vat(context,
											NetAmount, VatStatus);

									// GetDetail loads the line into Order. The fields set below
									// replace its item-discount values, and
									// DBAdapter.UpdateDetailItemPromotion, which takes only the
									// context, writes them back.
									Order.GetDetail(context,
											Order.OrderNo, Seq, ItemCode, false);

									Order.ItemDisc = AvgDisc;
									Order.DiscLevel1 = Promotion.PromotionDisc.DiscLevel1;
									Order.DiscLevel2 = Promotion.PromotionDisc.DiscLevel2;
									Order.DiscLevel3 = Promotion.PromotionDisc.DiscLevel3;
									Order.ItemDiscPerAmt = AvgDiscPerAmt;
									Order.ItemDiscBaht = AvgDiscBaht;
									Order.ItemPoint = Promotion.PromotionDisc.Point;
									Order.NetAmount = NetAmount;

									// When Factor6 is 1, the tax-basis amount is reduced by the
									// same share and VatAmount keeps the value GetDetail loaded.
									// Otherwise NetAmountOfTax is 0 and the freshly computed VAT
									// is stored.
									if (Factor6.equals(1.0)) {
										NetAmountOfTax = AmountOfTax - AvgDisc;
									} else {
										NetAmountOfTax = 0.00;
										Order.VatAmount = VatAmount;
									}

									// FreeBy marks the line with the promotion type that
									// discounted it.
									Order.FreeBy = Promotion.PromotionItem.PromType;

									Order.NetAmountOfTax = NetAmountOfTax;

									Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
									Order.Budget.AccountCode = Promotion.Budget.AccountCode;
									Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
									Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

									DBAdapter.UpdateDetailItemPromotion(context);
								}while(cDetail.moveToNext());
								}
							}

							// Free goods of the same step are added after all lines of the item
							// are discounted, using the same item totals that chose the step.
							Promotion_StepFree(context, SumOrderQty,
									SumAmount);
						}
					}
				}while(cItem.moveToNext());
				}
			}

		} catch (Exception e) {
			Function.Msg(context, "ERROR", "PromotionLogic.Promotion_Discount_Item : "
					+ e.toString());
			Log.e("ERROR","PromotionLogic.Promotion_Discount_Item : " + e.toString());
			e.printStackTrace();
			// The returned total is reset on an exception, although lines already written keep
			// their new values.
			ItemDisc = 0.00;
		}

		return ItemDisc;
	}

	/**
	 * Applies the customer's item discount promotion (DCI) to one paid line of the entry list,
	 * the way Promotion_Discount_Item does for the saved order: the step the line's quantity or
	 * amount reaches sets its discount and budget codes. A line that already carries a discount
	 * keyed in by hand, or that reaches no step, is returned unchanged.
	 */
	public static ProductLists Promotion_Item_I(Context context, ProductLists product) {
		try {
			// A DiscAll above 0 counts as a discount keyed in by hand. Null and 0 both let the
			// promotion run.
			if (product.getDiscAll() != null && product.getDiscAll() > 0) {
				return product;
			}
			// get_PromNo picks the promotion number for this customer and item from its quantity
			// and amount. GetPromotionItem and Get_Budget are then called with that number instead
			// of a Customer field.
			String PromNo = Promotion.get_PromNo(context, Customer.CustNo, "DCI", product.getItemCode(), product.getQty(), product.getAmount());
			Promotion.GetPromotionItem(context, "DCI", PromNo, product.getItemCode());
			if (Promotion.PromotionItem.IsRecord) {
				// The step lookup decides whether the line qualifies at all.
				// Promotion_StepDiscount repeats it before computing.
				Promotion.GetPromotionStep(context, product.getQty(), product.getAmount());
				if (Promotion.PromotionStep.IsRecord) {
					// StepDiscount fills Promotion.PromotionDisc, whose fields are copied onto the
					// product on the next line.
					Promotion_StepDiscount(context, product.getQty(), product.getAmount());
					product.setDiscount(Promotion.PromotionDisc.AllDisc, Promotion.PromotionDisc.DiscBaht,
							Promotion.PromotionDisc.DiscLevel1, Promotion.PromotionDisc.DiscLevel2, Promotion.PromotionDisc.DiscLevel3,
							Promotion.PromotionDisc.DiscPerAmt);
					// Budget codes are set only when a budget row exists. Otherwise the product
					// keeps the codes it already had.
					Promotion.Get_Budget(context, "DCI", PromNo);
					if (Promotion.Budget.IsRecord) {
						product.setBudget(Promotion.Budget.BudgetCode, Promotion.Budget.AccountCode,
								Promotion.Budget.SubAccountCode, Promotion.Budget.CostCenterCode);
					}
				}
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "PromotionLogic.Promotion_Item_I : " + e.toString());
			Log.e("ERROR","PromotionLogic.Promotion_Item_I : " + e.toString());
			e.printStackTrace();
		}
		// The same object is returned, changed in place, even after an exception partway through.
		return product;
	}


	/**
	 * Adds the free items of a promotion group to the current order as free
	 * order lines, limited by the van stock for van sales orders.
	 * @return false if an error occurred, true otherwise
	 */
	public static boolean Promotion_StepFreeGroup(Context context,	Integer iStepNo, String iGroupCode, Integer iFreeQty, String iFreeUnitCode, 
			Double iFreeUnitFactor,	String iFreeGLAccount){
		Cursor dsFreeGroup;
		Boolean IsAllItem;
		Boolean Result = false;
		String FreeItemCode;
		Integer TempFreeQty=0,use_FreeQty=0;
		Boolean HalfVs_OverVanStock;
		try {

			// TempFreeQty is the part of iFreeQty not yet given. It is offered to each group item
			// in cursor order until it is used up.
			HalfVs_OverVanStock = false;
			TempFreeQty = iFreeQty;
			FreeItemCode = "";
			IsAllItem = false;

			// Get_PromGroup_AllItem decides whether the group covers all items. That choice picks
			// the query whose rows are the candidate free items.
			IsAllItem = Promotion.Get_PromGroup_AllItem(context, iGroupCode);

			if (IsAllItem == true) {
				dsFreeGroup = DBAdapter.Select_PromotionGroupItem_AllItem(iGroupCode);

			} else {
				dsFreeGroup = DBAdapter.Select_PromotionGroupItem(iGroupCode);
			}
			dsFreeGroup.moveToFirst();
			if (dsFreeGroup.getCount() > 0) {
				if (dsFreeGroup.moveToFirst()) {
					do {
						// loop record
							FreeItemCode = dsFreeGroup.getString(dsFreeGroup
								.getColumnIndex("ItemCode"));
							// Each group item is a candidate free item. The quantity it receives
							// depends on order type and van stock.
							Log.i("bDD", "FreeItemCode=" + FreeItemCode);

								// Get stock on van
								if (Order.OrderType.startsWith("VS") == true) {
									StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
									if (StockOnVan.StockOnVanRecord.IsRecord) {
										if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
											if (TempFreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
												HalfVs_OverVanStock = true;
												use_FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;

											}else{
												HalfVs_OverVanStock = false;
												use_FreeQty = TempFreeQty;

											}
										}else{
											HalfVs_OverVanStock = false;
											use_FreeQty = 0;

										}
									} else {
										HalfVs_OverVanStock = false;
										use_FreeQty = 0;
									}
								} else {
									HalfVs_OverVanStock = false;
									use_FreeQty = TempFreeQty;
								}

								// Items given nothing are skipped without saving a line or
								// touching stock.
								if (use_FreeQty > 0) {
									//save free order record
									Products.GetProductSKU(context, FreeItemCode);
									// The piece unit, factor 1.0, is used for the line. If none is
									// found, "PC" and factor 1 are put in Products.UnitOfItem
									// before its values are copied.
									Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, 1.0);
									if (Products.UnitOfItem.IsRecord == false) {
										Products.UnitOfItem.UnitCode = "PC";
										Products.UnitOfItem.UnitFactor = 1.0;
									}
									// The new free line takes the sequence after the highest one
									// already in the order.
									Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
									intSeq = intSeq + 1;

									// Order is filled as a whole record for DBAdapter.SaveDetail,
									// which takes only the context. Every discount field is zeroed
									// because the line is free, FreeBy holds the group code and
									// FlagFree is "FG".
									Order.IsRecord2 = false;
									Order.OrderNo2 = Order.OrderNo;
									Order.Seq = intSeq.shortValue();
									Order.ItemCode = FreeItemCode;
									Order.IsFree = (short) 1;
									Order.Cost = Products.SKU.Cost;
									Order.Price = Products.UnitOfItem.UnitPrice;
									Order.PackSize = Products.UnitOfItem.UnitFactor
											.shortValue();
									Order.UnitCode = Products.UnitOfItem.UnitCode;
									Order.UnitFactor = Products.UnitOfItem.UnitFactor;
									Order.OrderQty = use_FreeQty;
									Order.Amount = 0.0;
									Order.ItemDisc = 0.0;
									Order.ItemDiscBaht = 0.0;
									Order.ItemDiscPerAmt = 0.0;
									Order.DiscLevel1 = 0.0;
									Order.DiscLevel2 = 0.0;
									Order.DiscLevel3 = 0.0;
									Order.AvgShopTypeDisc = 0.0;
									Order.AvgCustDisc = 0.0;
									Order.AvgDiscBaht = 0.0;
									Order.AvgDiscPer = 0.0;
									Order.WhsCode = Sales.WhsCode;
									Order.VatAmount = 0.0;
									Order.NetAmount = 0.0;
									Order.FreeBy = iGroupCode;
									Order.Selected = (short) 0;
									Order.FlagFree = "FG";
									// The promotion identity comes from Promotion.PromotionItem,
									// so the caller must have loaded the promotion that owns this
									// step.
									Order.FreeByPromType = Promotion.PromotionItem.PromType;
									Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
									Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
									Order.FreeByStepNo = iStepNo.shortValue();
									Order.GLAccount = iFreeGLAccount;
									Order.OrderType = Order.OrderType;
									Order.AvgGroupDisc = 0.0;
									Order.GroupDiscLevel1 = 0.0;
									Order.GroupDiscLevel2 = 0.0;
									Order.GroupDiscLevel3 = 0.0;
									Order.GroupDiscPerAmt = 0.0;
									Order.GroupDiscBaht = 0.0;
									Order.FreeItemDisc = 0.0;
									Order.FreeItemDiscBaht = 0.0;
									Order.FreeItemDiscPerAmt = 0.0;
									Order.FreeDiscLevel1 = 0.0;
									Order.FreeDiscLevel2 = 0.0;
									Order.FreeDiscLevel3 = 0.0;
									Order.FreeAvgGroupDisc = 0.0;
									Order.FreeGroupDiscLevel1 = 0.0;
									Order.FreeGroupDiscLevel2 = 0.0;
									Order.FreeGroupDiscLevel3 = 0.0;
									Order.FreeGroupDiscPerAmt = 0.0;
									Order.FreeGroupDiscBaht = 0.0;
									Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
									Order.Budget.AccountCode = Promotion.Budget.AccountCode;
									Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
									Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
									
									// total free quantity of the step
									Order.FreeGroupDiscLevel1 = ((double)iFreeQty);
									// SaveDetail writes the free line from the Order fields set
									// above. Its result decides whether stock and the remainder
									// are updated.
									Result = DBAdapter.SaveDetail(context);
									Log.i("byDD"
										,"FreeGroup>>Order.FreeByPromType = "+ Promotion.PromotionItem.PromType
											+",Order.FreeByPromNo = "+ Promotion.PromotionItem.PromNo
											+",Order.FreeByPromCode = "+ Promotion.PromotionItem.PromCode
											+",Order.ItemCode = "+ FreeItemCode
											+",Order.OrderQty = "+ Order.OrderQty
											+",Order.IsFree = 1");
									// Van stock is reloaded and reduced only after the line is
									// saved. PackSize 1 and BFQty 0 are set before Save_StockOnVan
									// writes the record back.
									if (Result == true) {
										if (Order.OrderType.startsWith("VS") == true) {
											// update Onhand on Van //
											StockOnVan.Get_StockOnVan(context,Sales.VanNo, FreeItemCode);
											StockOnVan.StockOnVanRecord.PackSize = 1;
											StockOnVan.StockOnVanRecord.BFQty = 0;
											StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty
													- Order.OrderQty;
											Result = DBAdapter.Save_StockOnVan(context);
											Log.i("byDD"
													,"FreeGroup>>Save finished result="+Result+",Order.FreeByPromType = "+ Promotion.PromotionItem.PromType
														+",Order.FreeByPromNo = "+ Promotion.PromotionItem.PromNo
														+",Order.FreeByPromCode = "+ Promotion.PromotionItem.PromCode
														+",Order.ItemCode = "+ FreeItemCode
														+",Order.IsFree = 1");

										}
										// calculate QtyLeft
										TempFreeQty = TempFreeQty - Order.OrderQty;
									}
								}
					} while (dsFreeGroup.moveToNext());
				}
			}
			// Result becomes true once the loop finishes, whatever the individual saves returned.
			// Only an exception gives false.
			Result = true;

		} catch (Exception e) {
			// An exception stops the remaining group items, while lines already saved and stock
			// already deducted stay in place.
			Result = false;
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(Promotion_StepFreeGroup)(PromotionLogic): "
							+ e.toString());
			Log.e("ERROR", "Promotion_StepFreeGroup(PromotionLogic): "
					+ e.toString());
			e.printStackTrace();

		}
		return Result;

	}


    /**
     * Adds the free goods of every step row that DBAdapter.SelectPromotionStep returns for the
     * quantity and amount, using Promotion.PromotionItem.BreakBy to count how many whole multiples
     * each step earns. A step with FreeGroup 1 passes its FreeItemCode1 to Promotion_StepFreeGroup
     * as a group code. Otherwise free items 1 to 4 are alternatives tried in order, and the first
     * one that can be given stops the rest for that step. Van-sale orders cap each gift at van
     * stock and deduct stock after saving. Returns the outcome of the last save, and false if no
     * line was saved or on an exception.
     */
    public static boolean Promotion_StepFree(Context context,Integer Qty, Double Amount)
    {
        Cursor cStep;
        Boolean Result = false;
        Integer StepNo = 0;
        Integer iRound = 0;
        Integer BreakQty = 0;
        Double BreakAmt = 0.00;
        Short FreeGroup = 0;
        Integer FreeQty = 0;
        String FreeItemCode = "";
        Double FreeUnitFactor = 0.00;
        String FreeGLAccount = "";
        Boolean UseFree = false;
        Boolean UseFreeItemCode = false;
        Boolean FreeOverOnhand = false;
        // TempQty and TempAmount carry the remainder from one step row to the next, so each step
        // counts only what earlier rows left. Example: Qty 25 with rows of BreakQty 10 and then 3
        // gives 2 rounds, then 1 round of the remaining 5.
        Integer TempQty = Qty;
        Double TempAmount = Amount;


        Integer TempFreeQty = 0;
        Integer intSeq = 0;

        Result = false;

        try
        {
            //1. Get PromotionStep
            cStep = DBAdapter.SelectPromotionStep(Qty,Amount);
            if(cStep.getCount() > 0)
            {
                if(cStep.moveToFirst())
                {
                    do
                    {
                        // Step number, break values and the FreeGroup flag are read first because
                        // every branch below depends on them.
                        StepNo = cStep.getInt(cStep.getColumnIndex("Step"));
                        BreakQty = cStep.getInt(cStep.getColumnIndex("BreakQty"));
                        BreakAmt = cStep.getDouble(cStep.getColumnIndex("BreakAmt"));
                        FreeGroup = cStep.getShort(cStep.getColumnIndex("FreeGroup"));

                        // The four free-item slots of the step are copied into Promotion.FreeItem1
                        // to FreeItem4. These shared fields are what the branches below read.
                        Promotion.FreeItem1.ItemCode = cStep.getString(cStep.getColumnIndex("FreeItemCode1"));
                        Promotion.FreeItem1.Qty = cStep.getInt(cStep.getColumnIndex("FreeQty1"));
                        Promotion.FreeItem1.UnitCode = cStep.getString(cStep.getColumnIndex("FreeUnitCode1"));
                        Promotion.FreeItem1.UnitFactor = cStep.getDouble(cStep.getColumnIndex("FreeUnitFactor1"));
                        Promotion.FreeItem1.GLAccount = cStep.getString(cStep.getColumnIndex("GLAccount1"));

                        Promotion.FreeItem2.ItemCode = cStep.getString(cStep.getColumnIndex("FreeItemCode2"));
                        Promotion.FreeItem2.Qty = cStep.getInt(cStep.getColumnIndex("FreeQty2"));
                        Promotion.FreeItem2.UnitCode = cStep.getString(cStep.getColumnIndex("FreeUnitCode2"));
                        Promotion.FreeItem2.UnitFactor = cStep.getDouble(cStep.getColumnIndex("FreeUnitFactor2"));
                        Promotion.FreeItem2.GLAccount = cStep.getString(cStep.getColumnIndex("GLAccount2"));

                        Promotion.FreeItem3.ItemCode = cStep.getString(cStep.getColumnIndex("FreeItemCode3"));
                        Promotion.FreeItem3.Qty = cStep.getInt(cStep.getColumnIndex("FreeQty3"));
                        Promotion.FreeItem3.UnitCode = cStep.getString(cStep.getColumnIndex("FreeUnitCode3"));
                        Promotion.FreeItem3.UnitFactor = cStep.getDouble(cStep.getColumnIndex("FreeUnitFactor3"));
                        Promotion.FreeItem3.GLAccount = cStep.getString(cStep.getColumnIndex("GLAccount3"));

                        Promotion.FreeItem4.ItemCode = cStep.getString(cStep.getColumnIndex("FreeItemCode4"));
                        Promotion.FreeItem4.Qty = cStep.getInt(cStep.getColumnIndex("FreeQty4"));
                        Promotion.FreeItem4.UnitCode = cStep.getString(cStep.getColumnIndex("FreeUnitCode4"));
                        Promotion.FreeItem4.UnitFactor = cStep.getDouble(cStep.getColumnIndex("FreeUnitFactor4"));
                        Promotion.FreeItem4.GLAccount = cStep.getString(cStep.getColumnIndex("GLAccount4"));


                          // Quantity breaks: iRound is TempQty divided by BreakQty in integer
                          // division. A BreakQty of 0 throws and ends the method through the
                          // catch.
                          if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                            if (TempQty >= BreakQty) {
                                iRound = (int) Math.abs(TempQty / BreakQty);
                                TempQty -= (iRound * BreakQty);
                                UseFree = true;
                                Log.i("byZK","Promotion_StepFree>>Q>>iRound="+iRound);
                            }
                            else{
                                UseFree = false;
                            }
                          }
                          else if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                            // Amount breaks truncate the ratio. Example: TempAmount 2500 with
                            // BreakAmt 1000 gives 2 rounds and leaves 500 for the next row.
                            if (TempAmount >= BreakAmt) {
                                iRound = (int) Math.abs(TempAmount / BreakAmt);
                                TempAmount -= (iRound * BreakAmt);
                                UseFree = true;
                                Log.i("byZK","Promotion_StepFree>>A>>iRound="+iRound);
                            }
                            else{
                                UseFree = false;
                            }
                          }


                        /************************************************************************/
                        /* Group 1
                        /************************************************************************/
                        //Free By Group
                        FreeOverOnhand = false;
                        // The flags are reset per step, so the item chosen by one step does not
                        // block the alternatives of the next.
                        UseFreeItemCode = false;

                        // FreeGroup 1 treats FreeItemCode1 as a promotion group code. The quantity
                        // is FreeQty1 times the rounds, and stock is checked per item inside
                        // Promotion_StepFreeGroup.
                        if(FreeGroup == 1)
                        {
                            if(!Promotion.FreeItem1.ItemCode.toString().equals("") && !Promotion.FreeItem1.ItemCode.isEmpty())
                            {
                                if(UseFree)
                                {
                                    // Example: FreeQty1 of 2 with 3 rounds asks for 6 free pieces
                                    // across the group.
                                    FreeQty = Promotion.FreeItem1.Qty * iRound;

                                    Log.i("byZK","Promotion_StepFree>>Group=" + FreeGroup + ">>FreeItem1.ItemCode=" + Promotion.FreeItem1.ItemCode + ">>FreeItem1.Qty=" + Promotion.FreeItem1.Qty + ">>iRound=" + iRound + ">>FreeQty=" + FreeQty);
                                    // The group call's boolean result is not used here, so Result
                                    // is left as it was.
                                    Promotion_StepFreeGroup(context, StepNo, Promotion.FreeItem1.ItemCode, FreeQty, Promotion.FreeItem1.UnitCode, Promotion.FreeItem1.UnitFactor, Promotion.FreeItem1.GLAccount);

                                }

                            }
                        }
                        else
                        {
                            /************************************************************************/
                            /* Item 1
                            /************************************************************************/
                            if(!Promotion.FreeItem1.ItemCode.toString().equals("") && !Promotion.FreeItem1.ItemCode.isEmpty())
                            {
                                Log.i("byZK","Promotion_StepFree>>ItemCode1= " + FreeGroup + ">>FreeItem1.ItemCode" + Promotion.FreeItem1.ItemCode);
                                if(UseFree)
                                {
                                    // The gift is the slot's quantity times the rounds. Example:
                                    // FreeQty1 of 3 with 2 rounds asks for 6.
                                    FreeQty = Promotion.FreeItem1.Qty * iRound;

                                    // Van-sale orders check stock for slot 1. With no stock record
                                    // or OnhandQty 0, a message is shown, nothing is given, and
                                    // UseFreeItemCode stays false so slot 2 is tried. A request
                                    // above stock is cut to OnhandQty, flagged FreeOverOnhand and
                                    // recorded in FreeItemCode, FreeUnitFactor and FreeGLAccount.
                                    if(Order.OrderType.startsWith("VS")) { //Van Sale
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem1.ItemCode);
                                        if(StockOnVan.StockOnVanRecord.IsRecord)
                                        {
                                            if(StockOnVan.StockOnVanRecord.OnhandQty > 0)
                                            {
                                                if(FreeQty > StockOnVan.StockOnVanRecord.OnhandQty)
                                                {
                                                    FreeItemCode = Promotion.FreeItem1.ItemCode;
                                                    FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    String FreeUnitCode = Promotion.FreeItem1.UnitCode;
                                                    FreeUnitFactor = Promotion.FreeItem1.UnitFactor;
                                                    FreeGLAccount = Promotion.FreeItem1.GLAccount;
                                                    // The message shows the reduced quantity that can be
                                                    // given, so the seller sees the shortfall.
                                                    Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem1.ItemCode + " สามารถแถมได้เพียง " + FreeQty.toString() + " ชิ้น.!!!");
                                                    FreeOverOnhand = true;
                                                    UseFreeItemCode = true;
                                                }
                                                else
                                                {
                                                    // Enough stock: the full quantity is given from slot
                                                    // 1 and the later slots are not tried.
                                                    FreeOverOnhand = false;
                                                    UseFreeItemCode = true;
                                                }
                                            }
                                            else
                                            {
                                                Function.Msg(context, "NoStockFree1", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem1.ItemCode + " ได้.!!!");
                                                FreeQty = 0;
                                            }
                                        }
                                        else
                                        {
                                            Function.Msg(context, "NoStockFree1", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem1.ItemCode + " ได้.!!!");
                                            FreeQty = 0;
                                        }
                                    }
                                    else
                                    {
                                        // Other order types use slot 1 without a stock check.
                                        FreeOverOnhand = false;
                                        UseFreeItemCode = true;
                                    }

                                    // A quantity of 0 from a stock refusal saves nothing.
                                    if(FreeQty > 0)
                                    {

                                        // When the gift was cut to stock, the item and GL account
                                        // come from the variables set above. Otherwise they are
                                        // read from Promotion.FreeItem1. Both paths split the
                                        // quantity into units the same way.
                                        if(FreeOverOnhand)
                                        {
                                            Products.GetProductSKU(context, FreeItemCode);

                                            // The unit rows serve only as an iteration count. Each
                                            // pass asks GetUnitOfItemByUnitFactor for the unit
                                            // matching the quantity still left and saves one line
                                            // in it.
                                            Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
                                            String sFreeUnitCode = "";
                                            Double dFreeUnitFactor = 0.00;
                                            Double dFreeUnitPrice = 0.00;
                                            // TempFreeQty is the part of the gift not yet saved as
                                            // lines.
                                            TempFreeQty = FreeQty;

                                            try {
                                                cProductUnit.moveToFirst();
                                                if(cProductUnit.getCount() > 0)
                                                {
                                                    if(cProductUnit.moveToFirst())
                                                    {
                                                        do
                                                        {
                                                            sFreeUnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
                                                            dFreeUnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
                                                            dFreeUnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
                                                            // Once TempFreeQty reaches 0 the loop ends. A unit
                                                            // lookup that finds nothing leaves the remainder for
                                                            // the next pass.
                                                            if(TempFreeQty > 0)
                                                            {
                                                                Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
                                                                if(Products.UnitOfItem.IsRecord)
                                                                {
                                                                    // Each saved unit line gets a new sequence after the
                                                                    // highest in the order.
                                                                    intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                    intSeq = intSeq + 1;

                                                                    Order.IsRecord2 = false;

                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = intSeq.shortValue();
                                                                    Order.ItemCode = FreeItemCode;
                                                                    Order.IsFree = 1;
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    // OrderQtyCS is the whole number of units that fit
                                                                    // in the remainder, and OrderQty is those units
                                                                    // converted back to pieces. Example: 30 pieces left
                                                                    // with a unit factor of 12 gives OrderQtyCS 2 and
                                                                    // OrderQty 24, leaving 6 for a later pass in a
                                                                    // smaller unit.
                                                                    Order.OrderQtyCS = Math.abs((int) Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor));
                                                                    Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
                                                                    Order.Amount = 0.00;
                                                                    Order.ItemDisc = 0.00;
                                                                    Order.ItemDiscBaht = 0.00;
                                                                    Order.ItemDiscPerAmt = 0.00;
                                                                    Order.DiscLevel1 = 0.00;
                                                                    Order.DiscLevel2 = 0.00;
                                                                    Order.DiscLevel3 = 0.00;
                                                                    Order.AvgShopTypeDisc = 0.00;
                                                                    Order.AvgCustDisc = 0.00;
                                                                    Order.AvgDiscBaht = 0.00;
                                                                    Order.AvgDiscPer = 0.00;
                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.00;
                                                                    Order.NetAmount = 0.00;
                                                                    // In this path FreeBy carries the round count as
                                                                    // text, and FlagFree is empty.
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = 0;
                                                                    Order.FlagFree = "";
                                                                    Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                    Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                    Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                                    Order.FreeByStepNo = StepNo.shortValue();
                                                                    Order.GLAccount = FreeGLAccount;
                                                                    Order.OrderType = Order.OrderType;
                                                                    Order.AvgGroupDisc = 0.00;
                                                                    Order.GroupDiscLevel1 = 0.00;
                                                                    Order.GroupDiscLevel2 = 0.00;
                                                                    Order.GroupDiscLevel3 = 0.00;
                                                                    Order.GroupDiscPerAmt = 0.00;
                                                                    Order.GroupDiscBaht = 0.00;
                                                                    Order.FreeItemDisc = 0.00;
                                                                    Order.FreeItemDiscBaht = 0.00;
                                                                    Order.FreeItemDiscPerAmt = 0.00;
                                                                    Order.FreeDiscLevel1 = 0.00;
                                                                    Order.FreeDiscLevel2 = 0.00;
                                                                    Order.FreeDiscLevel3 = 0.00;
                                                                    Order.FreeAvgGroupDisc = 0.00;
                                                                    Order.FreeGroupDiscLevel1 = 0.00;
                                                                    Order.FreeGroupDiscLevel2 = 0.00;
                                                                    Order.FreeGroupDiscLevel3 = 0.00;
                                                                    Order.FreeGroupDiscPerAmt = 0.00;
                                                                    Order.FreeGroupDiscBaht = 0.00;
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                                    // The remainder shrinks only after a successful
                                                                    // save, so a failed save leaves the same quantity
                                                                    // for the next pass.
                                                                    Result = DBAdapter.SaveDetail(context);
                                                                    if(Result)
                                                                    {
                                                                        if(Order.OrderType.startsWith("VS"))
                                                                        {
                                                                            // Stock is reloaded before it is reduced, so the
                                                                            // deduction applies to the record as it stands after
                                                                            // earlier saves.
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                            Result = DBAdapter.Save_StockOnVan(context);
                                                                        }
                                                                        TempFreeQty = TempFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                break;
                                                            }
                                                        } while (cProductUnit.moveToNext());
                                                    }
                                                }
                                            }
                                            catch (Exception e)
                                            {
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor)(PromotionLogic): " + e.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(PromotionLogic): " + e.toString());
                                                e.printStackTrace();
                                            }
                                            // The unit cursor is closed after its try block, so it
                                            // is closed both after success and after a caught
                                            // error.
                                            cProductUnit.close();
                                        }
                                        else
                                        {
                                            // Within stock, or on non-van orders, slot 1's own
                                            // item code and GL account are used, with the same
                                            // unit split as above.
                                            Log.i("Normal","FreeQty = " + FreeQty);
                                            Products.GetProductSKU(context, Promotion.FreeItem1.ItemCode);

                                            Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(Promotion.FreeItem1.ItemCode, (double) FreeQty);
                                            String sFreeUnitCode = "";
                                            Double dFreeUnitFactor = 0.00;
                                            Double dFreeUnitPrice = 0.00;
                                            TempFreeQty = FreeQty;

                                            try {
                                                cProductUnit.moveToFirst();
                                                if(cProductUnit.getCount() > 0)
                                                {
                                                    if(cProductUnit.moveToFirst())
                                                    {
                                                        do
                                                        {
                                                            sFreeUnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
                                                            dFreeUnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
                                                            dFreeUnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
                                                            if(TempFreeQty > 0)
                                                            {
                                                                // The unit is chosen by the remaining piece count,
                                                                // so a remainder that no unit fits leaves nothing
                                                                // saved on that pass.
                                                                Products.GetUnitOfItemByUnitFactor(context, Promotion.FreeItem1.ItemCode, Double.valueOf(TempFreeQty));
                                                                if(Products.UnitOfItem.IsRecord)
                                                                {
                                                                    intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                    intSeq = intSeq + 1;

                                                                    Order.IsRecord2 = false;

                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = intSeq.shortValue();
                                                                    Order.ItemCode = Promotion.FreeItem1.ItemCode;
                                                                    Order.IsFree = 1;
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    // Example: 20 pieces with a unit factor of 6 saves 3
                                                                    // units, 18 pieces, and leaves 2.
                                                                    Order.OrderQtyCS = Math.abs((int) Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor));
                                                                    Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
                                                                    Order.Amount = 0.00;
                                                                    Order.ItemDisc = 0.00;
                                                                    Order.ItemDiscBaht = 0.00;
                                                                    Order.ItemDiscPerAmt = 0.00;
                                                                    Order.DiscLevel1 = 0.00;
                                                                    Order.DiscLevel2 = 0.00;
                                                                    Order.DiscLevel3 = 0.00;
                                                                    Order.AvgShopTypeDisc = 0.00;
                                                                    Order.AvgCustDisc = 0.00;
                                                                    Order.AvgDiscBaht = 0.00;
                                                                    Order.AvgDiscPer = 0.00;
                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0.00;
                                                                    Order.NetAmount = 0.00;
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = 0;
                                                                    Order.FlagFree = "";
                                                                    Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                    Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                    Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                                    Order.FreeByStepNo = StepNo.shortValue();
                                                                    Order.GLAccount = Promotion.FreeItem1.GLAccount;
                                                                    Order.OrderType = Order.OrderType;
                                                                    Order.AvgGroupDisc = 0.00;
                                                                    Order.GroupDiscLevel1 = 0.00;
                                                                    Order.GroupDiscLevel2 = 0.00;
                                                                    Order.GroupDiscLevel3 = 0.00;
                                                                    Order.GroupDiscPerAmt = 0.00;
                                                                    Order.GroupDiscBaht = 0.00;
                                                                    Order.FreeItemDisc = 0.00;
                                                                    Order.FreeItemDiscBaht = 0.00;
                                                                    Order.FreeItemDiscPerAmt = 0.00;
                                                                    Order.FreeDiscLevel1 = 0.00;
                                                                    Order.FreeDiscLevel2 = 0.00;
                                                                    Order.FreeDiscLevel3 = 0.00;
                                                                    Order.FreeAvgGroupDisc = 0.00;
                                                                    Order.FreeGroupDiscLevel1 = 0.00;
                                                                    Order.FreeGroupDiscLevel2 = 0.00;
                                                                    Order.FreeGroupDiscLevel3 = 0.00;
                                                                    Order.FreeGroupDiscPerAmt = 0.00;
                                                                    Order.FreeGroupDiscBaht = 0.00;
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                                    Result = DBAdapter.SaveDetail(context);
                                                                    if(Result)
                                                                    {
                                                                        if(Order.OrderType.startsWith("VS"))
                                                                        {
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem1.ItemCode);
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                            Result = DBAdapter.Save_StockOnVan(context);
                                                                        }
                                                                        // For non-van orders the remainder is still reduced
                                                                        // here, because this subtraction is outside the
                                                                        // van-sale test.
                                                                        TempFreeQty = TempFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                break;
                                                            }
                                                        } while (cProductUnit.moveToNext());
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode)(PromotionLogic): " + e.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(PromotionLogic): " + e.toString());
                                                e.printStackTrace();
                                            }
                                            cProductUnit.close();
                                        }
                                    }

                                }

                            }

                            /************************************************************************/
                            /* Item 2
                            /************************************************************************/
                            if(!UseFreeItemCode)
                            {
                                if(!Promotion.FreeItem2.ItemCode.toString().equals("") && !Promotion.FreeItem2.ItemCode.isEmpty())
                                {
                                    Log.i("byZK","Promotion_StepFree>>ItemCode2= " + FreeGroup + ">>FreeItem2.ItemCode" + Promotion.FreeItem2.ItemCode);
                                    if(UseFree)
                                    {
                                        // Slot 2's quantity is its own FreeQty2 times the same
                                        // rounds.
                                        FreeQty = Promotion.FreeItem2.Qty * iRound;

                                        // Stock handling for slot 2 mirrors slot 1, but a
                                        // cut-to-stock message shows OnhandQty and refusals use
                                        // the title "NoStockFree2".
                                        if(Order.OrderType.startsWith("VS")) //Van Sale
                                        {
                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem2.ItemCode);
                                            if(StockOnVan.StockOnVanRecord.IsRecord)
                                            {
                                                if(StockOnVan.StockOnVanRecord.OnhandQty > 0)
                                                {
                                                    if(FreeQty > StockOnVan.StockOnVanRecord.OnhandQty)
                                                    {
                                                        Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem2.ItemCode + " สามารถแถมได้เพียง " + StockOnVan.StockOnVanRecord.OnhandQty.toString() + " ชิ้น.!!!");

                                                        FreeItemCode = Promotion.FreeItem2.ItemCode;
                                                        FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                        String FreeUnitCode = Promotion.FreeItem2.UnitCode;
                                                        FreeUnitFactor = Promotion.FreeItem2.UnitFactor;
                                                        FreeGLAccount = Promotion.FreeItem2.GLAccount;

                                                        FreeOverOnhand = true;
                                                        UseFreeItemCode = true;
                                                    }
                                                    else
                                                    {
                                                        FreeOverOnhand = false;
                                                        UseFreeItemCode = true;
                                                    }
                                                }
                                                else
                                                {
                                                    Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem2.ItemCode + " ได้.!!!");
                                                    FreeQty = 0;
                                                }
                                            }
                                            else
                                            {
                                                Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem2.ItemCode + " ได้.!!!");
                                                FreeQty = 0;
                                            }
                                        }
                                        else
                                        {
                                            FreeOverOnhand = false;
                                            UseFreeItemCode = true;
                                        }

                                        if(FreeQty > 0)
                                        {
                                            // Cut-to-stock gifts from slot 2 loop over unit rows
                                            // like slot 1. The difference is that OrderQty takes
                                            // the whole remainder instead of a multiple of the
                                            // unit factor.
                                            if(FreeOverOnhand)
                                            {
                                                Products.GetProductSKU(context, FreeItemCode);

                                                Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
                                                String sFreeUnitCode = "";
                                                Double dFreeUnitFactor = 0.00;
                                                Double dFreeUnitPrice = 0.00;
                                                TempFreeQty = FreeQty;

                                                try {
                                                    cProductUnit.moveToFirst();
                                                    if(cProductUnit.getCount() > 0)
                                                    {
                                                        if(cProductUnit.moveToFirst())
                                                        {
                                                            do
                                                            {
                                                                sFreeUnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
                                                                dFreeUnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
                                                                dFreeUnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
                                                                if(TempFreeQty > 0)
                                                                {
                                                                    Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
                                                                    if(Products.UnitOfItem.IsRecord)
                                                                    {
                                                                        intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                        intSeq = intSeq + 1;

                                                                        Order.IsRecord2 = false;

                                                                        Order.OrderNo2 = Order.OrderNo;
                                                                        Order.Seq = intSeq.shortValue();
                                                                        Order.ItemCode = FreeItemCode;
                                                                        Order.IsFree = 1;
                                                                        Order.Cost = Products.SKU.Cost;
                                                                        Order.Price = Products.UnitOfItem.UnitPrice;
                                                                        Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                        Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                        Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                        // Because the whole remainder is used, one
                                                                        // successful save brings TempFreeQty to 0 and the
                                                                        // next pass ends the loop.
                                                                        Order.OrderQty = TempFreeQty;
                                                                        Order.Amount = 0.00;
                                                                        Order.ItemDisc = 0.00;
                                                                        Order.ItemDiscBaht = 0.00;
                                                                        Order.ItemDiscPerAmt = 0.00;
                                                                        Order.DiscLevel1 = 0.00;
                                                                        Order.DiscLevel2 = 0.00;
                                                                        Order.DiscLevel3 = 0.00;
                                                                        Order.AvgShopTypeDisc = 0.00;
                                                                        Order.AvgCustDisc = 0.00;
                                                                        Order.AvgDiscBaht = 0.00;
                                                                        Order.AvgDiscPer = 0.00;
                                                                        Order.WhsCode = Sales.WhsCode;
                                                                        Order.VatAmount = 0.00;
                                                                        Order.NetAmount = 0.00;
                                                                        Order.FreeBy = iRound.toString();
                                                                        Order.Selected = 0;
                                                                        Order.FlagFree = "";
                                                                        Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                        Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                        Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                                        Order.FreeByStepNo = StepNo.shortValue();
                                                                        Order.GLAccount = FreeGLAccount;
                                                                        Order.OrderType = Order.OrderType;
                                                                        Order.AvgGroupDisc = 0.00;
                                                                        Order.GroupDiscLevel1 = 0.00;
                                                                        Order.GroupDiscLevel2 = 0.00;
                                                                        Order.GroupDiscLevel3 = 0.00;
                                                                        Order.GroupDiscPerAmt = 0.00;
                                                                        Order.GroupDiscBaht = 0.00;
                                                                        Order.FreeItemDisc = 0.00;
                                                                        Order.FreeItemDiscBaht = 0.00;
                                                                        Order.FreeItemDiscPerAmt = 0.00;
                                                                        Order.FreeDiscLevel1 = 0.00;
                                                                        Order.FreeDiscLevel2 = 0.00;
                                                                        Order.FreeDiscLevel3 = 0.00;
                                                                        Order.FreeAvgGroupDisc = 0.00;
                                                                        Order.FreeGroupDiscLevel1 = 0.00;
                                                                        Order.FreeGroupDiscLevel2 = 0.00;
                                                                        Order.FreeGroupDiscLevel3 = 0.00;
                                                                        Order.FreeGroupDiscPerAmt = 0.00;
                                                                        Order.FreeGroupDiscBaht = 0.00;
                                                                        Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                        Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                        Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                        Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                                        Result = DBAdapter.SaveDetail(context);
                                                                        if(Result)
                                                                        {
                                                                            if(Order.OrderType.startsWith("VS"))
                                                                            {
                                                                                StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
                                                                                StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                                StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                                StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                                Result = DBAdapter.Save_StockOnVan(context);
                                                                            }
                                                                            TempFreeQty = TempFreeQty - Order.OrderQty;
                                                                        }
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    break;
                                                                }
                                                            } while (cProductUnit.moveToNext());
                                                        }
                                                    }
                                                }
                                                catch(Exception e)
                                                {
                                                    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(PromotionLogic): " + e.toString());
                                                    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 2))(PromotionLogic): " + e.toString());
                                                    e.printStackTrace();

                                                }
                                                cProductUnit.close();
                                            }
                                            else
                                            {
                                                // Within stock, slot 2 is saved as one line in the
                                                // step's own unit. The unit price comes from
                                                // GetUnitOfItem for that unit code.
                                                Products.GetProductSKU(context, Promotion.FreeItem2.ItemCode);
                                                Products.GetUnitOfItem(context, Promotion.FreeItem2.ItemCode, Promotion.FreeItem2.UnitCode);


                                                intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                intSeq = intSeq + 1;

                                                Order.IsRecord2 = false;

                                                Order.OrderNo2 = Order.OrderNo;
                                                Order.Seq = intSeq.shortValue();
                                                Order.ItemCode = Promotion.FreeItem2.ItemCode;
                                                Order.IsFree = 1;
                                                Order.Cost = Products.SKU.Cost;
                                                Order.Price = Products.UnitOfItem.UnitPrice;
                                                // PackSize and UnitFactor come from the step
                                                // definition, not from the product's unit table.
                                                Order.PackSize = Promotion.FreeItem2.UnitFactor.shortValue();
                                                Order.UnitCode = Promotion.FreeItem2.UnitCode;
                                                Order.UnitFactor = Promotion.FreeItem2.UnitFactor;
                                                // The full slot quantity goes on one line, with no
                                                // split into larger units.
                                                Order.OrderQty = FreeQty;
                                                Order.Amount = 0.00;
                                                Order.ItemDisc = 0.00;
                                                Order.ItemDiscBaht = 0.00;
                                                Order.ItemDiscPerAmt = 0.00;
                                                Order.DiscLevel1 = 0.00;
                                                Order.DiscLevel2 = 0.00;
                                                Order.DiscLevel3 = 0.00;
                                                Order.AvgShopTypeDisc = 0.00;
                                                Order.AvgCustDisc = 0.00;
                                                Order.AvgDiscBaht = 0.00;
                                                Order.AvgDiscPer = 0.00;
                                                Order.WhsCode = Sales.WhsCode;
                                                Order.VatAmount = 0.00;
                                                Order.NetAmount = 0.00;
                                                Order.FreeBy = iRound.toString();
                                                Order.Selected = 0;
                                                Order.FlagFree = "";
                                                Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                Order.FreeByStepNo = StepNo.shortValue();
                                                Order.GLAccount = Promotion.FreeItem2.GLAccount;
                                                Order.OrderType = Order.OrderType;
                                                Order.AvgGroupDisc = 0.00;
                                                Order.GroupDiscLevel1 = 0.00;
                                                Order.GroupDiscLevel2 = 0.00;
                                                Order.GroupDiscLevel3 = 0.00;
                                                Order.GroupDiscPerAmt = 0.00;
                                                Order.GroupDiscBaht = 0.00;
                                                Order.FreeItemDisc = 0.00;
                                                Order.FreeItemDiscBaht = 0.00;
                                                Order.FreeItemDiscPerAmt = 0.00;
                                                Order.FreeDiscLevel1 = 0.00;
                                                Order.FreeDiscLevel2 = 0.00;
                                                Order.FreeDiscLevel3 = 0.00;
                                                Order.FreeAvgGroupDisc = 0.00;
                                                Order.FreeGroupDiscLevel1 = 0.00;
                                                Order.FreeGroupDiscLevel2 = 0.00;
                                                Order.FreeGroupDiscLevel3 = 0.00;
                                                Order.FreeGroupDiscPerAmt = 0.00;
                                                Order.FreeGroupDiscBaht = 0.00;
                                                Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                // Stock is deducted only for van-sale orders and
                                                // only after the line is saved.
                                                Result = DBAdapter.SaveDetail(context);
                                                if(Result)
                                                {
                                                    if(Order.OrderType.startsWith("VS"))
                                                    {
                                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem2.ItemCode);
                                                        StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                        StockOnVan.StockOnVanRecord.BFQty = 0;
                                                        StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                        Result = DBAdapter.Save_StockOnVan(context);
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }
                            }

                            /************************************************************************/
                            /* Item 3
                            /************************************************************************/
                            if(!UseFreeItemCode)
                            {
                                if(!Promotion.FreeItem3.ItemCode.toString().equals("") && !Promotion.FreeItem3.ItemCode.isEmpty())
                                {
                                    if(UseFree)
                                    {
                                        // Slot 3's quantity is FreeQty3 times the same rounds.
                                        FreeQty = Promotion.FreeItem3.Qty * iRound;

                                        // Stock handling for slot 3 matches slot 2 and reuses the
                                        // "NoStockFree2" message title for refusals.
                                        if(Order.OrderType.startsWith("VS")) //Van Sale
                                        {
                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem3.ItemCode);
                                            if(StockOnVan.StockOnVanRecord.IsRecord)
                                            {
                                                if(StockOnVan.StockOnVanRecord.OnhandQty > 0)
                                                {
                                                    if(FreeQty > StockOnVan.StockOnVanRecord.OnhandQty)
                                                    {
                                                        Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem3.ItemCode + " สามารถแถมได้เพียง " + StockOnVan.StockOnVanRecord.OnhandQty.toString() + " ชิ้น.!!!");

                                                        FreeItemCode = Promotion.FreeItem3.ItemCode;
                                                        FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                        String FreeUnitCode = Promotion.FreeItem3.UnitCode;
                                                        FreeUnitFactor = Promotion.FreeItem3.UnitFactor;
                                                        FreeGLAccount = Promotion.FreeItem3.GLAccount;

                                                        FreeOverOnhand = true;
                                                        UseFreeItemCode = true;
                                                    }
                                                    else
                                                    {
                                                        FreeOverOnhand = false;
                                                        UseFreeItemCode = true;
                                                    }
                                                }
                                                else
                                                {
                                                    Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem3.ItemCode + " ได้.!!!");
                                                    FreeQty = 0;
                                                }
                                            }
                                            else
                                            {
                                                Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem3.ItemCode + " ได้.!!!");
                                                FreeQty = 0;
                                            }
                                        }
                                        else
                                        {
                                            FreeOverOnhand = false;
                                            UseFreeItemCode = true;
                                        }

                                        if(FreeQty > 0)
                                        {
                                            // Cut-to-stock gifts from slot 3 follow the same
                                            // single-line pattern as slot 2, with OrderQty set to
                                            // the whole remainder.
                                            if(FreeOverOnhand)
                                            {
                                                Products.GetProductSKU(context, FreeItemCode);

                                                Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
                                                String sFreeUnitCode = "";
                                                Double dFreeUnitFactor = 0.00;
                                                Double dFreeUnitPrice = 0.00;
                                                TempFreeQty = FreeQty;

                                                try {
                                                    cProductUnit.moveToFirst();
                                                    if(cProductUnit.getCount() > 0)
                                                    {
                                                        if(cProductUnit.moveToFirst())
                                                        {
                                                            do
                                                            {
                                                                sFreeUnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
                                                                dFreeUnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
                                                                dFreeUnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
                                                                if(TempFreeQty > 0)
                                                                {
                                                                    Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
                                                                    if(Products.UnitOfItem.IsRecord)
                                                                    {
                                                                        intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                        intSeq = intSeq + 1;

                                                                        Order.IsRecord2 = false;

                                                                        Order.OrderNo2 = Order.OrderNo;
                                                                        Order.Seq = intSeq.shortValue();
                                                                        Order.ItemCode = FreeItemCode;
                                                                        Order.IsFree = 1;
                                                                        Order.Cost = Products.SKU.Cost;
                                                                        Order.Price = Products.UnitOfItem.UnitPrice;
                                                                        Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                        Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                        Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                        Order.OrderQty = TempFreeQty;
                                                                        Order.Amount = 0.00;
                                                                        Order.ItemDisc = 0.00;
                                                                        Order.ItemDiscBaht = 0.00;
                                                                        Order.ItemDiscPerAmt = 0.00;
                                                                        Order.DiscLevel1 = 0.00;
                                                                        Order.DiscLevel2 = 0.00;
                                                                        Order.DiscLevel3 = 0.00;
                                                                        Order.AvgShopTypeDisc = 0.00;
                                                                        Order.AvgCustDisc = 0.00;
                                                                        Order.AvgDiscBaht = 0.00;
                                                                        Order.AvgDiscPer = 0.00;
                                                                        Order.WhsCode = Sales.WhsCode;
                                                                        Order.VatAmount = 0.00;
                                                                        Order.NetAmount = 0.00;
                                                                        Order.FreeBy = iRound.toString();
                                                                        Order.Selected = 0;
                                                                        Order.FlagFree = "";
                                                                        Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                        Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                        Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                                        Order.FreeByStepNo = StepNo.shortValue();
                                                                        Order.GLAccount = FreeGLAccount;
                                                                        Order.OrderType = Order.OrderType;
                                                                        Order.AvgGroupDisc = 0.00;
                                                                        Order.GroupDiscLevel1 = 0.00;
                                                                        Order.GroupDiscLevel2 = 0.00;
                                                                        Order.GroupDiscLevel3 = 0.00;
                                                                        Order.GroupDiscPerAmt = 0.00;
                                                                        Order.GroupDiscBaht = 0.00;
                                                                        Order.FreeItemDisc = 0.00;
                                                                        Order.FreeItemDiscBaht = 0.00;
                                                                        Order.FreeItemDiscPerAmt = 0.00;
                                                                        Order.FreeDiscLevel1 = 0.00;
                                                                        Order.FreeDiscLevel2 = 0.00;
                                                                        Order.FreeDiscLevel3 = 0.00;
                                                                        Order.FreeAvgGroupDisc = 0.00;
                                                                        Order.FreeGroupDiscLevel1 = 0.00;
                                                                        Order.FreeGroupDiscLevel2 = 0.00;
                                                                        Order.FreeGroupDiscLevel3 = 0.00;
                                                                        Order.FreeGroupDiscPerAmt = 0.00;
                                                                        Order.FreeGroupDiscBaht = 0.00;
                                                                        Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                        Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                        Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                        Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                                        Result = DBAdapter.SaveDetail(context);
                                                                        if(Result)
                                                                        {
                                                                            if(Order.OrderType.startsWith("VS"))
                                                                            {
                                                                                StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
                                                                                StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                                StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                                StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                                Result = DBAdapter.Save_StockOnVan(context);
                                                                            }
                                                                            TempFreeQty = TempFreeQty - Order.OrderQty;
                                                                        }
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    break;
                                                                }
                                                            } while (cProductUnit.moveToNext());
                                                        }
                                                    }
                                                }
                                                catch(Exception e)
                                                {
                                                    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(PromotionLogic): " + e.toString());
                                                    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 3))(PromotionLogic): " + e.toString());
                                                    e.printStackTrace();
                                                }
                                                cProductUnit.close();
                                            }
                                            else
                                            {
                                                // Within stock, slot 3 is saved as one line in its
                                                // step-defined unit, priced from GetUnitOfItem.
                                                Products.GetProductSKU(context, Promotion.FreeItem3.ItemCode);
                                                Products.GetUnitOfItem(context, Promotion.FreeItem3.ItemCode, Promotion.FreeItem3.UnitCode);

                                                intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                intSeq = intSeq + 1;

                                                Order.IsRecord2 = false;

                                                Order.OrderNo2 = Order.OrderNo;
                                                Order.Seq = intSeq.shortValue();
                                                Order.ItemCode = Promotion.FreeItem3.ItemCode;
                                                Order.IsFree = 1;
                                                Order.Cost = Products.SKU.Cost;
                                                Order.Price = Products.UnitOfItem.UnitPrice;
                                                Order.PackSize = Promotion.FreeItem3.UnitFactor.shortValue();
                                                Order.UnitCode = Promotion.FreeItem3.UnitCode;
                                                Order.UnitFactor = Promotion.FreeItem3.UnitFactor;
                                                Order.OrderQty = FreeQty;
                                                Order.Amount = 0.00;
                                                Order.ItemDisc = 0.00;
                                                Order.ItemDiscBaht = 0.00;
                                                Order.ItemDiscPerAmt = 0.00;
                                                Order.DiscLevel1 = 0.00;
                                                Order.DiscLevel2 = 0.00;
                                                Order.DiscLevel3 = 0.00;
                                                Order.AvgShopTypeDisc = 0.00;
                                                Order.AvgCustDisc = 0.00;
                                                Order.AvgDiscBaht = 0.00;
                                                Order.AvgDiscPer = 0.00;
                                                Order.WhsCode = Sales.WhsCode;
                                                Order.VatAmount = 0.00;
                                                Order.NetAmount = 0.00;
                                                Order.FreeBy = iRound.toString();
                                                Order.Selected = 0;
                                                Order.FlagFree = "";
                                                Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                Order.FreeByStepNo = StepNo.shortValue();
                                                Order.GLAccount = Promotion.FreeItem3.GLAccount;
                                                Order.OrderType = Order.OrderType;
                                                Order.AvgGroupDisc = 0.00;
                                                Order.GroupDiscLevel1 = 0.00;
                                                Order.GroupDiscLevel2 = 0.00;
                                                Order.GroupDiscLevel3 = 0.00;
                                                Order.GroupDiscPerAmt = 0.00;
                                                Order.GroupDiscBaht = 0.00;
                                                Order.FreeItemDisc = 0.00;
                                                Order.FreeItemDiscBaht = 0.00;
                                                Order.FreeItemDiscPerAmt = 0.00;
                                                Order.FreeDiscLevel1 = 0.00;
                                                Order.FreeDiscLevel2 = 0.00;
                                                Order.FreeDiscLevel3 = 0.00;
                                                Order.FreeAvgGroupDisc = 0.00;
                                                Order.FreeGroupDiscLevel1 = 0.00;
                                                Order.FreeGroupDiscLevel2 = 0.00;
                                                Order.FreeGroupDiscLevel3 = 0.00;
                                                Order.FreeGroupDiscPerAmt = 0.00;
                                                Order.FreeGroupDiscBaht = 0.00;
                                                Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                // A failed save leaves stock untouched for this
                                                // slot.
                                                Result = DBAdapter.SaveDetail(context);
                                                if(Result)
                                                {
                                                    if(Order.OrderType.startsWith("VS"))
                                                    {
                                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem3.ItemCode);
                                                        StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                        StockOnVan.StockOnVanRecord.BFQty = 0;
                                                        StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                        Result = DBAdapter.Save_StockOnVan(context);
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }
                            }

                            /************************************************************************/
                            /* Item 4
                            /************************************************************************/
                            if(!UseFreeItemCode)
                            {
                                if(!Promotion.FreeItem4.ItemCode.toString().equals("") && !Promotion.FreeItem4.ItemCode.isEmpty())
                                {
                                    if(UseFree)
                                    {
                                        // Slot 4's quantity is FreeQty4 times the same rounds.
                                        FreeQty = Promotion.FreeItem4.Qty * iRound;

                                        // Stock handling for slot 4 matches slots 2 and 3,
                                        // including the "NoStockFree2" refusal title.
                                        if(Order.OrderType.startsWith("VS")) //Van Sale
                                        {
                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem4.ItemCode);
                                            if(StockOnVan.StockOnVanRecord.IsRecord)
                                            {
                                                if(StockOnVan.StockOnVanRecord.OnhandQty > 0)
                                                {
                                                    if(FreeQty > StockOnVan.StockOnVanRecord.OnhandQty)
                                                    {
                                                        Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem4.ItemCode + " สามารถแถมได้เพียง " + StockOnVan.StockOnVanRecord.OnhandQty.toString() + " ชิ้น.!!!");

                                                        FreeItemCode = Promotion.FreeItem4.ItemCode;
                                                        FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                        String FreeUnitCode = Promotion.FreeItem4.UnitCode;
                                                        FreeUnitFactor = Promotion.FreeItem4.UnitFactor;
                                                        FreeGLAccount = Promotion.FreeItem4.GLAccount;

                                                        FreeOverOnhand = true;
                                                        UseFreeItemCode = true;
                                                    }
                                                    else
                                                    {
                                                        FreeOverOnhand = false;
                                                        UseFreeItemCode = true;
                                                    }
                                                }
                                                else
                                                {
                                                    Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem4.ItemCode + " ได้.!!!");
                                                    FreeQty = 0;
                                                }
                                            }
                                            else
                                            {
                                                Function.Msg(context, "NoStockFree2", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem4.ItemCode + " ได้.!!!");
                                                FreeQty = 0;
                                            }
                                        }
                                        else
                                        {
                                            FreeOverOnhand = false;
                                            UseFreeItemCode = true;
                                        }

                                        if(FreeQty > 0)
                                        {
                                            // Cut-to-stock gifts from slot 4 are saved as one line
                                            // holding the whole remainder.
                                            if(FreeOverOnhand)
                                            {
                                                Products.GetProductSKU(context, FreeItemCode);

                                                Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
                                                String sFreeUnitCode = "";
                                                Double dFreeUnitFactor = 0.00;
                                                Double dFreeUnitPrice = 0.00;
                                                TempFreeQty = FreeQty;

                                                try {
                                                    cProductUnit.moveToFirst();
                                                    if(cProductUnit.getCount() > 0)
                                                    {
                                                        if(cProductUnit.moveToFirst())
                                                        {
                                                            do
                                                            {
                                                                sFreeUnitCode = cProductUnit.getString(cProductUnit.getColumnIndex("UnitCode"));
                                                                dFreeUnitFactor = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitFactor"));
                                                                dFreeUnitPrice = cProductUnit.getDouble(cProductUnit.getColumnIndex("UnitPrice"));
                                                                if(TempFreeQty > 0)
                                                                {
                                                                    Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
                                                                    if(Products.UnitOfItem.IsRecord)
                                                                    {
                                                                        intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                        intSeq = intSeq + 1;

                                                                        Order.IsRecord2 = false;

                                                                        Order.OrderNo2 = Order.OrderNo;
                                                                        Order.Seq = intSeq.shortValue();
                                                                        Order.ItemCode = FreeItemCode;
                                                                        Order.IsFree = 1;
                                                                        Order.Cost = Products.SKU.Cost;
                                                                        Order.Price = Products.UnitOfItem.UnitPrice;
                                                                        Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                        Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                        Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                        Order.OrderQty = TempFreeQty;
                                                                        Order.Amount = 0.00;
                                                                        Order.ItemDisc = 0.00;
                                                                        Order.ItemDiscBaht = 0.00;
                                                                        Order.ItemDiscPerAmt = 0.00;
                                                                        Order.DiscLevel1 = 0.00;
                                                                        Order.DiscLevel2 = 0.00;
                                                                        Order.DiscLevel3 = 0.00;
                                                                        Order.AvgShopTypeDisc = 0.00;
                                                                        Order.AvgCustDisc = 0.00;
                                                                        Order.AvgDiscBaht = 0.00;
                                                                        Order.AvgDiscPer = 0.00;
                                                                        Order.WhsCode = Sales.WhsCode;
                                                                        Order.VatAmount = 0.00;
                                                                        Order.NetAmount = 0.00;
                                                                        Order.FreeBy = iRound.toString();
                                                                        Order.Selected = 0;
                                                                        Order.FlagFree = "";
                                                                        Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                                        Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                                        Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                                        Order.FreeByStepNo = StepNo.shortValue();
                                                                        Order.GLAccount = FreeGLAccount;
                                                                        Order.OrderType = Order.OrderType;
                                                                        Order.AvgGroupDisc = 0.00;
                                                                        Order.GroupDiscLevel1 = 0.00;
                                                                        Order.GroupDiscLevel2 = 0.00;
                                                                        Order.GroupDiscLevel3 = 0.00;
                                                                        Order.GroupDiscPerAmt = 0.00;
                                                                        Order.GroupDiscBaht = 0.00;
                                                                        Order.FreeItemDisc = 0.00;
                                                                        Order.FreeItemDiscBaht = 0.00;
                                                                        Order.FreeItemDiscPerAmt = 0.00;
                                                                        Order.FreeDiscLevel1 = 0.00;
                                                                        Order.FreeDiscLevel2 = 0.00;
                                                                        Order.FreeDiscLevel3 = 0.00;
                                                                        Order.FreeAvgGroupDisc = 0.00;
                                                                        Order.FreeGroupDiscLevel1 = 0.00;
                                                                        Order.FreeGroupDiscLevel2 = 0.00;
                                                                        Order.FreeGroupDiscLevel3 = 0.00;
                                                                        Order.FreeGroupDiscPerAmt = 0.00;
                                                                        Order.FreeGroupDiscBaht = 0.00;
                                                                        Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                        Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                        Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                        Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                                        Result = DBAdapter.SaveDetail(context);
                                                                        if(Result)
                                                                        {
                                                                            if(Order.OrderType.startsWith("VS"))
                                                                            {
                                                                                StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
                                                                                StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                                StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                                StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                                Result = DBAdapter.Save_StockOnVan(context);
                                                                            }
                                                                            TempFreeQty = TempFreeQty - Order.OrderQty;
                                                                        }
                                                                    }
                                                                }
                                                                else
                                                                {
                                                                    break;
                                                                }
                                                            } while (cProductUnit.moveToNext());
                                                        }
                                                    }
                                                }
                                                catch(Exception e)
                                                {
                                                    Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(PromotionLogic): " + e.toString());
                                                    Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor(FreeItemCode 4))(PromotionLogic): " + e.toString());
                                                    e.printStackTrace();
                                                }
                                                cProductUnit.close();
                                            }
                                            else
                                            {
                                                // Within stock, slot 4 is saved in its step-defined
                                                // unit, priced from GetUnitOfItem for that unit
                                                // code.
                                                Products.GetProductSKU(context, Promotion.FreeItem4.ItemCode);
                                                Products.GetUnitOfItem(context, Promotion.FreeItem4.ItemCode, Promotion.FreeItem4.UnitCode);

                                                intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                intSeq = intSeq + 1;

                                                Order.IsRecord2 = false;

                                                Order.OrderNo2 = Order.OrderNo;
                                                Order.Seq = intSeq.shortValue();
                                                Order.ItemCode = Promotion.FreeItem4.ItemCode;
                                                Order.IsFree = 1;
                                                Order.Cost = Products.SKU.Cost;
                                                Order.Price = Products.UnitOfItem.UnitPrice;
                                                Order.PackSize = Promotion.FreeItem4.UnitFactor.shortValue();
                                                Order.UnitCode = Promotion.FreeItem4.UnitCode;
                                                Order.UnitFactor = Promotion.FreeItem4.UnitFactor;
                                                Order.OrderQty = FreeQty;
                                                Order.Amount = 0.00;
                                                Order.ItemDisc = 0.00;
                                                Order.ItemDiscBaht = 0.00;
                                                Order.ItemDiscPerAmt = 0.00;
                                                Order.DiscLevel1 = 0.00;
                                                Order.DiscLevel2 = 0.00;
                                                Order.DiscLevel3 = 0.00;
                                                Order.AvgShopTypeDisc = 0.00;
                                                Order.AvgCustDisc = 0.00;
                                                Order.AvgDiscBaht = 0.00;
                                                Order.AvgDiscPer = 0.00;
                                                Order.WhsCode = Sales.WhsCode;
                                                Order.VatAmount = 0.00;
                                                Order.NetAmount = 0.00;
                                                Order.FreeBy = iRound.toString();
                                                Order.Selected = 0;
                                                Order.FlagFree = "";
                                                Order.FreeByPromType = Promotion.PromotionItem.PromType;
                                                Order.FreeByPromNo = Promotion.PromotionItem.PromNo;
                                                Order.FreeByPromCode = Promotion.PromotionItem.PromCode;
                                                Order.FreeByStepNo = StepNo.shortValue();
                                                Order.GLAccount = Promotion.FreeItem4.GLAccount;
                                                Order.OrderType = Order.OrderType;
                                                Order.AvgGroupDisc = 0.00;
                                                Order.GroupDiscLevel1 = 0.00;
                                                Order.GroupDiscLevel2 = 0.00;
                                                Order.GroupDiscLevel3 = 0.00;
                                                Order.GroupDiscPerAmt = 0.00;
                                                Order.GroupDiscBaht = 0.00;
                                                Order.FreeItemDisc = 0.00;
                                                Order.FreeItemDiscBaht = 0.00;
                                                Order.FreeItemDiscPerAmt = 0.00;
                                                Order.FreeDiscLevel1 = 0.00;
                                                Order.FreeDiscLevel2 = 0.00;
                                                Order.FreeDiscLevel3 = 0.00;
                                                Order.FreeAvgGroupDisc = 0.00;
                                                Order.FreeGroupDiscLevel1 = 0.00;
                                                Order.FreeGroupDiscLevel2 = 0.00;
                                                Order.FreeGroupDiscLevel3 = 0.00;
                                                Order.FreeGroupDiscPerAmt = 0.00;
                                                Order.FreeGroupDiscBaht = 0.00;
                                                Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                // After slot 4 the step is finished, and the loop
                                                // moves to the next step row with the remainders
                                                // carried forward.
                                                Result = DBAdapter.SaveDetail(context);
                                                if(Result)
                                                {
                                                    if(Order.OrderType.startsWith("VS"))
                                                    {
                                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem4.ItemCode);
                                                        StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                        StockOnVan.StockOnVanRecord.BFQty = 0;
                                                        StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                        Result = DBAdapter.Save_StockOnVan(context);
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }
                            }
                        }


                    } while(cStep.moveToNext());
                }
            }
            cStep.close();
        }
        catch(Exception e)
        {
            Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_StepFree)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Promotion_StepFree(PromotionLogic): " + e.toString());
            e.printStackTrace();
            // An exception stops the remaining steps and returns false. Lines and stock changes
            // already saved stay.
            Result = false;
        }

        return Result;
    }

	/**
	 * Applies group discount promotions of type "DCG" for Customer.UseDiscPromotionGroup. It
	 * returns the sum of AllDisc over every group that reached a step, or 0 on an exception. For
	 * each group it totals the group's items in the order, checks MinimumOrder per item and
	 * MinimumSKU per group, finds the step by piece or big-unit totals and calls
	 * Promotion_StepDiscount. When the running total is positive, the discount is shared over the
	 * lines of each group item, added onto the line's existing group fields and written with
	 * DBAdapter.UpdateDetailGroupPromotion. Promotion_StepFree then adds the step's free goods.
	 */
	public static double Promotion_Discount_Group(Context Class1, Boolean DiscItem, Boolean FreeItem, Boolean FreeGroup) {
		String PromCode			= "";
		String PGISuperSKU		= "";
		String ItemCode			= "";
		String UnitCode			= "";
		String VatStatus		= "";
		Short Seq				= 0;
		Integer MinimumOrder	= 0;
		Integer SumOrderQty		= 0;
		Integer SumTotalQty		= 0;
		Integer SumTotalQtyBigUnit	= 0;
		Integer OrderQty		= 0;
		Integer QtyBigUnit		= 0;
		Integer MinimumSKU		= 0;
		Integer countMinimumSKU	= 0;
		Double Factor6			= 0.0;
		Double UnitFactor		= 0.0;
		Double UnitFactor_Default	= 0.0;
		Double AvgDisc			= 0.0;
		Double AvgDiscBaht		= 0.0;
		Double AvgDiscPerAmt	= 0.0;
		Double AvgPoint			= 0.0;
		Double SumAmount		= 0.0;
		Double SumTotalAmount	= 0.0;
		Double NetAmount		= 0.0;
		Double GroupDisc		= 0.0;

		Cursor dsGroupItem = null;
		
		Boolean CheckMinimumOrder = false;
		
		try {
			Log.d("BB", "SelectPromotionGroup -> DCG");
			Log.d("BB", "Customer.UseDiscPromotionGroup -> DCG " + Customer.UseDiscPromotionGroup);
			
			// The budget is fetched once and its codes are copied onto every line this method
			// updates.
			Promotion.Get_Budget(Class1, "DCG", Customer.UseDiscPromotionGroup);
			
        	// ตรวจสอบ Group Customer ว่าอยู่กลุ่ม Promotion ได้รับ ส่วนลด หรือ ของแถมกลุ่มส่งเสริมการขายอะไรบ้าง
			Cursor dsGroup = DBAdapter.SelectPromotionGroup("DCG", Customer.UseDiscPromotionGroup);
			dsGroup.moveToFirst();
			if(dsGroup.getCount() > 0 && dsGroup.moveToFirst()) {
				do {
					PromCode = dsGroup.getString(dsGroup.getColumnIndex("PromCode"));
		        	MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU"));
		        	Short BigUnit = dsGroup.getShort(dsGroup.getColumnIndex("BigUnit"));
		        	Short EqualPackSize = dsGroup.getShort(dsGroup.getColumnIndex("EqualPackSize"));
		        	
					Log.i("PromCode ->  ", "" + PromCode);
					Log.i("MinimumSKU ->  ", "" + MinimumSKU);
					Log.i("BigUnit ->  ", "" + BigUnit);
					Log.i("EqualPackSize ->  ", "" + EqualPackSize);
					
					try {
						
		        		// Counters are reset for each group. Errors while summing are caught just
		        		// below, so the next group still runs.
		        		countMinimumSKU = 0;
			        	SumTotalQty = 0;
			        	SumTotalQtyBigUnit = 0;
			        	SumTotalAmount = 0.0;
			        	CheckMinimumOrder = false;
			        	
			        	// Summary for MinimumOrder, QtyBigUnit, and SumTotalAmount
						Log.d("BB", "SelectPromGroupItemForDisc -> DCG");
						// EqualPackSize 1 reads the group items by SuperSKU through Promotion,
						// otherwise through DBAdapter. The same choice is made again when lines
						// are updated, so shares use the matching query.
						if (EqualPackSize == 1) {
							dsGroupItem = Promotion.Select_PromGroupItem_DiscountGroup_SuperSKU(Class1, PromCode, Order.OrderNo, DiscItem, FreeItem, FreeGroup);
						} else {
							dsGroupItem = DBAdapter.SelectPromGroupItemForDisc(PromCode, Order.OrderNo, DiscItem, FreeItem, FreeGroup);
						}
						dsGroupItem.moveToFirst();
						if(dsGroupItem.getCount() > 0 && dsGroupItem.moveToFirst()) {
					        do {
					        	PGISuperSKU	   = dsGroupItem.getString(dsGroupItem.getColumnIndex("PGISuperSKU"));
					        	MinimumOrder = dsGroupItem.getInt(dsGroupItem.getColumnIndex("MinimumOrder"));
					        	SumOrderQty  = dsGroupItem.getInt(dsGroupItem.getColumnIndex("SumOrderQty"));
					        	SumAmount 	 = dsGroupItem.getDouble(dsGroupItem.getColumnIndex("SumAmount"));
					        	
								Log.i("PGISuperSKU ->  ", "" + PGISuperSKU);
								Log.i("MinimumOrder ->  ", "" + MinimumOrder);
								Log.i("SumOrderQty ->  ", "" + SumOrderQty);
								Log.i("SumAmount ->  ", "" + SumAmount);
								
								// One item below its MinimumOrder ends the summing and
								// disqualifies the whole group.
								if (SumOrderQty >= MinimumOrder	) {
									CheckMinimumOrder = true;
									Log.d("BB", "SumOrderQty >= MinimumOrder  DCG");
								} else {
									CheckMinimumOrder = false;
									break;
								}

					        	// Amount of SumTotalQty And SumTotalAmount
					        	if (SumAmount > 0.0) {
					        		// Only items with a positive amount count toward MinimumSKU
					        		// and the totals.
					        		countMinimumSKU = countMinimumSKU + 1;
					        		if (BigUnit == 1) {
										Products.GetBigUnit(Class1, PGISuperSKU);
							        	if (Products.UnitOfItem.IsRecord) {
							        		// The big-unit count per item is truncated. Example:
							        		// 30 pieces with a big-unit factor of 12 adds 2 to
							        		// SumTotalQtyBigUnit.
							        		QtyBigUnit = (int) Math.abs(SumOrderQty / Products.UnitOfItem.UnitFactor.doubleValue());
							        		SumTotalQtyBigUnit += QtyBigUnit;
							        	}
					        		}     				
					        		// The piece total is kept even when BigUnit is 1, because the
					        		// amount-based shares and some fallbacks read it.
					        		SumTotalQty = SumTotalQty.intValue() + SumOrderQty.intValue();
					        		SumTotalAmount += SumAmount;
					        	}
					        } while (dsGroupItem.moveToNext());
						}
					} catch (Exception ex) {
						Function.Msg(Class1, "ERROR", "PromotionLogic : " + ex.toString());
						Log.e("ERROR", "PromotionLogic : " + ex.toString());
						ex.printStackTrace();
					}

					// Both the item minimums and the MinimumSKU count must pass before the
					// promotion is looked up. Example: MinimumSKU 2 needs at least two items with
					// a positive amount.
					if (CheckMinimumOrder && countMinimumSKU >= MinimumSKU) {
						Log.i("GetPromotionItem ->  ", "Customer.UseDiscPromotionGroup = " + Customer.UseDiscPromotionGroup);
						
						Promotion.GetPromotionItem(Class1, "DCG", Customer.UseDiscPromotionGroup, PromCode);
		
						Log.d("BB", "PromotionItem.BreakBy  DCG " + Promotion.PromotionItem.BreakBy);
						Log.d("BB", "PromotionItem.PromType ->  DCG " + Promotion.PromotionItem.PromType);
						Log.d("BB", "PromotionItem.PromNo ->  DCG " + Promotion.PromotionItem.PromNo);
						Log.d("BB", "PromotionItem.PromCode ->  DCG " + Promotion.PromotionItem.PromCode);
						
						if (Promotion.PromotionItem.IsRecord) {
							if (BigUnit == 1) {
								Log.d("BB", "PromotionItem.IsRecord==true->BigUnit == 1 GetPromotionStepBigUnit->DCG");
								// UnitCode is still empty for the first group. Later it holds the
								// unit of the last line read by an earlier group's update loop.
								Promotion.GetPromotionStepBigUnit(Class1, BigUnit, SumTotalQtyBigUnit, UnitCode, SumTotalAmount);
							}
							else {
								Log.d("BB", "PromotionItem.IsRecord==true->BigUnit <> 1 GetPromotionStep->DCG");
								Log.d("BB", "SumTotalQty " + SumTotalQty);
								Log.d("BB", "UnitCode " + UnitCode);
								Log.d("BB", "SumTotalAmount " + SumTotalAmount);
								Promotion.GetPromotionStep(Class1, SumTotalQty, UnitCode, SumTotalAmount);
							}
							
							if (Promotion.PromotionStep.IsRecord) {
								
								if (BigUnit == 1) {
									Log.d("BB", "PromotionItem.IsRecord==true->BigUnit == 1 Promotion_StepDiscount->DCG");
									Log.d("BB", "SumTotalQtyBigUnit : " + SumTotalQtyBigUnit);
									Log.d("BB", "SumTotalAmount : " + SumTotalAmount);
									
									// The discount is computed on big-unit totals when BigUnit is
									// 1 and on piece totals otherwise. AllDisc is added to the
									// running total GroupDisc either way.
									Promotion_StepDiscount(Class1, SumTotalQtyBigUnit, SumTotalAmount);
									GroupDisc += Promotion.PromotionDisc.AllDisc;
								}
								else {
									Log.d("BB", "PromotionItem.IsRecord==true->BigUnit <> 1 Promotion_StepDiscount->DCG");
									Log.d("BB", "SumTotalQty : " + SumTotalQty);
									Log.d("BB", "SumTotalAmount : " + SumTotalAmount);
									
									Promotion_StepDiscount(Class1, SumTotalQty, SumTotalAmount);
									GroupDisc += Promotion.PromotionDisc.AllDisc;
									
								}
								
								Log.d("GroupDisc ", "DCG PromCode : " + Promotion.PromotionItem.PromCode);
								Log.d("GroupDisc ", "" + GroupDisc);
								
								// GroupDisc accumulates across groups, so once any earlier group
								// gave a discount this test passes for later groups too.
								if (GroupDisc > 0.0) {
									try {
										// Update Avg ลง Order Detail
										dsGroupItem.moveToFirst();
									    if(dsGroupItem.getCount() > 0 && dsGroupItem.moveToFirst()) {
											do {
												PGISuperSKU = dsGroupItem.getString(dsGroupItem.getColumnIndex("PGISuperSKU"));
												
												Cursor dsDetail;
												// Lines are read with the same EqualPackSize choice
												// as the totals query.
												if (EqualPackSize == 1) {
													dsDetail = Promotion.Select_Detail_DiscountGroup(Class1, Order.OrderNo, PGISuperSKU, DiscItem, FreeItem, FreeGroup);
												}
												else {
													dsDetail = DBAdapter.SelectForDiscountGroup(Order.OrderNo, PGISuperSKU, DiscItem, FreeItem, FreeGroup);
												}
						
												dsDetail.moveToFirst();
												try {
													if(dsDetail.getCount() > 0 && dsDetail.moveToFirst()) {
														
														do {
															Seq			= (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
															ItemCode    = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));	
															OrderQty	= dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
															UnitCode  	= dsDetail.getString(dsDetail.getColumnIndex("UnitCode"));
															UnitFactor	= dsDetail.getDouble(dsDetail.getColumnIndex("UnitFactor"));
															NetAmount	= dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
															VatStatus   = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
															Factor6     = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
															
															Log.d("BB", "SelectForDiscountGroup->ItemCode : " + ItemCode);

															Log.d("BB", "PromotionItem.BreakBy--> : " + Promotion.PromotionItem.BreakBy.toUpperCase());
															
															// Quantity breaks with DiscFor "P" share the
															// percentage part by amount and the fixed part by
															// quantity, counted in big units when BigUnit is 1.
															// Example: DiscPerAmt 60, DiscBaht 30,
															// SumTotalAmount 1200, SumTotalQty 12, and a line
															// with NetAmount 300 and OrderQty 3 give 15 + 7.5 =
															// 22.5.
															if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
																Log.d("BB", "Q->PromotionItem.DiscFor-> : " + Promotion.PromotionItem.DiscFor.toUpperCase());
																if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
																	AvgDisc	= (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);
																	AvgDiscBaht = 0.0;
																	AvgDiscPerAmt =  (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);
																	Log.d("BB", "Q->P->PromotionDisc.DiscPerAmt : " + Promotion.PromotionDisc.DiscPerAmt);
																	Log.d("BB", "Q->P->AvgDisc : " + AvgDisc);
																	Log.d("BB", "Q->P->AvgDiscBaht : " + AvgDiscBaht);
																	Log.d("BB", "Q->P->AvgDiscPerAmt : " + AvgDiscPerAmt);
																	
																	if (BigUnit == 1) {	
																		
																		// The line's pieces are turned into big units with
																		// the item's default unit factor. The division is in
																		// doubles, so the fraction stays: 18 pieces with
																		// factor 12 count as 1.5.
																		UnitFactor_Default = Products.Get_UnitFactor_Default(Class1, ItemCode);
																		
																		AvgDisc 	  +=  Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit * Math.abs(OrderQty / UnitFactor_Default);
																		AvgDiscBaht    =  Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit * Math.abs(OrderQty / UnitFactor_Default);
																	}
																	else {
																		AvgDisc 	  += (Promotion.PromotionDisc.DiscBaht / SumTotalQty * OrderQty);					
																		AvgDiscBaht    = Promotion.PromotionDisc.DiscBaht / SumTotalQty * OrderQty;					
																	}
																	
																	Log.d("BB", "Q->P->AvgDisc2 : " + AvgDisc);
																	Log.d("BB", "Q->P->AvgDiscBaht2 : " + AvgDiscBaht);
																	
																} else {
																	// Other DiscFor values share the fixed part by
																	// quantity, or AllDisc by quantity when not in big
																	// units, and then add the percentage part shared by
																	// amount.
																	Log.d("BB", "Q->B->PromotionDisc.AllDisc : " + Promotion.PromotionDisc.AllDisc);
																	Log.d("BB", "Q->B->PromotionDisc.DiscBaht : " + Promotion.PromotionDisc.DiscBaht);
																	
																	if (BigUnit == 1) {		
																		UnitFactor_Default = Products.Get_UnitFactor_Default(Class1, ItemCode);
																		AvgDisc 	  = Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit * Math.abs(OrderQty / UnitFactor_Default);
																		AvgDiscBaht    = Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit * Math.abs(OrderQty / UnitFactor_Default);
																	} else {
																		AvgDisc = (Promotion.PromotionDisc.AllDisc / SumTotalQty * OrderQty);					
																		AvgDiscBaht  = Promotion.PromotionDisc.DiscBaht / SumTotalQty * OrderQty;
																	}
																	AvgDisc  += (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);					
																	
																	AvgDiscPerAmt =  (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);				
																	
																	Log.d("BB", "Q->B->PromotionDisc.DiscPerAmt : " + Promotion.PromotionDisc.DiscPerAmt);
																	Log.d("BB", "Q->B->AvgDisc : " + AvgDisc);
																	Log.d("BB", "Q->B->AvgDiscPerAmt : " + AvgDiscPerAmt);
																	
																}
																
																// Points are shared the same way. The big-unit case
																// divides the line's pieces by the line's own
																// UnitFactor instead of the default factor.
																if (BigUnit == 1) {
																	AvgPoint = Promotion.PromotionDisc.Point / SumTotalQtyBigUnit * Math.abs(OrderQty / UnitFactor);					
																}
																else {
																	AvgPoint = Promotion.PromotionDisc.Point / SumTotalQty * OrderQty;
																}
																
																Log.i("Q->AvgPoint", ": " + AvgPoint);

															} else {
																
																// Amount breaks share AllDisc, the fixed part, the
																// percentage part and the points by the line amount
																// over SumTotalAmount. Example: AllDisc 100, a total
																// of 2000 and a line of 500 give 25.
																AvgDisc 	  = (Promotion.PromotionDisc.AllDisc / SumTotalAmount * NetAmount);
																AvgDiscBaht   = (Promotion.PromotionDisc.DiscBaht / SumTotalAmount * NetAmount);
																AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);
																AvgPoint      = Promotion.PromotionDisc.Point / SumTotalAmount * NetAmount;
																
																Log.i("A->AvgDisc", ": " + AvgDisc);
																Log.i("A->AvgDiscBaht", ": " + AvgDiscBaht);
																Log.i("A->AvgDiscPerAmt", ": " + AvgDiscPerAmt);
																Log.i("A->AvgPoint", ": " + AvgPoint);
																
															}
															// Each share is rounded with Function.CRound using
															// the arguments 2 and 4 before it is stored.
															AvgDisc		  = Function.CRound(Class1, AvgDisc, (short) 2, 4);
															AvgDiscBaht	  = Function.CRound(Class1, AvgDiscBaht, (short) 2, 4);
															AvgDiscPerAmt = Function.CRound(Class1, AvgDiscPerAmt, (short) 2, 4);
												
															//----------------- Update Avg Group Discount to Detail -----------------
															//Create Order Detail Identity
															Order.GetDetail(Class1, Order.OrderNo, Seq, ItemCode, false);
									
															// Tranfer Value to Order to update into Order Detail
															Order.AvgGroupDisc   = Order.AvgGroupDisc + AvgDisc;
															// The group fields are added onto what GetDetail
															// loaded, so a line covered by several qualifying
															// groups collects a share from each. The level
															// fields add the step percentages, not amounts.
															Order.GroupDiscLevel1 = Order.GroupDiscLevel1 + Promotion.PromotionDisc.DiscLevel1;
															Order.GroupDiscLevel2 = Order.GroupDiscLevel2 + Promotion.PromotionDisc.DiscLevel2;
															Order.GroupDiscLevel3 = Order.GroupDiscLevel3 + Promotion.PromotionDisc.DiscLevel3;
															Order.GroupDiscPerAmt = Order.GroupDiscPerAmt + AvgDiscPerAmt;
															Order.GroupDiscBaht   = Order.GroupDiscBaht + AvgDiscBaht;
															Order.GroupPoint  	  = Order.GroupPoint + AvgPoint;
													
															// The line's net value is its gross Amount minus the
															// accumulated group discount on the line.
															Order.NetAmount = Order.Amount - Order.AvgGroupDisc;
															
														    // The VAT result is held in a variable named Amount
														    // and is stored only when Factor6 is not 1.
														    Double Amount = OrderLogic.Calculate_Vat(Class1, Order.NetAmount, VatStatus);
									
															Log.d("BB", "Order.NetAmount : " + Order.NetAmount);
															
														    Double NetAmountOfTax;
															// With Factor6 1 the tax basis loaded by GetDetail
															// is reduced by this share, and the loaded VatAmount
															// is kept.
															if (Factor6.equals(1.0)) {
																NetAmountOfTax = Order.AmountOfTax - AvgDisc;
															} else {
																NetAmountOfTax = 0.0;
																Order.VatAmount = Amount;
															}
															Order.FreeBy 	  	 = Promotion.PromotionItem.PromType;
															Order.NetAmountOfTax = NetAmountOfTax;
											
															// Update Budget
															Order.Budget.BudgetCode 		= Promotion.Budget.BudgetCode;
															Order.Budget.AccountCode 		= Promotion.Budget.AccountCode;
															Order.Budget.SubAccountCode 	= Promotion.Budget.SubAccountCode;
															Order.Budget.CostCenterCode 	= Promotion.Budget.CostCenterCode;
															
															Log.i("Order.AvgGroupDisc", ": " + Order.AvgGroupDisc);
															Log.i("Order.GroupDiscBaht", ": " + Order.GroupDiscBaht);

															// Update ลง Detail
															DBAdapter.UpdateDetailGroupPromotion(Class1);		
															
														} while (dsDetail.moveToNext());
											    	}
												} catch (Exception ex) {
													Function.Msg(Class1, "ERROR", "ERROR IN CODE(SelectForDiscountGroup)(PromotionLogic): " + ex.toString());
													Log.e("ERROR", "SelectForDiscountGroup(PromotionLogic): " + ex.toString());
													ex.printStackTrace();
												}
											} while (dsGroupItem.moveToNext());
									    }
									} catch (Exception ex) {
										Function.Msg(Class1, "ERROR", "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION)(PromotionLogic): " + ex.toString());
										Log.e("ERROR", "SELECT ORDER DETAIL BY GROUP PROMOTION(PromotionLogic): " + ex.toString());
										ex.printStackTrace();
									}
								}
						
								// Free goods use the same totals as the step lookup, and are added
								// even when GroupDisc did not pass the test above.
								if (BigUnit == 1) {
									Promotion_StepFree(Class1, SumTotalQtyBigUnit, SumTotalAmount);
								}
								else {
									Promotion_StepFree(Class1, SumTotalQty, SumTotalAmount);
								}
							}
						}
					}
				} while (dsGroup.moveToNext());
			}
			
		} catch (Exception ex) {
			Function.Msg(Class1, "ERROR", "ERROR IN CODE(SelectPromotionGroup)(PromotionLogic): " + ex.toString());
			Log.e("ERROR", "SelectPromotionGroup(PromotionLogic): " + ex.toString());
			ex.printStackTrace();
	
			// On an exception the total is set to 0 and returned, although lines already written
			// keep their shares.
			return GroupDisc = 0.0;
		}
	
		return GroupDisc;
	
	}
	
	/**
	 * Applies free-item promotions of type "FRI" for Customer.UseFreePromotionItem. It uses the
	 * same per-item discount sharing as Promotion_Discount_Item, but stores the shares in the
	 * FreeItem fields, writes them through DBAdapter.UpdateDetailFreeItemPromotion and then calls
	 * Promotion_StepFree for the step's gifts. Returns the summed AllDisc of matched items, or 0
	 * on an exception. bResult is tracked but not returned.
	 */
	static public double Promotion_Free_Item(Context context, Boolean DiscItem, Boolean DiscGroup, Boolean FreeGroup){
		Boolean bResult = true;
		Double FreeItemDisc = 0.0, NetAmount=0.0, NetAmountOfTax=0.0, AmountOfTax=0.0;
		Cursor cItem, cDetail;
		Integer SumOrderQty=0, OrderQty=0;
		Double Factor6=0.0, SumAmount=0.0, Amount=0.0, AvgDisc=0.0, AvgDiscPerAmt=0.0, AvgDiscBaht=0.0, VatAmount=0.0;
		String SuperSKU, ItemCode, VatStatus;
		Short Seq;
		try{
			//Get Budget
			Promotion.Get_Budget(context, "FRI", Customer.UseFreePromotionItem);
			
			// Rows are filtered by the three flags for promotion kinds other than free items, and
			// each row gives an item's totals.
			cItem = Order.Select_for_FRI(context, Order.OrderNo, DiscItem, DiscGroup, FreeGroup);
			if(cItem.getCount() > 0 && cItem.moveToFirst()){
				do{
					SuperSKU = cItem.getString(cItem.getColumnIndex("SuperSKU"));
					Factor6 = cItem.getDouble(cItem.getColumnIndex("Factor6"));
					ItemCode = cItem.getString(cItem.getColumnIndex("ItemCode"));
					SumOrderQty = cItem.getInt(cItem.getColumnIndex("OrderQty"));
					SumAmount = cItem.getDouble(cItem.getColumnIndex("Amount"));
					VatStatus = cItem.getString(cItem.getColumnIndex("VatStatus"));
					
					// An empty SuperSKU falls back to the item's own code for the promotion
					// lookup.
					if(SuperSKU.equals(""))
						SuperSKU = ItemCode;
					
					Log.d("BB", "ItemCode : " + ItemCode);
					Log.d("BB", "SuperSKU : " + SuperSKU);
					
					//Get promotion
					Promotion.GetPromotionItem(context, "FRI", Customer.UseFreePromotionItem, SuperSKU);
					if(Promotion.PromotionItem.IsRecord){
						//Get promotion step
						Promotion.GetPromotionStep(context, SumOrderQty, SumAmount);
						if(Promotion.PromotionStep.IsRecord){
							Promotion_StepDiscount(context, SumOrderQty, SumAmount);
							// The full item discount is added to the return value before it is
							// split over lines.
							FreeItemDisc += Promotion.PromotionDisc.AllDisc;
							
							cDetail = Order.Select_Detail(context, Order.OrderNo, ItemCode);
							if(cDetail.getCount() > 0 && cDetail.moveToFirst()){
								do{
									// Shares are reset for each line because the "P" branch adds
									// onto them.
									AvgDisc = 0.0;
									AvgDiscBaht = 0.0;
									AvgDiscPerAmt = 0.0;
									
									Seq = (short) cDetail.getInt(cDetail.getColumnIndex("Seq"));
									ItemCode = cDetail.getString(cDetail.getColumnIndex("ItemCode"));
									OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
									Amount = cDetail.getDouble(cDetail.getColumnIndex("Amount"));
									
									// Quantity breaks with DiscFor "P" share the percentage part
									// by amount and the fixed part by quantity. Example:
									// DiscPerAmt 50, DiscBaht 10, totals of 500 and 5, and a line
									// of 200 and 2 give 20 + 4 = 24.
									if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
										if("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())){
											AvgDisc = (Promotion.PromotionDisc.DiscPerAmt/SumAmount)*Amount;
											AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt/SumAmount)*Amount;
											
											Log.d("BB", "Q->P->PromotionDisc.DiscPerAmt : "+Promotion.PromotionDisc.DiscPerAmt);
											Log.d("BB", "Q->P->AvgDisc : "+AvgDisc);
											Log.d("BB", "Q->P->AvgDiscBaht : "+AvgDiscBaht);
											Log.d("BB", "Q->P->AvgDiscPerAmt : "+AvgDiscPerAmt);
											
											AvgDisc += (Promotion.PromotionDisc.DiscBaht / SumOrderQty) * OrderQty;
											AvgDiscBaht += (Promotion.PromotionDisc.DiscBaht / SumOrderQty) * OrderQty;
											
											Log.d("BB", "Q->P->AvgDisc 2 : "+AvgDisc);
											Log.d("BB", "Q->P->AvgDiscBaht 2 : "+AvgDiscBaht);
										}
										else{
											// Other DiscFor values take AllDisc by quantity plus
											// the percentage part by amount as AvgDisc, while the
											// fixed and percentage parts are kept apart in
											// AvgDiscBaht and AvgDiscPerAmt.
											AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumOrderQty) * OrderQty;
											
											AvgDiscPerAmt = 0.0;
											AvgDisc = (Promotion.PromotionDisc.AllDisc / SumOrderQty) * OrderQty;
											AvgDisc += (Promotion.PromotionDisc.DiscPerAmt/SumAmount)*Amount;
											AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt/SumAmount)*Amount;
											
											Log.d("BB", "Q->B->PromotionDisc.DiscPerAmt : "+Promotion.PromotionDisc.DiscPerAmt);
											Log.d("BB", "Q->B->AvgDisc : "+AvgDisc);
											Log.d("BB", "Q->B->AvgDiscPerAmt : "+AvgDiscPerAmt);
											Log.d("BB", "Q->B->AvgDiscBaht : "+AvgDiscBaht);
										}
									}
									else{
										// Amount breaks share every part by the line amount. A
										// SumAmount of 0 gives NaN or infinite shares, since the
										// division is in doubles.
										AvgDisc = (Promotion.PromotionDisc.AllDisc / SumAmount) * Amount;
										AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumAmount) * Amount;
										AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt/SumAmount)*Amount;
										
										Log.d("BB", "A->AvgDisc : "+AvgDisc);
										Log.d("BB", "A->AvgDiscBaht : "+AvgDiscBaht);
										Log.d("BB", "A->AvgDiscPerAmt : "+AvgDiscPerAmt);
									}
									// VAT is recomputed from the line amount minus this share
									// only.
									NetAmount = Amount - AvgDisc; 
									VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
									///Update data in detail	
									Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
									// These FreeItem fields are separate from the item-discount
									// fields, so both kinds of promotion can sit on one line.
									Order.FreeItemDisc = AvgDisc;
									Order.FreeDiscLevel1 = Promotion.PromotionDisc.DiscLevel1;
									Order.FreeDiscLevel2 = Promotion.PromotionDisc.DiscLevel2;
									Order.FreeDiscLevel3 = Promotion.PromotionDisc.DiscLevel3;
									Order.FreeItemDiscPerAmt = AvgDiscPerAmt;
									Order.FreeItemDiscBaht = AvgDiscBaht;
									Order.ItemPoint = Promotion.PromotionDisc.Point;
									Order.NetAmount = NetAmount;
									// For Factor6 1 the tax basis loaded by GetDetail is reduced
									// and the loaded VatAmount kept. Otherwise the new VAT is
									// stored and NetAmountOfTax set to 0.
									if(Factor6.equals(1.0))
										NetAmountOfTax = Order.AmountOfTax - AvgDisc;
									else{
										NetAmountOfTax = 0.0;
										Order.VatAmount = VatAmount;
									}
									Order.FreeBy = Promotion.PromotionItem.PromType;
									
									Order.NetAmountOfTax = NetAmountOfTax;
									
									Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
									Order.Budget.AccountCode = Promotion.Budget.AccountCode;
									Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
									Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;
									// The update takes only the context, so it writes whatever the
									// Order fields hold after GetDetail and the assignments above.
									bResult = DBAdapter.UpdateDetailFreeItemPromotion(context);
								}while(cDetail.moveToNext());
							}
							
							//Get promotion step free
							bResult = Promotion_StepFree(context, SumOrderQty, SumAmount);
						}			
					}
				}while(cItem.moveToNext());
			}
			// bResult ends true after a normal pass, whatever the individual updates returned.
			bResult = true;
		}
		catch(Exception e){
			FreeItemDisc = 0.0;
			bResult = false;
			Function.Msg(context,"ERROR", "PromotionLogic.Promotion_Free_Item : "+e.toString());
			Log.e("ERROR","PromotionLogic.Promotion_Free_Item : "+e.toString());
			e.printStackTrace();
		}
		return FreeItemDisc;
	}


	/*
	 * Free-group promotion: walks the promotion groups, totals the matching
	 * order lines, spreads the group discount over the order details and
	 * applies the free items. Returns the summed group discount.
	 */
	public static double Promotion_Free_Group(Context context, Boolean DiscItem, Boolean DiscGroup, Boolean FreeItem)
	{

		Cursor dsGroup;
		Cursor dsGroupItem = null;
		Cursor dsDetail;
		
		Boolean CheckMinimumOrder = false;
		Integer countMinimumSKU = 0;
		Integer MinimumOrder = 0, MinimumSKU = 0;
		Short BigUnit = 0, EqualPackSize = 0;
		Integer SumOrderQty = 0;
		Integer QtyBigUnit = 0;
		Integer SumTotalQty = 0, SumTotalQtyBigUnit = 0;
		Double SumAmount = 0.0;
		Double SumTotalAmount = 0.0;
		Double FreeGroupDisc = 0.0;
		String PromCode = "";
		String UnitCode = "", PGISuperSKU = "";
		Short Seq;
		String ItemCode = "", VatStatus = "";
		Double UnitFactor = 0.0, Amount = 0.0;
		Double AvgDisc = 0.0, AvgDiscBaht = 0.0, AvgDiscPerAmt = 0.0, AvgPoint = 0.0;
		Double UnitFactor_Default = 0.0;
		Double Factor6 = 0.0;

		try {

			Log.d("BB", "SelectPromotionGroup -> FRG");
			Log.d("BB", "Customer.UseFreePromotionGroup -> FRG " + Customer.UseFreePromotionGroup );
			// The budget is fetched once and copied onto every line updated below.
			Promotion.Get_Budget(context, "FRG", Customer.UseFreePromotionGroup );
			
        	// Each row is one free-group promotion of the customer, judged on its own totals.
        	dsGroup = DBAdapter.SelectPromotionGroup( "FRG" , Customer.UseFreePromotionGroup );                   
        	
        	if ((dsGroup.getCount() > 0) && (dsGroup.moveToFirst())) 
        	{
            	do {
            		
            		// Counters and totals are reset at the start of each group, before its columns
            		// are read.
            		countMinimumSKU = 0;
            		SumTotalQty = 0;
            		SumTotalQtyBigUnit = 0;
            		SumTotalAmount = 0.0;
            		CheckMinimumOrder = false;
            		
            		PromCode = dsGroup.getString(dsGroup.getColumnIndex("PromCode"));
            		MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU"));
            		BigUnit = dsGroup.getShort(dsGroup.getColumnIndex("BigUnit"));
            		EqualPackSize = dsGroup.getShort(dsGroup.getColumnIndex("EqualPackSize"));
            		
            		Log.d("PromCode ->  ", "FRG " + PromCode );
            		Log.d("MinimumSKU ->  ", "FRG " + MinimumSKU );
            		Log.d("BigUnit ->  ", "FRG " + BigUnit );
            		Log.d("EqualPackSize ->  ", "FRG " + EqualPackSize );
            		

					try {

						Log.d("BB", "SelectPromGroupItemForFree -> FRG ");
						Log.d("BB", "DiscItem -> FRG " + DiscItem );
						Log.d("BB", "DiscGroup -> FRG " + DiscGroup );
						Log.d("BB", "FreeItem -> FRG " + FreeItem );
		            	// EqualPackSize 1 reads group items by SuperSKU through Promotion,
		            	// otherwise through DBAdapter. The same choice is repeated when the lines
		            	// are read.
		            	if (EqualPackSize == 1) 
		            	{
		            		dsGroupItem = Promotion.Select_PromGroupItem_FreeGroup_SuperSKU( context , PromCode , Order.OrderNo , DiscItem , DiscGroup , FreeItem );
		            	} else {
		            		dsGroupItem = DBAdapter.SelectPromGroupItemForFree( PromCode , Order.OrderNo , DiscItem , DiscGroup , FreeItem );
		            	}                   
		            	
						if ((dsGroupItem.getCount() > 0) && (dsGroupItem.moveToFirst())) 
						{
		            		do {
		            			PGISuperSKU = dsGroupItem.getString(dsGroupItem.getColumnIndex("PGISuperSKU"));
		            			MinimumOrder = dsGroupItem.getInt(dsGroupItem.getColumnIndex("MinimumOrder"));
		            			SumOrderQty = dsGroupItem.getInt(dsGroupItem.getColumnIndex("SumOrderQty"));
		            			SumAmount = dsGroupItem.getDouble(dsGroupItem.getColumnIndex("SumAmount"));
		            			
		            			Log.i("ItemCode ->  ", "FRG " + PGISuperSKU );
		            			Log.i("SumOrderQty ->  ", "FRG " + SumOrderQty );
		            			Log.i("SumAmount ->  ", "FRG " + SumAmount );
		            			
		            			// One item under its MinimumOrder disqualifies the whole group and
		            			// stops the summing.
		            			if (SumOrderQty < MinimumOrder) 
		            			{
		            				CheckMinimumOrder = false;
		            				break;		            			
		            			} else {
		            				Log.d("BB", "SumOrderQty >= MinimumOrder -> FRG ");
		            				CheckMinimumOrder = true;
		            			}
		            			
		            			// Only items with a positive amount count toward MinimumSKU and
		            			// the totals.
		            			if (SumAmount > 0) 
		            			{
		            				Log.d("SumAmount > 0 ->  ", "FRG " );
		            				countMinimumSKU = countMinimumSKU + 1;
		    	            		
		    	            		if (BigUnit == 1) 
		    	            		{
		    	            			Log.i("BigUnit == 1 ->  ", "FRG " );
		    	            			
		    	            			Products.GetBigUnit(context, PGISuperSKU);
		    	            	        if (Products.UnitOfItem.IsRecord) 
		    	            	        {
		    	            	        	Log.d("BB", "UnitOfItem.IsRecord==true -> FRG " );
		    	            	        	// Example: 30 pieces with a big-unit factor of 12 adds
		    	            	        	// 2 to the big-unit total. The fraction is dropped.
		    	            	        	QtyBigUnit = (int)Math.abs( SumOrderQty / Products.UnitOfItem.UnitFactor );
		    	            	        	Log.d("QtyBigUnit ->  ", "FRG " + QtyBigUnit  );
		    	            	        	SumTotalQtyBigUnit = SumTotalQtyBigUnit + QtyBigUnit;
					    				}
		    	            	        Log.d("BB", "SumTotalQtyBigUnit -> FRG " + SumTotalQtyBigUnit );
		    						}
		    	            		
		    	            		SumTotalQty += SumOrderQty;
		    	            		SumTotalAmount += SumAmount;
		    	            		Log.d("BB", "SumTotalQty += SumOrderQty; -> FRG " + SumTotalQty );
		    	            		Log.d("BB", "SumTotalAmount += SumAmount; -> FRG " + SumTotalAmount );
		            			}
		            	
		            		} while (dsGroupItem.moveToNext());
						}		
							            	
				    } catch (Exception ex) {
				    	Function.Msg( context , "ERROR" , "ERROR IN CODE(SelectPromGroupItemForDisc)(PromotionLogic): " + ex.toString());
				    	Log.e("ERROR", "SelectPromGroupItemForDisc(PromotionLogic): " + ex.toString());
				        ex.printStackTrace();
				    }	
		            	
					// Both the item minimums and the MinimumSKU count must hold before the
					// promotion is fetched.
					if (CheckMinimumOrder && (countMinimumSKU >= MinimumSKU)) 
					{
						Log.d("BB", "CheckMinimumOrder==true && countMinimumSKU >= MinimumSKU -> FRG ");
						//////////////////////////// GET DISC ////////////////////////////
		            	Log.d("BB", "GetPromotionItem -> FRG " );
	            		Log.d("BB", "Customer.UseFreePromotionGroup -> FRG " + Customer.UseFreePromotionGroup );
	            		Log.d("BB", "PromCode -> FRG " + PromCode );
	            		
		            	Promotion.GetPromotionItem( context , "FRG" , Customer.UseFreePromotionGroup , PromCode );
		            	Log.d("BB", "PromotionItem.PromType -> FRG " + Promotion.PromotionItem.PromType );
		            	Log.d("BB", "PromotionItem.PromNo -> FRG " + Promotion.PromotionItem.PromNo );
		            	Log.d("BB", "PromotionItem.PromCode -> FRG " + Promotion.PromotionItem.PromCode );
		            	
		            	if (Promotion.PromotionItem.IsRecord) 
		            	{
		            		Log.d("BB", "PromotionItem.IsRecord==true -> FRG " );
		            		if (BigUnit == 1) 
		            		{
		            			Log.d("BB", "BigUnit == 1 -> FRG " );
		            			Log.d("BB", "GetPromotionStepBigUnit -> FRG " );
		            			// Big-unit groups look up the step by big units, others by pieces.
		            			// Both lookups also take the amount total.
		            			Promotion.GetPromotionStepBigUnit( context , BigUnit , SumTotalQtyBigUnit , UnitCode , SumTotalAmount );
		    				} else {
		    					Log.d("BB", "BigUnit <> 1 -> FRG " );
		    					Log.d("BB", "GetPromotionStep -> FRG " );
		    	            	Promotion.GetPromotionStep( context , SumTotalQty , UnitCode , SumTotalAmount );
		    				}           	
		            		
		            	
			            	if (Promotion.PromotionStep.IsRecord) 
			            	{
		            			if (BigUnit == 1) 
		            			{
		            				Log.d("BB", "BigUnit == 1 -> FRG " );
		            				Log.d("BB", "Promotion_StepDiscount -> FRG " );
		    						// The discount is computed from the same total that chose the
		    						// step, and AllDisc joins the running total.
		    						Promotion_StepDiscount( context , SumTotalQtyBigUnit , SumTotalAmount );
		    						FreeGroupDisc = FreeGroupDisc + Promotion.PromotionDisc.AllDisc;
	            				} else {
	            					Log.d("BB", "BigUnit <> 1 -> FRG " );
	            					Log.d("BB", "Promotion_StepDiscount -> FRG " );
	    							Promotion_StepDiscount( context , SumTotalQty , SumTotalAmount );
	    							FreeGroupDisc = FreeGroupDisc + Promotion.PromotionDisc.AllDisc;
	            				}
		            			
		            			Log.d("BB", "FreeGroupDisc -> FRG " + FreeGroupDisc );
		            			// FreeGroupDisc accumulates across groups, so after one group
		            			// gives a discount this test passes for the groups after it.
		            			if (FreeGroupDisc > 0) 
		            			{
		            				
		            				try {
				            			if ((dsGroupItem.getCount() > 0) && (dsGroupItem.moveToFirst())) 
				    	            	{
		    	            			do {
		    	            				PGISuperSKU = dsGroupItem.getString(dsGroupItem.getColumnIndex("PGISuperSKU"));            					
					            			// Line reads use the same EqualPackSize choice as the
					            			// totals query.
					            			if (EqualPackSize == 1) 
					    	            	{
					            				dsDetail = Promotion.Select_Detail_FreeGroup( context , Order.OrderNo , PGISuperSKU , DiscItem , DiscGroup , FreeItem );            				
					    	            	} else {
					    	            		dsDetail = DBAdapter.SelectForFreeGroup( Order.OrderNo , PGISuperSKU , DiscItem , DiscGroup , FreeItem );            	            		
					    	            	}    
						            	
					            			try {
											if ((dsDetail.getCount() > 0) && (dsDetail.moveToFirst())) 
											{
					    						do {
					    							Seq = (short)dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
					    							ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
					    							// SumOrderQty is reused here for the line's own
					    							// OrderQty, so after this loop it no longer holds an
					    							// item total.
					    							SumOrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
					    							UnitCode = dsDetail.getString(dsDetail.getColumnIndex("UnitCode"));
					    							UnitFactor = dsDetail.getDouble(dsDetail.getColumnIndex("UnitFactor"));
					    							Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
					    							VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
					    							Factor6 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
					    							
					    							AvgDisc = 0.0;
					    							AvgDiscBaht = 0.0;
					    							AvgDiscPerAmt = 0.0;
					    							AvgPoint = 0.0;
				            			
				            			
					    							Log.d("BB", "PromotionItem.BreakBy.toUpperCase() -> FRG " + Promotion.PromotionItem.BreakBy.toUpperCase() );
					    							if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) 
					    							{        	
					    								Log.d("BB", "Q -> FRG " );
					    								Log.d("BB", "Q -> PromotionItem.DiscFor.toUpperCase() FRG " + Promotion.PromotionItem.DiscFor.toUpperCase() );
					    								// Quantity breaks with DiscFor "P" share the
					    								// percentage part by amount and the fixed part by
					    								// quantity, in big units when BigUnit is 1. Example:
					    								// DiscPerAmt 40, DiscBaht 12, SumTotalAmount 800,
					    								// SumTotalQty 6, and a line of 200 with 2 pieces
					    								// give 10 + 4 = 14.
					    								if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) 
					    								{
					    									AvgDisc = (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount) * Amount;
					    									AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount) * Amount;
					    									Log.d("BB", "Q -> P -> PromotionDisc.DiscPerAmt FRG " + Promotion.PromotionDisc.DiscPerAmt );
					    									Log.d("BB", "Q -> P -> AvgDisc FRG " + AvgDisc );
					    									Log.d("BB", "Q -> P -> AvgDiscBaht FRG " + AvgDiscBaht );
					    									Log.d("BB", "Q -> P -> AvgDiscPerAmt FRG " + AvgDiscPerAmt );
					    									
					    									if (BigUnit == 1) 
					    									{			
					    										Log.d("BB", "Q -> P -> BigUnit == 1  FRG " );
					    	        	            			UnitFactor_Default = Products.Get_UnitFactor_Default( context , ItemCode );
					    	        	                	
					    	        	            			AvgDisc += (Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit) * 
					    	        	    	        	    						Math.abs( SumOrderQty / UnitFactor_Default);
					    	        	            			AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit) * 
					    	        	    	        	    						Math.abs( SumOrderQty / UnitFactor_Default);
					    									} else {
					    										Log.d("BB", "Q -> P -> BigUnit <> 1  FRG " );
					    										AvgDisc += (Promotion.PromotionDisc.DiscBaht / SumTotalQty) * SumOrderQty;
					    										AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumTotalQty) * SumOrderQty;
					    									}           		
					    								
					    									Log.d("BB", "Q -> P -> PromotionDisc.DiscBaht  FRG " + Promotion.PromotionDisc.DiscBaht );
					    									Log.d("BB", "Q -> P -> AvgDisc  FRG " + AvgDisc );
					    									Log.d("BB", "Q -> P -> AvgDiscBaht  FRG " + AvgDiscBaht );
					    								} else { 
					    									Log.i("Q -> B  ", "FRG " );		
					    									if (BigUnit == 1) 
					    									{
					    										Log.d("BB", "Q -> B -> BigUnit == 1  FRG " );
					    	        	                	
					    	        	            			// In the big-unit case both AvgDisc and AvgDiscBaht
					    	        	            			// are the fixed part per big unit. AllDisc is used
					    	        	            			// only in the piece case.
					    	        	            			AvgDisc = (Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit) * 
					    	        	    	        	    						Math.abs( SumOrderQty / Products.Get_UnitFactor_Default( context , ItemCode ));
					    	        	            			AvgDiscBaht = AvgDisc;
					    									} else {            
					    										Log.d("BB", "Q -> B -> BigUnit <> 1  FRG " );           		
					    										AvgDisc = (Promotion.PromotionDisc.AllDisc / SumTotalQty) * SumOrderQty;
					    										AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumTotalQty) * SumOrderQty;
					    									}
					            				
					    									Log.d("BB", "Q -> B -> AvgDisc  FRG " + AvgDisc );
					    									Log.d("BB", "Q -> B -> AvgDiscBaht  FRG " + AvgDiscBaht );
					    									Log.d("BB", "Q -> B -> AvgDiscPerAmt  FRG " + AvgDiscPerAmt );
					    									Log.d("BB", "Q -> B -> PromotionDisc.AllDisc  FRG " + Promotion.PromotionDisc.AllDisc );
					    									Log.d("BB", "Q -> B -> PromotionDisc.DiscBaht  FRG " + Promotion.PromotionDisc.DiscBaht );
					    									
					    									// The percentage part shared by amount is added on
					    									// top in every non-"P" case.
					    									AvgDisc += (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount) * Amount;
					    									AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount) * Amount;
					            				
					    									Log.d("BB", "Q -> B -> PromotionDisc.DiscPerAmt  FRG " + Promotion.PromotionDisc.DiscPerAmt );
					    									Log.d("BB", "Q -> B -> AvgDisc  FRG " + AvgDisc );
					    									Log.d("BB", "Q -> B -> AvgDiscPerAmt  FRG " + AvgDiscPerAmt );
					    								}
					            			
					    								// Points are shared by quantity. The big-unit case
					    								// divides the line's pieces by the line's own
					    								// UnitFactor.
					    								if (BigUnit == 1) 
					    								{
					    									Log.d("BB", "Q -> BigUnit == 1  FRG " );
					        	                		
					    									AvgPoint = (Promotion.PromotionDisc.Point / SumTotalQtyBigUnit) * 
					        	                						Math.abs( SumOrderQty / UnitFactor);
					    								} else {
					    									Log.d("BB", "Q -> BigUnit <> 1  FRG " );
					    									AvgPoint = (Promotion.PromotionDisc.Point / SumTotalQty) * SumOrderQty;
					    								}
					            			
					    								Log.d("BB", "Q -> AvgPoint  FRG " + AvgPoint );            			
					    							} else {
					    								// Amount breaks share every part and the points by
					    								// the line amount over SumTotalAmount. Example:
					    								// AllDisc 60, a total of 1200 and a line of 300 give
					    								// 15.
					    								AvgDisc = (Promotion.PromotionDisc.AllDisc / SumTotalAmount) * Amount;
					    								AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumTotalAmount) * Amount;
					    								AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount) * Amount;
					    								AvgPoint = (Promotion.PromotionDisc.Point / SumTotalAmount) * Amount;
					    								Log.d("BB", "A -> AvgDisc  FRG " + AvgDisc );
					    								Log.d("BB", "A -> AvgDiscBaht  FRG " + AvgDiscBaht );
					    								Log.d("BB", "A -> AvgDiscPerAmt  FRG " + AvgDiscPerAmt );
					    								Log.d("BB", "A -> AvgPoint  FRG " + AvgPoint );
					    							}        	
					    							
					    							// Shares are rounded with Function.CRound using the
					    							// arguments 2 and 4 before being stored.
					    							AvgDisc = Function.CRound(context, AvgDisc, (short) 2, 4) ;
					    							AvgDiscBaht = Function.CRound(context, AvgDiscBaht, (short) 2, 4);
					    							AvgDiscPerAmt = Function.CRound(context, AvgDiscPerAmt, (short) 2, 4);
					    						
					    	        				//////////////////////////// UPDATE DETAIL ////////////////////////////
					    							Order.GetDetail( context , Order.OrderNo , Seq , ItemCode , false );
			            			
					    							// The free-group fields are added onto the values
					    							// GetDetail loaded, so a line in several qualifying
					    							// groups collects every share.
					    							Order.FreeAvgGroupDisc = Order.FreeAvgGroupDisc + AvgDisc;
					    							Order.FreeGroupDiscLevel1 = Order.FreeGroupDiscLevel1 + Promotion.PromotionDisc.DiscLevel1;
					    							Order.FreeGroupDiscLevel2 = Order.FreeGroupDiscLevel2 + Promotion.PromotionDisc.DiscLevel2;
					    							Order.FreeGroupDiscLevel3 = Order.FreeGroupDiscLevel3 + Promotion.PromotionDisc.DiscLevel3;
					    							Order.FreeGroupDiscPerAmt = Order.FreeGroupDiscPerAmt + AvgDiscPerAmt;
					    							Order.FreeGroupDiscBaht = Order.FreeGroupDiscBaht + AvgDiscBaht;
					    							Order.GroupPoint = Order.GroupPoint + AvgPoint;
					    							// The line's net value is its gross Amount minus its
					    							// accumulated free-group discount.
					    							Order.NetAmount = Order.Amount - Order.FreeAvgGroupDisc;
					    							
					    							Double VatAmount = 0.0;
					    							VatAmount = OrderLogic.Calculate_Vat(context, Order.NetAmount, VatStatus);
			            			
					    							// With Factor6 1 the tax basis is reduced and the
					    							// loaded VAT kept. Otherwise the new VAT is stored
					    							// and the tax basis set to 0.
					    							if (Factor6.equals(1.0)) {
				            					    	Order.NetAmountOfTax = Order.AmountOfTax - AvgDisc;
				            						} else {
				            							Order.NetAmountOfTax = 0.0;
				            							Order.VatAmount = VatAmount;
				            						}
				            			
						                			Order.FreeBy = Promotion.PromotionItem.PromType;
			            			
						                			Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
						                			Order.Budget.AccountCode = Promotion.Budget.AccountCode;
						                			Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
						                			Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;					                	
			            			
						                			// The update takes only the context and writes the
						                			// free-group fields from Order.
						                			DBAdapter.UpdateDetailFreeGroupPromotion( context );
					    				
					    	            		} while (dsDetail.moveToNext());	        	            		
					    	            	}						
					            			} catch (Exception ex) {
					            				Function.Msg( context , "ERROR" , "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION(dsDetail))(PromotionLogic): " + ex.toString());
					            				Log.e("ERROR", "SELECT ORDER DETAIL BY GROUP PROMOTION(dsDetail)(PromotionLogic): " + ex.toString());
					            				ex.printStackTrace();
					            			}
					    				} while (dsGroupItem.moveToNext());
					    			}				
		            					        				
				    	        } catch (Exception ex) {
				    	        	Function.Msg( context , "ERROR" , "ERROR IN CODE(SELECT ORDER DETAIL BY GROUP PROMOTION(dsGroupItem))(PromotionLogic): " + ex.toString());
				    	        	Log.e("ERROR", "SELECT ORDER DETAIL BY GROUP PROMOTION(dsGroupItem)(PromotionLogic): " + ex.toString());
				    	            ex.printStackTrace();
		    	        		}		            			
		            				
		            			}
		            			
		            			
		            			///////////////// FREE PRODUCT PROMOTION /////////////////
			            		if (BigUnit == 1) 
			            		{    	            			
			            			// The boolean from Promotion_StepFree is wrapped and
			            			// discarded. Free goods are added whether or not the group
			            			// gave a discount.
			            			Boolean.valueOf( Promotion_StepFree( context , SumTotalQtyBigUnit , SumTotalAmount ) );         			
			    				} else {
			    					Boolean.valueOf(Promotion_StepFree( context , SumTotalQty , SumTotalAmount ));
			    				}  
			            		
					    		
					    		}
			            	}
					}
            		
            		
            	} while (dsGroup.moveToNext());
        	}
        	
	    } catch (Exception ex) {
	    	Function.Msg( context , "ERROR" , "FreePromotionGroup)(PromotionLogic): " + ex.toString());
	    	Log.e("ERROR", "FreePromotionGroup(PromotionLogic): " + ex.toString());
	        ex.printStackTrace();
	        // On an exception the total becomes 0, while lines already updated keep their values.
	        FreeGroupDisc = 0.0;
	    }
	    
	    return FreeGroupDisc;
		
	}

    /**
     * Utility class เก็บ logic การคำนวณโปรโมชั่น
     * - Get_PromotionPoint: คำนวณแต้มจาก step
     * - DirectShip_PromotionItem / DirectShip_PromotionGroup: คำนวณ/แจกแต้มสำหรับ DirectShip
     */
 public static int Get_PromotionPoint(Context context, Integer Qty, Double Amount) {
        Integer TotalPoint = 0;
        try {
            // Points come from the promotion and step already loaded into Promotion. Without both,
            // 0 is returned.
            if (Promotion.PromotionItem.IsRecord == true && Promotion.PromotionStep.IsRecord == true) {
                if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                    //ตัวคูณ
                    Integer iRound;
                    // PerPC 1 counts every piece as a round. Otherwise rounds are whole multiples
                    // of the step's BreakQty. Example: Qty 25 with BreakQty 10 gives 2.
                    if (Promotion.PromotionItem.PerPC == 1 || Promotion.PromotionItem.PerPC == (short) 1) {
                        iRound = Qty;
                    } else {
                        iRound = Math.abs(Qty / Promotion.PromotionStep.BreakQty);
                    }
                   
                    // DiscFor "B" gives rounds times the step's Point. "P" gives Point percent of
                    // the amount after the amount is cut to an int. Example: Point 5 with Amount
                    // 1999.9 gives 99.
                    if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
                        TotalPoint = (int) (iRound * Promotion.PromotionStep.Point);
                    } else if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
                        TotalPoint = (int) ((Promotion.PromotionStep.Point * Amount.intValue()) / 100);
                    }
                   
                } else if ("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                    //ตัวคูณ
                    Integer iRound = Math.abs((Amount.intValue() / Promotion.PromotionStep.BreakAmt.intValue()));
                    
                    if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
                        // Amount breaks count rounds by integer division of the truncated amount
                        // by the truncated BreakAmt. Example: Amount 2500.7 with BreakAmt 1000
                        // gives 2 rounds. A BreakAmt below 1 makes the division throw, and the
                        // catch returns 0.
                        TotalPoint = (int) (iRound * Promotion.PromotionStep.Point);
                    } else if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
                        TotalPoint = (int) ((Promotion.PromotionStep.Point * Amount.intValue()) / 100);
                    }
                }
            } else {
                TotalPoint = 0;
            }
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "Get_PromotionPoint)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Get_PromotionPoint(PromotionLogic): " + e.toString());
            e.printStackTrace();
            // Any failure yields 0 points, not a partial count.
            TotalPoint = 0;
        }
        return TotalPoint;
    }
    
    /**
     * Gives direct-ship item points of type "DSI" for Customer.UseDirectShipPromotionItem. For
     * each line of DBAdapter.SelectDetailForItemPromotion whose item has a promotion and a step
     * for the line's quantity, unit and amount, Get_PromotionPoint computes the points. They are
     * added to the line's ItemPoint and the giving promotion is recorded on the line. Returns the
     * total points given, or 0 when an exception occurs.
     */
    public static int DirectShip_PromotionItem(Context context) {
        Short Seq = 0;
        String ItemCode = "";
        Integer OrderQty = 0;
        String UnitCode = "";
        
        Integer ItemPoint = 0;
        Integer TotalItemPoint = 0;
        Boolean ResultDetail = false;
        try {
            Cursor dsDetail = DBAdapter.SelectDetailForItemPromotion(Order.OrderNo);
            dsDetail.moveToFirst();
            try {
                if (dsDetail.getCount() > 0) {
                    if (dsDetail.moveToFirst()) {
                        do {
                            Seq = (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
                            ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                            OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
                            UnitCode = dsDetail.getString(dsDetail.getColumnIndex("UnitCode"));
                            Double Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
                            // The promotion is looked up by the line's ItemCode, with no SuperSKU
                            // fallback.
                            Promotion.GetPromotionItem(context, "DSI", Customer.UseDirectShipPromotionItem, ItemCode);
                            if (Promotion.PromotionItem.IsRecord == true) {
                                // This four-argument step lookup includes the line's UnitCode, and
                                // Get_PromotionPoint then reads the step it loaded.
                                Promotion.GetPromotionStep(context, OrderQty, UnitCode, Amount);
                                if (Promotion.PromotionStep.IsRecord == true) {
                                    ItemPoint = Get_PromotionPoint(context, OrderQty, Amount);
                                    TotalItemPoint += ItemPoint;
                                    //Update Detail
                                    Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
                                    // Points are added onto the ItemPoint that GetDetail loaded
                                    // instead of replacing it.
                                    Order.ItemPoint = Order.ItemPoint + ItemPoint;
                                    // PointBy fields record which promotion step gave the points,
                                    // taken from PromotionStep.
                                    Order.PointByPromType = Promotion.PromotionStep.PromType;
                                    Order.PointByPromNo = Promotion.PromotionStep.PromNo;
                                    Order.PointByPromCode = Promotion.PromotionStep.PromCode;
                                    // The update reads the point fields from Order, and its result
                                    // is not used.
                                    Boolean LFlag = DBAdapter.UpdateDetailDirecShipPromotionItem(context);
                                }
                            }
                        } while (dsDetail.moveToNext());
                    }
                }
            } catch (Exception e) {
                Function.Msg(context,"ERROR", "DirectShipPromotionItem)(PromotionLogic): " + e.toString());
                Log.e("ERROR", "DirectShipPromotionItem(PromotionLogic): " + e.toString());
                e.printStackTrace();
                ResultDetail = false;
                TotalItemPoint = 0;
            }
        } catch (Exception e) {
            Function.Msg(context, "ERROR", "ERROR IN CODE(DirectShipPromotionItem)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "DirectShipPromotionItem(PromotionLogic): " + e.toString());
            e.printStackTrace();
            ResultDetail = false;
            TotalItemPoint = 0;
        }
        return TotalItemPoint;
    }
    
    /**
     * Gives direct-ship group points of type "DSG". For each group whose items pass MinimumOrder
     * and MinimumSKU, points are computed from piece or big-unit totals, shared over the lines of
     * its items by quantity or amount, and added to each line's GroupPoint. Returns GroupPoint,
     * which holds the points of the last group that reached a step, or 0 if none did or a caught
     * error reset it. The running TotalGroupPoint is not returned.
     */
    public static int DirectShip_PromotionGroup(Context context) {
        String PromCode = "";
        Integer MinimumSKU = 0;
        Short BigUnit = 0;
        Short EqualPackSize = 0;
        
        Integer GroupPoint = 0;
        Integer TotalGroupPoint = 0;
        Boolean ResultDetail = false;
        Boolean UsePriority = false;
        Integer TotalQtyBigUnit=0;
        Integer QtyBigUnit = 0;
        String UnitCode = "";
        Integer TotalQty = 0;
        Double TotalAmount = 0.0;
        Integer AvgPoint =0;

        try {
            //DATA PROMOTION
            Cursor dsGroup = DBAdapter.SelectPromotionGroup("DSG",Customer.UseDirectShipPromotionGroup);
            dsGroup.moveToFirst();
            try {
                if (dsGroup.getCount() > 0) {
                    if (dsGroup.moveToFirst()) {
                        do {
                            PromCode = dsGroup.getString(dsGroup.getColumnIndex("PromCode"));
                            MinimumSKU = dsGroup.getInt(dsGroup.getColumnIndex("MinimumSKU"));
                            BigUnit = dsGroup.getShort(dsGroup.getColumnIndex("BigUnit"));
                            EqualPackSize = dsGroup.getShort(dsGroup.getColumnIndex("EqualPackSize"));
                            
                            // Counters and totals are reset per group, and UsePriority stays false
                            // for both queries.
                            Integer countMinimumSKU = 0;
                            Boolean CheckMinimumOrder = false;
                            TotalQtyBigUnit = 0;
                            TotalQty = 0;
                            TotalAmount = 0.0;
                            Cursor dsGroupItem = DBAdapter.SelectPromotionGroupItemForDirectShip(PromCode, Order.OrderNo, UsePriority);
                            dsGroupItem.moveToFirst();
                                    try {
                                if (dsGroupItem.getCount() > 0) {
                                    if (dsGroupItem.moveToFirst()) {
                                        do {
                                            String ItemCode = dsGroupItem.getString(dsGroupItem.getColumnIndex("ItemCode"));
                                            Integer MinimumOrder = dsGroupItem.getInt(dsGroupItem.getColumnIndex("MinimumOrder"));
                                            Integer SumOrderQty = dsGroupItem.getInt(dsGroupItem.getColumnIndex("SumOrderQty"));
                                            Double SumAmount = dsGroupItem.getDouble(dsGroupItem.getColumnIndex("SumAmount"));
                                            // The first item under its minimum stops the summing
                                            // and disqualifies the group.
                                            if (SumOrderQty < MinimumOrder) {
                                                CheckMinimumOrder = false;
                                                break;
                                            } else {
                                                CheckMinimumOrder = true;
                                                if (SumAmount > 0) {
                                                    countMinimumSKU += 1;
                                                    if (BigUnit == (short) 1) {
                                                        Products.GetBigUnit(context, ItemCode);
                                                        if (Products.UnitOfItem.IsRecord == true) {
                                                            // Here the unit factor is cut to an int before
                                                            // dividing, so the big-unit count uses integer
                                                            // division. Example: 30 pieces with factor 12 gives
                                                            // 2. A factor below 1 throws.
                                                            QtyBigUnit = Math.abs(SumOrderQty / Products.UnitOfItem.UnitFactor.intValue());
                                                            TotalQtyBigUnit += QtyBigUnit;
                                                        }
                                                    }
                                                    TotalQty += SumOrderQty;
                                                    TotalAmount += SumAmount;
                                                }
                                            }
                                        } while (dsGroupItem.moveToNext());
                                    }
                                }
                            } catch (Exception e) {
                                Function.Msg(context,"ERROR", "ERROR IN CODE(SelectPromotionGroupItemForDirectShip)(PromotionLogic): " + e.toString());
                                Log.e("ERROR", "SelectPromotionGroupItemForDirectShip(PromotionLogic): " + e.toString());
                                e.printStackTrace();
                                ResultDetail = false;
                            }
                                // Both minimum rules must pass before the promotion is looked up.
                                if (CheckMinimumOrder && countMinimumSKU >= MinimumSKU) {
                                    Promotion.GetPromotionItem(context, "DSG", Customer.UseDirectShipPromotionGroup, PromCode);
                                    if (Promotion.PromotionItem.IsRecord == true) {
                                        if (BigUnit == (short) 1) {
                                            Promotion.GetPromotionStepBigUnit(context, BigUnit, TotalQtyBigUnit, UnitCode, TotalAmount);
                                        } else {
                                            Promotion.GetPromotionStep(context, TotalQty, UnitCode, TotalAmount);
                                        }
                                        if (Promotion.PromotionStep.IsRecord == true) {
                                                if (BigUnit == (short) 1) {
                                                    // Points come from big-unit totals for big-unit
                                                    // groups and from piece totals otherwise.
                                                    GroupPoint = Get_PromotionPoint(context, TotalQtyBigUnit, TotalAmount);
                                                    TotalGroupPoint += GroupPoint;
                                                } else {
                                                    GroupPoint = Get_PromotionPoint(context, TotalQty, TotalAmount);
                                                    TotalGroupPoint += GroupPoint;
                                                }
                                                //Gen avgPoint
                                                dsGroupItem.moveToFirst();
                                                try {
                                                    if (dsGroupItem.getCount() > 0) {
                                                        if (dsGroupItem.moveToFirst()) {
                                                            do {
                                                                //avgPoint for ItemCode
                                                                String ItemCode = dsGroupItem.getString(dsGroupItem.getColumnIndex("ItemCode"));
                                                                Cursor dsDetail = DBAdapter.SelectDetailForDirectShipPromotionGroup(Order.OrderNo,ItemCode,UsePriority);
                                                                dsDetail.moveToFirst();
                                                        try {
                                                            if (dsDetail.getCount() > 0) {
                                                                if (dsDetail.moveToFirst()) {
                                                                    do {
                                                                        Short Seq = (short)dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
                                                                        ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
                                                                        Integer OrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
                                                                        UnitCode = dsDetail.getString(dsDetail.getColumnIndex("UnitCode"));
                                                                        Double UnitFactor = dsDetail.getDouble(dsDetail.getColumnIndex("UnitFactor"));
                                                                        Double Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
                                                                        
                                                                        // Quantity breaks share the group's points by
                                                                        // pieces, or by big units when BigUnit is 1. The
                                                                        // double cast keeps the ratio fractional before the
                                                                        // product is cut to an int. Example: 10 points,
                                                                        // TotalQty 30 and a 12-piece line give 4.
                                                                        if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                                                                            if (BigUnit == (short) 1) {
                                                                                Products.GetBigUnit(context, ItemCode);
                                                                                if (Products.UnitOfItem.IsRecord == true) {
                                                                                    // OrderQty is converted in place to whole big units
                                                                                    // when a big unit exists. Otherwise the piece count
                                                                                    // is set against the big-unit total.
                                                                                    OrderQty = (int) Math.abs(OrderQty / Products.UnitOfItem.UnitFactor.doubleValue());
                                                                                }
                                                                                AvgPoint = (int) (((double) GroupPoint / TotalQtyBigUnit) * OrderQty);
                                                                            } else {
                                                                                AvgPoint = (int) (((double) GroupPoint / TotalQty) * OrderQty);
                                                                            }
                                                                        } else if ("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                                                                            // Amount breaks divide GroupPoint by TotalAmount as
                                                                            // a double and cut the share to an int. Example: 10
                                                                            // points, a total of 2500 and a line of 600 give 2.
                                                                            AvgPoint = (int) ((GroupPoint / TotalAmount) * Amount);
                                                                        }
                                                                        
                                                                        // AvgPoint is declared outside the loops, so it
                                                                        // keeps the previous line's value when BreakBy is
                                                                        // neither "Q" nor "A".
                                                                        AvgPoint = NumberFormat.format(AvgPoint, 4);
                                                                        //Update Detail
                                                                        Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
                                                                        // The share is added onto the GroupPoint loaded for
                                                                        // the line, and the promotion step is recorded.
                                                                        Order.GroupPoint = Order.GroupPoint + AvgPoint;
                                                                        Order.PointByPromType = Promotion.PromotionStep.PromType;
                                                                        Order.PointByPromNo = Promotion.PromotionStep.PromNo;
                                                                        Order.PointByPromCode = Promotion.PromotionStep.PromCode;
                                                                        
                                                                        Boolean LFlag = DBAdapter.UpdateDetailDirecShipPromotionGroup(context);
                                                                        
                                                                        
                                                                    } while (dsDetail.moveToNext());
                                                                }
                                                            }
                                                            
                                                        } catch (Exception e) {
                                                            Function.Msg(context,"ERROR", "ERROR IN CODE DirectShip_PromotionGroup(dsDetail)(PromotionLogic): " + e.toString());
                                                            Log.e("ERROR", "dsDetail(PromotionLogic): " + e.toString());
                                                            e.printStackTrace();
                                                            ResultDetail = false;
                                                            // A failure reading one item's lines resets
                                                            // GroupPoint, and the loop moves on to the next
                                                            // group item.
                                                            GroupPoint = 0;
                                                        }
                                                        
                                                    }while (dsGroupItem.moveToNext());
                                                }
                                            }} catch (Exception e) {
                                                Function.Msg(context,"ERROR", "ERROR IN CODE DirectShip_PromotionGroup(drGroupItem)(PromotionLogic): " + e.toString());
                                                Log.e("ERROR", "drGroupItem(PromotionLogic): " + e.toString());
                                                e.printStackTrace();
                                                ResultDetail = false;
                                                GroupPoint = 0;
                                            }
                                            
                                        }
                                    }
                                }
                        } while (dsGroup.moveToNext());
                    }
                }
                
            } catch (Exception e) {
                Function.Msg(context,"ERROR", "ERROR IN CODE DirectShip_PromotionGroup(dsGroup)(PromotionLogic): " + e.toString());
                Log.e("ERROR", "dsGroup(PromotionLogic): " + e.toString());
                e.printStackTrace();
                ResultDetail = false;
                GroupPoint = 0;
            }
        } catch (Exception e) {
            Function.Msg(context,"ERROR", "ERROR IN CODE DirectShip_PromotionGroup(dsGroup)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "DirectShip_PromotionGroup(PromotionLogic): " + e.toString());
            e.printStackTrace();
            ResultDetail = false;
            GroupPoint = 0;
        }
        return GroupPoint;
    }

    // Shop-type discount calculation and the step-based free SKU allocation that follows from it.
    
    /*=========================================================
    *   Function            :   ShopType Discount
    *   Description         :   -
    *   Parameter           :   -
    *                   
    *   Return Types        :   Double
    =========================================================*/
    public static  double ShopType_Discount(Context context, Double TotalAfterDisc) 
    {
       Double ShopTypeDisc = 0d;
        try {
           Integer SumQty;
           Double SumAmount;
           Boolean bNoDisc = false;
           
       	   //ตรวจสอบว่ามี Detail ที่ Flg_NoDisc = 1 หรือไม่
           bNoDisc = Order.CheckDetailNoDisc(context,Order.OrderNo);
           // When some line is excluded from discount, the quantity comes from GetDetailOrderQty
           // with true and the amount from GetNetAmountForShopTypeDiscount. Otherwise the full
           // order quantity and the caller's TotalAfterDisc are used.
           if(bNoDisc){
        	   SumQty = Order.GetDetailOrderQty(context,Order.OrderNo  , true);
        	   SumAmount = Order.GetNetAmountForShopTypeDiscount(context,Order.OrderNo);
           }else{
        	   SumQty = Order.GetDetailOrderQty(context,Order.OrderNo);
        	   SumAmount = TotalAfterDisc;
           }
          
           
            //ดึง Condition Header 
            Promotion.GetDiscSeqHeader(context,Customer.ShopTypeDiscSeq,"SH");
           
            //ถ้ามีข้อมูล Disc ใน Header ---------------------------------
            if (Promotion.DiscSeqHeader.IsRecord) {
            	String PromotionPriority = "";
                
                //-------------------------
                //เช็ควันโปรฯมีผล
                //-------------------------
                if (("1".equals(Promotion.DiscSeqHeader.IsPromotion))) {
                   // With IsPromotion "1", the header's date range is checked against
                   // RBS.CurrentDate, all parsed as yyyy-MM-dd, and both ends count as inside.
                   // Example: a start and end equal to today give priority "1". A date in another
                   // format makes parse throw, which ends in the outer catch with 0.
                   final DateFormat  df = new SimpleDateFormat("yyyy-MM-dd");
                   final Date		d1 = df.parse(Promotion.DiscSeqHeader.PromoStartDate);
                   final Date 		d2 = df.parse(RBS.CurrentDate);
                   final Date 		d3 = df.parse(Promotion.DiscSeqHeader.PromoEndDate);

                   //ตรวจสอบ Date เพื่อเอา Disc Promotion ที่มีผล
                   if((d1.before(d2) || d1.equals(d2)) && (d3.equals(d2) || d3.after(d2))){
                	   // Priority "1" is passed on to the detail lookup. Outside the period, or
                	   // for a non-promotion header, "0" is passed.
                	   PromotionPriority = "1";
                   }else{
                	   PromotionPriority= "0";
                   }
                }else{
                    PromotionPriority = "0";
                }

                //เอา PromotionPriority ไปหา sequnce Discount                
                //ดึง Condition Detail                
                Promotion.GetDiscSeqDetail(context,PromotionPriority, SumQty, SumAmount );
                
                //ถ้ามีข้อมูล Disc ใน Detail ---------------------------
                if (Promotion.DiscSeqDetail.IsRecord) {
                    
                     //ตรวจสอบ Breakey
                     if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {          
                            // Quantity breaks: DiscFor "A" gives DiscAmt per piece of the whole
                            // quantity, and "P" a percentage of SumAmount. Example: 40 pieces at
                            // DiscAmt 2 gives 80, and DiscPer 5 on 3000 gives 150.
                            if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {                       
                            	ShopTypeDisc = (double) SumQty * Promotion.DiscSeqDetail.DiscAmt;
                            } else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {                    
                            	ShopTypeDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer / 100);
                            }
                        } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
                            if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {                    
                                // Amount breaks with DiscFor "A" multiply DiscAmt by the
                                // fractional ratio of the amount to BreakAmt, not by a whole
                                // count. Example: 2500 over BreakAmt 1000 at DiscAmt 30 gives 75.
                                ShopTypeDisc = Math.abs(SumAmount / Promotion.DiscSeqDetail.BreakAmt) * Promotion.DiscSeqDetail.DiscAmt;
                            } else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
                                ShopTypeDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer / 100);
                            }
                        }
                                  
                        //ปัดเศษ 4 ตำแหน่ง
                        ShopTypeDisc = NumberFormat.format(ShopTypeDisc, 4);
                        
                        //นำ Detail มาคูณ Disc
                        Double AvgDisc = 0d;
                        
                        
                        //Select * from Detail(dsGroup)            
                        Cursor dsDetail	= DBAdapter.SelectDetailForShopTypeDisc(Order.OrderNo);
                     	/* SQL Select Record */
		                dsDetail.moveToFirst();
		                // Errors while sharing over lines are caught here, so the free goods below
		                // are still added.
		                try {
			                if (dsDetail.getCount() > 0) {
			                   if (dsDetail.moveToFirst()) {
			                    /* _________________[Start Loop]_________________ */
			                      do {
			                    	//เก็บค่าต่างๆ ลงตัวแปร
		                            Short 		Seq 		= (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
		                            String 		ItemCode   	= dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
		                            Integer		Qty 	 = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
		                            dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
		                            Double 		NetAmount   = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
		                            String 		VatStatus   = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
		                                                        
		                            //ตรวจสอบ Breakey
		                            if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {          
		                                    // Quantity breaks share by pieces, and amount breaks
		                                    // by the line's NetAmount. Example: ShopTypeDisc 80
		                                    // over 40 pieces gives 2 per piece, so a 5-piece line
		                                    // gets 10.
		                                    AvgDisc = (ShopTypeDisc / SumQty) * Qty;
		                            } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
		                            		AvgDisc = (ShopTypeDisc / SumAmount) * NetAmount;
		                            }
		                                      
		                            
		                            //Round
		                            AvgDisc = Function.CRound(context,AvgDisc,(short)2,4);
		                            // The share is subtracted from the stored NetAmount only to
		                            // compute VAT. Only AvgShopTypeDisc and VatAmount are put on
		                            // Order.
		                            NetAmount = (NetAmount - AvgDisc);
		                            Double VatAmount  = OrderLogic.Calculate_Vat(context,NetAmount,VatStatus);
		                          //update Detail to Avg.Disc                               
		                          Order.GetDetail(context,Order.OrderNo,Seq,ItemCode,false);
		                          Order.AvgShopTypeDisc = AvgDisc;
		                          Order.VatAmount 		= VatAmount;                       
		                          // The update takes only the context and writes the shop-type
		                          // share and VAT loaded onto Order.
		                          DBAdapter.UpdateDetailShopTypeDisc(context);
		
		                         }while (dsDetail.moveToNext());
		                         /* _________________[End Loop]_________________ */
		                       }	
		                    }
		                }catch (Exception ex) {
		                    Function.Msg(context, "ERROR", "ERROR IN CODE SelectDetailForShopTypeDisc(dsGroup)(PromotionLogic): " + ex.toString());
		                    Log.e("ERROR", "SelectDetailForShopTypeDisc(PromotionLogic): " + ex.toString());
		                   ex.printStackTrace();
		                }

                        // Free goods of the discount sequence's Promotion follow, with the same
                        // quantity and amount that chose the discount.
                        DiscSeq_StepFreeSKU(context,Promotion.DiscSeqDetail.Promotion,SumQty,SumAmount);                             
                    } //End Detail                    
                } //End Header
	       } catch (Exception ex) {
	           Function.Msg(context, "ERROR", "ERROR IN CODE ShopTypeDisc(dsGroup)(PromotionLogic): " + ex.toString());
	           Log.e("ERROR", "ShopTypeDisc(PromotionLogic): " + ex.toString());
	           ex.printStackTrace();
	           // On an exception the discount returned is 0, while lines already updated keep
	           // their shares.
	           ShopTypeDisc = 0d;
	          
	       }
       return ShopTypeDisc;
    }
    
    
    /*=========================================================
    *   Function        :   DiscSeq_StepFreeSKU
    *   Description     :   ใช้ Promotion ให้ถูกต้อง
    *   Parameter       :   Promotion, Qty, Amount
    *                   
    *   Return Types    :   Boolean
    =========================================================*/
    public static  boolean DiscSeq_StepFreeSKU(Context context, String promotionCode,Integer Qty,Double Amount){
        Integer 	TempQty			= 0;
        Double 		TempAmount 		= 0d;
        
        Boolean 	UseFree			= false;
        Boolean		FreeOverOnhand = false;
        Boolean 	Result		   = false;
        Short 		iRound 		   = null;        
        
        try {
        	// Step rows come from Select_DiscSeqDetail for the promotion code and totals.
        	// Promotion.DiscSeqHeader must already be loaded, because its BreakBy decides how
        	// rounds are counted.
        	Cursor dsStep 	= DBAdapter.Select_DiscSeqDetail(promotionCode,Qty,Amount);
        	
        	
        	// TempQty and TempAmount carry remainders between rows, so earlier rows take their
        	// multiples first.
        	TempQty = Qty;
	        TempAmount = Amount;
	       	dsStep.moveToFirst();
	       	try {
	       	 if (dsStep.getCount() > 0) {
	       	  if (dsStep.moveToFirst()) {
	        //Loop StepFreeSKUDiv        
	        do {
	        	      
	        	Integer StepNo = dsStep.getInt(dsStep.getColumnIndex("Seq"));
	        	
	        	Integer BreakQty = dsStep.getInt(dsStep.getColumnIndex("BreakQty"));
	        	
	        	Double BreakAmt = dsStep.getDouble(dsStep.getColumnIndex("BreakAmt"));	    
	        	
	        	String FreeItemCode = dsStep.getString(dsStep.getColumnIndex("FreeItemCode"));
	        	
	        	Integer FreeQty = dsStep.getInt(dsStep.getColumnIndex("FreeQty"));
	        	
	        	dsStep.getString(dsStep.getColumnIndex("FreeUnitCode"));
	        	
	        	dsStep.getDouble(dsStep.getColumnIndex("FreeUnitFactor"));
	        	
	        	 FreeOverOnhand = false;
		         // Rows without a FreeItemCode are skipped and use up none of the quantity.
		         if (!"".equals(FreeItemCode)) {
			        if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
		                 // Quantity breaks count whole multiples of BreakQty, stored in a short.
		                 // Example: TempQty 17 with BreakQty 5 gives 3 rounds and leaves 2.
		                 if (TempQty >= BreakQty) {
		                     iRound = (short) Math.abs(TempQty / BreakQty);
		                     TempQty = TempQty - (iRound * BreakQty);
		                     UseFree = true;
		                 } else {
		                     UseFree = false;
		                 }
		             } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
		                 // Amount breaks truncate the ratio. Example: TempAmount 2600 with
		                 // BreakAmt 1000 gives 2 rounds and leaves 600.
		                 if (TempAmount >= BreakAmt) {
		                     iRound = (short) Math.abs(TempAmount / BreakAmt);
		                     TempAmount = TempAmount - (iRound * BreakAmt);
		                     UseFree = true;
		                 } else {
		                     UseFree = false;
		                 }
		             }
		             
		             if (UseFree) {
		                 //Recalulate Free Qty
		                 FreeQty = FreeQty * iRound;
		                 //Check Onhand Free Item
		                
		                 if (Order.OrderType.startsWith("VS")) {
		                     
		                	//Return Value to StockOnVanRecord
		                   StockOnVan.Get_StockOnVan(context,Sales.VanNo,FreeItemCode);
		
		                   // Van-sale orders cap the gift at OnhandQty and show a message, and
		                   // refuse it with a message when there is no stock record or the stock
		                   // is 0.
		                   if (StockOnVan.StockOnVanRecord.IsRecord) {
		                       if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
		                           if (FreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
		                               FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
		                             Function.Msg(context, "FreeOverStock", "สินค้า " + FreeItemCode + " สามารถแถมได้เพียง " + FreeQty.toString() + " ชิ้น.!!!");
		                               FreeOverOnhand = true;
		                           } else {
		                               FreeOverOnhand = false;
		                           }
		                       } else {
		                         Function.Msg(context, "NoStockFree", "ไม่สามารถแถมสินค้า " + FreeItemCode + " ได้.!!!");
		                           FreeQty = 0;
		                       }
		                   } else {
		                     Function.Msg(context, "NoStockFree", "ไม่สามารถแถมสินค้า " + FreeItemCode + " ได้.!!!");
		                       FreeQty = 0;
		                   }
		               } else {
		                   FreeOverOnhand = false; // No check Stock when order
		               }
		             
		               //Save Free SKU to OrderDet
		               if (FreeQty > 0) {
		            	   // TempFreeQty is the part of the gift still to be saved as unit lines.
		            	   Integer TempFreeQty = 0;
		                   TempFreeQty = FreeQty;
		                   Cursor dsUnit;
		                     	
		                   // Both branches below split the quantity into units in the same way.
		                   // The flag changes only the error text shown if the split fails.
		                   if (FreeOverOnhand) {
		                	   //FreeOverOnhand = True
		                       Products.GetProductSKU(context, FreeItemCode); /* SQL Select Product By Item Code*/
		                       		                        
		                       // The unit rows only count passes. Each pass asks
		                       // GetUnitOfItemByUnitFactor for the unit matching the remainder.
		                       dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);	
			                   try {
		                           dsUnit.moveToFirst();
				                	if (dsUnit.getCount() > 0) {
						                if (dsUnit.moveToFirst()) {
						                  do {
						                      dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));
						                      dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));
						                      dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));
						                                 
						                      if (TempFreeQty > 0) {
						                          Products.GetUnitOfItemByUnitFactor(context,FreeItemCode, (double) TempFreeQty);
						                          if (Products.UnitOfItem.IsRecord) {
						                              Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
						                              	intSeq +=1;
						                              	
						                              Order.IsRecord2 		  = false;
						                              Order.OrderNo2      	  = Order.OrderNo;
						                              Order.Seq           	  = intSeq.shortValue();
						                              Order.ItemCode      	  = FreeItemCode;
						                              Order.IsFree        	  = 1;
						                              Order.Cost          	  = Products.SKU.Cost;
						                              Order.Price         	  = Products.UnitOfItem.UnitPrice;
						                              Order.PackSize      	  = Products.UnitOfItem.UnitFactor.shortValue();
						                              Order.UnitCode      	  = Products.UnitOfItem.UnitCode;
						                              Order.UnitFactor    	  = Products.UnitOfItem.UnitFactor;
						                              // Example: TempFreeQty 30 with a unit factor of 12
						                              // saves OrderQtyCS 2 and OrderQty 24.
						                              Order.OrderQtyCS    	  =  (int)Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor);
						                              Order.OrderQty      	  =   (int) (Order.OrderQtyCS * Order.UnitFactor);
						                              Order.Amount        	  = 0d;
						                              Order.ItemDisc      	  = 0d;
						                              Order.ItemDiscBaht  	  = 0d;
						                              Order.ItemDiscPerAmt	  = 0d;
						                              Order.DiscLevel1		  = 0d;
						                              Order.DiscLevel2		  = 0d;
						                              Order.DiscLevel3		  = 0d;
						                              Order.AvgShopTypeDisc   = 0d;
						                              Order.AvgCustDisc    	  = 0d;
						                              Order.AvgDiscBaht   	  = 0d;
						                              Order.AvgDiscPer   	  = 0d;
						                              Order.WhsCode       	  = Sales.WhsCode;
						                              Order.VatAmount     	  = 0d;
						                              Order.NetAmount     	  = 0d;
						                              // FreeBy and FreeByPromType hold the header's
						                              // DiscType, FreeByPromNo and FreeByPromCode hold its
						                              // DiscSeq, and FlagFree holds the step number.
						                              Order.FreeBy        	  = (Promotion.DiscSeqHeader.DiscType);                             					
						                              Order.Selected        	  = 0;
						                              Order.FlagFree      	  = StepNo.toString();
						                              Order.FreeByPromType 	  = Promotion.DiscSeqHeader.DiscType;
						                              Order.FreeByPromNo  	  = Promotion.DiscSeqHeader.DiscSeq;
						                              Order.FreeByPromCode	  = Promotion.DiscSeqHeader.DiscSeq;
						                              Order.FreeByStepNo  	  = StepNo.shortValue();
						                              Order.GLAccount     	  = "";
						                              Order.OrderType     	  = (Order.OrderType);	
						                              
						                               //update Record -Onvan					                
						                              Result = DBAdapter.SaveDetail(context);
						                              // After a successful save on a van-sale order, stock
						                              // is reloaded, reduced and saved, and the remainder
						                              // shrinks by the saved pieces.
						                              if (Result) {
						                             	 if (Order.OrderType.startsWith("VS")) {
						                             		//Return Value to StockOnVanRecord
						                            		StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
						                            		
						                                    StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
						                                    StockOnVan.StockOnVanRecord.BFQty = 0;
						                                    StockOnVan.StockOnVanRecord.OnhandQty = (StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty);
						                                    TempFreeQty = (TempFreeQty - Order.OrderQty);
						                                    
						                                    Result = DBAdapter.Save_StockOnVan(context); 
						                             	 }    	  
						                              }
						                          }
						                      }
						                  } while (dsUnit.moveToNext()) ;
						                }
				                	}
		                        }catch(Exception ex){
		                        	Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(dsGroup)(PromotionLogic): " + ex.toString());
		                            Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex.toString());
		                            ex.printStackTrace();
		                        }			                   			                      
		                    } else { //( Not FreeOverOnhand)		               							
		                    	// The within-stock path uses the same unit split and field values
		                    	// as the capped path above.
		                    	Products.GetProductSKU(context, FreeItemCode); /* SQL Select Product By Item Code*/
		                        dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);	                    	
	                            try {
		                            dsUnit.moveToFirst();
			                 		if (dsUnit.getCount() > 0) {
					                   		if (dsUnit.moveToFirst()) {
					                    	/* _________________[Star Loop]_________________ */
					                    		do {
						                        	dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));
						                        	dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));
						                        	dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));						                         
						                        	
						                        	if (TempFreeQty > 0) {
						                        		Products.GetUnitOfItemByUnitFactor(context, FreeItemCode,(double) TempFreeQty);
					    							
						                          if (Products.UnitOfItem.IsRecord) {					                              
						                             Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);   
						                             intSeq	+=1;
						                             
						                             Order.IsRecord2       = false;
						                             Order.OrderNo2        = Order.OrderNo;
						                             Order.Seq             = intSeq.shortValue();
						                             Order.ItemCode        = FreeItemCode;
						                             Order.IsFree          = 1;
						                             Order.Cost            = Products.SKU.Cost;
						                             Order.Price           = Products.UnitOfItem.UnitPrice;
						                             Order.PackSize        = Products.UnitOfItem.UnitFactor.shortValue();
						                             Order.UnitCode        = Products.UnitOfItem.UnitCode;
						                             Order.UnitFactor      = Products.UnitOfItem.UnitFactor;
						                             // Example: 20 pieces with a unit factor of 6 gives
						                             // OrderQtyCS 3 and OrderQty 18.
						                             Order.OrderQtyCS      = (int) Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor);
						                             Order.OrderQty        = (int) (Order.OrderQtyCS * Order.UnitFactor);
						                             Order.Amount          = 0d;
						                             Order.ItemDisc     	  = 0d;                              
						                             Order.ItemDiscBaht    = 0d;
						                             Order.ItemDiscPerAmt	  = 0d;
						                             Order.DiscLevel1  	  = 0d;
						                             Order.DiscLevel2  	  = 0d;
						                             Order.DiscLevel3  	  = 0d;
						                             Order.AvgShopTypeDisc = 0d;
						                             Order.AvgCustDisc     = 0d;
						                             Order.AvgDiscBaht     = 0d;
						                             Order.AvgDiscPer      = 0d;
						                             Order.WhsCode         = Sales.WhsCode;
						                             Order.VatAmount       = 0d;
						                             Order.NetAmount       = 0d;
						                             Order.FreeBy          = (Promotion.DiscSeqHeader.DiscType);							
						                             Order.Selected        = 0;
						                             Order.FlagFree        = StepNo.toString();
						                             Order.FreeByPromType  = Promotion.DiscSeqHeader.DiscType;
						                             Order.FreeByPromNo    = Promotion.DiscSeqHeader.DiscSeq;
						                             Order.FreeByPromCode  = Promotion.DiscSeqHeader.DiscSeq;
						                             Order.FreeByStepNo    = StepNo.shortValue();
						                             Order.GLAccount       = "";
						                             Order.OrderType       = (Order.OrderType);								                            							
					
						                              
						                             //save OrderDet -Onvan
						                             Result = DBAdapter.SaveDetail(context);
						                             // Stock and remainder change only for van-sale
						                             // orders after a successful save.
						                             if (Result) { 
						                            	 if (Order.OrderType.startsWith("VS")) {
						                             		//Return Value to StockOnVanRecord
						                            		StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
						                            		
						                                    StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
						                                    StockOnVan.StockOnVanRecord.BFQty = 0;
						                                    StockOnVan.StockOnVanRecord.OnhandQty = (StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty);
						                                    TempFreeQty = (TempFreeQty - Order.OrderQty);
						                                    
						                                    Result = DBAdapter.Save_StockOnVan(context); 
						                            	 }						                                  
						                             }
						                         }
						                     }
					                    	} while (dsUnit.moveToNext()) ;
			                    	  /* _________________[End Loop]_________________ */
			                    	}
	                            }
			                }catch(Exception ex){
			                    Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex.toString());
			                    Log.e("ERROR", "SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex.toString());
			                    ex.printStackTrace();
			                }	       
		                }
		             }
		          }
		     }
	        }while (dsStep.moveToNext());
	       	  }
	       	 }
	       	}catch(Exception ex){
	       	    // Errors while reading steps are caught here, and Result keeps its last value.
	       	    Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor)(PromotionLogic): " + ex.toString());
	       	    Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex.toString());
	       	    ex.printStackTrace();
	       	}
        }catch(Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE DiscSeq_StepFreeSKU)(PromotionLogic): " + ex.toString());
            Log.e("ERROR", "DiscSeq_StepFreeSKU(PromotionLogic): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        	
        return Result;
    }

    /**
     * Hands out the free goods of a bill discount. It reads step rows with
     * DBAdapter.Select_DiscSeqDetail_New for the quantity and amount, counts rounds by
     * Promotion.DiscSeqHeader.BreakBy with remainders carried between rows, and passes each earned
     * gift to Promotion_StepFreeGroup as a group code. The promotion type used is "BLL", with
     * DiscSeq as the number.
     */
    public static boolean DiscSeq_StepFreeSKU_New(Context context, Integer Qty, Double Amount) {
        Integer StepNo, BreakQty, FreeQty, TempQty;
        Double BreakAmt;
        Double TempAmount;
        Integer TempFreeQty;
        Double FreeUnitFactor;
        String FreeItemCode, FreeUnitCode;
        Short iRound;
        Boolean IsFreeGroup;
        Boolean UseFree;
        Boolean FreeOverOnhand;
        Boolean Result;

        StepNo = 0;
        BreakQty = 0;
        BreakAmt = 0.00;
        FreeQty = 0;
        TempQty = 0;
        TempAmount = 0.00;
        iRound = null;
        UseFree = false;
        FreeOverOnhand = null;

        Result = false;
        try {
            Cursor dsStep;
            System.out.println("Select_DiscSeqDetail_New");
            dsStep=DBAdapter.Select_DiscSeqDetail_New(Qty,Amount);
            System.out.println("DiscSeqHeader.DiscSeq= "+ Promotion.DiscSeqHeader.DiscSeq);

            // Remainders start at the full quantity and amount and shrink as each row takes its
            // multiples.
            TempQty = Qty;
            TempAmount = Amount;
            dsStep.moveToFirst();

            try {
                if (dsStep.getCount() > 0) {
                    if (dsStep.moveToFirst()) {
                        do {
                            System.out.println("dsStep.getCount()>0");
                            StepNo = dsStep.getInt(dsStep.getColumnIndex("Step"));

                            BreakQty = dsStep.getInt(dsStep.getColumnIndex("BreakQty"));
                            BreakAmt = dsStep.getDouble(dsStep.getColumnIndex("BreakAmt"));

                            FreeItemCode = dsStep.getString(dsStep.getColumnIndex("FreeItemCode"));
                            FreeQty = dsStep.getInt(dsStep.getColumnIndex("FreeQty"));

                            FreeUnitCode = dsStep.getString(dsStep.getColumnIndex("FreeUnitCode"));
                            FreeUnitFactor = dsStep.getDouble(dsStep.getColumnIndex("FreeUnitFactor"));

                            FreeOverOnhand = false;
                            System.out.println("FreeItemCode= "+FreeItemCode);
                            // Rows without a FreeItemCode are skipped and use up nothing.
                            if (!"".equals(FreeItemCode)) {
                                if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
                                    System.out.println("DiscSeqHeader.BreakBy=Q");
                                    // ----- Break by Qty -----
                                    if (TempQty >= BreakQty) {
                                        System.out.println("TempQty >= BreakQty");
                                        // Example: TempQty 17 with BreakQty 5 gives 3 rounds and
                                        // leaves 2 for later rows. A BreakQty of 0 throws into the
                                        // catch.
                                        iRound = (short) Math.abs(TempQty / BreakQty);
                                        TempQty = TempQty - iRound * BreakQty;
                                        UseFree = true;
                                    } else {
                                        UseFree = false;
                                    }
                                } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
                                    System.out.println("DiscSeqHeader.BreakBy=A");
                                    // ----- Break by Amount -----
                                    if (TempAmount >= BreakAmt) {
                                        System.out.println("TempQty >= BreakQty");
                                        // Example: TempAmount 2600 with BreakAmt 1000 gives 2
                                        // rounds and leaves 600.
                                        iRound = (short) Math.abs(TempAmount / BreakAmt);
                                        TempAmount = TempAmount - iRound * BreakAmt;
                                        UseFree = true;
                                    } else {
                                        UseFree = false;
                                    }
                                }
                                // IsFreeGroup is set to true just before it is tested, so each
                                // earned gift goes to Promotion_StepFreeGroup.
                                IsFreeGroup = true;
                                if ( IsFreeGroup ) {
                                    System.out.println("IsFreeGroup==true");
                                    // ----- Free by group -----
                                    if (UseFree ){
                                        // The gift is the row's FreeQty times the rounds.
                                        // PromotionItem is filled with "BLL", the DiscSeq and an
                                        // empty PromCode, because Promotion_StepFreeGroup copies
                                        // those onto the lines it saves.
                                        FreeQty = FreeQty * iRound;
                                        Promotion.PromotionItem.PromType="BLL";
                                        Promotion.PromotionItem.PromNo=Promotion.DiscSeqHeader.DiscSeq;
                                        Promotion.PromotionItem.PromCode="";
                                        // FreeItemCode is passed as the group code, with an empty
                                        // GL account. The call's result is not kept.
                                        Promotion_StepFreeGroup(context, StepNo, FreeItemCode, FreeQty, FreeUnitCode, FreeUnitFactor, "");
                                    }
                                } else {
                                    if (UseFree) {
                                        FreeQty = FreeQty * iRound;
                                        if (Order.OrderType.startsWith("VS")) {
                                            // ----- Check Onhand Stock -----
                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
                                            if (StockOnVan.StockOnVanRecord.IsRecord) {
                                                if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
                                                    if (FreeQty > StockOnVan.StockOnVanRecord.OnhandQty) {
                                                        FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                        Function.Msg(context, "FreeOverStock", "สินค้า " + FreeItemCode + " สามารถแถมได้เพียง " + FreeQty.toString() + " ชิ้น.!!!");

                                                        FreeOverOnhand = true;
                                                    } else {
                                                        FreeOverOnhand = false;
                                                    }
                                                } else {
                                                    Function.Msg(context, "NoStockFree", "ไม่สามารถแถมสินค้า " + FreeItemCode + " ได้.!!!");
                                                    FreeQty = 0;
                                                }
                                            } else {
                                                Function.Msg(context, "NoStockFree", "ไม่สามารถแถมสินค้า " + FreeItemCode + " ได้.!!!");
                                                FreeQty = 0;
                                            }
                                        } else {
                                            FreeOverOnhand = false;
                                        }

                                        if (FreeQty > 0) {
                                            if (FreeOverOnhand) {
                                                Products.GetProductSKU(context, FreeItemCode);
                                                Cursor dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, Double.valueOf(FreeQty));
                                                TempFreeQty = FreeQty;
                                                try {
                                                    dsUnit.moveToFirst();
                                                    if (dsUnit.getCount() > 0) {
                                                        if (dsUnit.moveToFirst()) {
                                                            do {
                                                                String UnitCode;
                                                                Double UnitFactor;
                                                                Double UnitPrice;

                                                                UnitCode = dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));
                                                                UnitFactor = dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));
                                                                UnitPrice = dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));
                                                                if (TempFreeQty <= 0) {
                                                                    break;
                                                                }
                                                                Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));


                                                                if (Products.UnitOfItem.IsRecord) {
                                                                    Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);

                                                                    Order.IsRecord2 = false;
                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = intSeq.shortValue();
                                                                    Order.ItemCode = FreeItemCode;
                                                                    Order.IsFree = 1;

                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    Order.OrderQtyCS = (int) Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor);
                                                                    Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
                                                                    Order.Amount = 0d;

                                                                    Order.ItemDisc = 0d;
                                                                    Order.ItemDiscBaht = 0d;
                                                                    Order.ItemDiscPerAmt = 0d;

                                                                    Order.DiscLevel1 = 0d;
                                                                    Order.DiscLevel2 = 0d;
                                                                    Order.DiscLevel3 = 0d;

                                                                    Order.AvgShopTypeDisc = 0d;
                                                                    Order.AvgCustDisc = 0d;
                                                                    Order.AvgDiscBaht = 0d;
                                                                    Order.AvgDiscPer = 0d;

                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0d;
                                                                    Order.NetAmount = 0d;
                                                                    Order.FreeBy = Promotion.DiscSeqHeader.DiscType;
                                                                    Order.Selected = 0;
                                                                    Order.FlagFree = StepNo.toString();
                                                                    Order.FreeByPromType = Promotion.DiscSeqHeader.DiscType;
                                                                    Order.FreeByPromNo = Promotion.DiscSeqHeader.DiscSeq;
                                                                    Order.FreeByPromCode = Promotion.DiscSeqHeader.DiscSeq;
                                                                    Order.FreeByStepNo = StepNo.shortValue();
                                                                    Order.GLAccount = "";
                                                                    Order.OrderType = Order.OrderType;

                                                                    Result = DBAdapter.SaveDetail(context);
                                                                    if (Result) {
                                                                        if (Order.OrderType.startsWith("VS")) {
                                                                            // ----- Deduct On-Hand Stock -----
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);

                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                                            TempFreeQty = TempFreeQty - Order.OrderQty;

                                                                            Result = DBAdapter.Save_StockOnVan(context);
                                                                        }
                                                                    }
                                                                }
                                                            } while (dsUnit.moveToNext());
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(dsGroup)(PromotionLogic): " + ex.toString());
                                                    Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex.toString());
                                                    ex.printStackTrace();
                                                }
                                            } else {
                                                Products.GetProductSKU(context, FreeItemCode);
                                                Cursor dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, Double.valueOf(FreeQty));
                                                TempFreeQty = FreeQty;
                                                try {
                                                    dsUnit.moveToFirst();
                                                    if (dsUnit.getCount() > 0) {
                                                        if (dsUnit.moveToFirst()) {
                                                            do {
                                                                String UnitCode;
                                                                Double UnitFactor;
                                                                Double UnitPrice;

                                                                UnitCode = dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));
                                                                UnitFactor = dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));
                                                                UnitPrice = dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));
                                                                if (TempFreeQty <= 0) {
                                                                    break;
                                                                }
                                                                Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));


                                                                if (Products.UnitOfItem.IsRecord) {
                                                                    Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);

                                                                    Order.IsRecord2 = false;
                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    Order.Seq = intSeq.shortValue();
                                                                    Order.ItemCode = FreeItemCode;
                                                                    Order.IsFree = 1;

                                                                    Order.Cost = Products.SKU.Cost;
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    Order.OrderQtyCS = (int) Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor);
                                                                    Order.OrderQty = (int) (Order.OrderQtyCS * Order.UnitFactor);
                                                                    Order.Amount = 0d;

                                                                    Order.ItemDisc = 0d;
                                                                    Order.ItemDiscBaht = 0d;
                                                                    Order.ItemDiscPerAmt = 0d;

                                                                    Order.DiscLevel1 = 0d;
                                                                    Order.DiscLevel2 = 0d;
                                                                    Order.DiscLevel3 = 0d;

                                                                    Order.AvgShopTypeDisc = 0d;
                                                                    Order.AvgCustDisc = 0d;
                                                                    Order.AvgDiscBaht = 0d;
                                                                    Order.AvgDiscPer = 0d;

                                                                    Order.WhsCode = Sales.WhsCode;
                                                                    Order.VatAmount = 0d;
                                                                    Order.NetAmount = 0d;
                                                                    Order.FreeBy = Promotion.DiscSeqHeader.DiscType;
                                                                    Order.Selected = 0;
                                                                    Order.FlagFree = StepNo.toString();
                                                                    Order.FreeByPromType = Promotion.DiscSeqHeader.DiscType;
                                                                    Order.FreeByPromNo = Promotion.DiscSeqHeader.DiscSeq;
                                                                    Order.FreeByPromCode = Promotion.DiscSeqHeader.DiscSeq;
                                                                    Order.FreeByStepNo = StepNo.shortValue();
                                                                    Order.GLAccount = "";
                                                                    Order.OrderType = Order.OrderType;

                                                                    Result = DBAdapter.SaveDetail(context);
                                                                    if (Result) {
                                                                        if (Order.OrderType.startsWith("VS")) {
                                                                            // ----- Deduct On-Hand Stock -----
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);

                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;
                                                                            TempFreeQty = TempFreeQty - Order.OrderQty;

                                                                            Result = DBAdapter.Save_StockOnVan(context);
                                                                        }
                                                                    }
                                                                }
                                                            } while (dsUnit.moveToNext());
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex.toString());
                                                    Log.e("ERROR", "SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex.toString());
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } while (dsStep.moveToNext());
                    }
                }
            } catch (Exception ex) {
                // A failure in the step loop is caught here, and steps after it are not processed.
                Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor)(PromotionLogic): " + ex.toString());
                Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex.toString());
                ex.printStackTrace();
            }

        } catch (Exception ex) {
            Function.Msg(context, "ERROR", "ERROR IN CODE DiscSeq_StepFreeSKU)(PromotionLogic): " + ex.toString());
            Log.e("ERROR", "DiscSeq_StepFreeSKU(PromotionLogic): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        return Result;
    }
	
	/**
	 * Computes the customer discount of the current order from discount sequence Customer.DiscSeq,
	 * type "CU". It shares the discount over the lines of SelectDetailForCustomerDisc as
	 * AvgCustDisc with VAT recomputed, then adds the sequence's free goods through
	 * DiscSeq_StepFreeSKU. Returns the discount rounded to four places, or 0 when no header or
	 * detail matches. An exception after the discount is computed still returns that value.
	 */
	public static double Customer_Discount (Context context, Double TotalAfterDisc  ) {
		Double CustomerDisc = 0.0 ;
		Integer SumQty = 0 ;
		Double SumAmount = 0.0; 
		
		try {	
			// When some line is excluded from discount, the quantity and amount come from the
			// order's qualifying lines. Otherwise the full order quantity and the caller's
			// TotalAfterDisc are used.
			if (Order.CheckDetailNoDisc(context, Order.OrderNo	))  {
				SumQty = Order.GetDetailOrderQty (context, Order.OrderNo,true);
				SumAmount = Order.GetNetAmountForCustomerDiscount (context, Order.OrderNo	);
			}
			else{
				SumQty = Order.GetDetailOrderQty (context, Order.OrderNo);
				SumAmount = TotalAfterDisc;
			}
	
			Promotion.GetDiscSeqHeader(context, Customer.DiscSeq, "CU");
			
			if (Promotion.DiscSeqHeader.IsRecord) {											
				// PromotionPriority stays "0" unless the header is a promotion whose start is not
				// after today and whose end is not before today. It is then passed to
				// GetDiscSeqDetail.
				String PromotionPriority = "0";
				boolean IsQualify = false;
						
						if ("1".equals(Promotion.DiscSeqHeader.IsPromotion)) {
							DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
							Date StartDate = formatter.parse(Promotion.DiscSeqHeader.PromoStartDate);
							Date TempDate = formatter.parse(RBS.CurrentDate);
							Date EndDate = formatter.parse(Promotion.DiscSeqHeader.PromoEndDate);
							
							// The promotion priority applies only while the current date lies within the promotion period
							if (!StartDate.after(TempDate)) {
								if (!EndDate.before(TempDate))
								{
									IsQualify = true;
								}
							}
				
							if (IsQualify) {
								PromotionPriority = "1";
							}
						} 					
				
				Promotion.GetDiscSeqDetail(context, PromotionPriority, SumQty, SumAmount);
				if (Promotion.DiscSeqDetail.IsRecord) {
					
					// Quantity breaks give DiscAmt per piece for DiscFor "A" and a percentage of
					// the amount for "P". Example: 60 pieces at DiscAmt 2 gives 120.
					if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
						if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
							CustomerDisc = SumQty * Promotion.DiscSeqDetail.DiscAmt;
						} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
							CustomerDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100);
						}
					} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
						if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
							// Amount breaks with DiscFor "A" scale DiscAmt by the fractional ratio
							// of amount to BreakAmt. Example: 1500 over 1000 at 40 gives 60.
							CustomerDisc = Math.abs(SumAmount / Promotion.DiscSeqDetail.BreakAmt) * Promotion.DiscSeqDetail.DiscAmt;
						} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
							CustomerDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100);
						}
					}
				
					CustomerDisc = NumberFormat.format(CustomerDisc, 4);
					Double AvgDisc = 0.0;
					
					Cursor dsDetail = DBAdapter.SelectDetailForCustomerDisc(Order.OrderNo);
					
					dsDetail.moveToFirst();
					try {
						if (dsDetail.getCount() > 0) {
							if (dsDetail.moveToFirst()) {
								do {
										Short Seq = (short)dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
										String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
										Integer Qty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));//SQL:qtyการสั่งซื้อจริง
										Double Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
										Double NetAmount = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
										String VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
										
										if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
											// Example: CustomerDisc 120 over 60 pieces gives 2 per
											// piece, so a 4-piece line gets 8.
											AvgDisc = CustomerDisc/SumQty * Qty;
										} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
											AvgDisc = CustomerDisc / SumAmount * NetAmount;
										}
											
										AvgDisc = Function.CRound (context, AvgDisc,(short) 2,4);								
										// The share is subtracted only to compute VAT. AvgCustDisc
										// and VatAmount are what get written.
										NetAmount = NetAmount - AvgDisc;
										Double VatAmount = OrderLogic.Calculate_Vat (context, NetAmount,VatStatus);				
										
										Order.GetDetail (context, Order.OrderNo, Seq , ItemCode, false);
										Order.AvgCustDisc = AvgDisc;
										Order.VatAmount = VatAmount;
										// The update's result is not checked, so a failed line
										// does not stop the others.
										Boolean isSuccess = DBAdapter.UpdateDetailCustomerDisc(context);
								} while (dsDetail.moveToNext());
							}
						}
					} 
					
					catch (Exception ex) {
						Function.Msg(context, "ERROR", "ERROR IN CODE SelectDetailForCustomerDisc)(PromotionLogic): " + ex.toString());		
						Log.e("ERROR", "SelectDetailForCustomerDisc(PromotionLogic): " + ex.toString());
						ex.printStackTrace();
					}
					
					// Free goods follow with the same totals that chose the discount.
					DiscSeq_StepFreeSKU (context, Promotion.DiscSeqDetail.Promotion, SumQty, SumAmount);
				}
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE Customer_Discount)(PromotionLogic): " + e.toString());		
			Log.e("ERROR", "Customer_Discount(PromotionLogic): " + e.toString());
			e.printStackTrace();
		}
		return CustomerDisc;
	}
		
	/**
	 * Shows a message through Function.Msg. If showing it fails, the failure is only logged
	 * instead of being thrown.
	 */
	public static void ToMsg (Context context, String Title, String MyMessage) {
		try {
			Function.Msg(context, Title, MyMessage);
		} catch (Exception ex) {
			Log.e("ERROR","ToMsg(PomotionLogic): "+ex.toString());
			ex.printStackTrace();
		}
	}
	
	/**
	 * Computes the bill discount for Customer.UseBillDiscount, shares it over the order lines as
	 * AvgCustDisc, and adds its free goods through DiscSeq_StepFreeSKU_New. Any difference between
	 * the discount and the sum of the rounded shares is then applied with
	 * Order.Update_Diff_AvgCustDisc. Returns the discount after RBS.Round. The totals are read
	 * before the try block, so an exception there reaches the caller.
	 */
	public static double BillDiscount_By_Customer (Context context, Double TotalAfterDisc  ) {
		
		Log.i("BB", "BillDiscount_By_Customer");
		
		Double CustomerDisc = 0.0 ;
		Integer SumQty = 0 ;
		Double Avg_Detail = 0.0, SumAmount = 0.0; 
		
		System.out.println("CheckDetailNoDisc");
		// Orders with discount-excluded lines take their totals from the qualifying lines. Others
		// use the full quantity and the caller's TotalAfterDisc.
		if (Order.CheckDetailNoDisc(context, Order.OrderNo	))  {
			SumQty = Order.GetDetailOrderQty (context, Order.OrderNo,true);
			SumAmount = Order.GetNetAmountForCustomerDiscount (context, Order.OrderNo	);
		}
		else{
			SumQty = Order.GetDetailOrderQty (context, Order.OrderNo);
			SumAmount = TotalAfterDisc;
		}
		
	
		try {
			
			// An order with a zero quantity skips every lookup and returns 0.
			if (SumQty != 0)
			{		
				System.out.println("GetDiscSeqHeader_New");
				Log.d("BB", "UseBillDiscount : " + Customer.UseBillDiscount);
				Promotion.GetDiscSeqHeader_New(context, Customer.UseBillDiscount);
			
				if (Promotion.DiscSeqHeader.IsRecord) {		
									
					System.out.println("GetDiscSeqDetail_New");
					// The detail lookup picks the bill-discount step for the totals. Without one,
					// the discount stays 0 but the lines and free goods below are still processed.
					Promotion.GetDiscSeqDetail_New(context, SumQty, SumAmount);
					
					if (Promotion.DiscSeqDetail.IsRecord) {
						
						System.out.println("DiscSeqDetail.BreakAmt= "+Promotion.DiscSeqDetail.BreakAmt);
						System.out.println("DiscSeqDetail.DiscAmt= "+Promotion.DiscSeqDetail.DiscAmt);
						System.out.println("SumAmount " + SumAmount);
						System.out.println("DiscSeqDetail.DiscPer = "+Promotion.DiscSeqDetail.DiscPer);
						
						
						// Quantity breaks give DiscAmt per piece for DiscFor "A" and a percentage
						// of the amount for "P".
						if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
							
							System.out.println("DiscSeqHeader.BreakBy=Q");
							if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								CustomerDisc = SumQty * Promotion.DiscSeqDetail.DiscAmt;
								System.out.println("DiscSeqHeader.DiscFor=A");
							} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								CustomerDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100);
								System.out.println("DiscSeqHeader.DiscFor=P");
							}
							
						} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
							System.out.println("DiscSeqHeader.BreakBy=A");
							if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								// Amount breaks with DiscFor "A" give the detail's DiscAmt once.
								// Customer_Discount instead scales it by the amount ratio.
								CustomerDisc = Promotion.DiscSeqDetail.DiscAmt;
								System.out.println("DiscSeqHeader.DiscFor=A");
								
							} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								CustomerDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100);
								System.out.println("DiscSeqHeader.DiscFor=P");
							}
						}
					}
					
					// RBS.Round is applied once to the whole discount, before it is shared.
					CustomerDisc = RBS.Round(CustomerDisc);
						
					Double AvgDisc = 0.0; 
					
					System.out.println("SelectDetailForCustomerDisc");
					Cursor dsDetail = DBAdapter.SelectDetailForCustomerDisc(Order.OrderNo);	
						
					if (dsDetail.getCount() > 0) {
						if (dsDetail.moveToFirst()) {
							do {
								Short Seq = (short)dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
								String ItemCode = dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
								Integer Qty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));//SQL:qtyการสั่งซื้อจริง
								Double Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
								Double NetAmount = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
								String VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
								Double Factor6 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
							
								if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
										// Quantity breaks share by pieces, and amount breaks by
										// the line's NetAmount. Example: 90 over 30 pieces gives 3
										// per piece.
										AvgDisc = (CustomerDisc/SumQty) * Qty;
										System.out.println("DiscSeqHeader.BreakBy=Q");
								} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
									AvgDisc = (CustomerDisc / SumAmount) * NetAmount;
										System.out.println("DiscSeqHeader.BreakBy=A");
								}
							
								Log.i("BB", "AvgDisc : " + AvgDisc);
								// Each share is rounded with RBS.CRound to four places and added
								// to Avg_Detail for the difference check below.
								AvgDisc = RBS.CRound (context, AvgDisc,4);
								Avg_Detail += AvgDisc;
								NetAmount = NetAmount - AvgDisc;
								
								// The value named DiscAmt is read from the line's Cost column and
								// passed to Calculate_Vat_New.
								Double DiscAmt = dsDetail.getDouble(dsDetail.getColumnIndex("Cost"));
								Double VatAmount = OrderLogic.Calculate_Vat_New (context, NetAmount,VatStatus,DiscAmt);	
								
								Log.i("BB", "AvgDisc : " + AvgDisc);
								Log.i("BB", "NetAmount : " + NetAmount);
								Log.i("BB", "VatAmount : " + VatAmount);
								
								System.out.println("GetDetail");
								Order.GetDetail (context, Order.OrderNo, Seq , ItemCode, false);
								Order.AvgCustDisc = AvgDisc;
								// VatAmount is replaced only when Factor6 is not 1. Otherwise the
								// loaded VAT stays.
								if (!Factor6.equals(1.0)) {
									Order.VatAmount = VatAmount;
								}
								
								System.out.println("UpdateDetailCustomerDisc");
								Boolean isSuccess = DBAdapter.UpdateDetailCustomerDisc(context);
							} while (dsDetail.moveToNext());
						}
					}
												
					System.out.println("DiscSeq_StepFreeSKU_New");
					// The free goods of the bill discount are added after all lines are updated,
					// using the same totals.
					DiscSeq_StepFreeSKU_New (context, SumQty, SumAmount);
				}
			}
		
			if (CustomerDisc > 0)
			{
				System.out.println("CustomerDisc>0");
				
				Log.i("BB", "CustomerDisc : " + CustomerDisc);
				Log.i("BB", "Avg_Detail : " + Avg_Detail);
				Log.i("BB", "Avg_Detail : Round : " + RBS.Round(Avg_Detail));
				
				// The sum of the rounded shares is rounded the same way as the discount, so the
				// two can be compared directly.
				Avg_Detail = RBS.Round(Avg_Detail);
				if (CustomerDisc != Avg_Detail)	{
				
					// Example: a discount of 100 whose rounded shares sum to 99.99 gives an
					// Avg_Diff of about 0.01, which Update_Diff_AvgCustDisc applies to the order.
					Double Avg_Diff = CustomerDisc - Avg_Detail;
					Avg_Diff = RBS.Round(Avg_Diff);
					Log.i("BB", "Avg_Diff : " + Avg_Diff);
					
					if (Math.abs(Avg_Diff) > 0) {
						Boolean isUpdated = Order.Update_Diff_AvgCustDisc(context, Order.OrderNo,Avg_Diff);
					} 
				}
			}
	
		} catch (Exception e) {
			Log.e("ERROR", "ToMsg(BillDiscount_By_Customer): " + e.toString());		
			e.printStackTrace();
		}
		
		return CustomerDisc;
	}
	
	/**
	 * Picks which promotion numbers apply to customer _custno for promotion type _promtype,
	 * testing each candidate with Promotion.Exist_Customer. "GPL" reads price lists, "BLL" bill
	 * discounts and any other type promotion headers, and each returns the first number that
	 * applies or an empty string. "CBS" reads combo sets and returns every applying number, each
	 * in single quotes and separated by commas. The cursor is closed in finally, and an exception
	 * yields an empty string.
	 */
	public static String Set_Promotion (Context context, String _promtype, String _custno	)
	{
		Log.d("BB", "Set_Promotion");
		String PromNo = "", Selected_PromNo = "";
		Cursor cProm = null;
		
		try
		{
										
						if (_promtype.equals("GPL"))
						{
							cProm = Customer.Select_PriceList	(context);
							if (cProm.getCount() > 0)
							{		
								if (cProm.moveToFirst())
								{
									do
									{
										// Candidates are tested in cursor order, and the loop
										// breaks at the first one that applies to the customer.
										PromNo = cProm.getString(cProm.getColumnIndex("PriceListNo"));
										
										if (Promotion.Exist_Customer		(context, _promtype, PromNo, _custno))
										{
											Selected_PromNo = PromNo;
											Log.i("byDD","Set_Promotion>>Selected_PromNo>>"+Selected_PromNo);
											break;
										}
										else
											Log.i("byDD","Set_Promotion>>Selected_PromNo()>>"+Selected_PromNo);
										Selected_PromNo = "";
									} while (cProm.moveToNext());
								}
							}
						}
						else if (_promtype.equals("BLL"))
						{
							cProm = Customer.Select_BillDiscount	(context);
							if (cProm.getCount() > 0)
							{		
								if (cProm.moveToFirst())
								{
									do
									{
										PromNo = cProm.getString(cProm.getColumnIndex("DiscSeq"));
										
										if (Promotion.Exist_Customer		(context, _promtype, PromNo, _custno))
										{
											Selected_PromNo = PromNo;
											break;
										}
										else
											Selected_PromNo = "";
									} while (cProm.moveToNext());
								}
							}
						}
						else if (_promtype.equals("CBS"))
						{
							cProm = ComboSet.Select_Header	(context);
							if (cProm.getCount() > 0)
							{		
								if (cProm.moveToFirst())
								{
									do
									{
										PromNo = cProm.getString(cProm.getColumnIndex("CSetNo"));
										
										if (Promotion.Exist_Customer		(context, _promtype, PromNo, _custno))
											Selected_PromNo = Selected_PromNo+"'"+PromNo+"',";
									} while (cProm.moveToNext());
									
									// The trailing comma is cut only when at least one set
									// matched. Otherwise the empty string is returned.
									if (Selected_PromNo.endsWith(",")) 
										Selected_PromNo = Selected_PromNo.substring(0,Selected_PromNo.length()-1);
								}
							}
						}					
						else
						{											
							cProm = Promotion.Select_Promotion_Header(context, _promtype);
							if (cProm.getCount() > 0)
							{		
								if (cProm.moveToFirst())
								{
									do
									{
										// Other promotion types take the first matching header's
										// PromNo, or an empty string when none matches.
										PromNo = cProm.getString(cProm.getColumnIndex("PromNo"));
										
										if (Promotion.Exist_Customer		(context, _promtype, PromNo, _custno))
										{
											Selected_PromNo = PromNo;
											break;
										}
										else
											Selected_PromNo = "";
									} while (cProm.moveToNext());
								}
							}
						}					
		} 
		catch (Exception ex)
		{
			Selected_PromNo = "";
			Function.Msg(context, "ERROR", "PromotionLogic.Set_Promotion : " + ex.toString());		
			Log.e("ERROR", "PromotionLogic.Set_Promotion : " + ex.toString());
			ex.printStackTrace();
		}
		finally{
			// The cursor is closed on every path, including after an exception or an unknown type.
			if (cProm != null) {
	        	cProm.close();
	        	cProm = null;
	        }
		}	
		
		return Selected_PromNo;
	}
		
}
