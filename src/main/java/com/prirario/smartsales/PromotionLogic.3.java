package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Static helpers that write promotion results into the current order through the shared static
 * Order, Products and StockOnVan records.
 */
public class PromotionLogic {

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

			HalfVs_OverVanStock = false;
			// TempFreeQty is what remains of the step's free quantity to hand out. It drops only
			// after a free line is saved, so the items in the group share it in cursor order.
			// Example: iFreeQty 10, first item has 6 on the van and gets 6, and the next item gets
			// the remaining 4.
			TempFreeQty = iFreeQty;
			FreeItemCode = "";
			IsAllItem = false;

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
							Log.i("bDD", "FreeItemCode=" + FreeItemCode);

								// Get stock on van
								if (Order.OrderType.startsWith("VS") == true) {
									StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
									if (StockOnVan.StockOnVanRecord.IsRecord) {
										// Zero or negative stock on the van, or no stock record,
										// gives that item nothing, and the loop moves on to the
										// next item.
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
									// Orders that are not van sales are not limited by stock, so
									// the first item in the cursor takes the whole quantity. Later
									// items then find TempFreeQty at 0 and are skipped.
									HalfVs_OverVanStock = false;
									use_FreeQty = TempFreeQty;
								}

								if (use_FreeQty > 0) {
									//save free order record
									Products.GetProductSKU(context, FreeItemCode);
									Products.GetUnitOfItemByUnitFactor(context, FreeItemCode, 1.0);
									// If the item has no unit with factor 1.0, the line falls back
									// to unit "PC" with factor 1.0.
									if (Products.UnitOfItem.IsRecord == false) {
										Products.UnitOfItem.UnitCode = "PC";
										Products.UnitOfItem.UnitFactor = 1.0;
									}
									// New lines go after the highest sequence already in this
									// order.
									Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
									intSeq = intSeq + 1;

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
									Result = DBAdapter.SaveDetail(context);
									Log.i("byDD"
										,"FreeGroup>>Order.FreeByPromType = "+ Promotion.PromotionItem.PromType
											+",Order.FreeByPromNo = "+ Promotion.PromotionItem.PromNo
											+",Order.FreeByPromCode = "+ Promotion.PromotionItem.PromCode
											+",Order.ItemCode = "+ FreeItemCode
											+",Order.OrderQty = "+ Order.OrderQty
											+",Order.IsFree = 1");
									// The van stock is reduced by Order.OrderQty only when the
									// order line was saved, so stock and order lines move
									// together.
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
			// Only an exception gives false. A failed save of a single line still reaches this
			// point.
			Result = true;

		} catch (Exception e) {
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

}
