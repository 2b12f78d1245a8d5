package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

// Static helpers that build SQL for order, promotion, discount, stock and payment data,
// run it against the shared database handle and return the resulting cursor.
// Text values are passed as bind arguments; String.valueOf keeps a null value from failing the bind.
public class DBAdapter {
	/**
	 * Every method dereferences this handle, so it must be opened before any of them is called.
	 */
	private static SQLiteDatabase db; 
 
	public static Cursor GetBigUnit(String ItemCode)
	{
		// Units are sorted by descending factor, so the first row is the largest unit of the item.
		String sqlLine = " SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost " +
						 " ,Unit.UnitName FROM UnitOfItem UOI " +
						 " INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
						 " WHERE UOI.ItemCode = ? ORDER BY UOI.UnitFactor DESC ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(ItemCode) });
  	    return cs;
	}		
 	public static Cursor SelectPromotionGroup(String PromType,String PromNo)  
	{   
		// DISTINCT applies to the whole selected row; the parentheses do not limit it to PromCode.
		// The inner join drops codes that have no PromGroup row.
		String sqlLine = " SELECT DISTINCT(PromCode) ,GroupDesc,MinimumSKU,BigUnit,EqualPackSize FROM PromItem " +
						 " INNER JOIN PromGroup ON PromCode = GroupCode " +
						 " WHERE PromType = ? AND PromNo = ? ORDER BY PromCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PromType), String.valueOf(PromNo) });
  	    return cs;
	}
	public static Cursor Select_PromGroupItem_AllItem(String PromCode ,String OrderNo)
	{
		// PromCode is placed in the SQL text and becomes the GroupCode of every row. Every item is
		// listed, and ifnull turns the sums into 0 for items with no non-free line in the order.
		String sqlLine = "SELECT Item.ItemCode," + PromCode + " AS GroupCode,0 AS MinimumOrder " +
						      ",ifnull(SUM(D.OrderQty),0) AS SumOrderQty " + 
						      ",ifnull(SUM(D.Amount),0) AS SumAmount " +
						      "FROM Item LEFT OUTER JOIN OrderDetail D " + 
						      "ON Item.ItemCode = D.ItemCode " + 
						      "AND D.OrderNo = ? AND D.IsFree = 0 " +
						      "GROUP BY Item.ItemCode ORDER BY Item.ItemCode ";
								   
		Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	public static Cursor Select_PromGroupItem_PPL(String PromCode ,String OrderNo)
	{
		// The sums have no ifnull here, so a group item with no matching order line gets NULL sums
		// rather than 0.
		String sqlLine = "SELECT PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
						      ",SUM(D.OrderQty) AS SumOrderQty " +  
						      ",SUM(D.Amount) AS SumAmount " + 
						      "FROM PromGroupItem PGI " + 
						      "LEFT OUTER JOIN OrderDetail D " +
						      "ON PGI.ItemCode = D.ItemCode " + 
						      "AND D.OrderNo = ? AND D.IsFree = 0 " + 
						      "GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
						      "HAVING PGI.GroupCode = ? ORDER BY PGI.ItemCode";
								   
		// Bind values follow placeholder order: OrderNo for the ON clause first, then PromCode for
		// HAVING.
		Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromCode) });
  	    return cs;
	}	
	 
	public static Cursor SelectPromotionGroupItemForDirectShip(String PromCode,String OrderNo,Boolean CheckDiscFree)
	{
		String sqlLine = "  SELECT PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
						 " ,SUM(D.OrderQty) AS SumOrderQty  ,SUM(D.Amount) AS SumAmount " + 
						 " FROM PromGroupItem PGI " + 
						 " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode " + 
						 " AND D.OrderNo = ? AND D.IsFree = 0 ";
		if(CheckDiscFree)
		{
			// This is appended inside the ON clause, so it limits which order lines are summed,
			// not which group items are listed.
			sqlLine += " AND D.ItemPoint = 0 ";
		}
		
		sqlLine += " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
						 " HAVING PGI.GroupCode = ?" + 
						 " ORDER BY PGI.GroupCode,PGI.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromCode) });
  	    return cs;
	}
	 
	public static Cursor SelectDetailForDirectShipPromotionGroup(String OrderNo,String ItemCode ,Boolean CheckDiscFree)
	{
		// The inner join drops lines whose item has no Item row.
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor " +
				         " ,(D.Amount) AS Amount " +
					 	 " ,Item.VatStatus FROM OrderDetail D " +
					 	 " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
					 	 " WHERE D.OrderNo = ? AND D.ItemCode = ? " +
					 	 " AND D.IsFree = 0 ";
		
		if(CheckDiscFree)
		{
			sqlLine += " AND D.ItemPoint = 0 ";
		}
					 

		// ORDER BY is appended after the optional filter and must stay last.
		sqlLine += " ORDER BY D.Seq,D.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(ItemCode) });
  	    return cs;
	}	
	 
	public static Cursor SelectDiscSeqDetail(String PromotionCode,Integer TotalQty,Double TotalAmount)
	{
		String sqlLine = " SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer " + 
				         " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor " +
				         " FROM DiscSeqDetail WHERE DiscSeq = ? " +
				         " AND Promotion = ? ORDER BY Step ";
		
  	    // DiscSeq comes from the shared Promotion.DiscSeqHeader, so that header must be loaded
  	    // first. TotalQty and TotalAmount do not affect this query.
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(PromotionCode) });
  	    return cs;
	}	
	public static Cursor SelectDetailByFreeProm(String OrderNo,String PromType,String PromNo,String PromCode,Integer StepNo)
	{
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor " +
					     " ,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo " + 
						 " ,Item.ItemDesc,Item.VatStatus " +
						 " ,Unit.UnitName " +
						 " FROM OrderDetail D " +
						 " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
						 " LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
						 " WHERE D.OrderNo = ? AND IsFree = 1 " + 
						 " AND D.FreeByPromType = ?  " + 
						 " AND D.FreeByPromNo = ? AND D.FreeByPromCode = ? " + 
						 " AND D.FreeByStepNo = " + StepNo + 
						 " ORDER BY D.Seq,D.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromType),
  	    		String.valueOf(PromNo), String.valueOf(PromCode) });
  	    return cs;
	}
	 
	public static Cursor Select_DiscSeqDetail(String PromotionCode,Integer TotalQty,Double TotalAmount)
	{
		String sqlLine = " SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer " + 
				         " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor " +
				         " FROM DiscSeqDetail WHERE DiscSeq = ?" +
				         " And Promotion = ?";
		
		// BreakBy is matched case-insensitively and must not be null. "Q" filters by quantity and
		// "A" by amount. Any other value adds no break filter, so every step of the sequence is
		// returned.
		if("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		{
			// TotalQty is written into the SQL text, not bound. A null becomes "BreakQty <= null",
			// which matches no rows.
			sqlLine += " AND BreakQty <= " + TotalQty + "";
		}
		else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		{
			// The Double is written in Java's text form, for example 1500.0, or 1.0E7 for large
			// values. SQLite reads both as numeric literals.
			sqlLine += " AND BreakAmt <= " + TotalAmount + "";
		}
		
		// Steps come back in descending order, so the first row is the highest step whose break
		// has been reached. With BreakQty 10, 20 and 50 and a TotalQty of 25, the rows are the 20
		// step and then the 10 step.
		sqlLine += " ORDER BY Step DESC ";

  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(PromotionCode) });
  	    return cs;
	}
	 
	public static Cursor Select_DiscSeqDetail_New(Integer TotalQty,Double TotalAmount)
	{
		String sqlLine = " SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer " + 
				         " ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor " +
				         " FROM DiscSeqDetail WHERE DiscSeq = ?";
		
		if("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		{
			sqlLine += " AND BreakQty <= " + TotalQty ;
		}
		else if("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
		{
			sqlLine += " AND BreakAmt <= " + TotalAmount ;
		}
		
		sqlLine += " ORDER BY Step DESC ";

  	    // Without a Promotion filter, steps of every promotion in the current sequence are
  	    // returned.
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(Promotion.DiscSeqHeader.DiscSeq) });
  	    return cs;
	}
	 
	public static Cursor SelectDetailForShopTypeDisc(String OrderNo)
	{
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.Amount,D.OrderQty,Item.VatStatus " +
						      " ,(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc) as NetAmount " +		   
					 	      " FROM OrderDetail D " +
					 	      " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
					 	      " WHERE D.OrderNo = ? AND D.IsFree = 0  " +
						      " AND Item.NoDisc = 0 ";
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	
	public static Cursor SelectDetailForCustomerDisc(String OrderNo)
	{
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.Amount,D.OrderQty,Item.VatStatus " +
						      " ,(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc " +
						      " - D.FreeAvgGroupDisc - D.AvgShopTypeDisc - D.AvgDiscComboSet) as NetAmount " +
						      " ,D.Cost ,Item.Factor6 " +
					 	      " FROM OrderDetail D " +
					 	      " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
					 	      " WHERE D.OrderNo = ? AND D.IsFree = 0  " +
						      " AND Item.NoDisc = 0 ";
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	
	public static Cursor SelectPromGroupItemForDisc(String PromCode,String OrderNo,Boolean ChkDiscItem,Boolean ChkFreeItem,Boolean ChkFreeGroup)
	{
		String sqlLine = " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder " + 
						 " ,SUM(D.OrderQty) AS SumOrderQty";
		
		if(ChkDiscItem) 
			{sqlLine += " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount";}
		else
			{sqlLine += " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount";}
						
		sqlLine += " FROM PromGroupItem PGI" + 
						 " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode " + 
						 " AND D.OrderNo = ? " +
						 " AND D.IsFree = 0 ";
		
		if(ChkDiscItem)
		{
			sqlLine += " AND D.FreeBy <> 'DCI' ";
		}
		
		// When both flags are set, a single NOT IN covers both codes. A line whose FreeBy is NULL
		// fails both <> and NOT IN, so it is not summed once any exclusion flag is set.
		if(ChkFreeItem && ChkFreeGroup)  
		{
			sqlLine += " AND D.FreeBy NOT IN ('FRI','FRG') "; 
		}
		else
		{
			if(ChkFreeItem)
			{
				sqlLine += " AND D.FreeBy <> 'FRI' ";	
			}
	
			if(ChkFreeGroup)
			{
				sqlLine += " AND D.FreeBy <> 'FRG' ";	
			}
		}
		
		sqlLine +=  " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
				 	" HAVING PGI.GroupCode = ? ORDER BY PGI.GroupCode,PGI.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromCode) });
  	    return cs;
	}	
	 
	public static Cursor SelectPromGroupItemForFree(String PromCode,String OrderNo,Boolean ChkDiscItem,Boolean ChkDiscGroup,Boolean ChkFreeItem)
	{
		String sqlLine = " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder " + 
						 " ,SUM(D.OrderQty) AS SumOrderQty ";
		
		if(ChkDiscItem) 
			{sqlLine += " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount";}
		else
			{sqlLine += " ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount";}
		
		sqlLine += " FROM PromGroupItem PGI " +
				   " LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode  " + 
				   " AND D.OrderNo = ? " +
				   " AND D.IsFree = 0 ";
		// Each flag adds its own exclusion independently; they can be combined freely.
		if(ChkDiscItem) {sqlLine += " AND D.FreeBy <> 'DCI' ";}
		if(ChkDiscGroup){sqlLine += " AND D.FreeBy <> 'DCG' ";}
		if(ChkFreeItem) {sqlLine += " AND D.FreeBy <> 'FRI' ";}
		
		sqlLine += " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder " + 
 			       " HAVING PGI.GroupCode = ? ORDER BY PGI.GroupCode,PGI.ItemCode ";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(PromCode) });
  	    return cs;
	}	
	 
	public static Cursor SelectForFreeGroup(String OrderNo,String ItemNo,Boolean DiscItem,Boolean DiscGroup, Boolean FreeItem)
	{
				
		String sqlLine = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor " +
		            	 	 " ,D.Amount,D.ItemDisc,D.AvgGroupDisc " +
		            	 	 " ,D.FreeBy,D.FreeByPromType " +
		            	 	 " ,Item.VatStatus,Item.NoDisc, Item.Factor6 " +	
		            	 	 " FROM OrderDetail D " +
		            	 	 " INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
		            	 	 " WHERE D.OrderNo = ? AND D.ItemCode = ? AND D.IsFree = 0 ";
		// The same FreeBy exclusions as in SelectPromGroupItemForFree, applied here in WHERE to
		// the lines of a single item.
		if(DiscItem) {sqlLine += " AND D.FreeBy <> 'DCI' ";}
		if(DiscGroup){sqlLine += " AND D.FreeBy <> 'DCG' ";}
		if(FreeItem) {sqlLine += " AND D.FreeBy <> 'FRI' ";}
		sqlLine += " ORDER BY D.Seq,D.ItemCode ";	
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo), String.valueOf(ItemNo) });
  	    return cs;
	}
	
	public static boolean UpdateStockOnVanOLD(Context context,Boolean IsIncrease,String VanNo,String ItemNo,Integer Qty)
	{
		boolean RecordUpdated = true;
		Boolean IsMasterOnHand = false;
		// This call is outside the try block, so an exception from it propagates instead of
		// returning false.
		String LastModified = RBS.LastModifiled(context);
			
		try 
		{
			ContentValues cv = new ContentValues();	
			
			if(IsMasterOnHand)
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty", cv.getAsInteger("OnhandQty") + Qty);
				}
				else
				{
					cv.put("OnhandQty", cv.getAsInteger("OnhandQty") - Qty);
				}
			}
			else
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty", cv.getAsInteger("OnhandQty") + Qty);
				}
				else
				{
					cv.put("OnhandQty", cv.getAsInteger("OnhandQty") - Qty);
				}	
			}
			
			cv.put("last_modified", LastModified);
			
			// update returns the number of affected rows. Zero means no StockOnVan row exists for
			// this van and item; that is reported as false and no row is inserted.
			if ( db.update("StockOnVan", cv, "VanNo = ? AND ItemCode = ?",
					new String[] { String.valueOf(VanNo), String.valueOf(ItemNo) }) <= 0 )
			{
				RecordUpdated = false;
			}     
		}
		catch( Exception ex )
		{
			Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + ex.toString());	
			RecordUpdated = false;        
		}
			
		return RecordUpdated;
	}
	 
	/**
	 * The caller supplies the current on-hand quantity, and the result is written as an absolute
	 * value. With 40 on hand and a decrease of 15, 25 is stored. A null OnhandQty or Qty fails
	 * unboxing inside the try, so the method returns false.
	 */
	public static boolean UpdateStockOnVan(Context context,Boolean IsIncrease,String VanNo,String ItemNo,Integer OnhandQty,Integer Qty)
	{
		boolean RecordUpdated = true;
		Boolean IsMasterOnHand = false;
		String LastModified = RBS.LastModifiled(context);
			
		try 
		{
			ContentValues cv = new ContentValues();	
			
			if(IsMasterOnHand)
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty", OnhandQty + Qty);
				}
				else
				{
					cv.put("OnhandQty", OnhandQty - Qty);
				}
			}
			else
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty", OnhandQty + Qty);
				}
				else
				{
					cv.put("OnhandQty", OnhandQty - Qty);
				}	
			}
			
			cv.put("last_modified", LastModified);
			
			// Rows are matched by van and item. Any change to OnhandQty made after the caller read
			// it is overwritten.
			if ( db.update("StockOnVan", cv, "VanNo = ? AND ItemCode = ?",
					new String[] { String.valueOf(VanNo), String.valueOf(ItemNo) }) <= 0 )
			{
				RecordUpdated = false;
			}     
		}
		catch( Exception ex )
		{
			Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + ex.toString());	
			RecordUpdated = false;        
		}
			
		return RecordUpdated;
	}
	
	/**
	 * The base quantity is the shared Products.OnhandQty, not a parameter, so it must hold this
	 * item's current value before the call.
	 */
	public static boolean UpdateCaseStock(Context context,Boolean IsIncrease,String CustNo,String ItemNo,Integer CaseQty)
	{
		boolean RecordUpdated = true;
		Boolean IsMasterOnHand = false;
		String LastModified = RBS.LastModifiled(context);
			
		try 
		{
			ContentValues cv = new ContentValues();	
			
			if(IsMasterOnHand)
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty",Products.OnhandQty + CaseQty );
				}
				else
				{
					cv.put("OnhandQty", Products.OnhandQty - CaseQty );
				}
			}
			else
			{
				if(IsIncrease)
				{
					cv.put("OnhandQty",Products.OnhandQty + CaseQty );
				}
				else
				{
					cv.put("OnhandQty", Products.OnhandQty - CaseQty );
				}	
			}
			
			cv.put("last_modified", LastModified);
			
			// Unlike UpdateStockOnVan, rows are matched by customer and item.
			if ( db.update("StockOnVan", cv, "CustNo = ? AND ItemCode = ?",
					new String[] { String.valueOf(CustNo), String.valueOf(ItemNo) }) <= 0 )
			{
				RecordUpdated = false;
			}     
		}
		catch( Exception ex )
		{
			Log.e("ERROR", "ERROR IN CODE(UpdateCaseStock): " + ex.toString());	
			RecordUpdated = false;        
		}
			
		return RecordUpdated;
	}
 
	public static Cursor GetHeader(String OrderNo)
	{
		String sqlLine = "  SELECT OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo,VatType " + 
						 " ,VDate,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc " +
						 " ,VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal " +
						 " ,OverCreditAmt,Latitude,Longtitude,SatelliteTime,ShipAddr,OrderType,TotalPoint ,DirectShip " +
						 " ,TotalCoupon ,SyncStatus " + 
						 ",TotalBeforeDiscOfTax,TotalAfterDiscOfTax,NetTotalOfTax,BranchNo  " +
						 "FROM OrderHeader " +
						 "WHERE RTRIM(OrderNo) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	public static Cursor GetCountStockHeader(String CountNo)
	{
		String sqlLine = " SELECT CountNo,CountDate,VanNo,SalesNo " +
						 " ,TotalOnhandAmt,TotalCountAmt,TotalDiffAmt,CountStatus,SyncStatus " +
						 " FROM CountStkHeader WHERE RTRIM(CountNo) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(CountNo) });
  	    return cs;
	}
	public static Cursor GetCountStockDetail(String CountNo,String ItemCode)
	{
		String sqlLine = " SELECT CountNo,ItemCode,Cost,Price,PackSize " +
					     " ,OnhandQty,OnhandAmt,CountQty,CountAmt,DiffQty,DiffAmt " +
					     " FROM CountStkDetail WHERE RTRIM(CountNo) = ? AND RTRIM(ItemCode) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(CountNo), String.valueOf(ItemCode) });
  	    return cs;
	}
	public static Cursor GetOutStanding(String CustomerNo,String InvoiceNo)
	{
		String sqlLine = "  SELECT CustNo,InvNumber,InvDate,Balance,PayTotal,Completely " + 
						 " ,IFNULL(TransferAmt,0) AS TransferAmt " +
						 " FROM OutStanding   WHERE RTRIM(CustNo) = ?" +
						 " AND RTRIM(InvNumber) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(CustomerNo), String.valueOf(InvoiceNo) });
  	    return cs;
	}
	public static Cursor GetPaymentDetail(String PaymentNo,String InvoiceNo,String PaymentType)
	{
		String sqlLine = "  SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt " + 
						 " FROM PaymentDetail WHERE RTRIM(PaymentNo) = ?" +
						 " AND RTRIM(InvNo) = ? AND RTRIM(PaymentType) = ?";
		
  	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PaymentNo), String.valueOf(InvoiceNo),
  	    		String.valueOf(PaymentType) });
  	    return cs;
	}
	public static Cursor GetPaymentDetail(String PaymentNo)
	{
		String sqlLine = "  SELECT PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt " + 
						 " FROM PaymentDetail WHERE RTRIM(PaymentNo) = ?";

 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PaymentNo) });
  	    return cs;
	}
	public static Cursor GetPaymentHeader(String PaymentNo)
	{
		String sqlLine = "  SELECT PaymentNo,PaymentDate,SalesNo,CustNo,TotalCash,TotalCheq,TotalDraff,TotalTransfer " + 
						 " ,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc " +
		                 " ,PaymentStatus,PaymentCode,SyncStatus FROM PaymentHeader WHERE RTRIM(PaymentNo) = ?";

 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PaymentNo) });
  	    return cs;
	}
	public static Cursor GetPaymentDetailByPaymentType(String PaymentNo,String PaymentType)
	{
		// InvNo is part of the grouping, so one row comes back per invoice for each payment type
		// and cheque, with PaymentAmt summed within that group.
		String sqlLine = " SELECT PaymentNo,PaymentType,CheqNo,CheqDate,BankCode " + 
						 " ,SUM(PaymentAmt) AS PaymentAmt " +
						 " FROM PaymentDetail " +
						 " GROUP BY PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode " +
						 " HAVING RTRIM(PaymentNo) = ?" +
						 " AND RTRIM(PaymentType) = ?";
		
 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(PaymentNo), String.valueOf(PaymentType) });
  	    return cs;
	}
	public static Cursor GetDetailAmount(String OrderNo)
	{
		// SUM always returns one row. It is NULL when the order has no non-free lines.
		String sqlLine = "  SELECT SUM(Amount) as SUMAmount " + 
						 " FROM OrderDetail " +
						 " WHERE RTRIM(OrderNo) = ? AND IsFree = 0";
		
 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	
	public static Cursor GetDetailAmountOfTax(String OrderNo)
	{
		String sqlLine = "  SELECT SUM(AmountOfTax) as SUMAmountOfTax " + 
						 " FROM OrderDetail " +
						 " WHERE RTRIM(OrderNo) = ? AND IsFree = 0";
		
 	    Cursor cs = db.rawQuery(sqlLine, new String[] { String.valueOf(OrderNo) });
  	    return cs;
	}
	 
}
