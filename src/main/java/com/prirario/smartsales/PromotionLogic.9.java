package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

// Shop-type discount calculation and the step-based free SKU allocation that follows from it.
public class PromotionLogic {
    
    /*=========================================================
    *   Function            :   ShopType Discount
    *   Description         :   -
    *   Parameter           :   -
    *                   
    *   Return Types        :   Double
    =========================================================*/
    public static  double ShopType_Discount(Context context, Double TotalAfterDisc) 
    {
       // Stays 0 when no header or detail matches, or when BreakBy or DiscFor is not one of the
       // handled codes.
       Double ShopTypeDisc = 0d;
        try {
           Integer SumQty;
           Double SumAmount;
           Boolean bNoDisc = false;
           
       	   //ตรวจสอบว่ามี Detail ที่ Flg_NoDisc = 1 หรือไม่
           bNoDisc = Order.CheckDetailNoDisc(context,Order.OrderNo);
           // If any detail line is flagged with no discount, both quantity and amount come from
           // order queries. Otherwise the caller's total is used as the amount.
           if(bNoDisc){
        	   SumQty = Order.GetDetailOrderQty(context,Order.OrderNo  , true);
        	   SumAmount = Order.GetNetAmountForShopTypeDiscount(context,Order.OrderNo);
           }else{
        	   SumQty = Order.GetDetailOrderQty(context,Order.OrderNo);
        	   SumAmount = TotalAfterDisc;
           }
          
           
            //ดึง Condition Header 
            Promotion.GetDiscSeqHeader(context,Customer.ShopTypeDiscSeq,"SH");
           
            //ถ้ามีข้อมูล Disc ใน Header ---------------------------------
            if (Promotion.DiscSeqHeader.IsRecord) {
            	// PromotionPriority is "1" only when the header is a promotion and the current
            	// date is inside its period. In every other case it is "0", and it selects which
            	// detail conditions GetDiscSeqDetail looks up.
            	String PromotionPriority = "";
                
                //-------------------------
                //เช็ควันโปรฯมีผล
                //-------------------------
                if (("1".equals(Promotion.DiscSeqHeader.IsPromotion))) {
                   // All three dates must be in yyyy-MM-dd form. A parse failure goes to the outer
                   // catch, and the discount comes back as 0.
                   final DateFormat  df = new SimpleDateFormat("yyyy-MM-dd");
                   final Date		d1 = df.parse(Promotion.DiscSeqHeader.PromoStartDate);
                   final Date 		d2 = df.parse(RBS.CurrentDate);
                   final Date 		d3 = df.parse(Promotion.DiscSeqHeader.PromoEndDate);

                   //ตรวจสอบ Date เพื่อเอา Disc Promotion ที่มีผล
                   if((d1.before(d2) || d1.equals(d2)) && (d3.equals(d2) || d3.after(d2))){
                	   // Both ends are inclusive, so the start and end days themselves count as
                	   // inside the period.
                	   PromotionPriority = "1";
                   }else{
                	   PromotionPriority= "0";
                   }
                }else{
                    PromotionPriority = "0";
                }

                //เอา PromotionPriority ไปหา sequnce Discount                
                //ดึง Condition Detail                
                Promotion.GetDiscSeqDetail(context,PromotionPriority, SumQty, SumAmount );
                
                //ถ้ามีข้อมูล Disc ใน Detail ---------------------------
                if (Promotion.DiscSeqDetail.IsRecord) {
                    
                     //ตรวจสอบ Breakey
                     if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {          
                            if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {                       
                            	// A per-unit amount times the total quantity. For example, 24
                            	// units × 2.5 = 60.
                            	ShopTypeDisc = (double) SumQty * Promotion.DiscSeqDetail.DiscAmt;
                            } else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {                    
                            	// DiscPer is a percentage. For example, 1000 × 5 / 100 = 50.
                            	ShopTypeDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer / 100);
                            }
                        } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
                            if ("A".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {                    
                                // Double division keeps the fraction, so the discount scales
                                // smoothly. With SumAmount 2500, BreakAmt 1000 and DiscAmt 30, the
                                // discount is 2.5 × 30 = 75.
                                ShopTypeDisc = Math.abs(SumAmount / Promotion.DiscSeqDetail.BreakAmt) * Promotion.DiscSeqDetail.DiscAmt;
                            } else if ("P".equals(Promotion.DiscSeqHeader.DiscFor.toUpperCase())) {
                                ShopTypeDisc = SumAmount * (Promotion.DiscSeqDetail.DiscPer / 100);
                            }
                        }
                                  
                        //ปัดเศษ 4 ตำแหน่ง
                        ShopTypeDisc = NumberFormat.format(ShopTypeDisc, 4);
                        
                        //นำ Detail มาคูณ Disc
                        Double AvgDisc = 0d;
                        
                        
                        //Select * from Detail(dsGroup)            
                        Cursor dsDetail	= DBAdapter.SelectDetailForShopTypeDisc(Order.OrderNo);
                     	/* SQL Select Record */
		                dsDetail.moveToFirst();
		                try {
			                if (dsDetail.getCount() > 0) {
			                   if (dsDetail.moveToFirst()) {
			                    /* _________________[Start Loop]_________________ */
			                      do {
			                    	//เก็บค่าต่างๆ ลงตัวแปร
		                            Short 		Seq 		= (short) dsDetail.getInt(dsDetail.getColumnIndex("Seq"));
		                            String 		ItemCode   	= dsDetail.getString(dsDetail.getColumnIndex("ItemCode"));
		                            Integer		Qty 	 = dsDetail.getInt(dsDetail.getColumnIndex("OrderQty"));
		                            dsDetail.getDouble(dsDetail.getColumnIndex("Amount"));
		                            Double 		NetAmount   = dsDetail.getDouble(dsDetail.getColumnIndex("NetAmount"));
		                            String 		VatStatus   = dsDetail.getString(dsDetail.getColumnIndex("VatStatus"));
		                                                        
		                            //ตรวจสอบ Breakey
		                            if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {          
		                                    // Each line's share is proportional to its quantity.
		                                    // With a total discount of 60, SumQty 24 and Qty 6,
		                                    // the share is 15. ShopTypeDisc is a Double, so the
		                                    // division is not integer division.
		                                    AvgDisc = (ShopTypeDisc / SumQty) * Qty;
		                            } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
		                            		// Each line's share is proportional to its net amount.
		                            		// With a total discount of 75, SumAmount 2500 and
		                            		// NetAmount 500, the share is 15.
		                            		AvgDisc = (ShopTypeDisc / SumAmount) * NetAmount;
		                            }
		                                      
		                            
		                            //Round
		                            AvgDisc = Function.CRound(context,AvgDisc,(short)2,4);
		                            // The line's share is taken off before VAT is recomputed, so
		                            // the stored VAT is based on the discounted net.
		                            NetAmount = (NetAmount - AvgDisc);
		                            Double VatAmount  = OrderLogic.Calculate_Vat(context,NetAmount,VatStatus);
		                          //update Detail to Avg.Disc                               
		                          Order.GetDetail(context,Order.OrderNo,Seq,ItemCode,false);
		                          // GetDetail loads the detail row into the Order fields first.
		                          // Only then are the two new values set for
		                          // UpdateDetailShopTypeDisc to write. Setting them before
		                          // GetDetail would let the load overwrite them.
		                          Order.AvgShopTypeDisc = AvgDisc;
		                          Order.VatAmount 		= VatAmount;                       
		                          DBAdapter.UpdateDetailShopTypeDisc(context);
		
		                         }while (dsDetail.moveToNext());
		                         /* _________________[End Loop]_________________ */
		                       }	
		                    }
		                }catch (Exception ex) {
		                    // A failure stops the per-line allocation at that line. The computed
		                    // discount is still returned, and the free-item step still runs.
		                    Function.Msg(context, "ERROR", "ERROR IN CODE SelectDetailForShopTypeDisc(dsGroup)(PromotionLogic): " + ex.toString());
		                    Log.e("ERROR", "SelectDetailForShopTypeDisc(PromotionLogic): " + ex.toString());
		                   ex.printStackTrace();
		                }

                        // Runs only when a detail condition matched, using the same quantity and
                        // amount. Its boolean result is not used here.
                        DiscSeq_StepFreeSKU(context,Promotion.DiscSeqDetail.Promotion,SumQty,SumAmount);                             
                    } //End Detail                    
                } //End Header
	       } catch (Exception ex) {
	           // Any other failure, including a date that will not parse, returns 0.
	           Function.Msg(context, "ERROR", "ERROR IN CODE ShopTypeDisc(dsGroup)(PromotionLogic): " + ex.toString());
	           Log.e("ERROR", "ShopTypeDisc(PromotionLogic): " + ex.toString());
	           ex.printStackTrace();
	           ShopTypeDisc = 0d;
	          
	       }
       return ShopTypeDisc;
    }
    
    
    /*=========================================================
    *   Function        :   DiscSeq_StepFreeSKU
    *   Description     :   ใช้ Promotion ให้ถูกต้อง
    *   Parameter       :   Promotion, Qty, Amount
    *                   
    *   Return Types    :   Boolean
    =========================================================*/
    public static  boolean DiscSeq_StepFreeSKU(Context context, String promotionCode,Integer Qty,Double Amount){
        Integer 	TempQty			= 0;
        Double 		TempAmount 		= 0d;
        
        Boolean 	UseFree			= false;
        Boolean		FreeOverOnhand = false;
        Boolean 	Result		   = false;
        Short 		iRound 		   = null;        
        
        try {
        	// Steps are selected by promotion code and by the order's quantity and amount.
        	Cursor dsStep 	= DBAdapter.Select_DiscSeqDetail(promotionCode,Qty,Amount);
        	
        	
        	// TempQty and TempAmount carry the remainder from step to step. A later step sees only
        	// what earlier steps did not consume, so the step order returned by
        	// Select_DiscSeqDetail decides who gets free goods.
        	TempQty = Qty;
	        TempAmount = Amount;
	       	dsStep.moveToFirst();
	       	try {
	       	 if (dsStep.getCount() > 0) {
	       	  if (dsStep.moveToFirst()) {
	        //Loop StepFreeSKUDiv        
	        do {
	        	      
	        	Integer StepNo = dsStep.getInt(dsStep.getColumnIndex("Seq"));
	        	
	        	Integer BreakQty = dsStep.getInt(dsStep.getColumnIndex("BreakQty"));
	        	
	        	Double BreakAmt = dsStep.getDouble(dsStep.getColumnIndex("BreakAmt"));	    
	        	
	        	String FreeItemCode = dsStep.getString(dsStep.getColumnIndex("FreeItemCode"));
	        	
	        	Integer FreeQty = dsStep.getInt(dsStep.getColumnIndex("FreeQty"));
	        	
	        	dsStep.getString(dsStep.getColumnIndex("FreeUnitCode"));
	        	
	        	dsStep.getDouble(dsStep.getColumnIndex("FreeUnitFactor"));
	        	
	        	 // Reset for each step, so a cap from an earlier step does not carry over.
	        	 FreeOverOnhand = false;
		         // A step with an empty free item code is skipped without using up any remainder.
		         if (!"".equals(FreeItemCode)) {
			        if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
		                 if (TempQty >= BreakQty) {
		                     // Integer division truncates, so each step uses only whole multiples
		                     // of its break. With Qty 25 and BreakQty 10, iRound is 2 and TempQty
		                     // drops to 5 for the next step.
		                     iRound = (short) Math.abs(TempQty / BreakQty);
		                     TempQty = TempQty - (iRound * BreakQty);
		                     UseFree = true;
		                 } else {
		                     UseFree = false;
		                 }
		             } else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase())) {
		                 if (TempAmount >= BreakAmt) {
		                     iRound = (short) Math.abs(TempAmount / BreakAmt);
		                     TempAmount = TempAmount - (iRound * BreakAmt);
		                     UseFree = true;
		                 } else {
		                     UseFree = false;
		                 }
		             }
		             
		             // The step's free quantity is multiplied by the rounds consumed. For example,
		             // 1 per round × 2 rounds gives 2.
		             if (UseFree) {
		                 //Recalulate Free Qty
		                 FreeQty = FreeQty * iRound;
		                 //Check Onhand Free Item
		                
		                 if (Order.OrderType.startsWith("VS")) {
		                     
		                	//Return Value to StockOnVanRecord
		                   StockOnVan.Get_StockOnVan(context,Sales.VanNo,FreeItemCode);
		
		                   // Only VS orders are checked against van stock. If the record is
		                   // missing or on-hand is zero or less, FreeQty becomes 0 and nothing is
		                   // saved for this step.
		                   if (StockOnVan.StockOnVanRecord.IsRecord) {
		                       if (StockOnVan.StockOnVanRecord.OnhandQty > 0) {
		                           // The request is capped at the stock on hand. If 6 are due and
		                           // 4 are on hand, 4 are given and FreeOverOnhand is set.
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
		                   FreeOverOnhand = false; // No check Stock when order
		               }
		             
		               //Save Free SKU to OrderDet
		               if (FreeQty > 0) {
		            	   // TempFreeQty holds the free quantity still to be placed. It goes down
		            	   // only after a VS order's van stock is saved.
		            	   Integer TempFreeQty = 0;
		                   TempFreeQty = FreeQty;
		                   Cursor dsUnit;
		                     	
		                   // Both branches build and save the same free line and differ only in
		                   // the error text they log, so a change to one usually belongs in both.
		                   if (FreeOverOnhand) {
		                	   //FreeOverOnhand = True
		                       Products.GetProductSKU(context, FreeItemCode); /* SQL Select Product By Item Code*/
		                       		                        
		                       dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);	
			                   try {
		                           dsUnit.moveToFirst();
				                	if (dsUnit.getCount() > 0) {
						                if (dsUnit.moveToFirst()) {
						                  do {
						                      dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));
						                      dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));
						                      dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));
						                                 
						                      if (TempFreeQty > 0) {
						                          Products.GetUnitOfItemByUnitFactor(context,FreeItemCode, (double) TempFreeQty);
						                          if (Products.UnitOfItem.IsRecord) {
						                              // Seq is read fresh for every new line, so several
						                              // free lines from one step get consecutive numbers
						                              // after the current maximum.
						                              Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);
						                              	intSeq +=1;
						                              	
						                              // SaveDetail writes from these shared Order fields,
						                              // so every field is set here. Free lines carry zero
						                              // amount, discounts, VAT and net.
						                              Order.IsRecord2 		  = false;
						                              Order.OrderNo2      	  = Order.OrderNo;
						                              Order.Seq           	  = intSeq.shortValue();
						                              Order.ItemCode      	  = FreeItemCode;
						                              Order.IsFree        	  = 1;
						                              Order.Cost          	  = Products.SKU.Cost;
						                              Order.Price         	  = Products.UnitOfItem.UnitPrice;
						                              Order.PackSize      	  = Products.UnitOfItem.UnitFactor.shortValue();
						                              Order.UnitCode      	  = Products.UnitOfItem.UnitCode;
						                              Order.UnitFactor    	  = Products.UnitOfItem.UnitFactor;
						                              // Only whole packs are written. With TempFreeQty 7
						                              // and UnitFactor 6, OrderQtyCS is 1 and OrderQty is
						                              // 6. The remaining 1 is left for the next unit row.
						                              Order.OrderQtyCS    	  =  (int)Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor);
						                              Order.OrderQty      	  =   (int) (Order.OrderQtyCS * Order.UnitFactor);
						                              Order.Amount        	  = 0d;
						                              Order.ItemDisc      	  = 0d;
						                              Order.ItemDiscBaht  	  = 0d;
						                              Order.ItemDiscPerAmt	  = 0d;
						                              Order.DiscLevel1		  = 0d;
						                              Order.DiscLevel2		  = 0d;
						                              Order.DiscLevel3		  = 0d;
						                              Order.AvgShopTypeDisc   = 0d;
						                              Order.AvgCustDisc    	  = 0d;
						                              Order.AvgDiscBaht   	  = 0d;
						                              Order.AvgDiscPer   	  = 0d;
						                              Order.WhsCode       	  = Sales.WhsCode;
						                              Order.VatAmount     	  = 0d;
						                              Order.NetAmount     	  = 0d;
						                              Order.FreeBy        	  = (Promotion.DiscSeqHeader.DiscType);                             					
						                              Order.Selected        	  = 0;
						                              // FlagFree and FreeByStepNo both record the step's
						                              // Seq. FreeByPromNo and FreeByPromCode both hold the
						                              // header DiscSeq.
						                              Order.FlagFree      	  = StepNo.toString();
						                              Order.FreeByPromType 	  = Promotion.DiscSeqHeader.DiscType;
						                              Order.FreeByPromNo  	  = Promotion.DiscSeqHeader.DiscSeq;
						                              Order.FreeByPromCode	  = Promotion.DiscSeqHeader.DiscSeq;
						                              Order.FreeByStepNo  	  = StepNo.shortValue();
						                              Order.GLAccount     	  = "";
						                              Order.OrderType     	  = (Order.OrderType);	
						                              
						                               //update Record -Onvan					                
						                              Result = DBAdapter.SaveDetail(context);
						                              // Van stock is reduced only after the detail row is
						                              // saved, and only for VS orders. Result then takes
						                              // the stock save's outcome.
						                              if (Result) {
						                             	 if (Order.OrderType.startsWith("VS")) {
						                             		//Return Value to StockOnVanRecord
						                            		StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
						                            		
						                                    StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
						                                    StockOnVan.StockOnVanRecord.BFQty = 0;
						                                    // On-hand drops by the quantity actually written,
						                                    // not by FreeQty.
						                                    StockOnVan.StockOnVanRecord.OnhandQty = (StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty);
						                                    TempFreeQty = (TempFreeQty - Order.OrderQty);
						                                    
						                                    Result = DBAdapter.Save_StockOnVan(context); 
						                             	 }    	  
						                              }
						                          }
						                      }
						                  } while (dsUnit.moveToNext()) ;
						                }
				                	}
		                        }catch(Exception ex){
		                        	Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(dsGroup)(PromotionLogic): " + ex.toString());
		                            Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex.toString());
		                            ex.printStackTrace();
		                        }			                   			                      
		                    } else { //( Not FreeOverOnhand)		               							
		                    	Products.GetProductSKU(context, FreeItemCode); /* SQL Select Product By Item Code*/
		                        dsUnit = DBAdapter.SelectUnitOfItemByUnitFactor(FreeItemCode, (double) FreeQty);	                    	
	                            try {
		                            dsUnit.moveToFirst();
			                 		if (dsUnit.getCount() > 0) {
					                   		if (dsUnit.moveToFirst()) {
					                    	/* _________________[Star Loop]_________________ */
					                    		do {
						                        	dsUnit.getString(dsUnit.getColumnIndex("UnitCode"));
						                        	dsUnit.getDouble(dsUnit.getColumnIndex("UnitFactor"));
						                        	dsUnit.getDouble(dsUnit.getColumnIndex("UnitPrice"));						                         
						                        	
						                        	if (TempFreeQty > 0) {
						                        		Products.GetUnitOfItemByUnitFactor(context, FreeItemCode,(double) TempFreeQty);
					    							
						                          if (Products.UnitOfItem.IsRecord) {					                              
						                             Integer intSeq = Order.GetMaxSeqOrder(context, Order.OrderNo);   
						                             intSeq	+=1;
						                             
						                             Order.IsRecord2       = false;
						                             Order.OrderNo2        = Order.OrderNo;
						                             Order.Seq             = intSeq.shortValue();
						                             Order.ItemCode        = FreeItemCode;
						                             Order.IsFree          = 1;
						                             Order.Cost            = Products.SKU.Cost;
						                             Order.Price           = Products.UnitOfItem.UnitPrice;
						                             Order.PackSize        = Products.UnitOfItem.UnitFactor.shortValue();
						                             Order.UnitCode        = Products.UnitOfItem.UnitCode;
						                             Order.UnitFactor      = Products.UnitOfItem.UnitFactor;
						                             Order.OrderQtyCS      = (int) Math.abs(TempFreeQty / Products.UnitOfItem.UnitFactor);
						                             Order.OrderQty        = (int) (Order.OrderQtyCS * Order.UnitFactor);
						                             Order.Amount          = 0d;
						                             Order.ItemDisc     	  = 0d;                              
						                             Order.ItemDiscBaht    = 0d;
						                             Order.ItemDiscPerAmt	  = 0d;
						                             Order.DiscLevel1  	  = 0d;
						                             Order.DiscLevel2  	  = 0d;
						                             Order.DiscLevel3  	  = 0d;
						                             Order.AvgShopTypeDisc = 0d;
						                             Order.AvgCustDisc     = 0d;
						                             Order.AvgDiscBaht     = 0d;
						                             Order.AvgDiscPer      = 0d;
						                             Order.WhsCode         = Sales.WhsCode;
						                             Order.VatAmount       = 0d;
						                             Order.NetAmount       = 0d;
						                             Order.FreeBy          = (Promotion.DiscSeqHeader.DiscType);							
						                             Order.Selected        = 0;
						                             Order.FlagFree        = StepNo.toString();
						                             Order.FreeByPromType  = Promotion.DiscSeqHeader.DiscType;
						                             Order.FreeByPromNo    = Promotion.DiscSeqHeader.DiscSeq;
						                             Order.FreeByPromCode  = Promotion.DiscSeqHeader.DiscSeq;
						                             Order.FreeByStepNo    = StepNo.shortValue();
						                             Order.GLAccount       = "";
						                             Order.OrderType       = (Order.OrderType);								                            							
					
						                              
						                             //save OrderDet -Onvan
						                             Result = DBAdapter.SaveDetail(context);
						                             if (Result) { 
						                            	 if (Order.OrderType.startsWith("VS")) {
						                             		//Return Value to StockOnVanRecord
						                            		StockOnVan.Get_StockOnVan(context, Sales.VanNo, FreeItemCode);
						                            		
						                                    StockOnVan.StockOnVanRecord.PackSize = Products.SKU.PackSize;
						                                    StockOnVan.StockOnVanRecord.BFQty = 0;
						                                    StockOnVan.StockOnVanRecord.OnhandQty = (StockOnVan.StockOnVanRecord.OnhandQty - Order.OrderQty);
						                                    TempFreeQty = (TempFreeQty - Order.OrderQty);
						                                    
						                                    Result = DBAdapter.Save_StockOnVan(context); 
						                            	 }						                                  
						                             }
						                         }
						                     }
					                    	} while (dsUnit.moveToNext()) ;
			                    	  /* _________________[End Loop]_________________ */
			                    	}
	                            }
			                }catch(Exception ex){
			                    Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex.toString());
			                    Log.e("ERROR", "SelectUnitOfItemByUnitFactor(2)(PromotionLogic): " + ex.toString());
			                    ex.printStackTrace();
			                }	       
		                }
		             }
		          }
		     }
	        }while (dsStep.moveToNext());
	       	  }
	       	 }
	       	}catch(Exception ex){
	       	    Function.Msg(context, "ERROR", "ERROR IN CODE SelectUnitOfItemByUnitFactor)(PromotionLogic): " + ex.toString());
	       	    Log.e("ERROR", "SelectUnitOfItemByUnitFactor(PromotionLogic): " + ex.toString());
	       	    ex.printStackTrace();
	       	}
        }catch(Exception ex){
            Function.Msg(context, "ERROR", "ERROR IN CODE DiscSeq_StepFreeSKU)(PromotionLogic): " + ex.toString());
            Log.e("ERROR", "DiscSeq_StepFreeSKU(PromotionLogic): " + ex.toString());
            ex.printStackTrace();
            Result = false;
        }
        	
        // This is the outcome of the last save attempted. It is false if no free line was saved or
        // if the step query failed.
        return Result;
    }
}
