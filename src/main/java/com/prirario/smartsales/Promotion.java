/*
 * Reads promotion, discount-sequence, budget and price data from the local SQLite database, and
 * builds the order-line and promotion-group cursors used to work out discounts and free goods on
 * an order. The Get loaders run one query, look only at its first row and copy its columns into
 * public static fields of a nested holder class, setting IsRecord. Because these holders are
 * shared static state, only one current header, item, step or sequence exists at a time. Several
 * loaders copy their keys from another holder, so GetPromotionItem must run before the
 * PromotionStep loaders that take no key, and a discount-sequence header load must come before a
 * detail load. Query text is assembled in the shared cmdtext with values wrapped by quote; the
 * cursor-returning methods hand the cursor to the caller and return null when the query throws.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

public class Promotion {

	/**
	 * Holds the concatenated SQL of the string-built queries. Each method assigns it from scratch
	 * and runs it straight away, so the text only means something between building and executing
	 * inside one call; calling another method of this class in between replaces it.
	 */
	private static String cmdtext;
	private static Boolean result;

	/**
	 * Turns a value into a SQL string literal: sqlEscapeString wraps it in single quotes and
	 * doubles any quote inside, so AB'C becomes 'AB''C'. String.valueOf runs first, so a null
	 * argument becomes the quoted text null rather than SQL NULL, and it matches only a stored
	 * value spelled that way.
	 */
	private static String quote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Current promotion header, filled by GetPromotionHeader and Get_Promotion_Header_by_CustProm.
	 * Read IsRecord first: when no row is found only the key fields are rewritten, and PromDesc,
	 * the dates, Alway and Priority keep whatever the previous successful load left.
	 */
	public static class PromotionHeader
	{
		public static Boolean IsRecord;
		public static String PromType;
		public static String PromNo;
		public static String PromDesc;
		public static String StartDate;
		public static String EndDate;
		public static Short Alway;
		public static Short Priority;
	}

	/**
	 * Budget and account codes of one promotion header, filled by Get_Budget. Unlike the other
	 * holders, a lookup that finds no row clears the four code fields to empty strings, so codes
	 * from an earlier promotion do not survive a miss.
	 */
	public static class Budget
	{
		public static Boolean IsRecord;
		public static String PromType;
		public static String PromNo;
		public static String BudgetCode;
		public static String AccountCode;
		public static String SubAccountCode;
		public static String CostCenterCode;
	}

	/**
	 * Loads the header row that DBAdapter.GetPromotionHeader returns for the type, number and date
	 * into PromotionHeader. The keys come from the arguments, not the row, and the other columns
	 * come from the first row only, so any further rows the adapter returns are ignored. On an
	 * exception the holder is left as it was, a message is shown through Function.Msg and the
	 * error is logged.
	 */
	public static void GetPromotionHeader(Context context,String PromType,String PromNo,String strToday)
	{
		try
		{
			Cursor cPromotionHeader = DBAdapter.GetPromotionHeader(PromType,PromNo,strToday);
			
			cPromotionHeader.moveToFirst();
			
			// The count decides the branch. The earlier moveToFirst only positions the cursor, and
			// once the count is positive the inner moveToFirst succeeds.
			if (cPromotionHeader.getCount() > 0)
			{
				if (cPromotionHeader.moveToFirst())
				{
					PromotionHeader.IsRecord = true;
					PromotionHeader.PromType = PromType;
					PromotionHeader.PromNo = PromNo;
					PromotionHeader.PromDesc = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("PromDesc"));
					PromotionHeader.StartDate = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("StartDate"));
					PromotionHeader.EndDate = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("EndDate"));
					// Alway is read as a short straight from the column, while Priority below goes
					// through getInt and a cast to short. A stored priority above 32767 therefore
					// wraps, for example 32768 becomes -32768.
					PromotionHeader.Alway = cPromotionHeader.getShort(cPromotionHeader.getColumnIndex("Alway"));
					PromotionHeader.Priority = (short) cPromotionHeader.getInt(cPromotionHeader.getColumnIndex("Priority"));
				}
			}
			else
			{
				// No header found: only IsRecord and the two keys change, so callers can still
				// tell which promotion was looked up.
				PromotionHeader.IsRecord = false;
				PromotionHeader.PromType = PromType;
				PromotionHeader.PromNo = PromNo;
			}
			cPromotionHeader.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionHeader)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionHeader)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	//get product promotion item
	public static class PromotionItem
	{
		/**
		 * Current promotion item, filled by GetPromotionItem. Its three key fields are what the
		 * keyless PromotionStep loaders and Select_PromotionStep read, so they must be set before
		 * those run.
		 */
		public static Boolean IsRecord;
		public static String PromType;
		public static String PromNo;
		public static String PromCode;
		public static String BreakBy;
		public static String DiscFor;
		public static Short PerPC;
	}
	
	/**
	 * Loads the item row for type, number and code into PromotionItem, taking BreakBy, DiscFor and
	 * PerPC from the first row. The keys are written in both branches, so after any call that does
	 * not throw they match the arguments even when IsRecord is false, and a following keyless step
	 * lookup searches for that same item.
	 */
	public static void GetPromotionItem(Context context,String PromType,String PromNo,String PromCode)
	{
		try
		{
			Cursor cPromotionItem = DBAdapter.GetPromotionItem(PromType,PromNo,PromCode);
			
			cPromotionItem.moveToFirst();
			
			if (cPromotionItem.getCount() > 0)
			{
				if (cPromotionItem.moveToFirst())
				{
					PromotionItem.IsRecord = true;
					PromotionItem.PromType = PromType;
					PromotionItem.PromNo = PromNo;
					PromotionItem.PromCode = PromCode;
					PromotionItem.BreakBy = cPromotionItem.getString(cPromotionItem.getColumnIndex("BreakBy"));
					PromotionItem.DiscFor = cPromotionItem.getString(cPromotionItem.getColumnIndex("DiscFor"));
					PromotionItem.PerPC = cPromotionItem.getShort(cPromotionItem.getColumnIndex("PerPC"));
				}
			}
			else
			{
				PromotionItem.IsRecord = false;
				PromotionItem.PromType = PromType;
				PromotionItem.PromNo = PromNo;
				PromotionItem.PromCode = PromCode;
			}
			cPromotionItem.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionItem)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionItem)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Current discount sequence, filled by GetDiscSeqHeader or GetDiscSeqHeader_New. Both detail
	 * loaders copy its DiscSeq into DiscSeqDetail, so a header load has to come first or the
	 * detail carries the sequence of an earlier header.
	 */
	public static class DiscSeqHeader
	{
		public static Boolean IsRecord;
		public static String DiscSeq;
		public static String DiscType;
		public static String BreakBy;
		public static String DiscFor;
		public static String FreeItemCode;
		public static String IsPromotion;
		public static String PromoStartDate;
		public static String PromoEndDate;
	}
	
	/**
	 * Matching step of the current discount sequence, filled by GetDiscSeqDetail or
	 * GetDiscSeqDetail_New. BreakQty is held as a Double but is read with getInt, so it only
	 * carries whole numbers.
	 */
	public static class DiscSeqDetail
	{
		public static Boolean IsRecord;
		public static String DiscSeq;
		public static String Promotion;
		public static Integer StepNo;
		public static Double BreakAmt;
		public static Double BreakQty;
		public static Double DiscAmt;
		public static Double DiscPer;
		public static Integer FreeQty;
		public static String FreeItemCode;
		public static String FreeUnitCode;
		public static Double FreeUnitFactor;
	}
	
	/**
	 * Looks up a discount sequence by code and type through DBAdapter.GetDiscSeqHeader and copies
	 * the first row's break, free-item and promotion-period columns into DiscSeqHeader. Both keys
	 * come from the arguments; when there is no row only IsRecord and the keys change.
	 */
	public static void GetDiscSeqHeader(Context context,String DiscSeq,String DiscType)
	{
			
		try
		{
			Cursor cDiscSeqHeader = DBAdapter.GetDiscSeqHeader(DiscSeq,DiscType);
			
			cDiscSeqHeader.moveToFirst();
			
			if (cDiscSeqHeader.getCount() > 0)
			{
				if (cDiscSeqHeader.moveToFirst())
				{
					DiscSeqHeader.IsRecord = true;
					DiscSeqHeader.DiscSeq = DiscSeq;
					DiscSeqHeader.DiscType = DiscType;
					DiscSeqHeader.BreakBy = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("BreakBy"));
					DiscSeqHeader.DiscFor = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("DiscFor"));
					DiscSeqHeader.FreeItemCode = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("FreeItemCode"));
					DiscSeqHeader.IsPromotion = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("IsPromotion"));
					DiscSeqHeader.PromoStartDate = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("PromoStartDate"));
					DiscSeqHeader.PromoEndDate = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("PromoEndDate"));
				}
			}
			else
			{
				DiscSeqHeader.IsRecord = false;
				DiscSeqHeader.DiscSeq = DiscSeq;
				DiscSeqHeader.DiscType = DiscType;
			}
			cDiscSeqHeader.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDiscSeqHeader)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDiscSeqHeader)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies the first row that DBAdapter.GetDiscSeqDetail returns for the promotion, quantity and
	 * amount into DiscSeqDetail. Which step comes first depends on the adapter's query; this
	 * method makes no comparison of its own.
	 */
	public static void GetDiscSeqDetail(Context context,String promotion,Integer Qty,Double Amount)
	{
		try
		{
			Cursor cDiscSeqDetail = DBAdapter.GetDiscSeqDetail(promotion,Qty,Amount);
			
			cDiscSeqDetail.moveToFirst();
			
			if (cDiscSeqDetail.getCount() > 0)
			{
				if (cDiscSeqDetail.moveToFirst())
				{
					DiscSeqDetail.IsRecord = true;
					// DiscSeq is not an argument here. It is taken from the header holder, so it
					// reflects the last GetDiscSeqHeader or GetDiscSeqHeader_New call, even one
					// that found no row.
					DiscSeqDetail.DiscSeq = DiscSeqHeader.DiscSeq;
					DiscSeqDetail.Promotion = promotion;
					DiscSeqDetail.StepNo = cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("Step"));
					DiscSeqDetail.BreakAmt = cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("BreakAmt"));
					DiscSeqDetail.BreakQty = (double) cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("BreakQty"));
					DiscSeqDetail.DiscAmt = cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("DiscAmt"));
					DiscSeqDetail.DiscPer = cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("DiscPer"));
					DiscSeqDetail.FreeQty = cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("FreeQty"));
					DiscSeqDetail.FreeItemCode = cDiscSeqDetail.getString(cDiscSeqDetail.getColumnIndex("FreeItemCode"));
					DiscSeqDetail.FreeUnitCode = cDiscSeqDetail.getString(cDiscSeqDetail.getColumnIndex("FreeUnitCode"));
					DiscSeqDetail.FreeUnitFactor = cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("FreeUnitFactor"));
				}
			}
			else
			{
				DiscSeqDetail.IsRecord = false;
				DiscSeqDetail.DiscSeq = DiscSeqHeader.DiscSeq;
				DiscSeqDetail.Promotion = promotion;
			}
			cDiscSeqDetail.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDiscSeqDetail)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDiscSeqDetail)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Variant that finds the sequence by its code alone, so DiscType is read from the row instead
	 * of being passed in. When there is no row, DiscType and the other non-key fields are not
	 * touched and keep the previous header's values.
	 */
	public static void GetDiscSeqHeader_New(Context context,String DiscSeq)
	{
			
		try
		{
			Cursor cDiscSeqHeader = DBAdapter.GetDiscSeqHeader_New(DiscSeq);
			
			cDiscSeqHeader.moveToFirst();
			
			if (cDiscSeqHeader.getCount() > 0)
			{
				if (cDiscSeqHeader.moveToFirst())
				{
					DiscSeqHeader.IsRecord = true;
					DiscSeqHeader.DiscSeq = DiscSeq;
					DiscSeqHeader.DiscType = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("DiscType"));
					DiscSeqHeader.BreakBy = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("BreakBy"));
					DiscSeqHeader.DiscFor = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("DiscFor"));
					DiscSeqHeader.FreeItemCode = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("FreeItemCode"));
					DiscSeqHeader.IsPromotion = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("IsPromotion"));
					DiscSeqHeader.PromoStartDate = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("PromoStartDate"));
					DiscSeqHeader.PromoEndDate = cDiscSeqHeader.getString(cDiscSeqHeader.getColumnIndex("PromoEndDate"));
				}
			}
			else
			{
				DiscSeqHeader.IsRecord = false;
				DiscSeqHeader.DiscSeq = DiscSeq;
			}
			cDiscSeqHeader.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDiscSeqHeader_New)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDiscSeqHeader_New)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Keyless variant of GetDiscSeqDetail: no sequence or promotion is passed, so
	 * DBAdapter.GetDiscSeqDetail_New decides which rows it searches. It fills the same fields as
	 * GetDiscSeqDetail except Promotion, which keeps the last value written there.
	 */
	public static void GetDiscSeqDetail_New(Context context,Integer Qty,Double Amount)
	{
		try
		{
			Cursor cDiscSeqDetail = DBAdapter.GetDiscSeqDetail_New(Qty,Amount);
			
			cDiscSeqDetail.moveToFirst();
			
			if (cDiscSeqDetail.getCount() > 0)
			{
				if (cDiscSeqDetail.moveToFirst())
				{
					DiscSeqDetail.IsRecord = true;
					DiscSeqDetail.DiscSeq = DiscSeqHeader.DiscSeq;
					DiscSeqDetail.StepNo = cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("Step"));
					DiscSeqDetail.BreakAmt = cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("BreakAmt"));
					DiscSeqDetail.BreakQty = (double) cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("BreakQty"));
					DiscSeqDetail.DiscAmt = cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("DiscAmt"));
					DiscSeqDetail.DiscPer = cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("DiscPer"));
					DiscSeqDetail.FreeQty = cDiscSeqDetail.getInt(cDiscSeqDetail.getColumnIndex("FreeQty"));
					DiscSeqDetail.FreeItemCode = cDiscSeqDetail.getString(cDiscSeqDetail.getColumnIndex("FreeItemCode"));
					DiscSeqDetail.FreeUnitCode = cDiscSeqDetail.getString(cDiscSeqDetail.getColumnIndex("FreeUnitCode"));
					DiscSeqDetail.FreeUnitFactor = cDiscSeqDetail.getDouble(cDiscSeqDetail.getColumnIndex("FreeUnitFactor"));
				}
			}
			else
			{
				DiscSeqDetail.IsRecord = false;
				DiscSeqDetail.DiscSeq = DiscSeqHeader.DiscSeq;
			}
			cDiscSeqDetail.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetDiscSeqDetail_New)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetDiscSeqDetail_New)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Current promotion step, shared by the GetPromotionStep overloads and
	 * GetPromotionStepBigUnit. It holds four numbered free-goods slots (code, quantity, unit, unit
	 * factor) and four numbered GL accounts. The slot factors are primitive doubles, so before any
	 * load they read 0.0, while the boxed fields read null.
	 */
	public static class PromotionStep
	{
		public static Boolean IsRecord;
		public static String PromType;
		public static String PromNo;
		public static String PromCode;
		public static Short Step;
		public static Integer BreakQty;
		public static String BreakUnitCode;
		public static Double BreakUnitFactor;
		public static Double BreakAmt;
		public static Double DiscPerLevel1;
		public static Double DiscPerLevel2;
		public static Double DiscPerLevel3;
		public static Double DiscBaht;
		public static String FreeItemCode1;
		public static Integer FreeQty1;
		public static String FreeUnitCode1;
		public static double FreeUnitFactor1;
		public static String FreeItemCode2;
		public static Integer FreeQty2;
		public static String FreeUnitCode2;
		public static double FreeUnitFactor2;
		public static String FreeItemCode3;
		public static Integer FreeQty3;
		public static String FreeUnitCode3;
		public static double FreeUnitFactor3;
		public static String FreeItemCode4;
		public static Integer FreeQty4;
		public static String FreeUnitCode4;
		public static double FreeUnitFactor4;
		public static Double Point;
		public static String GLAccount1;
		public static String GLAccount2;
		public static String GLAccount3;
		public static String GLAccount4;
	}
	
	/**
	 * Copies the first row of DBAdapter.GetPromotionStep(Qty, Amount), the same cursor that
	 * Select_PromotionStep(context, Qty, Amount) returns, into PromotionStep. The promotion keys
	 * are copied from PromotionItem rather than passed in, so GetPromotionItem has to be called
	 * first for the keys to describe the item the step belongs to.
	 */
	public static void GetPromotionStep(Context context,Integer Qty,Double Amount)
	{
		try
		{
			Cursor cPromotionStep = DBAdapter.GetPromotionStep(Qty,Amount);
			
			cPromotionStep.moveToFirst();
			
			if (cPromotionStep.getCount() > 0)
			{
				if (cPromotionStep.moveToFirst())
				{
					PromotionStep.IsRecord = true;
					PromotionStep.PromType = PromotionItem.PromType;
					PromotionStep.PromNo = PromotionItem.PromNo;
					PromotionStep.PromCode = PromotionItem.PromCode;
					// Step and BreakQty come from the row here, unlike the keyed overload, which
					// takes Step from its argument.
					PromotionStep.Step = (short) cPromotionStep.getInt(cPromotionStep.getColumnIndex("Step"));
					PromotionStep.BreakQty = cPromotionStep.getInt(cPromotionStep.getColumnIndex("BreakQty"));
					PromotionStep.BreakUnitCode = cPromotionStep.getString(cPromotionStep.getColumnIndex("BreakUnitCode"));
					PromotionStep.BreakUnitFactor = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakUnitFactor"));
					PromotionStep.BreakAmt = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakAmt"));
					PromotionStep.DiscPerLevel1 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel1"));
					PromotionStep.DiscPerLevel2 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel2"));
					PromotionStep.DiscPerLevel3 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel3"));
					PromotionStep.DiscBaht = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscBaht"));
					PromotionStep.FreeItemCode1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode1"));
					PromotionStep.FreeQty1 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty1"));
					PromotionStep.FreeUnitCode1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode1"));
					PromotionStep.FreeUnitFactor1 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor1"));
					PromotionStep.FreeItemCode2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode2"));
					PromotionStep.FreeQty2 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty2"));
					PromotionStep.FreeUnitCode2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode2"));
					PromotionStep.FreeUnitFactor2 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor2"));
					PromotionStep.FreeItemCode3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode3"));
					PromotionStep.FreeQty3 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty3"));
					PromotionStep.FreeUnitCode3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode3"));
					PromotionStep.FreeUnitFactor3 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor3"));
					PromotionStep.FreeItemCode4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode4"));
					PromotionStep.FreeQty4 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty4"));
					PromotionStep.FreeUnitCode4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode4"));
					PromotionStep.FreeUnitFactor4 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor4"));
					PromotionStep.Point = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("Point"));
					PromotionStep.GLAccount1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount1"));
					PromotionStep.GLAccount2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount2"));
					PromotionStep.GLAccount3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount3"));
					PromotionStep.GLAccount4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount4"));
				}
			}
			else
			{
				// No step found: Step and the break, discount and free-goods fields stay as the
				// previous load left them, so only IsRecord tells whether they belong to this
				// item.
				PromotionStep.IsRecord = false;
				PromotionStep.PromType = PromotionItem.PromType;
				PromotionStep.PromNo = PromotionItem.PromNo;
				PromotionStep.PromCode = PromotionItem.PromCode;
			}
			cPromotionStep.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Every step of the promotion item loaded by GetPromotionItem, lowest step first. Step
	 * doubles as the _id the adapter needs.
	 */
	public static Cursor Select_PromotionStep(Context context)
	{
		Cursor c = null;
		try
		{
			// Bind arguments go through String.valueOf, so an item key that was never set is sent
			// as the text null and matches no row. The caller owns the returned cursor and must
			// close it.
			c = SQLiteDB.Database().rawQuery(" SELECT Step AS _id, * FROM PromStep WHERE PromType = ? AND PromNo = ? AND PromCode = ? ORDER BY Step",
					new String[]{String.valueOf(PromotionItem.PromType), String.valueOf(PromotionItem.PromNo), String.valueOf(PromotionItem.PromCode)});
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_PromotionStep : " + e.toString());
			Log.e("ERROR", "Promotion.Select_PromotionStep : " + e.toString());
		}
		// Null when the query threw, so callers need a null check before using it.
		return c;
	}

	/**
	 * The steps of the loaded promotion item that the quantity (BreakBy Q) or amount (BreakBy A)
	 * reaches, highest step first.
	 */
	public static Cursor Select_PromotionStep(Context context,Integer Qty,Double Amount)
	{
		Cursor c = null;
		try
		{
			// Runs the same adapter query that GetPromotionStep(context, Qty, Amount) reads, but
			// hands back the whole cursor instead of copying its first row; the caller must close
			// it.
			c = DBAdapter.GetPromotionStep(Qty, Amount);
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_PromotionStep : " + e.toString());
			Log.e("ERROR", "Promotion.Select_PromotionStep : " + e.toString());
		}
		return c;
	}

	/**
	 * The promotion of that type the customer takes part in that has a step for the item,
	 * approved and running today, or "". Among several, one with a step the quantity or amount
	 * reaches comes first, then by priority.
	 */
	public static String get_PromNo(Context context,String xCustNo,String xPromType,String xItemCode,Integer Qty,Double Amount)
	{
		String PromNo = "";
		Cursor c = null;
		try
		{
			// The joins keep only promotions the customer is linked to in CustPromotion that list
			// the item as a PromCode. A header passes the date test either when the current date
			// lies between its start and end dates or when Alway is 1, which bypasses the dates.
			c = SQLiteDB.Database().rawQuery(" SELECT H.PromNo FROM PromHeader H"
					+ " INNER JOIN CustPromotion C ON C.PromType = H.PromType AND C.PromNo = H.PromNo AND C.CustNo = ?"
					+ " INNER JOIN PromItem I ON I.PromType = H.PromType AND I.PromNo = H.PromNo AND I.PromCode = ?"
					+ " WHERE H.PromType = ? AND H.Approved = 1 AND (? BETWEEN H.StartDate AND H.EndDate OR H.Alway = 1)"
					+ " ORDER BY EXISTS (SELECT 1 FROM PromStep S WHERE S.PromType = I.PromType AND S.PromNo = I.PromNo AND S.PromCode = I.PromCode"
					+ " AND ((UPPER(I.BreakBy) = 'Q' AND S.BreakQty <= ?) OR (UPPER(I.BreakBy) = 'A' AND S.BreakAmt <= ?))) DESC, H.Priority, H.PromNo",
					new String[]{String.valueOf(xCustNo), String.valueOf(xItemCode), String.valueOf(xPromType), String.valueOf(RBS.CurrentDate),
							String.valueOf(Qty), String.valueOf(Amount)});
			// Only the first row is used. EXISTS yields 1 or 0 and sorts descending, so promotions
			// with a step the quantity or amount reaches come first; ties go to the smaller
			// Priority value, then to PromNo. Example: A has priority 5 and a step at quantity 10,
			// B has priority 1 and a step at 20, and Qty is 12; A's EXISTS is 1 and B's is 0, so A
			// is returned despite B's priority. BreakBy is upper-cased, so lowercase q and a also
			// count.
			if (c.moveToFirst()) PromNo = c.getString(0);
		}
		catch(Exception e)
		{
			// Errors only go to the log here, with no dialog, and the method returns the empty
			// string, the same result as finding no promotion. The finally block closes the cursor
			// on both paths.
			Log.e("ERROR", "Promotion.get_PromNo : " + e.toString());
		}
		finally
		{
			if (c != null) c.close();
		}
		return PromNo;
	}

	/**
	 * True when the item is in any promotion the customer takes part in that is approved and
	 * running today.
	 */
	public static Boolean exist_PromNo(Context context,String xCustNo,String xItemCode)
	{
		Cursor c = null;
		try
		{
			// Uses the same customer, item, approval and date filters as get_PromNo but has no
			// PromType condition, so a match in a promotion of any type makes this true.
			c = SQLiteDB.Database().rawQuery(" SELECT 1 FROM PromHeader H"
					+ " INNER JOIN CustPromotion C ON C.PromType = H.PromType AND C.PromNo = H.PromNo AND C.CustNo = ?"
					+ " INNER JOIN PromItem I ON I.PromType = H.PromType AND I.PromNo = H.PromNo AND I.PromCode = ?"
					+ " WHERE H.Approved = 1 AND (? BETWEEN H.StartDate AND H.EndDate OR H.Alway = 1)",
					new String[]{String.valueOf(xCustNo), String.valueOf(xItemCode), String.valueOf(RBS.CurrentDate)});
			// The return inside try still runs the finally block, so the cursor is closed before
			// the boolean reaches the caller. An exception yields false, which looks the same as
			// no match.
			return c.getCount() > 0;
		}
		catch(Exception e)
		{
			Log.e("ERROR", "Promotion.exist_PromNo : " + e.toString());
			return false;
		}
		finally
		{
			if (c != null) c.close();
		}
	}

	/**
	 * Variant of GetPromotionStep that also passes a unit code to DBAdapter.GetPromotionStep. It
	 * fills PromotionStep from the first row in the same way, with the keys copied from
	 * PromotionItem.
	 */
	public static void GetPromotionStep(Context context,Integer Qty, String UnitCode, Double Amount)
	{
		try
		{
			Cursor cPromotionStep = DBAdapter.GetPromotionStep(Qty,UnitCode,Amount);
			
			cPromotionStep.moveToFirst();
			
			if (cPromotionStep.getCount() > 0)
			{
				if (cPromotionStep.moveToFirst())
				{
					PromotionStep.IsRecord = true;
					PromotionStep.PromType = PromotionItem.PromType;
					PromotionStep.PromNo = PromotionItem.PromNo;
					PromotionStep.PromCode = PromotionItem.PromCode;
					PromotionStep.Step = (short) cPromotionStep.getInt(cPromotionStep.getColumnIndex("Step"));
					PromotionStep.BreakQty = cPromotionStep.getInt(cPromotionStep.getColumnIndex("BreakQty"));
					PromotionStep.BreakUnitCode = cPromotionStep.getString(cPromotionStep.getColumnIndex("BreakUnitCode"));
					PromotionStep.BreakUnitFactor = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakUnitFactor"));
					PromotionStep.BreakAmt = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakAmt"));
					PromotionStep.DiscPerLevel1 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel1"));
					PromotionStep.DiscPerLevel2 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel2"));
					PromotionStep.DiscPerLevel3 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel3"));
					PromotionStep.DiscBaht = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscBaht"));
					PromotionStep.FreeItemCode1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode1"));
					PromotionStep.FreeQty1 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty1"));
					PromotionStep.FreeUnitCode1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode1"));
					PromotionStep.FreeUnitFactor1 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor1"));
					PromotionStep.FreeItemCode2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode2"));
					PromotionStep.FreeQty2 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty2"));
					PromotionStep.FreeUnitCode2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode2"));
					PromotionStep.FreeUnitFactor2 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor2"));
					PromotionStep.FreeItemCode3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode3"));
					PromotionStep.FreeQty3 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty3"));
					PromotionStep.FreeUnitCode3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode3"));
					PromotionStep.FreeUnitFactor3 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor3"));
					PromotionStep.FreeItemCode4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode4"));
					PromotionStep.FreeQty4 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty4"));
					PromotionStep.FreeUnitCode4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode4"));
					PromotionStep.FreeUnitFactor4 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor4"));
					PromotionStep.Point = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("Point"));
					PromotionStep.GLAccount1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount1"));
					PromotionStep.GLAccount2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount2"));
					PromotionStep.GLAccount3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount3"));
					PromotionStep.GLAccount4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount4"));
				}
			}
			else
			{
				PromotionStep.IsRecord = false;
				PromotionStep.PromType = PromotionItem.PromType;
				PromotionStep.PromNo = PromotionItem.PromNo;
				PromotionStep.PromCode = PromotionItem.PromCode;
			}
			
			// This log runs after both branches, so when no step is found it prints the Step left
			// by an earlier load, not a value from this lookup.
			Log.i("byDD", "GetPromotionStep step:"+PromotionStep.Step);
			cPromotionStep.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads one step by its full key (type, number, code and step number) through
	 * DBAdapter.GetPromotionStep. All four keys come from the arguments and PromotionItem is not
	 * read, so this overload does not need a prior GetPromotionItem.
	 */
	public static void GetPromotionStep(Context context,String PromotionType,String PromotionNo,String PromotionCode,Short StepNo)
	{
		try
		{
			Cursor cPromotionStep = DBAdapter.GetPromotionStep(PromotionType,PromotionNo,PromotionCode,StepNo);
			
			cPromotionStep.moveToFirst();
			
			if (cPromotionStep.getCount() > 0)
			{
				if (cPromotionStep.moveToFirst())
				{
					PromotionStep.IsRecord = true;
					PromotionStep.PromType = PromotionType;
					PromotionStep.PromNo = PromotionNo;
					PromotionStep.PromCode = PromotionCode;
					// Step is taken from the argument and not read from the row, so it equals
					// StepNo in both branches.
					PromotionStep.Step = StepNo;
					PromotionStep.BreakQty = cPromotionStep.getInt(cPromotionStep.getColumnIndex("BreakQty"));
					PromotionStep.BreakUnitCode = cPromotionStep.getString(cPromotionStep.getColumnIndex("BreakUnitCode"));
					PromotionStep.BreakUnitFactor = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakUnitFactor"));
					PromotionStep.BreakAmt = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("BreakAmt"));
					PromotionStep.DiscPerLevel1 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel1"));
					PromotionStep.DiscPerLevel2 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel2"));
					PromotionStep.DiscPerLevel3 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscPerLevel3"));
					PromotionStep.DiscBaht = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("DiscBaht"));
					PromotionStep.FreeItemCode1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode1"));
					PromotionStep.FreeQty1 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty1"));
					PromotionStep.FreeUnitCode1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode1"));
					PromotionStep.FreeUnitFactor1 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor1"));
					PromotionStep.FreeItemCode2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode2"));
					PromotionStep.FreeQty2 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty2"));
					PromotionStep.FreeUnitCode2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode2"));
					PromotionStep.FreeUnitFactor2 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor2"));
					PromotionStep.FreeItemCode3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode3"));
					PromotionStep.FreeQty3 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty3"));
					PromotionStep.FreeUnitCode3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode3"));
					PromotionStep.FreeUnitFactor3 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor3"));
					PromotionStep.FreeItemCode4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeItemCode4"));
					PromotionStep.FreeQty4 = cPromotionStep.getInt(cPromotionStep.getColumnIndex("FreeQty4"));
					PromotionStep.FreeUnitCode4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("FreeUnitCode4"));
					PromotionStep.FreeUnitFactor4 = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("FreeUnitFactor4"));
					PromotionStep.Point = cPromotionStep.getDouble(cPromotionStep.getColumnIndex("Point"));
					PromotionStep.GLAccount1 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount1"));
					PromotionStep.GLAccount2 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount2"));
					PromotionStep.GLAccount3 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount3"));
					PromotionStep.GLAccount4 = cPromotionStep.getString(cPromotionStep.getColumnIndex("GLAccount4"));
				}
			}
			else
			{
				PromotionStep.IsRecord = false;
				PromotionStep.PromType = PromotionType;
				PromotionStep.PromNo = PromotionNo;
				PromotionStep.PromCode = PromotionCode;
				PromotionStep.Step = StepNo;
			}
			cPromotionStep.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionStep)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like the UnitCode overload of GetPromotionStep but queries
	 * DBAdapter.GetPromotionStepBigUnit with the extra BigUnit value; how BigUnit changes the step
	 * search is decided in the adapter. The keys again come from PromotionItem, so
	 * GetPromotionItem must run first.
	 */
	public static void GetPromotionStepBigUnit(Context context,Short BigUnit,Integer Qty, String UnitCode, Double Amount)
	{
		try
		{
			Cursor cPromotionStepBigUnit = DBAdapter.GetPromotionStepBigUnit(BigUnit,Qty,UnitCode,Amount);
			
			cPromotionStepBigUnit.moveToFirst();
			
			if (cPromotionStepBigUnit.getCount() > 0)
			{
				if (cPromotionStepBigUnit.moveToFirst())
				{
					PromotionStep.IsRecord = true;
					PromotionStep.PromType = PromotionItem.PromType;
					PromotionStep.PromNo = PromotionItem.PromNo;
					PromotionStep.PromCode = PromotionItem.PromCode;
					PromotionStep.Step = (short) cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("Step"));
					PromotionStep.BreakQty = cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("BreakQty"));
					PromotionStep.BreakUnitCode = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("BreakUnitCode"));
					PromotionStep.BreakUnitFactor = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("BreakUnitFactor"));
					PromotionStep.BreakAmt = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("BreakAmt"));
					PromotionStep.DiscPerLevel1 = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("DiscPerLevel1"));
					PromotionStep.DiscPerLevel2 = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("DiscPerLevel2"));
					PromotionStep.DiscPerLevel3 = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("DiscPerLevel3"));
					PromotionStep.DiscBaht = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("DiscBaht"));
					PromotionStep.FreeItemCode1 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeItemCode1"));
					PromotionStep.FreeQty1 = cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("FreeQty1"));
					PromotionStep.FreeUnitCode1 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeUnitCode1"));
					PromotionStep.FreeUnitFactor1 = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("FreeUnitFactor1"));
					PromotionStep.FreeItemCode2 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeItemCode2"));
					PromotionStep.FreeQty2 = cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("FreeQty2"));
					PromotionStep.FreeUnitCode2 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeUnitCode2"));
					PromotionStep.FreeUnitFactor2 = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("FreeUnitFactor2"));
					PromotionStep.FreeItemCode3 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeItemCode3"));
					PromotionStep.FreeQty3 = cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("FreeQty3"));
					PromotionStep.FreeUnitCode3 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeUnitCode3"));
					PromotionStep.FreeUnitFactor3 = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("FreeUnitFactor3"));
					PromotionStep.FreeItemCode4 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeItemCode4"));
					PromotionStep.FreeQty4 = cPromotionStepBigUnit.getInt(cPromotionStepBigUnit.getColumnIndex("FreeQty4"));
					PromotionStep.FreeUnitCode4 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("FreeUnitCode4"));
					PromotionStep.FreeUnitFactor4 = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("FreeUnitFactor4"));
					PromotionStep.Point = cPromotionStepBigUnit.getDouble(cPromotionStepBigUnit.getColumnIndex("Point"));
					PromotionStep.GLAccount1 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("GLAccount1"));
					PromotionStep.GLAccount2 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("GLAccount2"));
					PromotionStep.GLAccount3 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("GLAccount3"));
					PromotionStep.GLAccount4 = cPromotionStepBigUnit.getString(cPromotionStepBigUnit.getColumnIndex("GLAccount4"));

					// Unlike the UnitCode overload, this log sits inside the found branch, so
					// nothing is logged when no step matches.
					Log.i("byDD", "GetPromotionStepBigUnit step:"+PromotionStep.Step);
				}
			}
			else
			{
				PromotionStep.IsRecord = false;
				PromotionStep.PromType = PromotionItem.PromType;
				PromotionStep.PromNo = PromotionItem.PromNo;
				PromotionStep.PromCode = PromotionItem.PromCode;
			}
			cPromotionStepBigUnit.close();
			
			
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetPromotionStepBigUnit)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetPromotionStepBigUnit)(Promotion): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Picks the customer's first promotion of a type that is approved, current or always on, and
	 * has Ordering above zero, and loads it into PromotionHeader. Unlike GetPromotionHeader, the
	 * promotion number comes from the row rather than an argument.
	 */
	public static void Get_Promotion_Header_by_CustProm(Context context,String xPromType,String xCustNo) //เงื่อนไขโปรโมชั่น ของลูกค้า
	{
		try
		{
			cmdtext = " SELECT P.PromType,P.PromNo,P.PromDesc,P.StartDate,P.EndDate,P.Alway,P.Priority,P.Note ,P.Approved,P.CreatedDate ,P.BudgetCode,P.AccountCode,P.SubAccountCode,P.CostCenterCode ,P.Ordering ";
			cmdtext = cmdtext + "FROM PromHeader P INNER JOIN CustPromotion C ON P.PromType = C.PromType AND P.PromNo = C.PromNo ";
			cmdtext = cmdtext + "AND P.PromType = "+quote(xPromType)+" ";
			cmdtext = cmdtext + "AND P.Approved = 1 ";
			cmdtext = cmdtext + "AND ('"+RBS.CurrentDate+"' BETWEEN P.StartDate AND P.EndDate OR P.Alway = 1) ";
			cmdtext = cmdtext + "AND C.CustNo = "+quote(xCustNo)+" ";
			// Rows with Ordering of zero or less are left out, and the lowest Ordering wins, with
			// ties falling back to PromType and then PromNo. Example: promotions with Ordering 3,
			// 1 and 0 yield the one with Ordering 1, and the one with 0 is never considered.
			cmdtext = cmdtext + "AND P.Ordering > 0 ORDER BY P.Ordering,P.PromType,P.PromNo";
			
			Cursor cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext);
			
			cPromotionHeader.moveToFirst();
			
			if (cPromotionHeader.getCount() > 0)
			{
				if (cPromotionHeader.moveToFirst())
				{
					PromotionHeader.IsRecord = true;
					PromotionHeader.PromType = xPromType;
					PromotionHeader.PromNo = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("PromNo"));
					PromotionHeader.PromDesc = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("PromDesc"));
					PromotionHeader.StartDate = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("StartDate"));
					PromotionHeader.EndDate = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("EndDate"));
					PromotionHeader.Alway = cPromotionHeader.getShort(cPromotionHeader.getColumnIndex("Alway"));
					PromotionHeader.Priority = (short) cPromotionHeader.getInt(cPromotionHeader.getColumnIndex("Priority"));
				}
			}
			else
			{
				PromotionHeader.IsRecord = false;
				PromotionHeader.PromType = xPromType;
				// With no match, PromNo becomes the empty string, while PromDesc, the dates, Alway
				// and Priority keep their previous values.
				PromotionHeader.PromNo = "";
			}
			cPromotionHeader.close();
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Get_Promotion_Header_by_CustProm : " + e.toString());
			Log.e("ERROR", "Promotion.Get_Promotion_Header_by_CustProm : " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the budget and account codes of one promotion header into Budget. It applies no
	 * approval or date filter, so it also reads the codes of expired or unapproved headers.
	 */
	public static void Get_Budget(Context context,String PromType,String PromNo)
	{
		try
		{
			cmdtext = " SELECT PromType,PromNo ,BudgetCode,AccountCode,SubAccountCode,CostCenterCode FROM PromHeader WHERE PromType = "+quote(PromType)+" AND PromNo = "+quote(PromNo);
			
			Cursor cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext);
			
			// getCount works without positioning the cursor, so leaving out the early moveToFirst
			// that the other loaders do changes nothing here.
			if (cPromotionHeader.getCount() > 0)
			{
				if (cPromotionHeader.moveToFirst())
				{
					Budget.IsRecord = true;
					Budget.PromType = PromType;
					Budget.PromNo = PromNo;
					Budget.BudgetCode = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("BudgetCode"));
					Budget.AccountCode = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("AccountCode"));
					Budget.SubAccountCode = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("SubAccountCode"));
					Budget.CostCenterCode = cPromotionHeader.getString(cPromotionHeader.getColumnIndex("CostCenterCode"));
					
				}
			}
			else
			{
				Budget.IsRecord = false;
				Budget.PromType = PromType;
				Budget.PromNo = PromNo;
				Budget.BudgetCode = "";
				Budget.AccountCode = "";
				Budget.SubAccountCode = "";
				Budget.CostCenterCode = "";
			}
			cPromotionHeader.close();
		}
		catch(Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Get_Budget : " + e.toString());
			Log.e("ERROR", "Promotion.Get_Budget : " + e.toString());
			e.printStackTrace();
		}
	}
	
	public static class PromotionGroup
	{
		public static Boolean IsRecord;
		public static String GroupCode;
		public static String GroupDesc;
		public static Integer MinimumSKU;
		public static Short BigUnit;
		public static Short EqualPackSize;
	}
	
	/**
	 * Returns true when DBAdapter.Get_PromGroup_AllItem returns at least one row for the group
	 * code. An exception shows a message and leaves the result false, so a failed query reads the
	 * same as an empty result.
	 */
	public static boolean Get_PromGroup_AllItem(Context context,String iGroupCode)
	{
		boolean Result = false;
		
		Cursor cHasDetail;
		try
		{
			cHasDetail = DBAdapter.Get_PromGroup_AllItem(iGroupCode);
			cHasDetail.moveToFirst();
			
			if (cHasDetail.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;	
			}
			
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_PromGroup_AllItem)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_PromGroup_AllItem)(Promotion): " + e.toString());
			e.printStackTrace();
		}
		return Result;
	}
	
	public static class PromotionGroupItem
	{
		public static Boolean IsRecord;
		public static String GroupCode;
		public static String ItemCode;
		public static Integer MinimumOrder;
	}
	
	/**
	 * Returns the unit price for a price list, item and unit through DBAdapter.Get_PriceList, or
	 * 0.0 when nothing is found or the query throws. A caller cannot tell a missing price from a
	 * stored zero price.
	 */
	public static double Get_PriceList(Context context, String xPriceListNo, String xItemCode, String xUnitCode)
	{
		Double UnitPrice = 0.0;
		
		Cursor cDetailOrderQty;
		try
		{
			cDetailOrderQty = DBAdapter.Get_PriceList(xPriceListNo,xItemCode,xUnitCode);
			cDetailOrderQty.moveToFirst();
			if (cDetailOrderQty.getCount() > 0)
			{
				if (cDetailOrderQty.moveToFirst())
				{
					// The loop visits every row and overwrites UnitPrice each time, so with
					// several matching rows the last row in the adapter's order wins. With rows
					// priced 10.0 and then 12.0, the result is 12.0.
					do
					{
						UnitPrice = cDetailOrderQty.getDouble(cDetailOrderQty.getColumnIndex("UnitPrice"));
					}
					while (cDetailOrderQty.moveToNext()) ;
					
				}
			}
			else
			{
				UnitPrice = 0.0;
			}
				
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(Get_PriceList)(Promotion): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Get_PriceList)(Promotion): " + e.toString());
			e.printStackTrace();
			UnitPrice = 0.0;
		}
		return UnitPrice;
	}
	
	/**
	 * Returns the order's non-free lines with the item's VAT, no-discount, SuperSKU and Factor6
	 * columns. Each flag removes lines that already carry a given FreeBy marker, and DiscGroup
	 * also subtracts the averaged group discount from Amount. The query text is built before the
	 * try, so a null flag throws when unboxed and the exception reaches the caller.
	 */
	public static Cursor Select_ForDiscountItem_SuperSKU(Context context,String iOrderNo,Boolean DiscGroup,Boolean FreeItem,Boolean FreeGroup)
	{
		Cursor cData = null;
		cmdtext = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor";
			
		// With DiscGroup set, Amount is the line amount minus AvgGroupDisc, so 100.00 with 8.00
		// averaged group discount gives 92.00; without it, the raw Amount is returned.
		if(DiscGroup)
			cmdtext = cmdtext + " ,(D.Amount-D.AvgGroupDisc) AS Amount";
		else
			cmdtext = cmdtext + " ,D.Amount";
		
		cmdtext = cmdtext + " ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc,Item.SuperSKU ,Item.Factor6 ";
		cmdtext = cmdtext + " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
		cmdtext = cmdtext + " WHERE D.OrderNo = "+quote(iOrderNo)+" AND D.IsFree = 0";
		
		// A test like D.FreeBy <> 'DCG' is not true when FreeBy is NULL, so once any FreeBy filter
		// is added, lines with a NULL FreeBy drop out as well. With all three flags false, such
		// lines stay.
		if(DiscGroup)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'";
		
		// With both free flags set, the two exclusions merge into one NOT IN, which keeps exactly
		// the rows the two separate <> tests would keep.
		if(FreeItem && FreeGroup)
		{
			cmdtext = cmdtext + " AND D.FreeBy NOT IN ('FRI','FRG')";
		}
		else
		{
			if(FreeItem)
				cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
			if(FreeGroup)
				cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'";
		}
		
		cmdtext = cmdtext + " ORDER BY D.Seq,D.ItemCode";
		
		try
		{
			cData = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_ForDiscountItem_SuperSKU : " + e.toString());
			Log.e("ERROR", "Promotion.Select_ForDiscountItem_SuperSKU : " + e.toString());
			e.printStackTrace();
		}
		return cData;
	}
	
	public static Cursor Select_ForFreeItem_SuperSKU(Context context,String OrderNo,Boolean DiscItem,Boolean DiscGroup,Boolean FreeGroup)
	{
		Cursor cData = null;
		// Amount here is always net of both the item discount and the averaged group discount,
		// whatever the flags, so 100.00 - 5.00 - 8.00 gives 87.00.
		cmdtext = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor ,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS Amount ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc,Item.SuperSKU ,Item.Factor6 ";
		cmdtext = cmdtext + " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
		cmdtext = cmdtext + " WHERE D.OrderNo = "+quote(OrderNo)+" AND D.IsFree = 0";
		
		// Each flag excludes one FreeBy marker (DCI, DCG or FRG) on its own; this query has no
		// condition on FRI.
		if(DiscItem)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		if(DiscGroup)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'";
		if(FreeGroup)
			cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'";
		
		cmdtext = cmdtext + " ORDER BY D.Seq,D.ItemCode";
		
		try
		{
			cData = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_ForFreeItem_SuperSKU : " + e.toString());
			Log.e("ERROR", "Promotion.Select_ForFreeItem_SuperSKU : " + e.toString());
			e.printStackTrace();
		}
		return cData;
	}
		
	/**
	 * Summarises one promotion group against an order, with one row per group entry giving the
	 * summed quantity and net amount of the non-free lines whose item maps to that entry. Lines
	 * carrying an excluded FreeBy marker are left out of the sums; DCG is not among the markers
	 * this query can exclude.
	 */
	public static Cursor Select_PromGroupItem_DiscountGroup_SuperSKU(Context context,String PromCode,String OrderNo,Boolean DiscItem,Boolean FreeItem,Boolean FreeGroup)
	{
		Cursor cData = null;
		cmdtext = " SELECT PGI.GroupCode,PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder ,SUM(D.OrderQty) AS SumOrderQty ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount ";
		// An item maps to a group entry through its SuperSKU, or through its own ItemCode when
		// SuperSKU is empty or NULL; the CASE handles the empty string and IFNULL handles NULL.
		// Example: items A1 and A2 with SuperSKU S both meet entry S, while item B with no
		// SuperSKU meets entry B.
		cmdtext = cmdtext + " FROM PromGroupItem PGI INNER JOIN Item ON PGI.ItemCode = (CASE WHEN item.supersku = '' THEN item.itemcode ELSE ifnull(item.supersku,item.itemcode) END) ";
		// The order lines are left-joined with every filter inside the ON clause. A group entry
		// whose items have no qualifying line therefore still appears, with SumOrderQty and
		// SumAmount NULL, because SUM over no rows is NULL. A line failing a FreeBy test simply
		// does not join, rather than removing the entry.
		cmdtext = cmdtext + " LEFT OUTER JOIN OrderDetail D ON Item.ItemCode = D.ItemCode AND D.OrderNo = "+quote(OrderNo)+" AND D.IsFree = 0";
		
		if(DiscItem)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		
		if(FreeItem && FreeGroup)
		{
			cmdtext = cmdtext + " AND D.FreeBy NOT IN ('FRI','FRG')";
		}
		else
		{
			if(FreeItem)
				cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
			if(FreeGroup)
				cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'";
		}
		
		// OrderQty is summed as stored, with no UnitFactor applied, so lines of 2 and 3 give 5
		// whatever their units.
		cmdtext = cmdtext + " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder";
		// The group is chosen in HAVING rather than WHERE. Since GroupCode is a grouping column
		// the rows returned are the same, but every group is joined and summed before the filter
		// applies.
		cmdtext = cmdtext + " HAVING PGI.GroupCode = "+quote(PromCode)+" ORDER BY PGI.GroupCode,PGI.ItemCode";
		
		try
		{
			cData = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_PromGroupItem_DiscountGroup_SuperSKU : " + e.toString());
			Log.e("ERROR", "Promotion.Select_PromGroupItem_DiscountGroup_SuperSKU : " + e.toString());
			e.printStackTrace();
		}
		return cData;
	}
	
	/**
	 * Lists the non-free order lines whose item maps to one SuperSKU. Amount is net of the item
	 * discount only, not of AvgGroupDisc, and VatAmount and NetAmount are returned alongside it.
	 */
	public static Cursor Select_Detail_DiscountGroup(Context context,String OrderNo,String SuperSKU,Boolean DiscItem,Boolean FreeItem,Boolean FreeGroup)
	{
		Cursor cData = null;
		cmdtext = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor ,(D.Amount-D.ItemDisc) AS Amount ,D.VatAmount,D.NetAmount ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ";
		cmdtext = cmdtext + " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
		// The argument is compared with the same SuperSKU-or-ItemCode CASE as the group queries,
		// so an item's own code selects that item when its SuperSKU is empty or NULL, and also
		// every item that lists it as SuperSKU.
		cmdtext = cmdtext + " WHERE D.OrderNo = "+quote(OrderNo)+" AND (CASE WHEN Item.SuperSKU = '' THEN Item.ItemCode ELSE IFNULL(Item.SuperSKU,Item.ItemCode) END) = "+quote(SuperSKU)+" AND D.IsFree = 0";
		
		if(DiscItem)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		
		if(FreeItem && FreeGroup)
		{
			cmdtext = cmdtext + " AND D.FreeBy NOT IN ('FRI','FRG')";
		}
		else
		{
			if(FreeItem)
				cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
			if(FreeGroup)
				cmdtext = cmdtext + " AND D.FreeBy <> 'FRG'";
		}
		
		cmdtext = cmdtext + " ORDER BY D.Seq,D.ItemCode";
		
		try
		{
			cData = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_Detail_DiscountGroup : " + e.toString());
			Log.e("ERROR", "Promotion.Select_Detail_DiscountGroup : " + e.toString());
			e.printStackTrace();
		}
		return cData;
	}
	
	/**
	 * Builds the same group summary as Select_PromGroupItem_DiscountGroup_SuperSKU, but DCI, DCG
	 * and FRI can each be excluded here and FRG cannot. Sums are net of ItemDisc and AvgGroupDisc,
	 * and entries without qualifying lines again come back with NULL sums.
	 */
	public static Cursor Select_PromGroupItem_FreeGroup_SuperSKU(Context context,String PromCode,String OrderNo,Boolean DiscItem,Boolean DiscGroup,Boolean FreeItem)
	{
		Cursor cData;
		cmdtext = " SELECT PGI.GroupCode,PGI.ItemCode AS PGISuperSKU,PGI.MinimumOrder ,SUM(D.OrderQty) AS SumOrderQty ,SUM(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS SumAmount ";
		cmdtext = cmdtext + " FROM PromGroupItem PGI INNER JOIN Item ON PGI.ItemCode = (CASE WHEN item.supersku = '' THEN item.itemcode ELSE ifnull(item.supersku,item.itemcode) END) ";
		cmdtext = cmdtext + " LEFT OUTER JOIN OrderDetail D ON Item.ItemCode = D.ItemCode AND D.OrderNo = "+quote(OrderNo)+" AND D.IsFree = 0";
			
		if(DiscItem)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		if(DiscGroup)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'";
		if(FreeItem)
			cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
			
		cmdtext = cmdtext + " GROUP BY PGI.GroupCode,PGI.ItemCode,PGI.MinimumOrder";
		cmdtext = cmdtext + " HAVING PGI.GroupCode = "+quote(PromCode)+" ORDER BY PGI.GroupCode,PGI.ItemCode";
		
		try
		{
			cData = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			cData = null;
			Function.Msg(context, "ERROR", "Promotion.Select_PromGroupItemForFree_SuperSKU : " + e.toString());
			Log.e("ERROR", "Promotion.Select_PromGroupItemForFree_SuperSKU : " + e.toString());
			e.printStackTrace();
		}
		return cData;
	}
	
	/**
	 * Lists the non-free order lines mapping to one SuperSKU, excluding DCI, DCG or FRI lines
	 * according to the flags. Amount is net of both discounts, and ItemDisc and AvgGroupDisc are
	 * also returned on their own.
	 */
	public static Cursor Select_Detail_FreeGroup(Context context,String OrderNo,String SuperSKU,Boolean DiscItem,Boolean DiscGroup,Boolean FreeItem)
	{
		Cursor cData;
		cmdtext = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitCode,D.UnitFactor ,(D.Amount-D.ItemDisc-D.AvgGroupDisc) AS Amount,D.ItemDisc,D.AvgGroupDisc ,D.FreeBy,D.FreeByPromType ,Item.VatStatus,Item.NoDisc ,Item.Factor6 ";
		cmdtext = cmdtext + " FROM OrderDetail D INNER JOIN Item ON D.ItemCode = Item.ItemCode ";
		cmdtext = cmdtext + " WHERE D.OrderNo = "+quote(OrderNo)+" AND (CASE WHEN Item.SuperSKU = '' THEN Item.ItemCode ELSE IFNULL(Item.SuperSKU,Item.ItemCode) END) = "+quote(SuperSKU)+" AND D.IsFree = 0";
		
		if(DiscItem)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCI'";
		
		if(DiscGroup)
			cmdtext = cmdtext + " AND D.FreeBy <> 'DCG'";
		
		if(FreeItem)
			cmdtext = cmdtext + " AND D.FreeBy <> 'FRI'";
		
		cmdtext = cmdtext + " ORDER BY D.Seq,D.ItemCode";
		
		try
		{
			cData = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			cData = null;
			Function.Msg(context, "ERROR", "Promotion.Select_Detail_FreeGroup : " + e.toString());
			Log.e("ERROR", "Promotion.Select_Detail_FreeGroup : " + e.toString());
			e.printStackTrace();
		}
		return cData;
	}
	
	/**
	 * Returns a cursor of approved promotion headers of a type that are current or always on, have
	 * Ordering above zero and have at least one PromProperty row, sorted by Ordering. Unlike
	 * Get_Promotion_Header_by_CustProm, no customer filter applies; PromNo is aliased as _id.
	 */
	public static Cursor Select_Promotion_Header(Context context,String xPromType)
	{
		Cursor cPromotionHeader = null;
		try
		{
			cmdtext = " SELECT P.PromNo AS _id, P.PromType,P.PromNo,P.PromDesc,P.StartDate,P.EndDate,P.Alway,P.Priority,P.Note ,P.Approved,P.CreatedDate ,P.BudgetCode,P.AccountCode,P.SubAccountCode,P.CostCenterCode ,P.Ordering ";
			cmdtext = cmdtext + "FROM PromHeader P ";
			cmdtext = cmdtext + "WHERE P.PromType = "+quote(xPromType)+" ";
			cmdtext = cmdtext + "AND P.Approved = 1 ";
			// The subquery matches PromNo within the type, so a header needs at least one property
			// row, of any TableCode, to be listed.
			cmdtext = cmdtext + "AND PromNo IN (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType =  "+quote(xPromType)+") ";
			cmdtext = cmdtext + "AND ('"+RBS.CurrentDate+"' BETWEEN P.StartDate AND P.EndDate OR P.Alway = 1) ";
			cmdtext = cmdtext + "AND P.Ordering > 0 ORDER BY P.Ordering,P.PromType,P.PromNo";

			cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext);
			
			
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Get_Promotion_Header_by_CustProm : " + e.toString());
			Log.e("ERROR", "Promotion.Get_Promotion_Header_by_CustProm : " + e.toString());
			e.printStackTrace();
		}
		return cPromotionHeader;
	}
	
	/**
	 * Returns true when the promotion has at least one PromProperty row with the given TableCode,
	 * such as the SPC, BR or SH codes that Exist_Customer asks for. With no Context passed, errors
	 * are only logged and give false. The finally block closes the cursor, and the call overwrites
	 * the shared cmdtext.
	 */
	public static boolean Exist_PromProperty(String xPromType,String xPromNo,String xTableCode)
	{
		boolean Result = false;
		Cursor cPromotionHeader = null;
		try
		{
			// The concatenated code is selected only so that rows can be counted; its value is not
			// read.
			cmdtext = " SELECT (TableCode || DataCode) FROM PromProperty WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+" AND TableCode = "+quote(xTableCode);

			cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext);

			if(cPromotionHeader.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
			
		}
		catch (Exception e)
		{
			Log.e("ERROR", "Promotion.Exist_PromProperty : " + e.toString());
			e.printStackTrace();
		}
		finally {
			if (cPromotionHeader != null) {
				cPromotionHeader.close();
			}
		}
		return Result;
	}
	
	/**
	 * Decides whether a customer qualifies for a promotion by building one customer query from the
	 * promotion's properties. With an SPC property, only the CustPromotion list counts. Otherwise
	 * each property kind present adds its own AND filter, attributes are matched when the customer
	 * has any, and customers in PromExclude are removed. The customer must also exist in the
	 * customer table, and any exception gives false after a message.
	 */
	public static boolean Exist_Customer(Context context,String xPromType,String xPromNo,String xCustNo)
	{
		boolean Result = false;
		
		try
		{
			// local query text, Exist_PromProperty overwrites the shared cmdtext
			String cmdtext = " SELECT CustNo FROM customer WHERE CustNo = "+quote(xCustNo);
			
			//กรองข้อมูล Customer ตาม CustPromotion
			if(Promotion.Exist_PromProperty(xPromType,xPromNo,"SPC"))
			{
				// On the SPC path the customer must be listed in CustPromotion for this promotion,
				// and none of the other property filters or the PromExclude check applies.
				cmdtext = cmdtext + " AND CustNo IN (SELECT DISTINCT CustNo FROM CustPromotion WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+")";
			}
			else
			{
				//กรองข้อมูล Customer ตาม BranchCode ที่อยู่ใน PromProperty ก่อน
				if(Promotion.Exist_PromProperty(xPromType,xPromNo,"BR"))
				{
					// Property kinds combine with AND, and values within one kind combine with IN.
					// Example: branches B1 and B2 plus shop type S1 admit a B2 customer of type S1
					// but not a B2 customer of type S3, other checks aside. A kind with no rows
					// adds no condition at all.
					cmdtext = cmdtext + " AND BranchCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+" AND TableCode = 'BR')";
				}
				
				//กรองข้อมูล Customer ตาม RegionCode ที่อยู่ใน PromProperty ก่อน
				if(Promotion.Exist_PromProperty(xPromType,xPromNo,"RE"))
				{
					cmdtext = cmdtext + " AND RegionCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+" AND TableCode = 'RE')";
				}
				
				//กรองข้อมูล Customer ตาม AreaCode ที่อยู่ใน PromProperty ก่อน
				if(Promotion.Exist_PromProperty(xPromType,xPromNo,"AR"))
				{
					cmdtext = cmdtext + " AND AreaCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+" AND TableCode = 'AR')";
				}
				
				//กรองข้อมูล Customer ตาม ProvCode ที่อยู่ใน PromProperty ก่อน
				if(Promotion.Exist_PromProperty(xPromType,xPromNo,"PR"))
				{
					cmdtext = cmdtext + " AND ProvCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+" AND TableCode = 'PR')";
				}
				
				//กรองข้อมูล Customer ตาม ShopTypeCode ที่อยู่ใน PromProperty ก่อน
				if(Promotion.Exist_PromProperty(xPromType,xPromNo,"SH"))
				{
					cmdtext = cmdtext + " AND ShopTypeCode IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+" AND TableCode = 'SH')";
				}
				
				//กรองข้อมูล Customer ตาม PT ที่อยู่ใน PromProperty ก่อน
				if(Promotion.Exist_PromProperty(xPromType,xPromNo,"PT"))
				{
					cmdtext = cmdtext + " AND PayType IN (SELECT DISTINCT DataCode FROM PromProperty WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+" AND TableCode = 'PT')";
				}
				
				// Attribute matching happens only when Customer.Exist_CustomerAttribute returns
				// true, so a customer without attributes skips this filter instead of failing it.
				if(Customer.Exist_CustomerAttribute(xCustNo))
				{
					// Pairs are compared as concatenated TableCode || DataCode text, so an
					// attribute ('XX','01') matches a property row ('XX','01') through the shared
					// text 'XX01'. Any one of the customer's pairs matching any property pair of
					// the promotion, of any kind, is enough.
					cmdtext = cmdtext + " AND CustNo IN (SELECT DISTINCT CustNo FROM CustomerAttribute WHERE CustNo = "+quote(xCustNo)+" AND (TableCode || DataCode) IN (SELECT DISTINCT (TableCode || DataCode) FROM PromProperty WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+"))";
				}
				
				//กรอง Customer ไม่เอารายการแต้มของลูกค้าที่อยู่ใน PromExclude 
				cmdtext = cmdtext + " AND CustNo NOT IN (SELECT DISTINCT CustNo FROM PromExclude WHERE PromType = "+quote(xPromType)+" AND PromNo = "+quote(xPromNo)+")";
			}
			// The full query text, with its quoted values, goes to the debug log on every call.
			Log.d("BB", "Exist_Customer : " + cmdtext);
			Cursor cPromotionHeader = DBAdapter.ExecuteQuery(cmdtext);
			
			if(cPromotionHeader.getCount() > 0)
			{
				Result = true;
			}
			else
			{
				Result = false;
			}
			cPromotionHeader.close();
			
		}
		catch (Exception e)
		{
			Result = false;
			Function.Msg(context, "ERROR", "Promotion.Exist_Customer : " + e.toString());
			Log.e("ERROR", "Promotion.Exist_Customer : " + e.toString());
			e.printStackTrace();
		}
		return Result;
	}
	
	/**
	 * Lists approved, current promotions of a type that have Ordering above zero, have
	 * PromProperty rows and have a step whose PromCode equals an ItemCode on the order. The step
	 * and group-item joins produce several rows per promotion, so DISTINCT collapses them to one.
	 * With no ORDER BY, row order is whatever SQLite produces.
	 */
	public static Cursor Select_Header_byOrder(Context context,String xPromType,String xOrderNo)
	{
		Cursor cHeader = null;
		
		try
		{
			cmdtext = " SELECT DISTINCT ph.PromType,ph.PromNo,ph.PromNo AS _id ,ph.PromDesc,ph.Note,ph.Ordering";
			cmdtext = cmdtext + " FROM PromHeader ph INNER JOIN PromStep ps ON ph.PromType = ps.PromType AND ph.PromNo = ps.PromNo";
			cmdtext = cmdtext + " LEFT JOIN PromGroupItem pgi ON ps.PromCode = pgi.GroupCode";
			cmdtext = cmdtext + " WHERE ph.PromType = "+quote(xPromType)+" AND ph.Approved = 1 AND ('"+RBS.CurrentDate+"' BETWEEN ph.StartDate AND ph.EndDate OR ph.Alway = 1) AND ph.Ordering > 0";
			cmdtext = cmdtext + " AND ph.PromNo IN (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType = "+quote(xPromType)+")";
			// Only item codes on the order count here, so a step whose PromCode is a group code
			// matches only if that same code also appears as an ItemCode on the order.
			cmdtext = cmdtext + " AND ps.PromCode IN (SELECT DISTINCT ItemCode FROM OrderDetail WHERE OrderNo = "+quote(xOrderNo)+")";

			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_Header : " + e.toString());
			Log.e("ERROR", "Promotion.Select_Header : " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}

	/**
	 * Runs the same header query as Select_Promotion_Header, limited to chosen promotion numbers.
	 * xSelect_PromNo is placed inside IN ( ) as written and not passed through quote, so the
	 * caller must supply ready SQL list text, such as 'P1','P2', with its own quoting.
	 */
	public static Cursor Select_Header(Context context,String xPromType,String xSelect_PromNo)
	{
		Cursor cHeader = null;
		
		try
		{
			cmdtext = " SELECT P.PromNo AS _id, P.PromType,P.PromNo,P.PromDesc,P.StartDate,P.EndDate,P.Alway,P.Priority,P.Note ,P.Approved,P.CreatedDate ,P.BudgetCode,P.AccountCode,P.SubAccountCode,P.CostCenterCode ,P.Ordering ";
			cmdtext = cmdtext + "FROM PromHeader P ";
			cmdtext = cmdtext + "WHERE P.PromType = "+quote(xPromType)+" AND P.PromNo IN ("+xSelect_PromNo+") ";
			cmdtext = cmdtext + "AND P.Approved = 1 ";
			cmdtext = cmdtext + "AND PromNo IN (SELECT DISTINCT PromNo FROM PromProperty WHERE PromType =  "+quote(xPromType)+") ";
			cmdtext = cmdtext + "AND ('"+RBS.CurrentDate+"' BETWEEN P.StartDate AND P.EndDate OR P.Alway = 1) ";
			cmdtext = cmdtext + "AND P.Ordering > 0 ORDER BY P.Ordering,P.PromType,P.PromNo";

			cHeader = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_Header : " + e.toString());
			Log.e("ERROR", "Promotion.Select_Header : " + e.toString());
			e.printStackTrace();
		}
		return cHeader;
	}
	
	/**
	 * Returns every step of every item in one promotion, one row per item and step, with
	 * descriptions and unit names, ordered by code and then step. The item's PromCode is aliased
	 * as _id, so an item with several steps repeats the same _id.
	 */
	public static Cursor Select_Detail(Context context,String xPromType,String xPromNo)
	{
		Cursor cDetail = null;
		
		try
		{
			cmdtext = " SELECT pi.PromCode AS _id, pi.PromType,pi.PromNo,pi.PromCode,pi.BreakBy,pi.DiscFor,pi.PerPC,";
			cmdtext = cmdtext + " pg.GroupDesc,Item.ItemDesc,";
			cmdtext = cmdtext + " ps.Step,ps.BreakQty,ps.BreakUnitCode,ps.BreakUnitFactor,ps.BreakAmt,";
			cmdtext = cmdtext + " ps.DiscPerLevel1,ps.DiscPerLevel2,ps.DiscPerLevel3,ps.DiscBaht,ps.FreeGroup,";
			cmdtext = cmdtext + " ps.FreeItemCode1,ps.FreeQty1,ps.FreeUnitCode1,ps.FreeUnitFactor1,";
			// Unit names are wrapped in ifnull, so a unit code with no Unit row shows as ''
			// instead of NULL.
			cmdtext = cmdtext + " ifnull(u.UnitName,'') AS BreakUnitName,";
			cmdtext = cmdtext + " ifnull(uf1.UnitName,'') AS FreeUnitName1,";
			cmdtext = cmdtext + " ps.FreeItemCode2,ps.FreeQty2,ps.FreeUnitCode2,ps.FreeUnitFactor2,";
			cmdtext = cmdtext + " ifnull(uf2.UnitName,'') AS FreeUnitName2,";
			cmdtext = cmdtext + " ps.FreeItemCode3,ps.FreeQty3,ps.FreeUnitCode3,ps.FreeUnitFactor3,";
			cmdtext = cmdtext + " ifnull(uf3.UnitName,'') AS FreeUnitName3,";
			cmdtext = cmdtext + " ps.FreeItemCode4,ps.FreeQty4,ps.FreeUnitCode4,ps.FreeUnitFactor4,";
			cmdtext = cmdtext + " ifnull(uf4.UnitName,'') AS FreeUnitName4";
		    cmdtext = cmdtext + "  FROM PromItem pi";
			cmdtext = cmdtext + " INNER JOIN PromStep ps ON pi.PromType = ps.PromType AND pi.PromNo = ps.PromNo AND pi.PromCode = ps.PromCode";
			// PromCode is left-joined against both PromGroup and Item, so a row shows GroupDesc
			// when the code is a group and ItemDesc when it is an item, with NULL in whichever
			// column found no match.
			cmdtext = cmdtext + " LEFT JOIN PromGroup pg ON ps.PromCode = pg.GroupCode";
			cmdtext = cmdtext + " LEFT JOIN Item ON ps.PromCode = Item.ItemCode " ;
			cmdtext = cmdtext + " LEFT JOIN Unit u ON ps.BreakUnitCode = u.UnitCode";
			cmdtext = cmdtext + " LEFT JOIN Unit uf1 ON ps.FreeUnitCode1 = uf1.UnitCode";
			cmdtext = cmdtext + " LEFT JOIN Unit uf2 ON ps.FreeUnitCode2 = uf2.UnitCode";
			cmdtext = cmdtext + " LEFT JOIN Unit uf3 ON ps.FreeUnitCode3 = uf3.UnitCode";
			cmdtext = cmdtext + " LEFT JOIN Unit uf4 ON ps.FreeUnitCode4 = uf4.UnitCode";
			cmdtext = cmdtext + " WHERE pi.PromType = "+quote(xPromType)+" AND pi.PromNo = "+quote(xPromNo);
			cmdtext = cmdtext + " ORDER BY pi.PromType,pi.PromNo,pi.PromCode,ps.Step";
			
			cDetail = DBAdapter.ExecuteQuery(cmdtext);
		}
		catch (Exception e)
		{
			Function.Msg(context, "ERROR", "Promotion.Select_Detail : " + e.toString());
			Log.e("ERROR", "Promotion.Select_Detail : " + e.toString());
			e.printStackTrace();
		}
		return cDetail;
	}
	
	/**
	 * Returns the description of a promotion group, or the empty string when the code has no row
	 * or the query throws; errors are only logged.
	 */
	public static String Get_PromGroupDesc(Context context,String xGroupCode)
	{
		String GroupDesc = "";
		
		try
		{
			cmdtext = "SELECT GroupDesc FROM PromGroup WHERE GroupCode = "+quote(xGroupCode);
			
			Cursor c = DBAdapter.ExecuteQuery(cmdtext);
			
			if (c.getCount() > 0)
			{
				if (c.moveToFirst())
				{
					GroupDesc = c.getString(c.getColumnIndex("GroupDesc"));
				}
			}
			c.close();
		}
		catch(Exception e)
		{
			Log.e("ERROR", "ERROR : Products.Get_PromGroupDesc : " + e.getMessage().toString());
			e.printStackTrace();
		}
		
		return GroupDesc;
	}
	
	public static class PromotionDisc
	{
	    /**
	     * These fields are boxed Doubles, so they read null until something assigns them.
	     */
	    public static Double AllDisc;
	    public static Double DiscPerAmt;
	    //-- Step Discount
	    public static Double DiscLevel1;
	    public static Double DiscLevel2;
	    public static Double DiscLevel3;
	    public static Double DiscBaht;
	    //-- Point Discount
	    public static Double Point;
	}
	
	public static class FreeItem1
	{
		/**
		 * FreeItem1 to FreeItem4 declare identical fields. Each is a separate class, so each keeps
		 * its own static values.
		 */
		public static Integer Qty;
		public static String ItemCode;
		public static String UnitCode;
		public static Double UnitFactor;
		
		public static Integer Seq;
		public static String GLAccount;
		public static Integer QtyCS;
	}
	
	public static class FreeItem2
	{
		public static Integer Qty;
		public static String ItemCode;
		public static String UnitCode;
		public static Double UnitFactor;
		
		public static Integer Seq;
		public static String GLAccount;
		public static Integer QtyCS;
	}
	
	public static class FreeItem3
	{
		public static Integer Qty;
		public static String ItemCode;
		public static String UnitCode;
		public static Double UnitFactor;
		
		public static Integer Seq;
		public static String GLAccount;
		public static Integer QtyCS;

	}
	
	public static class FreeItem4
	{
		public static Integer Qty;
		public static String ItemCode;
		public static String UnitCode;
		public static Double UnitFactor;
		
		public static Integer Seq;
		public static String GLAccount;
		public static Integer QtyCS;
	}
	
}
