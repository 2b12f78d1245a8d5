package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Utility class เก็บ logic การคำนวณโปรโมชั่น
 * - Get_PromotionPoint: คำนวณแต้มจาก step
 * - DirectShip_PromotionItem / DirectShip_PromotionGroup: คำนวณ/แจกแต้มสำหรับ DirectShip
 */
public class PromotionLogic {
 /**
  * Computes points for the promotion step already loaded into the static Promotion.PromotionItem
  * and Promotion.PromotionStep, so GetPromotionItem and GetPromotionStep must run first. Returns 0
  * if either has no record, if BreakBy is not Q or A, if DiscFor is not B or P, or if any
  * exception occurs.
  */
 public static int Get_PromotionPoint(Context context, Integer Qty, Double Amount) {
        Integer TotalPoint = 0;
        try {
            if (Promotion.PromotionItem.IsRecord == true && Promotion.PromotionStep.IsRecord == true) {
                // BreakBy "Q" breaks by quantity and "A" by amount, compared without regard to
                // case. A null BreakBy or DiscFor throws, and the catch returns 0.
                if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                    //ตัวคูณ
                    Integer iRound;
                    // With PerPC equal to 1, every unit counts as one round. Otherwise only whole
                    // multiples of BreakQty count, e.g. Qty 25 with BreakQty 10 gives 2 rounds. A
                    // BreakQty of 0 throws ArithmeticException, which ends in 0 points.
                    if (Promotion.PromotionItem.PerPC == 1 || Promotion.PromotionItem.PerPC == (short) 1) {
                        iRound = Qty;
                    } else {
                        iRound = Math.abs(Qty / Promotion.PromotionStep.BreakQty);
                    }
                   
                    // "B" awards Point per round, e.g. 2 rounds at 5 points gives 10.
                    if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
                        TotalPoint = (iRound * Promotion.PromotionStep.Point);
                    } else if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
                        // "P" treats Point as a percentage of the amount and ignores rounds. The
                        // amount is cut to an int first: Point 3 with Amount 1250.75 gives 3 *
                        // 1250 / 100 = 37.
                        TotalPoint = (Promotion.PromotionStep.Point * Amount.intValue()) / (int) 100;
                    }
                   
                } else if ("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                    //ตัวคูณ
                    Integer iRound = Math.abs((Amount.intValue() / Promotion.PromotionStep.BreakAmt.intValue()));
                    
                    // Rounds are whole multiples of BreakAmt, and both values are cut to int
                    // first: Amount 999.9 with BreakAmt 250 gives 999 / 250 = 3. A BreakAmt below
                    // 1 becomes 0 and throws, which ends in 0 points.
                    if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
                        TotalPoint = (iRound * Promotion.PromotionStep.Point);
                    } else if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
                        TotalPoint = (Promotion.PromotionStep.Point * Amount.intValue()) / (int) 100;
                    }
                }
            } else {
                TotalPoint = 0;
            }
        } catch (Exception e) {
            // The error is shown to the user and logged, and 0 is returned so callers add no
            // points.
            Function.Msg(context,"ERROR", "Get_PromotionPoint)(PromotionLogic): " + e.toString());
            Log.e("ERROR", "Get_PromotionPoint(PromotionLogic): " + e.toString());
            e.printStackTrace();
            TotalPoint = 0;
        }
        return TotalPoint;
    }
    
    /**
     * For each detail line of Order.OrderNo, looks up the "DSI" item promotion for the line's item
     * under Customer.UseDirectShipPromotionItem. It adds the computed points to the line and
     * writes the promotion reference back. Returns the sum of points awarded, or 0 after any
     * exception. Lines written before the failure stay written.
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
                            // These calls fill shared static state that Get_PromotionPoint reads.
                            // The order must stay: item, then step, then points.
                            Promotion.GetPromotionItem(context, "DSI", Customer.UseDirectShipPromotionItem, ItemCode);
                            if (Promotion.PromotionItem.IsRecord == true) {
                                Promotion.GetPromotionStep(context, OrderQty, UnitCode, Amount);
                                if (Promotion.PromotionStep.IsRecord == true) {
                                    ItemPoint = Get_PromotionPoint(context, OrderQty, Amount);
                                    TotalItemPoint += ItemPoint;
                                    //Update Detail
                                    Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
                                    Order.ItemPoint = Order.ItemPoint + ItemPoint;
                                    Order.PointByPromType = Promotion.PromotionStep.PromType;
                                    Order.PointByPromNo = Promotion.PromotionStep.PromNo;
                                    Order.PointByPromCode = Promotion.PromotionStep.PromCode;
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
                // A failure partway through the lines returns 0 for the whole order.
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
     * For each "DSG" group of Customer.UseDirectShipPromotionGroup, sums the order's lines for the
     * group's items. The group qualifies only if every item meets its MinimumOrder and at least
     * MinimumSKU items have a positive amount. Its points are then spread over the matching detail
     * lines. Returns GroupPoint, the points of the group last computed, or 0 after an error.
     */
    public static int DirectShip_PromotionGroup(Context context) {
        String PromCode = "";
        Integer MinimumSKU = 0;
        Short BigUnit = 0;
        Short EqualPackSize = 0;
        
        Integer GroupPoint = 0;
        Integer TotalGroupPoint = 0;
        Boolean ResultDetail = false;
        // UsePriority stays false here and is passed to both item and detail queries.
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
                            
                            Integer countMinimumSKU = 0;
                            Boolean CheckMinimumOrder = false;
                            // These totals are reset for each group so that one group's sums do
                            // not flow into the next.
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
                                            // One item below its MinimumOrder disqualifies the
                                            // whole group. An empty item cursor also leaves
                                            // CheckMinimumOrder false, so that group never
                                            // qualifies.
                                            if (SumOrderQty < MinimumOrder) {
                                                CheckMinimumOrder = false;
                                                break;
                                            } else {
                                                CheckMinimumOrder = true;
                                                // Only items with a positive amount count toward
                                                // MinimumSKU and the totals.
                                                if (SumAmount > 0) {
                                                    countMinimumSKU += 1;
                                                    if (BigUnit == (short) 1) {
                                                        Products.GetBigUnit(context, ItemCode);
                                                        if (Products.UnitOfItem.IsRecord == true) {
                                                            // Converts to whole big units, e.g. 30 pieces with
                                                            // UnitFactor 12 gives 2.
                                                            QtyBigUnit = Math.abs(SumOrderQty / Products.UnitOfItem.UnitFactor.intValue());
                                                        }
                                                        TotalQtyBigUnit += QtyBigUnit;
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
                                // A MinimumSKU of 0 qualifies any group whose items all meet their
                                // minimum order.
                                if (CheckMinimumOrder && countMinimumSKU >= MinimumSKU) {
                                    Promotion.GetPromotionItem(context, "DSG", Customer.UseDirectShipPromotionGroup, PromCode);
                                    if (Promotion.PromotionItem.IsRecord == true) {
                                        // With BigUnit 1, the step is matched and points are
                                        // computed on the big-unit total. Otherwise the raw
                                        // quantity total is used.
                                        if (BigUnit == (short) 1) {
                                            Promotion.GetPromotionStepBigUnit(context, BigUnit, TotalQtyBigUnit, UnitCode, TotalAmount);
                                        } else {
                                            Promotion.GetPromotionStep(context, TotalQty, UnitCode, TotalAmount);
                                        }
                                        if (Promotion.PromotionStep.IsRecord == true) {
                                                if (BigUnit == (short) 1) {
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
                                                                        
                                                                        if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                                                                            if (BigUnit == (short) 1) {
                                                                                Products.GetBigUnit(context, ItemCode);
                                                                                if (Products.UnitOfItem.IsRecord == true) {
                                                                                    // The line quantity is converted with the same
                                                                                    // big-unit factor used for TotalQtyBigUnit, so each
                                                                                    // line's share matches the total it was measured
                                                                                    // against.
                                                                                    OrderQty = (int) Math.abs(OrderQty / Products.UnitOfItem.UnitFactor.doubleValue());
                                                                                }
                                                                                AvgPoint = (GroupPoint / TotalQtyBigUnit) * OrderQty;
                                                                            } else {
                                                                                AvgPoint = (GroupPoint / TotalQty) * OrderQty;
                                                                            }
                                                                        } else if ("A".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
                                                                            // The amount share divides in floating point before
                                                                            // casting, e.g. GroupPoint 100, TotalAmount 400 and
                                                                            // Amount 100 gives 25.
                                                                            AvgPoint = (int) ((GroupPoint / TotalAmount) * Amount);
                                                                        }
                                                                        
                                                                        AvgPoint = NumberFormat.format(AvgPoint, 4);
                                                                        //Update Detail
                                                                        Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
                                                                        // The share is added to the line's existing
                                                                        // GroupPoint, so every run adds more points to the
                                                                        // line.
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
                                                            // An error in one item's detail lines sets
                                                            // GroupPoint to 0, and the loop then moves on to the
                                                            // group's next item.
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
                // An error while reading groups stops the remaining groups. Lines already updated
                // keep their points.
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
}
