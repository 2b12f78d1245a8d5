package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Everything this class reads and writes lives in static fields of Promotion, Order, Products,
 * StockOnVan and Sales, so each call depends on what those fields hold at that moment.
 */
public class PromotionLogic {

    /**
     * Writes the free-goods order lines earned by an order of Qty units worth Amount into the
     * current order Order.OrderNo, working through one promotion step row at a time. For van sales
     * it also lowers van stock. Promotion.PromotionItem and Promotion.Budget are read as they
     * stand, so they must be loaded before the call. Returns the result of the last save
     * attempted.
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
        // TempQty and TempAmount hold the part of the order that earlier step rows have not used
        // yet. The row order from SelectPromotionStep therefore decides which break uses the
        // quantity first. With Qty 25 and steps of 10 then 3, the rows give 2 rounds and 1 round,
        // with 2 left over. With the step of 3 first, that step takes 8 rounds, 1 is left, and the
        // step of 10 gets nothing.
        Integer TempQty = Qty;
        Double TempAmount = Amount;


        Integer TempFreeQty = 0;
        Integer intSeq = 0;

        Result = false;

        try
        {
            //1. Get PromotionStep
            cStep = DBAdapter.SelectPromotionStep(Qty,Amount);
            // With no step rows the loop never runs and the method returns false.
            if(cStep.getCount() > 0)
            {
                if(cStep.moveToFirst())
                {
                    do
                    {
                        // StepNo is stored on every free line of this row as FreeByStepNo.
                        StepNo = cStep.getInt(cStep.getColumnIndex("Step"));
                        BreakQty = cStep.getInt(cStep.getColumnIndex("BreakQty"));
                        BreakAmt = cStep.getDouble(cStep.getColumnIndex("BreakAmt"));
                        // A FreeGroup of 1 sends item 1 through the group routine. Any other value
                        // uses the item-by-item fallback below.
                        FreeGroup = cStep.getShort(cStep.getColumnIndex("FreeGroup"));

                        // The four free-item slots are static fields of Promotion and are
                        // overwritten by every step row, so after the call they hold the last
                        // row's values. A column missing from the step query makes getColumnIndex
                        // return -1 and the read fail, which ends the call through the outer
                        // catch.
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


                          // BreakBy is read from Promotion.PromotionItem, not from the step row,
                          // so every row in one call breaks the same way. The comparison ignores
                          // case, so "q" and "a" also match. A null BreakBy throws here and ends
                          // the call through the outer catch.
                          if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                            if (TempQty >= BreakQty) {
                                // The division is on Integer values, so iRound counts whole rounds
                                // only and the rest carries to the next step row. With TempQty 25
                                // and BreakQty 10, iRound is 2 and TempQty drops to 5. A BreakQty
                                // of 0 makes this division throw, which ends the whole call
                                // through the outer catch with a false result.
                                iRound = (int) Math.abs(TempQty / BreakQty);
                                TempQty -= (iRound * BreakQty);
                                UseFree = true;
                                Log.i("byZK","Promotion_StepFree>>Q>>iRound="+iRound);
                            }
                            else{
                                // What earlier rows left over does not reach this step's break, so
                                // this row gives nothing.
                                UseFree = false;
                            }
                          }
                          else if("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                            if (TempAmount >= BreakAmt) {
                                // Amount breaks work the same way in doubles, with the int cast
                                // truncating the quotient. An amount of 2,500.00 against a
                                // BreakAmt of 1,000.00 gives iRound 2 and leaves 500.00 for later
                                // rows.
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
                        // Both flags are reset for every step row. UseFreeItemCode becomes true as
                        // soon as one of the four free items is taken for this row, and each later
                        // item block checks it first, so at most one of items 1 to 4 produces
                        // lines per step. FreeOverOnhand chooses between the capped-quantity
                        // branch and the normal branch below.
                        UseFreeItemCode = false;

                        // Free group 1 passes only item 1 to Promotion_StepFreeGroup, at rounds
                        // times slot quantity. This branch does no van stock check, never sets
                        // UseFreeItemCode, ignores items 2 to 4 and leaves Result unchanged.
                        if(FreeGroup == 1)
                        {
                            // An empty ItemCode means the slot holds no free item, and the slot is
                            // skipped. The code must not be null: a null code throws at this check
                            // and ends the call through the outer catch.
                            if(!Promotion.FreeItem1.ItemCode.toString().equals("") && !Promotion.FreeItem1.ItemCode.isEmpty())
                            {
                                if(UseFree)
                                {
                                    // FreeQty is rounds times the slot quantity; for example,
                                    // FreeItem1.Qty 2 and iRound 3 give 6.
                                    FreeQty = Promotion.FreeItem1.Qty * iRound;

                                    Log.i("byZK","Promotion_StepFree>>Group=" + FreeGroup + ">>FreeItem1.ItemCode=" + Promotion.FreeItem1.ItemCode + ">>FreeItem1.Qty=" + Promotion.FreeItem1.Qty + ">>iRound=" + iRound + ">>FreeQty=" + FreeQty);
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
                                // With UseFree false no line is written and UseFreeItemCode stays
                                // false. Items 2 to 4 are then entered, but they skip for the same
                                // reason.
                                if(UseFree)
                                {
                                    FreeQty = Promotion.FreeItem1.Qty * iRound;

                                    // Van sale orders are those whose OrderType starts with "VS",
                                    // and only they are checked against van stock and reduce it.
                                    if(Order.OrderType.startsWith("VS")) { //Van Sale
                                        // This fills the shared StockOnVan.StockOnVanRecord for
                                        // this van and item, and the checks below read that
                                        // record.
                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem1.ItemCode);
                                        if(StockOnVan.StockOnVanRecord.IsRecord)
                                        {
                                            // An on-hand figure of 0 or less is treated the same
                                            // as a missing stock record.
                                            if(StockOnVan.StockOnVanRecord.OnhandQty > 0)
                                            {
                                                // When the promotion gives more than the van holds,
                                                // the quantity is capped at the on-hand amount. The
                                                // item's code, unit factor and GL account are copied
                                                // into the locals that the capped branch below
                                                // reads. For example, a FreeQty of 12 with 5 on hand
                                                // gives 5.
                                                if(FreeQty > StockOnVan.StockOnVanRecord.OnhandQty)
                                                {
                                                    FreeItemCode = Promotion.FreeItem1.ItemCode;
                                                    FreeQty = StockOnVan.StockOnVanRecord.OnhandQty;
                                                    String FreeUnitCode = Promotion.FreeItem1.UnitCode;
                                                    FreeUnitFactor = Promotion.FreeItem1.UnitFactor;
                                                    FreeGLAccount = Promotion.FreeItem1.GLAccount;
                                                    Function.Msg(context, "FreeOverStock", "สินค้า " + Promotion.FreeItem1.ItemCode + " สามารถแถมได้เพียง " + FreeQty.toString() + " ชิ้น.!!!");
                                                    FreeOverOnhand = true;
                                                    UseFreeItemCode = true;
                                                }
                                                else
                                                {
                                                    // There is enough stock, so the full quantity is
                                                    // taken. FreeOverOnhand false sends it to the normal
                                                    // branch, which still splits it into units.
                                                    FreeOverOnhand = false;
                                                    UseFreeItemCode = true;
                                                }
                                            }
                                            else
                                            {
                                                Function.Msg(context, "NoStockFree1", "ไม่สามารถแถมสินค้า " + Promotion.FreeItem1.ItemCode + " ได้.!!!");
                                                // FreeQty is zeroed so no line is written, and
                                                // UseFreeItemCode stays false, so the next free item
                                                // gets its own stock check for this step.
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
                                        // Only van sales are checked against stock. Any other
                                        // order type takes this item at the full promotion
                                        // quantity.
                                        FreeOverOnhand = false;
                                        UseFreeItemCode = true;
                                    }

                                    // FreeQty is 0 when the van had no stock for the item or when
                                    // the slot's Qty is 0. Either way no line is written. On a
                                    // non-van order with a slot Qty of 0, the item still counts as
                                    // taken, so nothing at all is given for this step.
                                    if(FreeQty > 0)
                                    {

                                        // FreeOverOnhand marks the capped case, which reads the
                                        // item from the locals set when capping; otherwise the
                                        // promotion slot is read directly. For item 1, both
                                        // branches split the quantity into units the same way.
                                        if(FreeOverOnhand)
                                        {
                                            // Products.SKU must be loaded before the loop, because
                                            // it supplies Cost for each line and PackSize for the
                                            // van stock record.
                                            Products.GetProductSKU(context, FreeItemCode);

                                            // The cursor is opened with the free quantity as a
                                            // double, and its rows drive the loop below.
                                            Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);
                                            String sFreeUnitCode = "";
                                            Double dFreeUnitFactor = 0.00;
                                            Double dFreeUnitPrice = 0.00;
                                            // TempFreeQty is the part of the free quantity not yet
                                            // written to a line.
                                            TempFreeQty = FreeQty;

                                            // Errors inside the unit loop are reported and then
                                            // absorbed, so processing goes on with the next step
                                            // row. Because UseFreeItemCode is already true, items
                                            // 2 to 4 are not tried for this step. Lines saved
                                            // before the error stay saved.
                                            try {
                                                cProductUnit.moveToFirst();
                                                // With no unit rows, nothing is saved for this item
                                                // and no message is given. Since the item already
                                                // counts as taken, no other free item is tried for
                                                // this step.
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
                                                                // The unit written on the line is whatever this
                                                                // lookup leaves in Products.UnitOfItem for the
                                                                // remaining quantity. The cursor columns read just
                                                                // above do not feed the line; the cursor's row count
                                                                // only limits how many lines the loop can write.
                                                                Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, Double.valueOf(TempFreeQty));
                                                                // When no unit is found, nothing is saved and
                                                                // TempFreeQty is unchanged, so the next cursor row
                                                                // retries the same remainder. If the rows run out
                                                                // first, the rest of the free quantity gets no line.
                                                                if(Products.UnitOfItem.IsRecord)
                                                                {
                                                                    // The maximum Seq is read again for every line,
                                                                    // after the previous line's SaveDetail. Each new
                                                                    // line therefore takes the number after the last one
                                                                    // stored, including lines written for earlier step
                                                                    // rows in this call.
                                                                    intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
                                                                    intSeq = intSeq + 1;

                                                                    Order.IsRecord2 = false;

                                                                    Order.OrderNo2 = Order.OrderNo;
                                                                    // Seq is a short, and shortValue keeps only the low
                                                                    // 16 bits, so a sequence above 32767 would wrap to a
                                                                    // negative number.
                                                                    Order.Seq = intSeq.shortValue();
                                                                    Order.ItemCode = FreeItemCode;
                                                                    Order.IsFree = 1;
                                                                    Order.Cost = Products.SKU.Cost;
                                                                    // The line carries the unit's list price, while
                                                                    // Amount, VatAmount and NetAmount below are all 0.
                                                                    Order.Price = Products.UnitOfItem.UnitPrice;
                                                                    // PackSize is a short taken from the unit factor, so
                                                                    // any fractional part of the factor is dropped; 2.5
                                                                    // becomes 2.
                                                                    Order.PackSize = Products.UnitOfItem.UnitFactor.shortValue();
                                                                    Order.UnitCode = Products.UnitOfItem.UnitCode;
                                                                    Order.UnitFactor = Products.UnitOfItem.UnitFactor;
                                                                    // Each line takes only whole units of the unit that
                                                                    // was found. OrderQtyCS is the truncated quotient
                                                                    // and OrderQty turns it back into the same measure
                                                                    // as TempFreeQty, so the remainder is left for the
                                                                    // next cursor row. With 30 left and a UnitFactor of
                                                                    // 12, OrderQtyCS is 2, OrderQty is 24 and 6 remain.
                                                                    // Both abs calls only change the result when the
                                                                    // quotient is negative.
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
                                                                    // FreeBy records, as text, how many rounds of this
                                                                    // step earned the line.
                                                                    Order.FreeBy = iRound.toString();
                                                                    Order.Selected = 0;
                                                                    Order.FlagFree = "";
                                                                    // These four fields tie the free line to the
                                                                    // promotion in Promotion.PromotionItem and to the
                                                                    // step row that produced it.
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
                                                                    // Budget codes are copied from Promotion.Budget, so
                                                                    // every free line in the call carries the same
                                                                    // budget, whichever step produced it.
                                                                    Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
                                                                    Order.Budget.AccountCode = Promotion.Budget.AccountCode;
                                                                    Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
                                                                    Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;

                                                                    // SaveDetail receives only the context, so the whole
                                                                    // line is staged in Order's static fields above.
                                                                    // Every field must be assigned before this call. Any
                                                                    // Order field not assigned in this block keeps
                                                                    // whatever value it held from the previous line.
                                                                    Result = DBAdapter.SaveDetail(context);
                                                                    if(Result)
                                                                    {
                                                                        // Van stock is reduced only after the line is
                                                                        // stored; if SaveDetail fails, stock is not touched.
                                                                        if(Order.OrderType.startsWith("VS"))
                                                                        {
                                                                            // The stock record is reloaded for this item, so the
                                                                            // decrement starts from the stored on-hand figure.
                                                                            // It does not start from whatever the shared
                                                                            // StockOnVan.StockOnVanRecord last held.
                                                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
                                                                            StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                                            StockOnVan.StockOnVanRecord.BFQty = 0;
                                                                            // OrderQty is subtracted, the same measure that was
                                                                            // compared with OnhandQty when capping. For example,
                                                                            // 12 on hand less a line of 10 leaves 2.
                                                                            StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                                            // Result now reports the stock save and replaces the
                                                                            // SaveDetail result. A failed stock save makes
                                                                            // Result false even though the order line was
                                                                            // already stored.
                                                                            Result = DBAdapter.Save_StockOnVan(context);
                                                                        }
                                                                        // The remainder shrinks only after SaveDetail
                                                                        // succeeded, whatever the stock save returned. A
                                                                        // failed SaveDetail leaves the remainder as it was,
                                                                        // so the next cursor row tries the same quantity
                                                                        // again.
                                                                        TempFreeQty = TempFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                // The loop stops once the whole free quantity has
                                                                // been written, and the remaining cursor rows are
                                                                // not visited.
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
                                        }
                                        else
                                        {
                                            // Item 1 at its full quantity goes through the same
                                            // unit-by-unit split as the capped branch, reading the
                                            // code and GL account straight from
                                            // Promotion.FreeItem1.
                                            Log.i("Normal","FreeQty = " + FreeQty);
                                            Products.GetProductSKU(context, Promotion.FreeItem1.ItemCode);

                                            Cursor cProductUnit = DBAdapter.SelectUnitOfItemByUnitFactor(Promotion.FreeItem1.ItemCode, (double) FreeQty);
                                            String sFreeUnitCode = "";
                                            Double dFreeUnitFactor = 0.00;
                                            Double dFreeUnitPrice = 0.00;
                                            // The remainder starts at the full free quantity.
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
                                                                    // This is the same whole-unit split as in the capped
                                                                    // branch: 30 with a factor of 12 writes 24 and
                                                                    // leaves 6 for the next row.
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
                                                                    // The GL account comes from the slot itself here,
                                                                    // because FreeGLAccount is set only on the capped
                                                                    // path.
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
                                                                        TempFreeQty = TempFreeQty - Order.OrderQty;
                                                                    }
                                                                }
                                                            }
                                                            else
                                                            {
                                                                // The loop stops once nothing is left to write.
                                                                break;
                                                            }
                                                        } while (cProductUnit.moveToNext());
                                                    }
                                                }
                                            }
                                            catch(Exception e)
                                            {
                                                // As in the capped branch, the error is reported,
                                                // later step rows still run, and items 2 to 4 are
                                                // not tried for this step.
                                                Function.Msg(context, "ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode)(PromotionLogic): " + e.toString());
                                                Log.e("ERROR", "ERROR IN CODE(SelectUnitOfItemByUnitFactor FreeItemCode 1)(PromotionLogic): " + e.toString());
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                }

                            }

                            /************************************************************************/
                            /* Item 2
                            /************************************************************************/
                            if(!UseFreeItemCode)
                            {
                                // Item 2 is looked at only when item 1 was not taken for this
                                // step. That happens when item 1's code is empty, when UseFree is
                                // false, or when a van sale found no usable stock for item 1. The
                                // same rule chains on to items 3 and 4.
                                if(!Promotion.FreeItem2.ItemCode.toString().equals("") && !Promotion.FreeItem2.ItemCode.isEmpty())
                                {
                                    Log.i("byZK","Promotion_StepFree>>ItemCode2= " + FreeGroup + ">>FreeItem2.ItemCode" + Promotion.FreeItem2.ItemCode);
                                    if(UseFree)
                                    {
                                        FreeQty = Promotion.FreeItem2.Qty * iRound;

                                        if(Order.OrderType.startsWith("VS")) //Van Sale
                                        {
                                            StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem2.ItemCode);
                                            if(StockOnVan.StockOnVanRecord.IsRecord)
                                            {
                                                if(StockOnVan.StockOnVanRecord.OnhandQty > 0)
                                                {
                                                    if(FreeQty > StockOnVan.StockOnVanRecord.OnhandQty)
                                                    {
                                                        // The message shows the on-hand figure, which is
                                                        // also the capped FreeQty set just below.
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
                                                        // With enough stock, item 2 goes to the single-line
                                                        // branch at the full promotion quantity.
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
                                            if(FreeOverOnhand)
                                            {
                                                Products.GetProductSKU(context, FreeItemCode);

                                                // For item 2 the capped quantity is at most what the
                                                // van holds, and the loop below writes it on one
                                                // line once a unit is found.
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
                                                                        // Unlike item 1, the whole remainder goes on one
                                                                        // line in the unit that was found, with no rounding
                                                                        // to whole units. After a successful save
                                                                        // TempFreeQty becomes 0, and the next row ends the
                                                                        // loop.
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
                                                                            // After a successful save this reaches 0, so the
                                                                            // loop writes one line unless SaveDetail fails.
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
                                            }
                                            else
                                            {
                                                // Item 2 at its full quantity is written as a single
                                                // line in the unit the promotion names, with no
                                                // split into units.
                                                Products.GetProductSKU(context, Promotion.FreeItem2.ItemCode);
                                                // Loading the slot's own unit makes Price below
                                                // match that unit.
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
                                                // Unit, factor and pack size come from the promotion
                                                // slot here, not from a lookup by quantity. Only
                                                // Price comes from Products.UnitOfItem.
                                                Order.PackSize = Promotion.FreeItem2.UnitFactor.shortValue();
                                                Order.UnitCode = Promotion.FreeItem2.UnitCode;
                                                Order.UnitFactor = Promotion.FreeItem2.UnitFactor;
                                                // The whole free quantity goes on this one line, and
                                                // no remainder is tracked on this path.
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

                                                // A failed save leaves van stock untouched and
                                                // Result false. Items 3 and 4 are still skipped,
                                                // because item 2 was already taken.
                                                Result = DBAdapter.SaveDetail(context);
                                                if(Result)
                                                {
                                                    if(Order.OrderType.startsWith("VS"))
                                                    {
                                                        StockOnVan.Get_StockOnVan(context, Sales.VanNo, Promotion.FreeItem2.ItemCode);
                                                        StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
                                                        StockOnVan.StockOnVanRecord.BFQty = 0;
                                                        StockOnVan.StockOnVanRecord.OnhandQty = StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty;

                                                        // As above, Result ends up reporting the stock save
                                                        // rather than the order line save.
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
                                // Item 3 is tried only when neither item 1 nor item 2 was taken,
                                // and it follows the same rules as item 2.
                                if(!Promotion.FreeItem3.ItemCode.toString().equals("") && !Promotion.FreeItem3.ItemCode.isEmpty())
                                {
                                    if(UseFree)
                                    {
                                        FreeQty = Promotion.FreeItem3.Qty * iRound;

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
                                                    // FreeQty is zeroed, and item 4 becomes the next
                                                    // candidate for this step.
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
                                                                        // As for item 2, the whole remainder goes on one
                                                                        // line in the unit that was found.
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
                                            }
                                            else
                                            {
                                                // As for item 2, the full quantity is written as a
                                                // single line in the slot's own unit.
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
                                // Item 4 is the last candidate; if it also has no usable stock,
                                // this step gives nothing.
                                if(!Promotion.FreeItem4.ItemCode.toString().equals("") && !Promotion.FreeItem4.ItemCode.isEmpty())
                                {
                                    if(UseFree)
                                    {
                                        FreeQty = Promotion.FreeItem4.Qty * iRound;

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
                                                    // No other item remains after this one, so this step
                                                    // writes no free line.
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
                                                                        // The whole remainder goes on one line, as for items
                                                                        // 2 and 3.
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
                                            }
                                            else
                                            {
                                                // The full quantity is written as a single line in
                                                // the slot's own unit, as for items 2 and 3.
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
        }
        catch(Exception e)
        {
            // Any exception not caught by an inner block stops all remaining step rows and returns
            // false. Free lines and stock updates already saved are not undone here.
            Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_StepFree)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Promotion_StepFree(PromotionLogic): " + e.toString());
            e.printStackTrace();
            Result = false;
        }

        // Result is the outcome of the last save attempted, either SaveDetail or Save_StockOnVan,
        // not of all of them, so a later success hides an earlier failure. It stays false when no
        // line was written, and also when only the group 1 branch ran, since that branch never
        // sets it.
        return Result;
    }

}
