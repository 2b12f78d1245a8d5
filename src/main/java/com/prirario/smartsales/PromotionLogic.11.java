package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PromotionLogic {
	
	public static double Customer_Discount (Context context, Double TotalAfterDisc  ) {
		Double CustomerDisc = 0.0 ;
		Integer SumQty = 0 ;
		Double SumAmount = 0.0; 
		
		try {	
			// When some detail lines are marked no-discount, quantity and amount come from the
			// order's lines rather than from TotalAfterDisc, so the tiers are matched against that
			// base.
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
				
				// The detail tier is looked up with priority "1" only inside the promotion period,
				// and "0" otherwise.
				Promotion.GetDiscSeqDetail(context, PromotionPriority, SumQty, SumAmount);
				if (Promotion.DiscSeqDetail.IsRecord) {
					
					if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
						if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
							CustomerDisc = SumQty * Promotion.DiscSeqDetail.DiscAmt;
						} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
							CustomerDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100);
						}
					} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
						if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
							// The ratio is not truncated to whole breaks: amount 2500, break 1000
							// and DiscAmt 50 give 2.5 * 50 = 125.
							CustomerDisc = Math.abs(SumAmount / Promotion.DiscSeqDetail.BreakAmt) * Promotion.DiscSeqDetail.DiscAmt;
						} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
							CustomerDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100);
						}
					}
				
					CustomerDisc = NumberFormat.format(CustomerDisc, 4);
					Double AvgDisc = 0.0;
					
					// Spreads the header discount over the order lines: by quantity share for
					// break-by-quantity, by net amount share for break-by-amount.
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
											// Example: discount 120 over 12 units gives 30 to a
											// line of 3 units.
											AvgDisc = CustomerDisc/SumQty * Qty;
										} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
											AvgDisc = CustomerDisc / SumAmount * NetAmount;
										}
											
										AvgDisc = Function.CRound (context, AvgDisc,(short) 2,4);								
										NetAmount = NetAmount - AvgDisc;
										Double VatAmount = OrderLogic.Calculate_Vat (context, NetAmount,VatStatus);				
										
										// GetDetail runs first and the discount and VAT are set
										// after it, because UpdateDetailCustomerDisc takes only
										// the context and writes the line from Order's static
										// fields.
										Order.GetDetail (context, Order.OrderNo, Seq , ItemCode, false);
										Order.AvgCustDisc = AvgDisc;
										Order.VatAmount = VatAmount;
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
					
					// Runs only when a detail tier matched.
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
	 * Wraps Function.Msg so that a failure to show the message is only logged.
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
	 * Returns 0 when the order has no quantity or no header or detail matches; errors are logged
	 * and whatever discount was already computed is returned.
	 */
	public static double BillDiscount_By_Customer (Context context, Double TotalAfterDisc  ) {
		
		Log.i("BB", "BillDiscount_By_Customer");
		
		Double CustomerDisc = 0.0 ;
		Integer SumQty = 0 ;
		Double Avg_Detail = 0.0, SumAmount = 0.0; 
		
		System.out.println("CheckDetailNoDisc");
		if (Order.CheckDetailNoDisc(context, Order.OrderNo	))  {
			SumQty = Order.GetDetailOrderQty (context, Order.OrderNo,true);
			SumAmount = Order.GetNetAmountForCustomerDiscount (context, Order.OrderNo	);
		}
		else{
			SumQty = Order.GetDetailOrderQty (context, Order.OrderNo);
			SumAmount = TotalAfterDisc;
		}
		
	
		try {
			
			if (SumQty != 0)
			{		
				System.out.println("GetDiscSeqHeader_New");
				Log.d("BB", "UseBillDiscount : " + Customer.UseBillDiscount);
				Promotion.GetDiscSeqHeader_New(context, Customer.UseBillDiscount);
			
				if (Promotion.DiscSeqHeader.IsRecord) {		
									
					System.out.println("GetDiscSeqDetail_New");
					Promotion.GetDiscSeqDetail_New(context, SumQty, SumAmount);
					
					if (Promotion.DiscSeqDetail.IsRecord) {
						
						System.out.println("DiscSeqDetail.BreakAmt= "+Promotion.DiscSeqDetail.BreakAmt);
						System.out.println("DiscSeqDetail.DiscAmt= "+Promotion.DiscSeqDetail.DiscAmt);
						System.out.println("SumAmount " + SumAmount);
						System.out.println("DiscSeqDetail.DiscPer = "+Promotion.DiscSeqDetail.DiscPer);
						
						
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
								// Unlike Customer_Discount, break-by-amount with a fixed amount
								// gives the flat DiscAmt, not a multiple of breaks.
								CustomerDisc = Promotion.DiscSeqDetail.DiscAmt;
								System.out.println("DiscSeqHeader.DiscFor=A");
								
							} else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
								CustomerDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer/100);
								System.out.println("DiscSeqHeader.DiscFor=P");
							}
						}
					}
					
					// Runs whether or not a detail tier matched, so the spread below still runs
					// with a zero discount.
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
										AvgDisc = (CustomerDisc/SumQty) * Qty;
										System.out.println("DiscSeqHeader.BreakBy=Q");
								} else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
									AvgDisc = (CustomerDisc / SumAmount) * NetAmount;
										System.out.println("DiscSeqHeader.BreakBy=A");
								}
							
								Log.i("BB", "AvgDisc : " + AvgDisc);
								// Shares are kept to 4 decimals and summed into Avg_Detail for the
								// residual check after the loop.
								AvgDisc = RBS.CRound (context, AvgDisc,4);
								Avg_Detail += AvgDisc;
								NetAmount = NetAmount - AvgDisc;
								
								// The line's "Cost" column is what is passed to the VAT
								// calculation.
								Double DiscAmt = dsDetail.getDouble(dsDetail.getColumnIndex("Cost"));
								Double VatAmount = OrderLogic.Calculate_Vat_New (context, NetAmount,VatStatus,DiscAmt);	
								
								Log.i("BB", "AvgDisc : " + AvgDisc);
								Log.i("BB", "NetAmount : " + NetAmount);
								Log.i("BB", "VatAmount : " + VatAmount);
								
								System.out.println("GetDetail");
								Order.GetDetail (context, Order.OrderNo, Seq , ItemCode, false);
								Order.AvgCustDisc = AvgDisc;
								// When Factor6 is 1.0, the VAT loaded by GetDetail is kept instead
								// of the value computed from the discounted net.
								if (!Factor6.equals(1.0)) {
									Order.VatAmount = VatAmount;
								}
								
								System.out.println("UpdateDetailCustomerDisc");
								Boolean isSuccess = DBAdapter.UpdateDetailCustomerDisc(context);
							} while (dsDetail.moveToNext());
						}
					}
												
					System.out.println("DiscSeq_StepFreeSKU_New");
					DiscSeq_StepFreeSKU_New (context, SumQty, SumAmount);
				}
			}
		
			// The rounded total discount and the rounded sum of per-line shares can differ by
			// rounding; that difference is posted through Update_Diff_AvgCustDisc so that the
			// lines add up to CustomerDisc.
			if (CustomerDisc > 0)
			{
				System.out.println("CustomerDisc>0");
				
				Log.i("BB", "CustomerDisc : " + CustomerDisc);
				Log.i("BB", "Avg_Detail : " + Avg_Detail);
				Log.i("BB", "Avg_Detail : Round : " + RBS.Round(Avg_Detail));
				
				Avg_Detail = RBS.Round(Avg_Detail);
				if (CustomerDisc != Avg_Detail)	{
				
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
	 * Returns the first customer-matching number for GPL, BLL and other types, and every match for
	 * CBS; an empty string when none match or on error, including a null type.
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
										PromNo = cProm.getString(cProm.getColumnIndex("PriceListNo"));
										
										if (Promotion.Exist_Customer		(context, _promtype, PromNo, _custno))
										{
											Selected_PromNo = PromNo;
											Log.i("byDD","Set_Promotion>>Selected_PromNo>>"+Selected_PromNo);
											break;
										}
										else
											Log.i("byDD","Set_Promotion>>Selected_PromNo()>>"+Selected_PromNo);
										// Reached only when the row did not match, since a match
										// breaks out of the loop first.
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
									
									// Drops the trailing comma; an empty string stays empty.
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
			// The cursor is closed on every path, including after a break or an exception.
			if (cProm != null) {
	        	cProm.close();
	        	cProm = null;
	        }
		}	
		
		return Selected_PromNo;
	}
		
}
