package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {
	
	/**
	 * Returns the sum of PromotionDisc.AllDisc over every order item whose promotion step matched,
	 * and writes each detail row's share as it goes. On any exception it returns 0.0, but nothing
	 * here undoes detail rows already updated.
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
			
			cItem = Order.Select_for_FRI(context, Order.OrderNo, DiscItem, DiscGroup, FreeGroup);
			if(cItem.getCount() > 0 && cItem.moveToFirst()){
				do{
					SuperSKU = cItem.getString(cItem.getColumnIndex("SuperSKU"));
					Factor6 = cItem.getDouble(cItem.getColumnIndex("Factor6"));
					ItemCode = cItem.getString(cItem.getColumnIndex("ItemCode"));
					SumOrderQty = cItem.getInt(cItem.getColumnIndex("OrderQty"));
					SumAmount = cItem.getDouble(cItem.getColumnIndex("Amount"));
					VatStatus = cItem.getString(cItem.getColumnIndex("VatStatus"));
					
					// An empty SuperSKU falls back to ItemCode, so the promotion lookup keys on
					// the item itself.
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
							FreeItemDisc += Promotion.PromotionDisc.AllDisc;
							
							cDetail = Order.Select_Detail(context, Order.OrderNo, ItemCode);
							if(cDetail.getCount() > 0 && cDetail.moveToFirst()){
								do{
									// The three averages are reset for each row because the "P"
									// branch adds to AvgDisc and AvgDiscBaht with +=.
									AvgDisc = 0.0;
									AvgDiscBaht = 0.0;
									AvgDiscPerAmt = 0.0;
									
									Seq = (short) cDetail.getInt(cDetail.getColumnIndex("Seq"));
									ItemCode = cDetail.getString(cDetail.getColumnIndex("ItemCode"));
									OrderQty = cDetail.getInt(cDetail.getColumnIndex("OrderQty"));
									Amount = cDetail.getDouble(cDetail.getColumnIndex("Amount"));
									
									if("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())){
										if("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())){
											// Quantity break with DiscFor "P": the per-amount
											// discount is split by amount share and the baht
											// discount by quantity share. With DiscBaht 30,
											// SumOrderQty 3 and a row OrderQty of 1, this row gets
											// 10.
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
											AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumOrderQty) * OrderQty;
											
											AvgDiscPerAmt = 0.0;
											// AllDisc is split by quantity, and the per-amount
											// part is then added by amount share.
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
										// Non-"Q" break: all three discounts are split by amount
										// share. With AllDisc 50, SumAmount 500 and a row Amount
										// of 200, AvgDisc is 20.
										AvgDisc = (Promotion.PromotionDisc.AllDisc / SumAmount) * Amount;
										AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumAmount) * Amount;
										AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt/SumAmount)*Amount;
										
										Log.d("BB", "A->AvgDisc : "+AvgDisc);
										Log.d("BB", "A->AvgDiscBaht : "+AvgDiscBaht);
										Log.d("BB", "A->AvgDiscPerAmt : "+AvgDiscPerAmt);
									}
									NetAmount = Amount - AvgDisc; 
									VatAmount = OrderLogic.Calculate_Vat(context, NetAmount, VatStatus);
									///Update data in detail	
									Order.GetDetail(context, Order.OrderNo, Seq, ItemCode, false);
									Order.FreeItemDisc = AvgDisc;
									Order.FreeDiscLevel1 = Promotion.PromotionDisc.DiscLevel1;
									Order.FreeDiscLevel2 = Promotion.PromotionDisc.DiscLevel2;
									Order.FreeDiscLevel3 = Promotion.PromotionDisc.DiscLevel3;
									Order.FreeItemDiscPerAmt = AvgDiscPerAmt;
									Order.FreeItemDiscBaht = AvgDiscBaht;
									Order.ItemPoint = Promotion.PromotionDisc.Point;
									Order.NetAmount = NetAmount;
									// Order.VatAmount is assigned only when Factor6 is not 1.0.
									if(Factor6.equals(1.0))
										NetAmountOfTax = AmountOfTax - AvgDisc;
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
									bResult = DBAdapter.UpdateDetailFreeItemPromotion(context);
								}while(cDetail.moveToNext());
							}
							
							//Get promotion step free
							bResult = Promotion_StepFree(context, SumOrderQty, SumAmount);
						}			
					}
				}while(cItem.moveToNext());
			}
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

}
