package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Promotion routines that remove free items, refresh order detail before promotions apply,
 * set promotion price lists, and order priority codes.
 */
public class PromotionLogic {

    /**
     * Deletes the promotion free lines of the current order. Only VS orders first pass each free
     * line's quantity to the van stock update. Returns false if anything throws.
     */
    public static boolean Delete_FreeByPromotion(Context objContext) {
        boolean Result = false;
        Cursor cdsFree;
        String ItemCode = null, FreeBy = null;
        Short Seq = null;
        Integer Qty = null;

        try {
            cdsFree = DBAdapter.SelectDetailFreeByPromotion(Order.OrderNo);

            if (Order.OrderType.startsWith("VS")) {
                cdsFree.moveToFirst();
                if (cdsFree.getCount() > 0) {
                    if (cdsFree.moveToFirst()) {
                        do {
                            Seq = (short) cdsFree.getInt(cdsFree.getColumnIndex("Seq"));
                            ItemCode = cdsFree.getString(cdsFree.getColumnIndex("ItemCode"));
                            Qty = cdsFree.getInt(cdsFree.getColumnIndex("OrderQty"));
                            FreeBy = cdsFree.getString(cdsFree.getColumnIndex("FreeBy"));

                            // This fills Products.SKU, which the next call reads for OnhandQty, so
                            // the order of the two calls matters.
                            Products.GetProductSKU(objContext, ItemCode);
                            DBAdapter.UpdateStockOnVan(objContext, true, Sales.VanNo, ItemCode, Products.SKU.OnhandQty, Qty);

                        } while (cdsFree.moveToNext());
                    }
                }
            }

            // The delete runs after the stock pass, because the free lines must still exist to be
            // read.
            Result = Order.DeleteDetailFreeByPromotion(objContext, Order.OrderNo);

        }
        catch (Exception e) {
            Function.Msg(objContext, "ERROR", "ERROR IN CODE(DeleteFreeByPromotion)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "DeleteFreeByPromotion(PromotionLogic): " + e.toString());
            e.printStackTrace();
        }
        return Result;
    }

    /**
     * Recomputes net amount and VAT for every detail line of the current order before promotions
     * run. An empty order returns true without updates.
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

                        // The net amount starts from the line amount passed through
                        // NumberFormat.format with 4 decimals, with no discount applied yet.
                        NetAmount = NumberFormat.format(Amount, 4);

                        AmountOfTax = dsDetail.getDouble(dsDetail.getColumnIndex("AmountOfTax"));
                        NetAmountOfTax = NumberFormat.format(AmountOfTax, 4);

                        // VAT is taken from AmountOfTax only when Factor6 is exactly 1 and Factor7
                        // is positive. Every other row uses the line's own amount.
                        if (Factor6 == 1.000000 && Factor7 >0.000000) {
                            VatAmount = OrderLogic.Calculate_Vat(objContext, NetAmountOfTax, VatStatus);
                        } else {
                            VatAmount = OrderLogic.Calculate_Vat(objContext, NetAmount, VatStatus);
                        }

                        Log.i("BB", "Seq : " + Seq);
                        Log.i("BB", "ItemCode : " + ItemCode);
                        Log.i("BB", "VatAmount : " + VatAmount);

                        Result = Order.UpdateDetailBeforePromotion(objContext, Order.OrderNo, Seq, ItemCode, false, NetAmount, VatAmount, NetAmountOfTax);


                    } while (dsDetail.moveToNext());
                }
            }

        } catch (Exception e) {
            Result = false;
            Function.Msg(objContext, "ERROR", "ERROR IN CODE(Update_DetailBeforePromotion)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Update_DetailBeforePromotion(PromotionLOgic): " + e.toString());
            e.printStackTrace();
        }

        return Result;
    }




    /**
     * Applies promotion price-list (PPL) groups for the customer's price list. In a qualifying
     * group, each order line gets the list price when one is found. Returns false on exception or
     * when an item misses its minimum order.
     */
    public static boolean Promotion_PriceList(Context objContext) {
        boolean Result = true;
        Cursor dsDetail, dsGroupItem, dsOrderDetail;
        String ItemCode, PromCode, UnitCode = "";
        Integer MinimumOrder, SumOrderQty, OrderQty, MinimumSKU, QtyBigUnit = null, countMinimumSKU = 0, SumTotalQtyBigUnit = 0, SumTotalQty = 0, BigUnitFactor;
        Double SumAmount, Amount, SumTotalAmount = 0.000000, NewPrice = 0.000000, Price = 0.000000, NetAmount = 0.000000, Cost = 0.000000;
        Double VatAmount = 0.000000, UnitFactor;
        String VatStatus;
        Short DefaultUnit, EqualPackSize, AllItem, Seq;
        Boolean CheckMinimumOrder;

        try {

            dsDetail = DBAdapter.SelectPromotionGroup("PPL", Customer.UsePromotionPriceList);

            dsDetail.moveToFirst();
            if (dsDetail.getCount() > 0) {
                if (dsDetail.moveToFirst()) {
                    do {
                        PromCode = dsDetail.getString(dsDetail.getColumnIndex("PromCode"));
                        MinimumSKU = dsDetail.getInt(dsDetail.getColumnIndex("MinimumSKU"));
                        DefaultUnit = (short) dsDetail.getInt(dsDetail.getColumnIndex("DefaultUnit"));
                        EqualPackSize = (short) dsDetail.getInt(dsDetail.getColumnIndex("EqualPackSize"));
                        AllItem = (short) dsDetail.getInt(dsDetail.getColumnIndex("AllItem"));

                        // The counters and totals are reset per group, so each promotion is judged
                        // only on its own items.
                        countMinimumSKU = 0;
                        CheckMinimumOrder = false;

                        SumTotalQtyBigUnit = 0;
                        SumTotalQty = 0;
                        SumTotalAmount = 0.000000;

                        // AllItem == 1 selects the all-item query instead of the group's listed
                        // items.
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

                                    // One item below its MinimumOrder returns false at once.
                                    // Promotion groups after this one are then not processed at
                                    // all.
                                    if (SumOrderQty < MinimumOrder) {
                                        return false;
                                    }

                                    CheckMinimumOrder = true;

                                    // Lines with zero SumAmount still pass the minimum-order check
                                    // above. They do not count toward MinimumSKU or the step
                                    // totals.
                                    if (SumAmount > 0) {
                                        countMinimumSKU++;

                                        if (DefaultUnit == 1) {
                                            Products.Get_DefaultUnit(objContext, ItemCode);
                                            BigUnitFactor = (int) (double) Products.UnitOfItem.UnitFactor;
                                            if (Products.UnitOfItem.IsRecord) {
                                                // This is integer division, so partial big units are
                                                // dropped. For example, SumOrderQty 25 with
                                                // UnitFactor 12 counts as 2.
                                                QtyBigUnit = SumOrderQty / BigUnitFactor;
                                            }
                                            SumTotalQtyBigUnit = SumTotalQtyBigUnit + QtyBigUnit;
                                        }

                                        SumTotalQty = SumTotalQty + SumOrderQty;
                                        SumTotalAmount = SumTotalAmount + SumAmount;
                                    }
                                } while (dsGroupItem.moveToNext());
                            }
                        }

                        // A group with no item rows is skipped.
                        if (!CheckMinimumOrder) {
                            continue;
                        }

                        // The group is skipped unless enough distinct items with a positive amount
                        // were ordered.
                        if (countMinimumSKU < MinimumSKU) {
                            continue;
                        }

                        // The budget is loaded here, and its codes are copied into every line that
                        // gets a new price.
                        Promotion.Get_Budget(objContext, "PPL", Customer.UsePromotionPriceList);

                        Promotion.GetPromotionItem(objContext, "PPL", Customer.UsePromotionPriceList, PromCode);
                        if (Promotion.PromotionItem.IsRecord) {
                            // With DefaultUnit == 1 the step is matched on big-unit totals.
                            // Otherwise it is matched on base quantity.
                            if (DefaultUnit == 1) {
                                // On the first group UnitCode is still empty. Later groups pass
                                // the last UnitCode read from order detail in an earlier group.
                                Promotion.GetPromotionStepBigUnit(objContext, DefaultUnit, SumTotalQtyBigUnit, UnitCode, SumTotalAmount);
                            }else {
                                Promotion.GetPromotionStep(objContext, SumTotalQty, UnitCode, SumTotalAmount);
                            }

                            if (Promotion.PromotionStep.IsRecord) {

                                // The same group cursor is rewound so that the price is applied to
                                // the items that qualified.
                                dsGroupItem.moveToFirst();
                                if (dsGroupItem.getCount() > 0) {
                                    if (dsGroupItem.moveToFirst()) {
                                        do {

                                            ItemCode = dsGroupItem.getString(dsGroupItem.getColumnIndex("ItemCode"));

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

                                                        // A zero price means no list price was found, and
                                                        // the line keeps its current price and amount.
                                                        if (NewPrice != 0) {

                                                            Price = NewPrice;
                                                            // OrderQty is an Integer and UnitFactor a Double, so
                                                            // the division is floating point. For example, 24
                                                            // base units at factor 12 and a new price of 150
                                                            // give 2 × 150 = 300.
                                                            Amount = (OrderQty / UnitFactor) * Price;
                                                            // The net amount equals the gross amount, since a
                                                            // price-list line carries no discount.
                                                            NetAmount = Amount;
                                                            VatAmount = OrderLogic.Calculate_Vat(objContext, NetAmount, VatStatus, Cost);

                                                            // GetDetail must run before the field assignments
                                                            // below. It loads this row into the static Order
                                                            // fields, and Update_Detail_PPL takes no arguments,
                                                            // so it writes whatever those fields hold.
                                                            Order.GetDetail(objContext, Order.OrderNo, Seq, ItemCode, false);
                                                            Order.Cost = Cost;
                                                            Order.Price = Price;
                                                            Order.Amount = Amount;
                                                            Order.NetAmount = NetAmount;
                                                            Order.VatAmount = VatAmount;
                                                            // FreeBy records the promotion type and price-list
                                                            // code as "type|code".
                                                            Order.FreeBy = Promotion.PromotionStep.PromType + "|" + Promotion.PromotionStep.FreeItemCode1;
                                                            Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                            Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                            Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                            Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                            // Result holds the outcome of the most recent row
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
                    } while (dsDetail.moveToNext());
                }
            }

        } catch (Exception e) {
            Result = false;
            Function.Msg(objContext, "ERROR", "ERROR IN CODE(Promotion_PriceList)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Promotion_PriceList(PromotionLOgic): " + e.toString());
            e.printStackTrace();
        }

        return Result;
    }




    /**
     * Returns the four promotion codes ordered from highest to lowest priority. On equal
     * priorities the fixed order DCI, DCG, FRI, FRG decides, because earlier codes are tested with
     * >= and later ones with >. For example, DCI=1, DCG=3, FRI=3, FRG=2 gives DCG, FRI, FRG, DCI.
     */
    public static String[] Sort_Priority(Context objContext, Short DiscItem_P, Short DiscGroup_P, Short FreeItem_P, Short FreeGroup_P) {

        String[] sortP = new String[4];

        try {

            if ((DiscItem_P >= DiscGroup_P) && (DiscItem_P >= FreeItem_P) && (DiscItem_P >= FreeGroup_P)) {

                sortP[0] = "DCI";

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

            // Any exception, such as unboxing a null argument, falls back to the plain tie order.
            sortP[0] = "DCI";
            sortP[1] = "DCG";
            sortP[2] = "FRI";
            sortP[3] = "FRG";
        }


        return sortP;
    }

}
