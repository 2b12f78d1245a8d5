package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {

    /**
     * Walks the step rows of the current discount sequence and grants free goods for each step
     * that the order reaches, using the shared Promotion.DiscSeqHeader for the sequence number,
     * break mode and discount type. Each step uses up whole multiples of its break from a running
     * balance, so the row order returned by the query decides which steps get used first. Returns
     * the outcome of the last detail or stock save made inside this method, and false if none ran
     * or an exception reached the outer handler.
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

            // Running balances carried from step to step. Example with Qty 25 and steps of
            // BreakQty 10 then 3: step one grants 2 rounds and leaves 5, then step two grants 1
            // round and leaves 2.
            TempQty = Qty;
            TempAmount = Amount;
            dsStep.moveToFirst();

            // An exception inside the step loop is reported here and stops every later step, while
            // Result keeps whatever it held by then. Only a failure before the loop, such as in
            // the step query, reaches the outer handler that forces false.
            try {
                if (dsStep.getCount() > 0) {
                    if (dsStep.moveToFirst()) {
                        do {
                            System.out.println("dsStep.getCount()>0");
                            // The step number is read again for every row so that free lines are
                            // tagged with the step that produced them.
                            StepNo = dsStep.getInt(dsStep.getColumnIndex("Step"));

                            BreakQty = dsStep.getInt(dsStep.getColumnIndex("BreakQty"));
                            BreakAmt = dsStep.getDouble(dsStep.getColumnIndex("BreakAmt"));

                            FreeItemCode = dsStep.getString(dsStep.getColumnIndex("FreeItemCode"));
                            // FreeQty is read again for each row as the free amount for one break.
                            // That is why multiplying it by the rounds further down does not build
                            // up across steps.
                            FreeQty = dsStep.getInt(dsStep.getColumnIndex("FreeQty"));

                            FreeUnitCode = dsStep.getString(dsStep.getColumnIndex("FreeUnitCode"));
                            FreeUnitFactor = dsStep.getDouble(dsStep.getColumnIndex("FreeUnitFactor"));

                            // Reset for every step so that a stock shortage in one step does not
                            // carry into the next.
                            FreeOverOnhand = false;
                            System.out.println("FreeItemCode= "+FreeItemCode);
                            // Rows with an empty free item code grant nothing and leave the
                            // running balances untouched.
                            if (!"".equals(FreeItemCode)) {
                                // The break mode is matched case-insensitively. A header value
                                // that is neither Q nor A matches neither branch and leaves
                                // UseFree and iRound from the previous step.
                                if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
                                    System.out.println("DiscSeqHeader.BreakBy=Q");
                                    // ----- Break by Qty -----
                                    if (TempQty >= BreakQty) {
                                        // Reaching the break exactly counts as one round.
                                        System.out.println("TempQty >= BreakQty");
                                        // Whole number of breaks covered, using integer division.
                                        // Only the used-up part is subtracted, for example 25 with
                                        // a break of 10 gives 2 rounds and leaves 5. A BreakQty of
                                        // zero throws ArithmeticException, which the loop's
                                        // handler catches.
                                        iRound = (short) Math.abs(TempQty / BreakQty);
                                        TempQty = TempQty - iRound * BreakQty;
                                        UseFree = true;
                                    } else {
                                        // Below the break, this step grants nothing and the
                                        // balance passes unchanged to the next step.
                                        UseFree = false;
                                    }
                                } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
                                    System.out.println("DiscSeqHeader.BreakBy=A");
                                    // ----- Break by Amount -----
                                    if (TempAmount >= BreakAmt) {
                                        System.out.println("TempQty >= BreakQty");
                                        // Double division truncated by the short cast. For example
                                        // 1250.0 with a BreakAmt of 500.0 gives 2 rounds and
                                        // leaves 250.0 for later steps.
                                        iRound = (short) Math.abs(TempAmount / BreakAmt);
                                        TempAmount = TempAmount - iRound * BreakAmt;
                                        UseFree = true;
                                    } else {
                                        // Below the break, this step grants nothing and the amount
                                        // passes unchanged to the next step.
                                        UseFree = false;
                                    }
                                }
                                IsFreeGroup = true;
                                if ( IsFreeGroup ) {
                                    System.out.println("IsFreeGroup==true");
                                    // ----- Free by group -----
                                    if (UseFree ){
                                        // Free quantity for this step is the per-break amount
                                        // times the rounds, for example 3 free per break with 2
                                        // rounds gives 6.
                                        FreeQty = FreeQty * iRound;
                                        // Shared static promotion state is filled in before the
                                        // group call and is not restored afterwards, so it keeps
                                        // this step's values for code that runs later.
                                        Promotion.PromotionItem.PromType="BLL";
                                        Promotion.PromotionItem.PromNo=Promotion.DiscSeqHeader.DiscSeq;
                                        Promotion.PromotionItem.PromCode="";
                                        // The return value of this call is not used, so it has no
                                        // effect on Result.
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
        // Because Result is overwritten by each save, an earlier failed save can be hidden by a
        // later successful one.
        return Result;
    }

}
