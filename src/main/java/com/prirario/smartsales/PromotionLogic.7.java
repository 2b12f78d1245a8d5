package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

/**
 * Applies promotion rules to the current order held in the static Order fields, reading its rows
 * and writing them back through DBAdapter.
 */
public class PromotionLogic {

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
		Double AmountOfTax = 0.0;

		try {

			Log.d("BB", "SelectPromotionGroup -> FRG");
			Log.d("BB", "Customer.UseFreePromotionGroup -> FRG " + Customer.UseFreePromotionGroup );
			// The budget is loaded once before the groups are walked. Its codes are then copied
			// onto every detail row updated below.
			Promotion.Get_Budget(context, "FRG", Customer.UseFreePromotionGroup );
			
        	dsGroup = DBAdapter.SelectPromotionGroup( "FRG" , Customer.UseFreePromotionGroup );                   
        	
        	// An empty group cursor skips all work, and the method returns 0.
        	if ((dsGroup.getCount() > 0) && (dsGroup.moveToFirst())) 
        	{
            	do {
            		
            		// Totals and checks are reset for each group.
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
		            	// EqualPackSize picks between the SuperSKU query and the plain query. The
		            	// same choice is repeated at the detail query so that both passes see the
		            	// same item set.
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
		            			SumOrderQty = dsGroupItem.getInt(dsGroupItem.getColumnIndex("SumOrderQty"));
		            			SumAmount = dsGroupItem.getDouble(dsGroupItem.getColumnIndex("SumAmount"));
		            			
		            			Log.i("ItemCode ->  ", "FRG " + PGISuperSKU );
		            			Log.i("SumOrderQty ->  ", "FRG " + SumOrderQty );
		            			Log.i("SumAmount ->  ", "FRG " + SumAmount );
		            			
		            			// A single item below the minimum rejects the whole group. The
		            			// loop stops at that item, and CheckMinimumOrder stays false.
		            			if (SumOrderQty < MinimumOrder) 
		            			{
		            				CheckMinimumOrder = false;
		            				break;		            			
		            			} else {
		            				Log.d("BB", "SumOrderQty >= MinimumOrder -> FRG ");
		            				CheckMinimumOrder = true;
		            			}
		            			
		            			// Items with zero or negative amount still pass the minimum check,
		            			// but they add nothing to the SKU count or the totals.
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
		    	            	        	// Converts the item's summed quantity to whole big
		    	            	        	// units, truncating any fraction. For example, 30
		    	            	        	// units with factor 12 count as 2.
		    	            	        	QtyBigUnit = (int)Math.abs( SumOrderQty / Products.UnitOfItem.UnitFactor );
		    	            	        	Log.d("QtyBigUnit ->  ", "FRG " + QtyBigUnit  );
					    				}
		    	            	        // QtyBigUnit is added even when no big-unit record is
		    	            	        // found, so the value from the previous item is counted
		    	            	        // again.
		    	            	        SumTotalQtyBigUnit = SumTotalQtyBigUnit + QtyBigUnit;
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
		            	
					// A group qualifies only if the first pass ran to the end with every item at
					// the minimum and enough items had a positive amount. An empty item cursor
					// leaves CheckMinimumOrder false, so the group is skipped.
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
		    						// Each qualifying group's AllDisc is added to the value this
		    						// method returns. Both paths use the same step figures that
		    						// were looked up just above.
		    						Promotion_StepDiscount( context , SumTotalQtyBigUnit , SumTotalAmount );
		    						FreeGroupDisc = FreeGroupDisc + Promotion.PromotionDisc.AllDisc;
	            				} else {
	            					Log.d("BB", "BigUnit <> 1 -> FRG " );
	            					Log.d("BB", "Promotion_StepDiscount -> FRG " );
	    							Promotion_StepDiscount( context , SumTotalQty , SumTotalAmount );
	    							FreeGroupDisc = FreeGroupDisc + Promotion.PromotionDisc.AllDisc;
	            				}
		            			
		            			Log.d("BB", "FreeGroupDisc -> FRG " + FreeGroupDisc );
		            			// FreeGroupDisc is summed across all groups and never reset per
		            			// group, so once one group has produced a discount, this holds for
		            			// every later group too.
		            			if (FreeGroupDisc > 0) 
		            			{
		            				
		            				try {
				            			// Rewinds the group-item cursor that the first pass has
				            			// already walked, so the discount is spread over the same
				            			// items that were counted.
				            			if ((dsGroupItem.getCount() > 0) && (dsGroupItem.moveToFirst())) 
				    	            	{
		    	            			do {
		    	            				PGISuperSKU = dsGroupItem.getString(dsGroupItem.getColumnIndex("PGISuperSKU"));            					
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
					    							SumOrderQty = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
					    							UnitCode = dsDetail.getString(dsDetail.getColumnIndex("UnitCode"));
					    							UnitFactor = dsDetail.getDouble(dsDetail.getColumnIndex("UnitFactor"));
					    							Amount = dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
					    							VatStatus = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
					    							Factor6 = dsDetail.getDouble(dsDetail.getColumnIndex("Factor6"));
					    							
					    							AvgDisc = 0.0;
					    							// All four shares are cleared per detail row because
					    							// the "P" path adds onto AvgDisc with += and would
					    							// otherwise carry the previous row's value.
					    							AvgDiscBaht = 0.0;
					    							AvgDiscPerAmt = 0.0;
					    							AvgPoint = 0.0;
				            			
				            			
					    							Log.d("BB", "PromotionItem.BreakBy.toUpperCase() -> FRG " + Promotion.PromotionItem.BreakBy.toUpperCase() );
					    							// BreakBy "Q" splits the group figures by quantity;
					    							// any other value splits them by amount.
					    							if ("Q".equals(Promotion.PromotionItem.BreakBy.toUpperCase())) 
					    							{        	
					    								Log.d("BB", "Q -> FRG " );
					    								Log.d("BB", "Q -> PromotionItem.DiscFor.toUpperCase() FRG " + Promotion.PromotionItem.DiscFor.toUpperCase() );
					    								if ("P".equals(Promotion.PromotionItem.DiscFor.toUpperCase())) 
					    								{
					    									// With DiscFor "P", AvgDisc starts as this row's
					    									// share of the per-amount discount and then gains
					    									// the per-quantity baht share below, so it holds
					    									// both parts. For example, DiscPerAmt 100 over
					    									// SumTotalAmount 1000 gives a row with Amount 250 a
					    									// share of 25.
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
					    	        	                	
					    	        	            			// The baht share is split by big units. For example,
					    	        	            			// DiscBaht 60 over 6 big units gives a row of 24
					    	        	            			// units with default factor 12 (2 big units) a share
					    	        	            			// of 20.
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
					    	        	                	
					    	        	            			AvgDisc = (Promotion.PromotionDisc.DiscBaht / SumTotalQtyBigUnit) * 
					    	        	    	        	    						Math.abs( SumOrderQty / Products.Get_UnitFactor_Default( context , ItemCode ));
					    	        	            			AvgDiscBaht = AvgDisc;
					    									} else {            
					    										Log.d("BB", "Q -> B -> BigUnit <> 1  FRG " );           		
					    										// Outside big-unit mode, AvgDisc here takes its
					    										// share from AllDisc while AvgDiscBaht takes its
					    										// share from DiscBaht. The per-amount share is then
					    										// added to AvgDisc below.
					    										AvgDisc = (Promotion.PromotionDisc.AllDisc / SumTotalQty) * SumOrderQty;
					    										AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumTotalQty) * SumOrderQty;
					    									}
					            				
					    									Log.d("BB", "Q -> B -> AvgDisc  FRG " + AvgDisc );
					    									Log.d("BB", "Q -> B -> AvgDiscBaht  FRG " + AvgDiscBaht );
					    									Log.d("BB", "Q -> B -> AvgDiscPerAmt  FRG " + AvgDiscPerAmt );
					    									Log.d("BB", "Q -> B -> PromotionDisc.AllDisc  FRG " + Promotion.PromotionDisc.AllDisc );
					    									Log.d("BB", "Q -> B -> PromotionDisc.DiscBaht  FRG " + Promotion.PromotionDisc.DiscBaht );
					    									
					    									AvgDisc += (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount) * Amount;
					    									AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount) * Amount;
					            				
					    									Log.d("BB", "Q -> B -> PromotionDisc.DiscPerAmt  FRG " + Promotion.PromotionDisc.DiscPerAmt );
					    									Log.d("BB", "Q -> B -> AvgDisc  FRG " + AvgDisc );
					    									Log.d("BB", "Q -> B -> AvgDiscPerAmt  FRG " + AvgDiscPerAmt );
					    								}
					            			
					    								if (BigUnit == 1) 
					    								{
					    									Log.d("BB", "Q -> BigUnit == 1  FRG " );
					        	                		
					    									// Points are split using the detail row's own
					    									// UnitFactor, while the discount shares above use
					    									// the item's default unit factor.
					    									AvgPoint = (Promotion.PromotionDisc.Point / SumTotalQtyBigUnit) * 
					        	                						Math.abs( SumOrderQty / UnitFactor);
					    								} else {
					    									Log.d("BB", "Q -> BigUnit <> 1  FRG " );
					    									AvgPoint = (Promotion.PromotionDisc.Point / SumTotalQty) * SumOrderQty;
					    								}
					            			
					    								Log.d("BB", "Q -> AvgPoint  FRG " + AvgPoint );            			
					    							} else {
					    								// Any BreakBy other than "Q" splits every figure by
					    								// amount. For example, AllDisc 90 over
					    								// SumTotalAmount 900 gives a row with Amount 300 a
					    								// share of 30.
					    								AvgDisc = (Promotion.PromotionDisc.AllDisc / SumTotalAmount) * Amount;
					    								AvgDiscBaht = (Promotion.PromotionDisc.DiscBaht / SumTotalAmount) * Amount;
					    								AvgDiscPerAmt = (Promotion.PromotionDisc.DiscPerAmt / SumTotalAmount) * Amount;
					    								AvgPoint = (Promotion.PromotionDisc.Point / SumTotalAmount) * Amount;
					    								Log.d("BB", "A -> AvgDisc  FRG " + AvgDisc );
					    								Log.d("BB", "A -> AvgDiscBaht  FRG " + AvgDiscBaht );
					    								Log.d("BB", "A -> AvgDiscPerAmt  FRG " + AvgDiscPerAmt );
					    								Log.d("BB", "A -> AvgPoint  FRG " + AvgPoint );
					    							}        	
					    							
					    							// Shares are rounded to 2 decimals before they are
					    							// added into the order totals. AvgPoint is added
					    							// unrounded.
					    							AvgDisc = Function.CRound(context, AvgDisc, (short) 2, 4) ;
					    							AvgDiscBaht = Function.CRound(context, AvgDiscBaht, (short) 2, 4);
					    							AvgDiscPerAmt = Function.CRound(context, AvgDiscPerAmt, (short) 2, 4);
					    						
					    	        				//////////////////////////// UPDATE DETAIL ////////////////////////////
					    							Order.GetDetail( context , Order.OrderNo , Seq , ItemCode , false );
			            			
					    							// These Order fields are added onto whatever the
					    							// GetDetail call above left for this Seq, so that
					    							// call has to come first for each row before the
					    							// update is written.
					    							Order.FreeAvgGroupDisc = Order.FreeAvgGroupDisc + AvgDisc;
					    							Order.FreeGroupDiscLevel1 = Order.FreeGroupDiscLevel1 + Promotion.PromotionDisc.DiscLevel1;
					    							Order.FreeGroupDiscLevel2 = Order.FreeGroupDiscLevel2 + Promotion.PromotionDisc.DiscLevel2;
					    							Order.FreeGroupDiscLevel3 = Order.FreeGroupDiscLevel3 + Promotion.PromotionDisc.DiscLevel3;
					    							Order.FreeGroupDiscPerAmt = Order.FreeGroupDiscPerAmt + AvgDiscPerAmt;
					    							Order.FreeGroupDiscBaht = Order.FreeGroupDiscBaht + AvgDiscBaht;
					    							Order.GroupPoint = Order.GroupPoint + AvgPoint;
					    							// NetAmount is the line amount less the accumulated
					    							// average group discount. For example, Amount 500
					    							// less 45 gives 455.
					    							Order.NetAmount = Order.Amount - Order.FreeAvgGroupDisc;
					    							
					    							Double VatAmount = 0.0;
					    							VatAmount = OrderLogic.Calculate_Vat(context, Order.NetAmount, VatStatus);
			            			
					    							// Order.VatAmount is written only when Factor6 is
					    							// not exactly 1.0; otherwise the net amount of tax
					    							// is set from AvgDisc.
					    							if (Factor6.equals(1.0)) {
				            					    	Order.NetAmountOfTax = AmountOfTax - AvgDisc;
				            						} else {
				            							Order.NetAmountOfTax = 0.0;
				            							Order.VatAmount = VatAmount;
				            						}
				            			
						                			Order.FreeBy = Promotion.PromotionItem.PromType;
			            			
						                			Order.Budget.BudgetCode = Promotion.Budget.BudgetCode;
						                			Order.Budget.AccountCode = Promotion.Budget.AccountCode;
						                			Order.Budget.SubAccountCode = Promotion.Budget.SubAccountCode;
						                			Order.Budget.CostCenterCode = Promotion.Budget.CostCenterCode;					                	
			            			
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
			            			// Free items are applied for every group that reached a
			            			// promotion step, whether or not a discount was spread.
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
	        // Any error caught here returns 0, but detail rows that were already updated stay as
	        // written.
	        FreeGroupDisc = 0.0;
	    }
	    
	    return FreeGroupDisc;
		
	}
}
