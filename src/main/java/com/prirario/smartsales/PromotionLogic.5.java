package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PromotionLogic {

	/**
	 * For each "DCG" promotion group of the current customer, totals the qualifying order items
	 * and looks up the matching promotion step. It then spreads the step's discount over the order
	 * detail lines and applies the step's free goods. Returns the sum of AllDisc over every group
	 * that reached a discount step. Any exception outside the inner handlers returns 0.0, which
	 * drops discounts already summed for earlier groups.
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
		Double AmountOfTax		= 0.0;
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
			
			// Loads the promotion budget once, before the loop; its codes are copied onto every
			// updated detail line further down.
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
						
		        		// These totals are declared outside the group loop, so they must be reset
		        		// here. Otherwise one group's quantities and amounts would leak into the
		        		// next group's step lookup.
		        		countMinimumSKU = 0;
			        	SumTotalQty = 0;
			        	SumTotalQtyBigUnit = 0;
			        	SumTotalAmount = 0.0;
			        	CheckMinimumOrder = false;
			        	
			        	// Summary for MinimumOrder, QtyBigUnit, and SumTotalAmount
						Log.d("BB", "SelectPromGroupItemForDisc -> DCG");
						// EqualPackSize picks the query variant. The same flag picks the matching
						// detail query further down, so items and detail lines come from the same
						// kind of query.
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
								
								// A single item below its MinimumOrder stops the scan and leaves
								// CheckMinimumOrder false, so the whole group is skipped. An empty
								// item cursor also leaves it false.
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
							        		// Converts the ordered quantity into whole big units
							        		// and truncates any fraction, e.g. 25 / 12 = 2.08
							        		// gives 2.
							        		QtyBigUnit = (int) Math.abs(SumOrderQty / Products.UnitOfItem.UnitFactor.doubleValue());
							        	}
					        			SumTotalQtyBigUnit += QtyBigUnit;
					        		}     				
					        		SumTotalQty = SumTotalQty.intValue() + SumOrderQty.intValue();
					        		SumTotalAmount += SumAmount;
					        	}
					        } while (dsGroupItem.moveToNext());
						}
					} catch (Exception ex) {
						// An error here is reported but does not stop the group loop; the check
						// below then runs on whatever totals were reached.
						Function.Msg(Class1, "ERROR", "PromotionLogic : " + ex.toString());
						Log.e("ERROR", "PromotionLogic : " + ex.toString());
						ex.printStackTrace();
					}

					// The group qualifies only when every scanned item met its minimum and enough
					// items had a positive amount.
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
									
									Promotion_StepDiscount(Class1, SumTotalQtyBigUnit, SumTotalAmount);
									// The discount is read from the shared Promotion.PromotionDisc
									// right after Promotion_StepDiscount runs. GroupDisc keeps
									// adding up across groups.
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
								
								if (GroupDisc > 0.0) {
									try {
										// Update Avg ลง Order Detail
										dsGroupItem.moveToFirst();
									    if(dsGroupItem.getCount() > 0 && dsGroupItem.moveToFirst()) {
											do {
												PGISuperSKU = dsGroupItem.getString(dsGroupItem.getColumnIndex("PGISuperSKU"));
												
												Cursor dsDetail;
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
															
															// With BreakBy "Q", the baht and point parts are
															// shared by quantity and the per-amount part by
															// amount. Any other BreakBy shares everything by
															// amount.
															if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) {
																Log.d("BB", "Q->PromotionItem.DiscFor-> : " + Promotion.PromotionItem.DiscFor.toUpperCase());
																if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) {
																	// Amount share, e.g. DiscPerAmt 100 over
																	// SumTotalAmount 1000 gives a line with NetAmount
																	// 250 a share of 25.
																	AvgDisc	= (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);
																	AvgDiscBaht = 0.0;
																	AvgDiscPerAmt =  (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);
																	Log.d("BB", "Q->P->PromotionDisc.DiscPerAmt : " + Promotion.PromotionDisc.DiscPerAmt);
																	Log.d("BB", "Q->P->AvgDisc : " + AvgDisc);
																	Log.d("BB", "Q->P->AvgDiscBaht : " + AvgDiscBaht);
																	Log.d("BB", "Q->P->AvgDiscPerAmt : " + AvgDiscPerAmt);
																	
																	if (BigUnit == 1) {	
																		
																		UnitFactor_Default = Products.Get_UnitFactor_Default(Class1, ItemCode);
																		
																		// Big-unit share, e.g. DiscBaht 60 over 5 big units
																		// gives a line of 24 pieces at 12 per unit 60 / 5 *
																		// 2 = 24.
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
																	Log.d("BB", "Q->B->PromotionDisc.AllDisc : " + Promotion.PromotionDisc.AllDisc);
																	Log.d("BB", "Q->B->PromotionDisc.DiscBaht : " + Promotion.PromotionDisc.DiscBaht);
																	
																	if (BigUnit == 1) {		
																		UnitFactor_Default = Products.Get_UnitFactor_Default(Class1, ItemCode);
																		AvgDisc 	  = Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit * Math.abs(OrderQty / UnitFactor_Default);
																		AvgDiscBaht    = Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit * Math.abs(OrderQty / UnitFactor_Default);
																	} else {
																		// AllDisc is shared by quantity, and the per-amount
																		// part is then added again by amount share on the
																		// next step.
																		AvgDisc = (Promotion.PromotionDisc.AllDisc / SumTotalQty * OrderQty);					
																		AvgDiscBaht  = Promotion.PromotionDisc.DiscBaht / SumTotalQty * OrderQty;
																	}
																	AvgDisc  += (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);					
																	
																	AvgDiscPerAmt =  (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);				
																	
																	Log.d("BB", "Q->B->PromotionDisc.DiscPerAmt : " + Promotion.PromotionDisc.DiscPerAmt);
																	Log.d("BB", "Q->B->AvgDisc : " + AvgDisc);
																	Log.d("BB", "Q->B->AvgDiscPerAmt : " + AvgDiscPerAmt);
																	
																}
																
																if (BigUnit == 1) {
																	// This uses the UnitFactor read from the detail row,
																	// not the default factor used for the discount share
																	// above.
																	AvgPoint = Promotion.PromotionDisc.Point / SumTotalQtyBigUnit * Math.abs(OrderQty / UnitFactor);					
																}
																else {
																	AvgPoint = Promotion.PromotionDisc.Point / SumTotalQty * OrderQty;
																}
																
																Log.i("Q->AvgPoint", ": " + AvgPoint);

															} else {
																
																AvgDisc 	  = (Promotion.PromotionDisc.AllDisc / SumTotalAmount * NetAmount);
																AvgDiscBaht   = (Promotion.PromotionDisc.DiscBaht / SumTotalAmount * NetAmount);
																AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount * NetAmount);
																AvgPoint      = Promotion.PromotionDisc.Point / SumTotalAmount * NetAmount;
																
																Log.i("A->AvgDisc", ": " + AvgDisc);
																Log.i("A->AvgDiscBaht", ": " + AvgDiscBaht);
																Log.i("A->AvgDiscPerAmt", ": " + AvgDiscPerAmt);
																Log.i("A->AvgPoint", ": " + AvgPoint);
																
															}
															// The three discount shares are rounded to 2
															// decimals before they are stored. AvgPoint is
															// stored unrounded.
															AvgDisc		  = Function.CRound(Class1, AvgDisc, (short) 2, 4);
															AvgDiscBaht	  = Function.CRound(Class1, AvgDiscBaht, (short) 2, 4);
															AvgDiscPerAmt = Function.CRound(Class1, AvgDiscPerAmt, (short) 2, 4);
												
															//----------------- Update Avg Group Discount to Detail -----------------
															//Create Order Detail Identity
															Order.GetDetail(Class1, Order.OrderNo, Seq, ItemCode, false);
									
															// Tranfer Value to Order to update into Order Detail
															Order.AvgGroupDisc   = Order.AvgGroupDisc + AvgDisc;
															// The level discounts are added whole to every
															// detail line, not shared out.
															Order.GroupDiscLevel1 = Order.GroupDiscLevel1 + Promotion.PromotionDisc.DiscLevel1;
															Order.GroupDiscLevel2 = Order.GroupDiscLevel2 + Promotion.PromotionDisc.DiscLevel2;
															Order.GroupDiscLevel3 = Order.GroupDiscLevel3 + Promotion.PromotionDisc.DiscLevel3;
															Order.GroupDiscPerAmt = Order.GroupDiscPerAmt + AvgDiscPerAmt;
															Order.GroupDiscBaht   = Order.GroupDiscBaht + AvgDiscBaht;
															Order.GroupPoint  	  = Order.GroupPoint + AvgPoint;
													
															// Net amount is recomputed from the updated
															// AvgGroupDisc before VAT is worked out.
															Order.NetAmount = Order.Amount - Order.AvgGroupDisc;
															
														    Double Amount = OrderLogic.Calculate_Vat(Class1, Order.NetAmount, VatStatus);
									
															Log.d("BB", "Order.NetAmount : " + Order.NetAmount);
															
														    Double NetAmountOfTax;
															// Only when Factor6 is not 1.0 is Order.VatAmount
															// overwritten with the recalculated VAT.
															if (Factor6.equals(1.0)) {
																NetAmountOfTax = AmountOfTax - AvgDisc;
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
						
								if (BigUnit == 1) {
									// Free goods are applied whenever a step was found, even when
									// the discount for this group was zero.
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
	
			return GroupDisc = 0.0;
		}
	
		return GroupDisc;
	
	}
}
