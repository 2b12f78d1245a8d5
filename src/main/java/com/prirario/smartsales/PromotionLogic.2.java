package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {

	/**
	 * Returns nothing. Results go to Promotion.PromotionDisc. On an exception the user sees a
	 * message and PromotionDisc may keep values from an earlier call.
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
			
			Integer TempQty = Qty;
			Double TempAmount = Amount;
			
			Log.d("BB", "Promotion_StepDiscount -> TempQty= "+TempQty);
			Log.d("BB", "Promotion_StepDiscount -> TempAmount= "+TempAmount);
			
			Cursor dsStep = DBAdapter.SelectPromotionStep(Qty,Amount);
			dsStep.moveToFirst();
			if(dsStep.getCount() > 0)
			{
				if(dsStep.moveToFirst())
				{
					do {
					DiscBaht = dsStep.getDouble(dsStep.getColumnIndex("DiscBaht"));
					
					Log.d("BB", "Promotionlogic -> DiscBaht1= "+DiscBaht);
					
					if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
						Integer BreakQty = dsStep.getInt(dsStep.getColumnIndex("BreakQty"));
						Double BreakUnitFactor = dsStep
								.getDouble(dsStep.getColumnIndex("BreakUnitFactor"));
						
						if (Promotion.PromotionItem.PerPC == 1) {
							Log.d("BB", "Promotionlogic -> PromotionItem.PerPC");
							if (RBS.Use_Price_Base_on_BigUnit.equals("1")) {
								iRound_DiscBaht = Math.abs(Qty / BreakUnitFactor) *DiscBaht;
							} else {
								iRound_DiscBaht = Math.abs(Qty / BreakUnitFactor) *DiscBaht;
							}
							// With PerPC set, the first step row alone decides the discount and
							// the loop ends.
							break;
						} else {

							// With big-unit pricing, the first row alone decides, at DiscBaht per
							// BreakQty per big unit.
							if (RBS.Use_Price_Base_on_BigUnit.equals("1")) {
								iRound_DiscBaht = Math.abs(Qty / BreakUnitFactor)
										* Math.abs(DiscBaht / BreakQty);
								break;
							}
							if (TempQty >= BreakQty) {
								// Integer division, so only whole rounds count and the rest
								// carries to the next row in cursor order. Example: TempQty 25,
								// BreakQty 10 gives iRound 2, a discount of 2 × DiscBaht, and 5
								// units left.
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
						
						if (TempAmount >= BreakAmt) {
							// The int cast drops the fraction. Example: TempAmount 2500, BreakAmt
							// 1000 gives 2 rounds and 500 carried to the next row.
							iRound = (int) Math.abs(TempAmount / BreakAmt);
							iRound_DiscBaht = iRound_DiscBaht
									+ (iRound * DiscBaht);
							TempAmount = TempAmount - (iRound * BreakAmt);
						}
					} else {
						// An unrecognised BreakBy gives no baht discount.
						iRound_DiscBaht = 0.00;
					}
					} while (dsStep.moveToNext());
				}				
			}
			
			
			// This loads the level percentages and Point for this quantity and amount. Without a
			// record, the levels stay zero.
			Promotion.GetPromotionStep(context, Qty, Amount);
			if(Promotion.PromotionStep.IsRecord)
			{
				
				
				if ("B".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
					DiscBaht = iRound_DiscBaht;
					
					// Discount "B" cascades. Each level applies to what is left after the baht
					// discount and the earlier levels. Example: Amount 1000, baht 100, levels 10%
					// and 5% give Level1 90 and Level2 (900 − 90) × 5% = 40.5.
					DiscLevel1 = ((Amount - DiscBaht) * Promotion.PromotionStep.DiscPerLevel1) 	/ 100;
					DiscLevel2 = ((Amount - DiscBaht - DiscLevel1) * Promotion.PromotionStep.DiscPerLevel2)	/ 100;
					DiscLevel3 = ((Amount - DiscBaht - DiscLevel1 - DiscLevel2) * Promotion.PromotionStep.DiscPerLevel3) / 100;

					
				} else if ("P".equals(Promotion.PromotionItem.DiscFor
						.toUpperCase())) {
					// Discount "P" takes the percentages from the gross amount and adds the baht
					// discount afterwards without reducing the base.
					DiscLevel1 = (Amount * Promotion.PromotionStep.DiscPerLevel1) 	/ 100;
					DiscLevel2 = ((Amount - DiscLevel1) * Promotion.PromotionStep.DiscPerLevel2)	/ 100;
					DiscLevel3 = ((Amount - DiscLevel1 - DiscLevel2) * Promotion.PromotionStep.DiscPerLevel3) / 100;
					
					DiscBaht = iRound_DiscBaht;
				}
				
			}
			Log.d("BB", "Promotionlogic -> DiscBaht2= "+DiscBaht);
			AllDisc = DiscBaht + DiscLevel1 + DiscLevel2 + DiscLevel3;
			
			
			Promotion.PromotionDisc.AllDisc = NumberFormat.format(AllDisc, 4);
			Promotion.PromotionDisc.DiscBaht = DiscBaht;
			// These hold the percentages, not the amounts taken off.
			Promotion.PromotionDisc.DiscLevel1 = Promotion.PromotionStep.DiscPerLevel1;
			Promotion.PromotionDisc.DiscLevel2 = Promotion.PromotionStep.DiscPerLevel2;
			Promotion.PromotionDisc.DiscLevel3 = Promotion.PromotionStep.DiscPerLevel3;
			Promotion.PromotionDisc.DiscPerAmt = NumberFormat.format(DiscLevel1 + DiscLevel2 + DiscLevel3, 4);
			Promotion.PromotionDisc.Point = Promotion.PromotionStep.Point;
			
		}catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Promotion_StepDiscount)(PromotionLogic): "+e.toString());
			Log.e("ERROR","Promotion_StepDiscount(PromotionLogic): "+e.toString());
			e.printStackTrace();
		}
					
		
	}

	/**
	 * Returns the sum of AllDisc over all promoted items. It returns 0 on any exception, even if
	 * some detail rows were already updated.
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

					// An empty SuperSKU makes the promotion lookup use the item code.
					if (SuperSKU.equals("")) {

						SuperSKU = ItemCode;
					}
					
					Log.d("BB", "ItemCode : "+ItemCode);
					Log.d("BB", "SuperSKU : "+SuperSKU);
					

					Promotion.GetPromotionItem(context, "DCI",
							Customer.UseDiscPromotionItem, SuperSKU);
					if (Promotion.PromotionItem.IsRecord) {
						Promotion.GetPromotionStep(context,
								SumOrderQty, SumAmount);
						if (Promotion.PromotionStep.IsRecord) {
							// This fills Promotion.PromotionDisc, which the detail loop below
							// reads, so it must run first.
							Promotion_StepDiscount(context,
									SumOrderQty, SumAmount);

							ItemDisc = ItemDisc
									+ Promotion.PromotionDisc.AllDisc;

							Cursor cDetail = Order.Select_Detail(context,
									Order.OrderNo, ItemCode);
							if (cDetail.getCount() > 0) {
								if(cDetail.moveToFirst()){
									do{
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

									if ("Q".equals(Promotion.PromotionItem.BreakBy
											.toUpperCase())) {
										if ("P".equals(Promotion.PromotionItem.DiscFor
												.toUpperCase())) {

											// A percentage discount is shared by each line's share
											// of the amount. Example: DiscPerAmt 90, SumAmount
											// 1000, line Amount 400 gives 36.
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

											// The baht part is shared by each line's share of the
											// quantity.
											AvgDisc += (Promotion.PromotionDisc.DiscBaht / SumOrderQty)
													* OrderQty;
											AvgDiscBaht += (Promotion.PromotionDisc.DiscBaht / SumOrderQty)
													* OrderQty;

											Log.d("BB", "Q->P->AvgDisc 2 : "
													+ AvgDisc);
											Log.d("BB", "Q->P->AvgDiscBaht 2 : "
													+ AvgDiscBaht);
										} else {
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
										// Under an amount break, every part is shared by each
										// line's share of the amount.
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

									NetAmount = Amount - AvgDisc;

									VatAmount = OrderLogic.Calculate_Vat(context,
											NetAmount, VatStatus);

									// Loading the detail row must come before the Order fields
									// below are set, or the load would overwrite them before the
									// update writes the row.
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

									// VatAmount is set only when Factor6 is not 1.0.
									if (Factor6.equals(1.0)) {
										NetAmountOfTax = AmountOfTax - AvgDisc;
									} else {
										NetAmountOfTax = 0.00;
										Order.VatAmount = VatAmount;
									}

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

							// Free-goods promotion for the same item runs after its discounts are
							// written.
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
			ItemDisc = 0.00;
		}

		return ItemDisc;
	}

}
