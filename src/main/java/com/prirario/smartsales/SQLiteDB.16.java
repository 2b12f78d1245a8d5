package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Static query and update helpers over the shared database in db, which must be open before any
 * method is called. Each returned Cursor belongs to the caller, who must close it.
 */
public class SQLiteDB extends SQLiteOpenHelper {

	private static SQLiteDatabase db;

	public static Cursor GetBigUnit(String ItemCode){
		String Fav =" SELECT UOI.UnitCode,UOI.UnitFactor,UOI.UnitPrice,UOI.UnitCost ,Unit.UnitName FROM UnitOfItem UOI INNER JOIN Unit ON UOI.UnitCode = Unit.UnitCode " +
				 "WHERE UOI.ItemCode = ? ORDER BY UOI.UnitFactor DESC";
		// The first row is the unit with the largest UnitFactor. String.valueOf turns a null code
		// into the text "null", which is then bound as the value.
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(ItemCode)});
		return c;
	}

	public static Cursor SelectPromotionGroup(String PromType , String PromNo){
    	// DISTINCT applies to the whole selected row, not only to PromCode, despite the
    	// parentheses.
    	String Fav =" SELECT DISTINCT(PromCode) ,GroupDesc,MinimumSKU,BigUnit,EqualPackSize FROM PromItem INNER JOIN PromGroup ON PromCode = GroupCode " +
    			"WHERE PromType = ? AND PromNo = ? ORDER BY PromCode";
    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromType), String.valueOf(PromNo)});
		return c;
    }

    /**
     * ifnull turns the empty sums of items with no order lines into 0, and every item in Item gets
     * one row.
     */
    public static Cursor Select_PromGroupItem_AllItem(String PromCode ,String OrderNo ){
    	// PromCode is bound into the query as the value of the GroupCode column
    	String Fav ="SELECT Item.ItemCode,? AS GroupCode,0 AS MinimumOrder ,ifnull(SUM(D.OrderQty),0) AS SumOrderQty ,ifnull(SUM(D.Amount),0) AS SumAmount FROM Item LEFT OUTER JOIN OrderDetail D ON Item.ItemCode = D.ItemCode " +
    			"AND D.OrderNo = ? AND D.IsFree = 0 GROUP BY Item.ItemCode ORDER BY Item.ItemCode";
    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(PromCode), String.valueOf(OrderNo)});
		return c;
    }
    public static Cursor Select_PromGroupItem_PPL(String PromCode ,String OrderNo){
    	// The LEFT JOIN keeps group items that have no order lines, and for them the sums come
    	// back NULL, not 0. The group filter is in HAVING, after the ? in the ON clause, so
    	// OrderNo must be bound first.
    	String Fav ="SELECT PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder ,SUM(D.OrderQty) AS SumOrderQty  ,SUM(D.Amount) AS SumAmount FROM PromGroupItem PGI LEFT OUTER JOIN OrderDetail D ON PGI.ItemCode = D.ItemCode " +
    			"AND D.OrderNo = ? AND D.IsFree = 0 GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder HAVING PGI.GroupCode = ? ORDER BY PGI.ItemCode";
    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(PromCode)});
		return c;
    }

    public static Cursor SelectPromotionGroupItemForDirectShip(String PromCode ,String OrderNo , Boolean UsePriority){
        String Fav  = "  SELECT PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder ,SUM(D.OrderQty) AS SumOrderQty  ,SUM(D.Amount) AS SumAmount FROM PromGroupItem PGI LEFT OUTER JOIN OrderDetail D ON " +
                "PGI.ItemCode = D.ItemCode  AND D.OrderNo = ? AND D.IsFree = 0";
        if (UsePriority){
            // When UsePriority is true, only order lines whose ItemPoint is 0 are counted.
            Fav += " AND D.ItemPoint = 0";
        }
        Fav +=" GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder HAVING PGI.GroupCode = ? ORDER BY PGI.GroupCode,PGI.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(PromCode)});
        return c;
    }

    public static Cursor SelectDetailForDirectShipPromotionGroup(String OrderNo, String ItemCode ,Boolean UsePriority){
        String Fav  = " SELECT D.Seq,D.ItemCode,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor ,(D.Amount) AS Amount ,Item.VatStatus FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
                "WHERE D.OrderNo = ? AND D.ItemCode = ? AND D.IsFree = 0";
        if (UsePriority){
            Fav += " AND D.ItemPoint = 0";
        }
        Fav += " ORDER BY D.Seq,D.ItemCode";
        Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)});
        return c;
    }

    public static Cursor SelectDiscSeqDetail(String iPromotion ,Integer Qty , Double Amount){
    	    	String Fav =" SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor FROM DiscSeqDetail " +
    				"WHERE DiscSeq = ? AND Promotion = ? ORDER BY Step";
    	    	// DiscSeq is read from the static Promotion.DiscSeqHeader, so it must be set
    	    	// before this call.
    	    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(iPromotion)});
    			return c;

    }

    public static Cursor SelectDetailByFreeProm(String iOrderNo ,String iFreeByPromType ,String iFreeByPromNo ,String iFreeByPromCode ,Integer iFreeByStepNo){
    	String Fav =" SELECT D.Seq,D.ItemCode,D.IsFree,D.PackSize,D.OrderQty,D.UnitCode,D.UnitFactor ,D.FreeByPromType,D.FreeByPromNo,D.FreeByPromCode,D.FreeByStepNo ,Item.ItemDesc,"+
					"Item.VatStatus ,Unit.UnitName FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
					"LEFT OUTER JOIN Unit ON D.UnitCode = Unit.UnitCode WHERE D.OrderNo = ? AND IsFree = 1 AND D.FreeByPromType = ? " +
					"AND D.FreeByPromNo = ? AND D.FreeByPromCode = ? AND D.FreeByStepNo = "+ iFreeByStepNo +"" +
					" ORDER BY D.Seq,D.ItemCode";
			Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo), String.valueOf(iFreeByPromType),
					String.valueOf(iFreeByPromNo), String.valueOf(iFreeByPromCode)});
			return c;

    }

    public static Cursor Select_DiscSeqDetail(String iPromotion ,Integer Qty , Double Amount){
    	String Fav =" SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor FROM DiscSeqDetail " +
   				"WHERE DiscSeq = ? And Promotion = ?" ;
    	 		
    			// A null BreakBy throws before the query runs. Any value other than Q or A adds no
    			// break filter, so every step of the sequence is returned.
    			if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
    	 		{
    	 			// Qty is written into the SQL text, so a null Qty gives "BreakQty <= null",
    	 			// which matches no row.
    	 			Fav +=" AND BreakQty <= " + Qty;
    	 		}

    	 		else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
    	 		{
    	 			Fav +=" AND BreakAmt <= " + Amount;
    	 		}
    	 		
    			// Steps come highest first, so the first row is the highest break reached. With
    			// BreakQty 10, 20 and 50 and Qty 25, only steps 10 and 20 match and the first row
    			// is the 20 step.
    			Fav += " ORDER BY Step DESC";

    			Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq), String.valueOf(iPromotion)});
    			return c;
    }

    /**
     * Same as Select_DiscSeqDetail, but covers every promotion in the current DiscSeq.
     */
    public static Cursor Select_DiscSeqDetail_New(Integer Qty , Double Amount){
       	String Fav =" SELECT Promotion,Step,BreakAmt,BreakQty,DiscAmt,DiscPer ,FreeQty,FreeItemCode,FreeUnitCode,FreeUnitFactor FROM DiscSeqDetail " +
       				 "WHERE DiscSeq = ?";

       	    		if ("Q".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
       	     		{
       	     			Fav +=" AND BreakQty <= " + Qty;
       	     		}

       	     		else if ("A".equals(Promotion.DiscSeqHeader.BreakBy.toUpperCase()))
       	     		{
       	     			Fav +=" AND BreakAmt <= " + Amount;
       	     		}

       	    			Fav += " ORDER BY Step DESC";

       	    			Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(Promotion.DiscSeqHeader.DiscSeq)});
       	    			return c;
        }

    public static Cursor SelectDetailForShopTypeDisc(String OrderNo){
    	// NetAmount is Amount less all four discounts, e.g. 100 - 5 - 3 - 2 - 0 = 90. Free lines
    	// and items marked NoDisc are left out.
    	String Fav = " SELECT D.Seq,D.ItemCode,D.Amount,D.OrderQty,Item.VatStatus ,(D.Amount - D.ItemDisc - D.AvgGroupDisc - D.FreeItemDisc - D.FreeAvgGroupDisc) as NetAmount FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
				     "WHERE D.OrderNo = ? AND D.IsFree = 0 AND Item.NoDisc = 0";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});
		return c;
    }


	public static Cursor SelectDetailForCustomerDisc(String OrderNo){
		String Fav = " SELECT D.Seq,D.ItemCode,D.Amount,D.OrderQty,Item.VatStatus ,D.NetAmount ,D.Cost,Item.Factor6 FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode " +
				"WHERE D.OrderNo = ? AND D.IsFree = 0 AND Item.NoDisc = 0";
		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo)});
		return c;
	}

    /**
     * When I.Mix is 1, order lines are matched on D.FlagFree instead of D.ItemCode, and
     * SUM(distinct) adds each quantity value once, so lines of 2, 2 and 3 give 5, not 7. SumAmount
     * here subtracts ItemDisc, FreeItemDisc and FreeAvgGroupDisc but not AvgGroupDisc.
     */
    public static Cursor SelectPromGroupItemForDisc(String PromCode ,String OrderNo ,Boolean DiscItem  ,Boolean FreeItem ,Boolean FreeGroup){
    	String Fav  = " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder ,(CASE WHEN I.Mix=1 THEN SUM(distinct D.OrderQty) ELSE SUM(D.OrderQty) END) AS SumOrderQty ,SUM(D.Amount-D.ItemDisc-D.FreeItemDisc-D.FreeAvgGroupDisc) AS SumAmount";
    	Fav += " FROM PromGroupItem PGI LEFT JOIN Item I ON PGI.ItemCode = I.ItemCode  LEFT JOIN OrderDetail D ON PGI.ItemCode = (CASE WHEN I.Mix=1 THEN D.FlagFree ELSE D.ItemCode END)"+
    	  		" AND D.OrderNo = ? AND D.IsFree = 0" ;

    	    	// These filters sit in the ON clause, so they drop order lines, not group items. A
    	    	// line whose FreeBy is NULL also fails the <> test and is left out.
    	    	if (DiscItem){
    	    		Fav +=	" AND D.FreeBy <> 'DCI'" ;
    	    	}
    	    	// When both flags are set, NOT IN covers the FRI and FRG cases together.
    	    	if (FreeItem && FreeGroup){
    	    		Fav += " AND D.FreeBy NOT IN ('FRI','FRG')";
    	    	}else{
    	    		if (FreeItem){
    	    			Fav +=" AND D.FreeBy <> 'FRI'";
    	    		}
    	    		if (FreeGroup){
    	    			Fav +=" AND D.FreeBy <> 'FRG'";
    	    		}
    	    	}


    	    	Fav	+= " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder HAVING PGI.GroupCode = ? " +
    	    	  "ORDER BY PGI.GroupCode,PGI.ItemCode";

    	    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(PromCode)});
    			return c;
    }


    public static Cursor SelectPromGroupItemForFree(String PromCode ,String OrderNo ,
    		Boolean DiscItem , Boolean DiscGroup ,Boolean FreeItem){
    	// SumAmount here subtracts AvgGroupDisc but not FreeAvgGroupDisc, unlike
    	// SelectPromGroupItemForDisc.
    	String Fav =  " SELECT PGI.GroupCode,PGI.ItemCode, PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder ,(CASE WHEN I.Mix=1 THEN SUM(distinct D.OrderQty) ELSE SUM(D.OrderQty) END) AS SumOrderQty ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc) AS SumAmount";
    	Fav	+= " FROM PromGroupItem PGI LEFT JOIN Item I ON PGI.ItemCode = I.ItemCode  LEFT JOIN OrderDetail D ON PGI.ItemCode = (CASE WHEN I.Mix=1 THEN D.FlagFree ELSE D.ItemCode END)"+
    	  		" AND D.OrderNo = ? AND D.IsFree = 0" ;

    	if (DiscItem){
    		Fav +=	" AND D.FreeBy <> 'DCI'";
    	}
    	if (DiscGroup){
    		Fav += " AND D.FreeBy <> 'DCG'";
    	}
    	if (FreeItem){
			Fav +=" AND D.FreeBy <> 'FRI'";
		}

    	Fav	+= " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder HAVING PGI.GroupCode = ? " +
    	  "ORDER BY PGI.GroupCode,PGI.ItemCode";

    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(PromCode)});
		return c;
    }


    public static Cursor SelectForFreeGroup(String OrderNo , String ItemCode , Boolean DiscItem , Boolean DiscGroup , Boolean FreeItem){
       	// Mix items join on D.FlagFree, and the ItemCode argument is compared against that same
       	// expression.
       	String Fav = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc) AS Amount ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc, Item.Factor6 FROM OrderDetail D INNER JOIN Item ON (CASE WHEN Item.Mix=1 THEN D.FlagFree ELSE D.ItemCode END) = Item.ItemCode "+
						 "WHERE D.OrderNo = ? AND (CASE WHEN Item.Mix=1 THEN D.FlagFree ELSE D.ItemCode END) = ? AND D.IsFree = 0";

       	   	 	if (DiscItem)
        			{
        				Fav += " AND D.FreeBy <> 'DCI'";
        			}
        			if (DiscGroup)
        			{
        				Fav += " AND D.FreeBy <> 'DCG'";
        			}
        			if (FreeItem)
        			{
        				Fav += " AND D.FreeBy <> 'FRI'";
        			}

        			Fav += " ORDER BY D.Seq,D.ItemCode";

        	    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(OrderNo), String.valueOf(ItemCode)});
        			return c;
    }

    public static boolean UpdateStockOnVanOLD(Context context ,Boolean InCrease , String VanNo , String ItemCode ,Integer Qty){
      	Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
      	try {
      		// cv starts empty, so reading OnhandQty from it fails and the method returns false
      		ContentValues cv = new ContentValues();
      		if (InCrease){
      			cv.put("OnhandQty" , cv.getAsInteger("OnhandQty") + Qty);
      		}else{
      			cv.put("OnhandQty" , cv.getAsInteger("OnhandQty") - Qty);
      		}
            String sqlwhere ="VanNo = ? AND ItemCode = ?";
            cv.put("last_modified", lastmodifile);
            Record  = (db.update("StockOnVan",cv,sqlwhere, new String[]{String.valueOf(VanNo), String.valueOf(ItemCode)})>0);
        	} catch (Exception e) {
        		Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + e.toString());
        		Record = false;
        	}

      	return Record;
    }

	/**
	 * Writes an absolute value worked out from the caller's iOnhandQty, not the stored value, so
	 * the caller must pass the current quantity. Stock 10 with Qty 3 and InCrease true stores 13.
	 * Returns true only if a row was updated. A missing row gives false and nothing is inserted. A
	 * null quantity throws while unboxing, is caught and gives false.
	 */
	public static boolean UpdateStockOnVan(Context context,Boolean InCrease, String VanNo,
			String ItemCode,Integer iOnhandQty, Integer Qty) {
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			if (InCrease) {
				cv.put("OnhandQty",  iOnhandQty + Qty);
			} else {
				cv.put("OnhandQty",  iOnhandQty - Qty);
			}
			String sqlwhere = "VanNo = ? AND ItemCode = ?";
			cv.put("last_modified", lastmodifile);
			Record = (db.update("StockOnVan", cv, sqlwhere,
					new String[]{String.valueOf(VanNo), String.valueOf(ItemCode)}) > 0);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + e.toString());
			Record = false;
		}
		Log.i("byDD", "Record=" + Record);
		return Record;
	}

	/**
	 * Same rule as UpdateStockOnVan, applied to BuyBackQty.
	 */
	public static boolean UpdateStockOnVan_BuyBack(Context context,Boolean InCrease, String VanNo,
			String ItemCode,Integer xBuyBackQty, Integer Qty) {
		Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
		try {
			ContentValues cv = new ContentValues();
			if (InCrease) {
				cv.put("BuyBackQty",  xBuyBackQty + Qty);
			} else {
				cv.put("BuyBackQty",  xBuyBackQty - Qty);
			}
			String sqlwhere = "VanNo = ? AND ItemCode = ?";
			cv.put("last_modified", lastmodifile);
			Record = (db.update("StockOnVan", cv, sqlwhere,
					new String[]{String.valueOf(VanNo), String.valueOf(ItemCode)}) > 0);
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateStockOnVan): " + e.toString());
			Record = false;
		}
		Log.i("byDD", "Record=" + Record);
		return Record;
	}

    /**
     * The new quantity is worked out from the static Products.OnhandQty, not from the stored row.
     */
    public static boolean UpdateCaseStock(Context context ,Boolean InCrease , String CustNo , String ItemCode ,Integer CaseQty){
      	Boolean Record = false;
		String lastmodifile = RBS.LastModifiled(context);
      	try {
      		ContentValues cv = new ContentValues();
      		if (InCrease){
      			cv.put("OnhandQty" , Products.OnhandQty + CaseQty);
      		}else{
      			cv.put("OnhandQty" , Products.OnhandQty - CaseQty);
      		}
            String sqlwhere ="CustNo = ? AND ItemCode = ?";
            cv.put("last_modified", lastmodifile);
            Record  = (db.update("StockOnVan",cv,sqlwhere, new String[]{String.valueOf(CustNo), String.valueOf(ItemCode)})>0);
        	} catch (Exception e) {
        		Log.e("ERROR", "ERROR IN CODE(UpdateCaseStock): " + e.toString());
        		Record = false;
        	}

      	return Record;
    }

	public static Cursor GetHeader(String iOrderNo) {
		String Fav = "  SELECT "
				+ "OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo,VatType "
				+ ",VDate,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc "
				+ ",VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal "
				+ ",OverCreditAmt,Latitude,Longtitude,SatelliteTime,ShipAddr,OrderType,TotalPoint "
				+ ",DirectShip ,TotalCoupon ,SyncStatus "
				+ ",TotalBeforeDiscOfTax,TotalAfterDiscOfTax,NetTotalOfTax,BranchNo, IsTemporary, SalesInvoice,SalesInvoiceNo ";
		// DLVMode is selected only in this mode, so the number of columns in the cursor depends on
		// RBS.Enable_MALI_MODE.
		if (RBS.Enable_MALI_MODE) {
			Fav = Fav + ",DLVMode";
		}
		// RTRIM trims the stored value only, so an argument with trailing spaces does not match.
		Fav = Fav + " FROM OrderHeader" + " WHERE RTRIM(OrderNo) = ?";

		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iOrderNo)});
		return c;
	}

	 public static Cursor GetCountStockHeader(String iCountNo){
     	String Fav = " SELECT "+
     				"CountNo,CountDate,VanNo,SalesNo "+
     				",TotalOnhandAmt,TotalCountAmt,TotalDiffAmt,CountStatus,SyncStatus "+
     				"FROM CountStkHeader" +
     				" WHERE RTRIM(CountNo) = ?";
 		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCountNo)});
 		return c;
     }

     public static Cursor GetCountStockDetail(String iCountNo ,String iItemNo){
     	 String Fav = " SELECT "+
     	"CountNo,ItemCode,Cost,Price,PackSize "+
		",OnhandQty,OnhandAmt,CountQty,CountAmt,DiffQty,DiffAmt"+
     			" FROM CountStkDetail" +
     			" WHERE RTRIM(CountNo) = ? AND RTRIM(ItemCode) = ?";
  		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCountNo), String.valueOf(iItemNo)});
  		return c;
     }

     public static Cursor GetOutStanding(String iCustNo ,String iInvNumber){
     	String Fav ="  SELECT "+
     	"CustNo,InvNumber,InvDate,Balance,PayTotal,Completely "+
		",IFNULL(TransferAmt,0) AS TransferAmt"+
     	" FROM OutStanding" +
     		" WHERE RTRIM(CustNo) = ? AND RTRIM(InvNumber) = ?";
  		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iCustNo), String.valueOf(iInvNumber)});
  		return c;
     }

     public static Cursor GetPaymentDetail(String iPaymentNo ,String iInvNo ,String iPaymentType){
     	String Fav ="  SELECT "+
     	"PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,BankBranchCode,PayInBank,PaymentAmt"+
     	" FROM PaymentDetail" +
     		" WHERE RTRIM(PaymentNo) = ? AND RTRIM(InvNo) = ? AND RTRIM(PaymentType) = ?";
  		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo), String.valueOf(iInvNo), String.valueOf(iPaymentType)});
  		return c;
     }

     public static Cursor GetPaymentDetail(String iPaymentNo){
    	String  Fav ="  SELECT "+
    	"PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode,PaymentAmt"+
    	" FROM PaymentDetail" +
    		" WHERE RTRIM(PaymentNo) = ?";
 		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
 		return c;
    }

     public static Cursor GetPaymentHeader(String iPaymentNo){
    	 String Fav ="  SELECT * FROM PaymentHeader WHERE RTRIM(PaymentNo) = ?";
 		Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo)});
 		return c;
     }

     public static Cursor GetPaymentDetailByPaymentType(String iPaymentNo ,String iPaymentType){
    	// Rows are also grouped by InvNo, so one payment type gives one row per invoice and
    	// cheque, not a single total.
    	String Fav =" SELECT PaymentNo,PaymentType,CheqNo,CheqDate,BankCode "+
    	",SUM(PaymentAmt) AS PaymentAmt"+
    	" FROM PaymentDetail" +
    		" GROUP BY PaymentNo,InvNo,PaymentType,CheqNo,CheqDate,BankCode" +
    		" HAVING RTRIM(PaymentNo) = ? AND RTRIM(PaymentType) = ?";
    	Cursor c = db.rawQuery(Fav, new String[]{String.valueOf(iPaymentNo), String.valueOf(iPaymentType)});
		return c;
     }
}
