package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Every method runs on the shared static db, which must be open before any call. Returned cursors
 * are not closed here, so the caller owns and closes each one.
 */
public class DBAdapter 
{	

	private static SQLiteDatabase db;

	public Cursor SelectClass(String iSalesNo)
	{
		
		 // Both placeholder names start with '-', which sorts below digits and letters, so they
		 // come first. '--' sorts before '-A', so the select prompt precedes the all-classes row.
		 // Callers tell them apart by ClassCode '-2' and '-1'.
		 String Fav = " SELECT '-2' as ClassCode, '--Select Class--' AS ClassName" +	
					" UNION  SELECT '-1' as ClassCode, '-All Class-' AS ClassName " +	
					" UNION SELECT ClassCode,ClassName FROM [Class]" +
					" ORDER BY ClassName";
		Cursor c = db.rawQuery(Fav, null);
	 	return c;
	 } 
	
	public static boolean SaveSurveyTran(Context context)
	{
		
		boolean returnValue = false;
	    // A single timestamp is taken before branching, so update and insert stamp last_modified
	    // the same way.
	    String lastmodifile = RBS.LastModifiled(context);
	    	
		try
		{

			
			if(MarketSurvey.SurveyTran.IsRecord)
			{
				ContentValues cv = new ContentValues();
				cv.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
				cv.put("AnswerYesNo",MarketSurvey.SurveyTran.AnswerYesNo);
				cv.put("AnswerChoice1", MarketSurvey.SurveyTran.AnswerChoice1);
				cv.put("AnswerChoice2", MarketSurvey.SurveyTran.AnswerChoice2);
				cv.put("AnswerChoice3", MarketSurvey.SurveyTran.AnswerChoice3);
				cv.put("AnswerChoice4", MarketSurvey.SurveyTran.AnswerChoice4);
				cv.put("AnswerChoice5", MarketSurvey.SurveyTran.AnswerChoice5);
				cv.put("AnswerChoice6", MarketSurvey.SurveyTran.AnswerChoice6);
				cv.put("AnswerChoice7", MarketSurvey.SurveyTran.AnswerChoice7);
				cv.put("AnswerChoice8", MarketSurvey.SurveyTran.AnswerChoice8);
				cv.put("AnswerChoice9", MarketSurvey.SurveyTran.AnswerChoice9);
				cv.put("AnswerChoice10", MarketSurvey.SurveyTran.AnswerChoice10);
				cv.put("CompanyID",MarketSurvey.SurveyTran.CompanyID);
				cv.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
				cv.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
				cv.put("last_modified", lastmodifile);
				


		    // The key columns are left out of cv, so an update never changes them. This returns
		    // true only when at least one row matched the five-column key.
		    returnValue = db.update("SurveyTransac", cv, "SalesNo = ? AND SurveyDate = ? AND CustNo = ? AND SetNo = ? AND  QuesNo = ?",
		    		new String[] { String.valueOf(MarketSurvey.SurveyTran.SalesNo), String.valueOf(MarketSurvey.SurveyTran.SurveyDate),
		    				String.valueOf(MarketSurvey.SurveyTran.CustNo), String.valueOf(MarketSurvey.SurveyTran.SetNo),
		    				String.valueOf(MarketSurvey.SurveyTran.QuesNo) }) > 0;
			}
			else
			{
				ContentValues cv = new ContentValues();
				cv.put("SalesNo",MarketSurvey.SurveyTran.SalesNo);
				cv.put("SurveyDate", MarketSurvey.SurveyTran.SurveyDate);
				cv.put("CustNo", MarketSurvey.SurveyTran.CustNo);
				cv.put("SetNo", MarketSurvey.SurveyTran.SetNo);
				cv.put("QuesNo", MarketSurvey.SurveyTran.QuesNo);
				cv.put("AnswerDesc", MarketSurvey.SurveyTran.AnswerDesc);
				cv.put("AnswerYesNo",MarketSurvey.SurveyTran.AnswerYesNo);
				cv.put("AnswerChoice1", MarketSurvey.SurveyTran.AnswerChoice1);
				cv.put("AnswerChoice2", MarketSurvey.SurveyTran.AnswerChoice2);
				cv.put("AnswerChoice3", MarketSurvey.SurveyTran.AnswerChoice3);		
				cv.put("AnswerChoice4", MarketSurvey.SurveyTran.AnswerChoice4);
				cv.put("AnswerChoice5", MarketSurvey.SurveyTran.AnswerChoice5);
				cv.put("AnswerChoice6", MarketSurvey.SurveyTran.AnswerChoice6);
				cv.put("AnswerChoice7", MarketSurvey.SurveyTran.AnswerChoice7);
				cv.put("AnswerChoice8", MarketSurvey.SurveyTran.AnswerChoice8);
				cv.put("AnswerChoice9", MarketSurvey.SurveyTran.AnswerChoice9);
				cv.put("AnswerChoice10", MarketSurvey.SurveyTran.AnswerChoice10);
				cv.put("CompanyID",MarketSurvey.SurveyTran.CompanyID);
				cv.put("BranchCode", MarketSurvey.SurveyTran.BranchCode);
				cv.put("SurveyStatus", MarketSurvey.SurveyTran.SurveyStatus);
				cv.put("last_modified", lastmodifile);

				db.insert("SurveyTransac", null, cv);
				returnValue = true;
			} 
		}
		catch (SQLException sqlerror)
		{
			// Only SQLException is caught here. The user sees the message, the error is logged,
			// and false is returned.
			Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyTran)(DBAdapter): "+sqlerror.toString());
			Log.v("SaveSurveyTran(DBAdapter)", sqlerror.getMessage());
			returnValue = false;
		} 
		
	    
		return returnValue;
	}
	
	public static boolean SaveSurveyTranNEW(Context context)
	{
		
		boolean returnValue = false;
	    String lastmodifile = RBS.LastModifiled(context);
	    	
		try
		{

			
			if(MarketSurvey.SurveyTransD.IsRecord)
			{
				ContentValues cv = new ContentValues();
				cv.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
				cv.put("AnswerYesNo",MarketSurvey.SurveyTransD.AnswerYesNo);
				cv.put("AnswerChoice1", MarketSurvey.SurveyTransD.AnswerChoice1);
				cv.put("AnswerChoice2", MarketSurvey.SurveyTransD.AnswerChoice2);
				cv.put("AnswerChoice3", MarketSurvey.SurveyTransD.AnswerChoice3);
				cv.put("AnswerChoice4", MarketSurvey.SurveyTransD.AnswerChoice4);
				cv.put("AnswerChoice5", MarketSurvey.SurveyTransD.AnswerChoice5);
				cv.put("AnswerChoice6", MarketSurvey.SurveyTransD.AnswerChoice6);
				cv.put("AnswerChoice7", MarketSurvey.SurveyTransD.AnswerChoice7);
				cv.put("AnswerChoice8", MarketSurvey.SurveyTransD.AnswerChoice8);
				cv.put("AnswerChoice9", MarketSurvey.SurveyTransD.AnswerChoice9);
				cv.put("AnswerChoice10", MarketSurvey.SurveyTransD.AnswerChoice10);
				// The AnswerOther field is stored in the OtherChoice column. Both branches must
				// keep this mapping.
				cv.put("OtherChoice", MarketSurvey.SurveyTransD.AnswerOther);
				cv.put("last_modified", lastmodifile);
				


		    // Detail rows are keyed by SurveyNo, SetNo and QuesNo only. Sales number, customer and
		    // date do not take part in matching.
		    returnValue = db.update("SurveyTransDetail", cv, "SurveyNo = ? AND SetNo = ? AND  QuesNo = ?",
		    		new String[] { String.valueOf(MarketSurvey.SurveyTransD.SurveyNo), String.valueOf(MarketSurvey.SurveyTransD.SetNo),
		    				String.valueOf(MarketSurvey.SurveyTransD.QuesNo) }) > 0;
			}
			else
			{
				ContentValues cv = new ContentValues();
				cv.put("SurveyNo",MarketSurvey.SurveyTransD.SurveyNo);
				cv.put("SetNo", MarketSurvey.SurveyTransD.SetNo);
				cv.put("QuesNo", MarketSurvey.SurveyTransD.QuesNo);
				cv.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
				cv.put("AnswerYesNo",MarketSurvey.SurveyTransD.AnswerYesNo);
				cv.put("AnswerChoice1", MarketSurvey.SurveyTransD.AnswerChoice1);
				cv.put("AnswerChoice2", MarketSurvey.SurveyTransD.AnswerChoice2);
				cv.put("AnswerChoice3", MarketSurvey.SurveyTransD.AnswerChoice3);		
				cv.put("AnswerChoice4", MarketSurvey.SurveyTransD.AnswerChoice4);
				cv.put("AnswerChoice5", MarketSurvey.SurveyTransD.AnswerChoice5);
				cv.put("AnswerChoice6", MarketSurvey.SurveyTransD.AnswerChoice6);
				cv.put("AnswerChoice7", MarketSurvey.SurveyTransD.AnswerChoice7);
				cv.put("AnswerChoice8", MarketSurvey.SurveyTransD.AnswerChoice8);
				cv.put("AnswerChoice9", MarketSurvey.SurveyTransD.AnswerChoice9);
				cv.put("AnswerChoice10", MarketSurvey.SurveyTransD.AnswerChoice10);
				cv.put("OtherChoice", MarketSurvey.SurveyTransD.AnswerOther);
				cv.put("last_modified", lastmodifile);

				db.insert("SurveyTransDetail", null, cv);
				returnValue = true;
			} 
		}
		catch (SQLException sqlerror)
		{
			Function.Msg(context, "ERROR", "ERROR IN CODE(SaveSurveyTranNEW)(DBAdapter): "+sqlerror.toString());
			Log.v("SaveSurveyTranNEW(DBAdapter)", sqlerror.getMessage());
			returnValue = false;
		} 
		
	    
		return returnValue;
	}

	public static Cursor getActivity()
	{
		
		 // ActCode is repeated as _id so the cursor can back a CursorAdapter. '-1' marks the
		 // prompt row.
		 String Fav = "SELECT '-1' as '_id','-1' as ActCode, '--Select Activity--' as ActDesc " +				
				 	 " UNION SELECT ActCode as '_id', ActCode,ActDesc " +				 	 
					 " FROM Activity" +
					 " ORDER BY ActCode ASC";
	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	 } 
	
	public static Cursor SelectDetailInv(String iPaymentNo)
	{
		 // HAVING on the grouped PaymentNo filters the same rows a WHERE would. Balance > 0 drops
		 // invoices already fully settled. SUM folds several lines for one invoice into one row,
		 // e.g. lines of 100 and 50 on the same invoice give sumPayAmt 150.
		 String Fav = " SELECT D.PaymentNo,D.InvNo,SUM(D.PaymentAmt) AS sumPayAmt,O.Balance" +
					  " FROM PaymentDetail D" +
					  " INNER JOIN OutStanding O" +
					  " ON D.InvNo = O.InvNumber" +
					  " GROUP BY D.PaymentNo,D.InvNo,O.Balance" +
					  " HAVING D.PaymentNo = ?" +
					  " AND O.Balance > 0" +	
					  " ORDER BY D.InvNo";
	     
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPaymentNo) });
		return c;
	 } 

	public static Cursor SelectDetailInv_New(String iPaymentNo)
	{
		// Same as SelectDetailInv, except invoices with a zero or negative Balance are kept.
		String Fav = " SELECT D.PaymentNo,D.InvNo,SUM(D.PaymentAmt) AS sumPayAmt,O.Balance" +
				" FROM PaymentDetail D" +
				" INNER JOIN OutStanding O" +
				" ON D.InvNo = O.InvNumber" +
				" GROUP BY D.PaymentNo,D.InvNo,O.Balance" +
				" HAVING D.PaymentNo = ?" +
				" ORDER BY D.InvNo";

		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPaymentNo) });
		return c;
	}

	
	public static Cursor SelectDetailPay(String iPaymentNo)
	{
		 // Each distinct type, cheque, date and bank combination within the payment becomes one
		 // row with its amounts summed.
		 String Fav = " SELECT D.PaymentNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode,SUM(PaymentAmt) AS PaymentAmt" +
					  " FROM PaymentDetail D" +
					  " GROUP BY D.PaymentNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode" +
					  " HAVING D.PaymentNo = ?" +
					  " ORDER BY D.PaymentType";	     
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(iPaymentNo) });
		return c;
	} 
	
	
	
	public static Cursor SelectReason()
	{
		 // The placeholder is selected from Reason, so an empty Reason table yields no placeholder
		 // row at all. UNION collapses the repeated placeholder rows to one. A leading '-' sorts
		 // before letters and digits, which keeps it first in most cases.
		 String Fav = " SELECT '' AS ReasonCode,'-Select Reason-' AS ReasonDesc" +
					  " FROM Reason " +
					  " UNION SELECT ReasonCode,ReasonDesc" +					  
					  " FROM Reason " +  
					  " ORDER BY ReasonDesc";	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 
	
	public static Cursor SelectReason_withID()
	{
		 // Same as SelectReason, plus an _id column, which Android's CursorAdapter requires. The
		 // placeholder uses '-2' as its _id.
		 String Fav = " SELECT '-2' AS _id,'' AS ReasonCode,'-Select Reason-' AS ReasonDesc" +
					  " FROM Reason " +
					  " UNION SELECT ReasonCode AS _id, ReasonCode,ReasonDesc" +					  
					  " FROM Reason " +  
					  " ORDER BY ReasonDesc";	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 

	
	public static Cursor SelectVisitDate()
	{
		 // The two prompt rows start with '-' so they sort ahead of dates beginning with a digit.
		 // UNION keeps a single copy of each date.
		 String Fav = "SELECT '--Select Date--' as VisitDate" +  
				 	  " UNION SELECT '-All Date-' as VisitDate " +  
					  " UNION SELECT DISTINCT(VisitDate) " +				 	 
					  " FROM TripSchedule" +
					  " ORDER BY VisitDate ASC";
	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 
	
	public static Cursor SelectVisitDate_NEW()
	{
		 // Schedule rows whose VisitDate is the text 'NONE' are left out of the list.
		 String Fav = "SELECT '--Select Date--' as VisitDate" +
				 	  " UNION SELECT '-All Date-' as VisitDate " +
					  " UNION SELECT DISTINCT(VisitDate) " +				 	 
					  " FROM TripSchedule" +
					  " WHERE VisitDate <> 'NONE'" +
					  " ORDER BY VisitDate ASC";
	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 
	
	
	public static Cursor SelectTripGroup()
	{ 
		 // '-2' is the all-groups entry that SelectBySalesPlan recognises. Each group appears once
		 // even when scheduled on many dates.
		 String Fav = "SELECT '-2' as GroupCode, 'All TripGroup' as GroupName" + 
					  " UNION" +
					  " SELECT DISTINCT(TS.GroupCode),T.GroupName" +
				 	  " FROM TripSchedule TS" +
				 	  " INNER JOIN TripGroup T" +
				 	  " ON TS.GroupCode = T.GroupCode" +
				 	  " ORDER BY TS.GroupCode";
	     
		Cursor c = db.rawQuery(Fav, null);
		return c;
	} 
	
	public static Cursor SelectTripGroup(String VisitDate)
	{ 
		 // The date filter applies only to the second SELECT, so the all-groups row is returned
		 // even when nothing is scheduled on that date.
		 String Fav = "SELECT '-2' as GroupCode, 'All TripGroup' as GroupName" + 
					  " UNION" +
					  " SELECT DISTINCT(TS.GroupCode),T.GroupName" +
				 	  " FROM TripSchedule TS" +
				 	  " INNER JOIN TripGroup T" +
				 	  " ON TS.GroupCode = T.GroupCode" +
				 	  " WHERE TS.VisitDate = ?" +
				 	  " ORDER BY TS.GroupCode";
	     
		Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(VisitDate) });
		return c;
	} 
	
	
	// TripGroup "-2" means all trip groups; Visit 0 selects unvisited customers, 1 visited ones.
	public static Cursor SelectBySalesPlan(Short Visit,String TripGroup)
	{
	  String Fav = 
			  		" SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType" +
					" ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate" +
					" ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5" +
					" ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode" +
					" ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate" +
					" FROM TripSchedule T" +
					" INNER JOIN TripGroup TG" +
			 		" ON T.GroupCode = TG.GroupCode" +

					" INNER JOIN Customer C" +
					" ON T.GroupCode = C.GroupCode" +
					" AND C.Status = '1'" +
					
					" INNER JOIN TripGroupMember TM" +
					" ON T.GroupCode = TM.GroupCode" +
					" AND C.CustNo = TM.CustNo" +
		 		  
					" LEFT OUTER JOIN SalesPlan S" +
					" ON C.CustNo = S.CustNo" ;
	  // This stays null when the query has no ? placeholder. rawQuery accepts null when there is
	  // nothing to bind.
	  String[] args = null;
	  
	if(TripGroup.equals("-2"))
	{
		// A customer with no SalesPlan row gets NULL plan columns from the LEFT JOIN, so Visit 0
		// must also match S.Visit IS NULL to count that customer as unvisited. A Visit other than
		// 0 or 1 adds no visit filter. A null Visit throws on unboxing.
		if(Visit ==0)
			Fav = Fav + " WHERE (S.Visit = " + Visit + " OR S.Visit IS NULL)";
		else
			if(Visit ==1)
				Fav = Fav + " AND S.Visit = " + Visit;

	}
	else
	{
		Fav = Fav + " WHERE T.GroupCode = ?";
		args = new String[] { TripGroup };
		if(Visit ==0)
			Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
		else
			if(Visit ==1)
				Fav = Fav + " AND S.Visit = " + Visit;


	}
	
	Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	
	Log.i("byDD", "TripSchedule>>" +Fav);
	
	Cursor c = db.rawQuery(Fav, args);
	return c;
	}


	public static Cursor SelectBySalesPlanOnetime(Short Visit,String TripGroup)
	{
	  String Fav =
			  		" SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType" +
					" ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate" +
					" ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5" +
					" ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode" +
					" ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate" +
					" FROM TripSchedule T" +
					" INNER JOIN TripGroup TG" +
			 		" ON T.GroupCode = TG.GroupCode" +

					" INNER JOIN Customer C" +
					" ON T.GroupCode = C.GroupCode" +
					" AND C.OneTime = 1" +
					" AND C.Status = '1'" +

					" INNER JOIN TripGroupMember TM" +
					" ON T.GroupCode = TM.GroupCode" +
					" AND C.CustNo = TM.CustNo" +

					" LEFT OUTER JOIN SalesPlan S" +
					" ON C.CustNo = S.CustNo" +
					" AND T.VisitDate = S.PlanDate" ;

	Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

	Cursor c = db.rawQuery(Fav, null);
	return c;
	}
	
	/**
	 * The argument order (String, Short) is what selects this overload over
	 * SelectBySalesPlan(Short, String), so swapping arguments at a call site changes which query
	 * runs.
	 */
	public static Cursor SelectBySalesPlan(String TripGroup,Short Visit)
	{
	  String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType" +
					" ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate" +
					" ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5" +
					" ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode" +
					" ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate" +
					" FROM TripSchedule T" +
					" INNER JOIN TripGroup TG" +
			 		" ON T.GroupCode = TG.GroupCode" +

					" INNER JOIN Customer C" +
					" ON T.GroupCode = C.GroupCode" +

					" INNER JOIN TripGroupMember TM" +
					" ON T.GroupCode = TM.GroupCode" +
					" AND C.CustNo = TM.CustNo" +

					" LEFT OUTER JOIN SalesPlan S" +
					" ON C.CustNo = S.CustNo" +
					" AND T.VisitDate = S.PlanDate" +
					" WHERE T.GroupCode = ?";
	
	
	if(Visit ==0)
		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	else
		if(Visit ==1)
			Fav = Fav + " AND S.Visit = " + Visit;
	
	
	Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	 
	
	Cursor c = db.rawQuery(Fav, new String[] { String.valueOf(TripGroup) });
	return c;
	}
	
	public static Cursor SelectBySalesPlan(String TripDate, String TripGroup,Short Visit)
	{
	  String Fav = " SELECT T.SalesNo,T.GroupCode,T.VisitDate,TG.GroupName ,TM.SeqNo ,C.CustNo,C.CustName,C.PayType" +
					" ,S.PlanDate,S.Visit,S.VisitDate AS S_VisitDate" +
					" ,S.VisitReason1,S.VisitReason2,S.VisitReason3,S.VisitReason4,S.VisitReason5" +
					" ,S.VisitReason6,S.VisitReason7,S.VisitReason8,S.VisitReason9,S.VisitReason10,S.ReasonCode" +
					" ,T.VisitDate AS DisplayPlanDate ,S.VisitDate AS DisplayVisitDate" +
					" FROM TripSchedule T" +
					" INNER JOIN TripGroup TG" +
			 		" ON T.GroupCode = TG.GroupCode" +

					" INNER JOIN Customer C" +
					" ON T.GroupCode = C.GroupCode" +

					" INNER JOIN TripGroupMember TM" +
					" ON T.GroupCode = TM.GroupCode" +
					" AND C.CustNo = TM.CustNo" +

					" LEFT OUTER JOIN SalesPlan S" +
					" ON C.CustNo = S.CustNo " +
					" WHERE T.VisitDate = ?";
	  String[] args = new String[] { String.valueOf(TripDate) };
	
	
	if(TripGroup.equals("-2"))
	{
		if(Visit ==0)
			Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
		else
			if(Visit ==1)	
				Fav = Fav + " AND S.Visit = " + Visit;
	}
	else
	{
		Fav = Fav + " AND T.GroupCode = ?";
		// The bound values must follow the placeholder order: VisitDate first, then GroupCode.
		args = new String[] { String.valueOf(TripDate), TripGroup };
		if(Visit ==0)
			Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
		else
			if(Visit ==1)
				Fav = Fav + " AND S.Visit = " + Visit;
	}
	
	
	// This is appended after the visit filter so it remains part of the WHERE clause. ORDER BY
	// must stay the last clause added.
	Fav = Fav + " AND C.Status = 1";
	Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";

	Cursor c = db.rawQuery(Fav, args);
	return c;
	}
	
}
