package com.prirario.smartsales;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SQLiteDB extends SQLiteOpenHelper{
		/**
		 * Every query here runs on this one shared handle, so it has to be open before any method
		 * is called. Each returned Cursor belongs to the caller, who must close it.
		 */
		private static SQLiteDatabase db;

	//--save on MARKET SURVEY DB(NEW)
	// Updates the answer row when it already exists, otherwise inserts a new one.
	public static boolean SaveSurveyTranNEW(Context context)
	{
		Boolean Record = false;
		
		// One timestamp is taken before either path, so both the update and the insert stamp
		// last_modified the same way.
		String lastmodifile = RBS.LastModifiled(context);
		
		try
		{
			// IsRecord picks the path, not a lookup in the table, so the caller has to set it to
			// match what is stored for this SurveyNo, SetNo and QuesNo.
			if(MarketSurvey.SurveyTransD.IsRecord == true )
			{
				ContentValues cv = new ContentValues();
				cv.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
				cv.put("AnswerYesNo", MarketSurvey.SurveyTransD.AnswerYesNo);
				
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
				
				//lastmodified
				cv.put("last_modified",lastmodifile);
				
				// The update never changes SurveyNo, SetNo or QuesNo, since they are the match
				// keys. The result is true only when at least one row matched, so a stale IsRecord
				// flag with no stored row returns false and nothing is written.
				Record  = db.update("SurveyTransDetail", cv,
										"SurveyNo = ? AND " + 
										"SetNo = ? AND " + 
										" QuesNo = ?",
										new String[] {
											String.valueOf(MarketSurvey.SurveyTransD.SurveyNo),
											String.valueOf(MarketSurvey.SurveyTransD.SetNo),
											String.valueOf(MarketSurvey.SurveyTransD.QuesNo)
										}) > 0;
			}
			else
			{
				ContentValues cv = new ContentValues();
				cv.put("SurveyNo", MarketSurvey.SurveyTransD.SurveyNo);
				cv.put("SetNo", MarketSurvey.SurveyTransD.SetNo);
				cv.put("QuesNo", MarketSurvey.SurveyTransD.QuesNo);
				
				cv.put("AnswerDesc", MarketSurvey.SurveyTransD.AnswerDesc);
				cv.put("AnswerYesNo", MarketSurvey.SurveyTransD.AnswerYesNo);
				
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
				
				//lastmodified
				cv.put("last_modified",lastmodifile);
				
				db.insert("SurveyTransDetail",null, cv);
				
				Record = true;
			}
		}
		catch(SQLException sqlerror)
		{
			Function.Msg(context,"ERROR","ERROR IN CODE(SaveSurveyTranNEW)(DBAdapter): " + sqlerror.toString());
			
			Log.v("SQLiteDB", "SaveSurveyTranNEW : " + sqlerror.getMessage());
		}
		
		return Record;
	}
	
	
	public static Cursor getActivity()
	{
		// Android's CursorAdapter needs a column named _id, so the placeholder and each activity
		// supply one. The '-1' placeholder sorts by ActCode together with the real codes.
		String Fav = "SELECT '-1' as '_id'," +
								"'-1' as ActCode, " +
								"'--Select Activity--' as ActDesc  " +
								"UNION " +
								"SELECT ActCode as '_id', ActCode,ActDesc  " +
								"FROM Activity " +
								"ORDER BY ActCode ASC";
		Cursor c = db.rawQuery(Fav,null);
		
	    return c;
	
	}

	public static Cursor SelectDetailInv(String iPaymentNo)
	{
	    String Fav = " SELECT D.PaymentNo," +
				"D.InvNo," +
				"SUM(D.PaymentAmt) AS sumPayAmt," +
				"O.Balance " + 
				"FROM PaymentDetail D " +
				"INNER JOIN OutStanding O ON D.InvNo = O.InvNumber " + 
				"GROUP BY D.PaymentNo,D.InvNo,O.Balance "+
				"HAVING D.PaymentNo = ? AND O.Balance > 0 " + 
				"ORDER BY D.InvNo";
	    
		Cursor  c = db.rawQuery(Fav,new String[] { iPaymentNo });
					
		return  c;	
	}
	
	public static Cursor SelectDetailInv_New(String iPaymentNo)
	{
	    String Fav = " SELECT D.PaymentNo," +
				"D.InvNo," +
				"SUM(D.PaymentAmt) AS sumPayAmt," +
				"O.Balance " + 
				"FROM PaymentDetail D " +
				"LEFT JOIN OutStanding O ON D.InvNo = O.InvNumber " + 
				"GROUP BY D.PaymentNo,D.InvNo,O.Balance "+
				"HAVING D.PaymentNo = ? " + 
				"ORDER BY D.InvNo";
	    
		Cursor  c = db.rawQuery(Fav,new String[] { iPaymentNo });
					
		return  c;	
	}
 
	public static Cursor SelectDetailPay(String iPaymentNo)
	{
	    String Fav = " SELECT D.PaymentNo," +
				"D.PaymentType," +
				"D.CheqNo," +
				"D.CheqDate," +
				"D.BankCode," +
				"SUM(PaymentAmt) AS PaymentAmt " + 
				"FROM PaymentDetail D " + 
				"GROUP BY D.PaymentNo,D.PaymentType,D.CheqNo,D.CheqDate,D.BankCode "+
				"HAVING D.PaymentNo = ? " + 
				"ORDER BY D.PaymentType";
	    
		Cursor  c = db.rawQuery(Fav,new String[] { iPaymentNo });
					
		return  c;	
	}
	public static Cursor Select_Reason(String xReasonType) {
	
		String Fav ;
		if(xReasonType.equals("D"))
		{
			// The placeholder row is selected FROM Reason, so it appears only when Reason has at
			// least one row, and UNION collapses its copies to one. Type '0' against '1' keeps it
			// above the real reasons. The concatenated xReasonType is always the literal this
			// branch just matched.
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'- Select DLVMode -' AS ReasonDesc, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,(ReasonCode || ' - ' || ReasonDesc) as ReasonDesc, '1' as Type " +
					"FROM Reason  " +
					"WHERE ReasonType = '" + xReasonType + "' " +
					"ORDER BY Type,ReasonDesc";
		}
		else if(xReasonType.equals("V")){
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'-Select Reason-' AS ReasonDesc, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,ReasonDesc, '1' as Type " +
					"FROM Reason  " +
					"WHERE ReasonType = '" + xReasonType + "' " +
					"ORDER BY Type,ReasonDesc";
		}
		else if(xReasonType.equals("P")){
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'' as ReasonDesc, '-Select Reason-' AS ReasonDesc_Show, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,ReasonDesc, (ReasonCode || ' - ' || ReasonDesc) as ReasonDesc_Show, '1' as Type " +
					"FROM Reason  " +
					"WHERE ReasonType = '" + xReasonType + "' " +
					"ORDER BY Type,ReasonCode";
		}
		else if(xReasonType.equals("C")){
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'-Select Reason-' AS ReasonDesc, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,ReasonDesc, '1' as Type " +
					"FROM Reason  " +
					"WHERE ReasonType = '" + xReasonType + "' " +
					"ORDER BY Type,ReasonDesc";
		}
		else{
			Fav = " SELECT '' AS _id, '' AS ReasonCode," +
					"'-Select Reason-' AS ReasonDesc, '0' as Type " +
					"FROM Reason  " +
					"UNION " +
					"SELECT ReasonCode as _id, ReasonCode,ReasonDesc, '1' as Type " +
					"FROM Reason  " +
					"ORDER BY Type,ReasonDesc";
		}
		
		Cursor  c = db.rawQuery(Fav,null);
		
		return  c;
	}
	public static Cursor SelectReason_withID()
	{
		// No Type column here, so the '-2' placeholder sorts by its text among the real
		// descriptions instead of staying first. Like the other Reason lists, it appears only when
		// Reason is not empty.
		String Fav = " SELECT '-2' AS _id,'' AS ReasonCode," +
						"'-Select Reason-' AS ReasonDesc " + 
						"FROM Reason  " +
						"UNION " + 
						"SELECT ReasonCode AS _id, ReasonCode,ReasonDesc " +
						"FROM Reason  " +
						"ORDER BY ReasonDesc";
		
		Cursor  c = db.rawQuery(Fav,null);
	
	    return  c;
	}
	
	public static Cursor SelectVisitDate()
	{
		// Sorted as text, '-' comes before digits and "--Select Date--" comes before "-All Date-".
		// That keeps both placeholders at the top when visit dates are text starting with a digit.
		String Fav = "SELECT '--Select Date--' as VisitDate " +
							"UNION"+
							" SELECT '-All Date-' as VisitDate  " +
							"UNION " +
							"SELECT DISTINCT(VisitDate)  " +
							"FROM TripSchedule " +
							"ORDER BY VisitDate ASC";
		Cursor c = db.rawQuery(Fav,null);
		
	    return c;
	}
	
	public static Cursor SelectVisitDate_NEW()
	{
		String Fav ;
		
		// With the pattern flag at "1" the label is the bare date. Otherwise each date is paired
		// with its group name, so a date used by two groups appears twice, and dates whose group
		// is missing from TripGroup are dropped. Both forms leave out 'NONE'.
		if(RBS.Use_VisitPattern.equals("1"))
		{
			Fav = "SELECT '--Select Date--' as VisitDate, '--Select Date--' as VisitDate_GroupName  " +
							"UNION"+
							" SELECT '-All Date-' as VisitDate, '-All Date-' as VisitDate_GroupName  " +
							"UNION " +
							"SELECT DISTINCT VisitDate , VisitDate as VisitDate_GroupName  " +
							"FROM TripSchedule " +
							"WHERE VisitDate <> 'NONE' " +
							"ORDER BY VisitDate ASC";
		}	
		else
		{
			Fav = " SELECT '--Select Date--' as VisitDate, '--Select Date--' as VisitDate_GroupName  " +
							"UNION"+
							" SELECT '-All Date-' as VisitDate, '-All Date-' as VisitDate_GroupName  " +
							"UNION " +
							"SELECT DISTINCT ts.VisitDate , (ts.VisitDate || '  ' || t.GroupName) as VisitDate_GroupName  " +
							"FROM TripSchedule ts  " +
							"inner join TripGroup t on ts.GroupCode=t.GroupCode  " +
							"WHERE ts.VisitDate <> 'NONE'  " +
							"ORDER BY ts.VisitDate ASC ";
		}				
		
		Cursor c = db.rawQuery(Fav,null);
		
	    return c;
	}
	
	public static Cursor SelectTripGroup()
	{
		// The '-2' row is the "all groups" choice that the SelectBySalesPlan overloads test for.
		String Fav = "SELECT '-2' as GroupCode, 'All TripGroup' as GroupName " +
							"UNION " +
							"SELECT DISTINCT(TS.GroupCode),T.GroupName " +
							"FROM TripSchedule TS " +
							"INNER JOIN TripGroup T " +
							"ON TS.GroupCode = T.GroupCode " +
							"ORDER BY TS.GroupCode";
		
		Cursor c = db.rawQuery(Fav,null);
		
	    return c;
	}
	
	public static Cursor SelectTripGroup(String VisitDate)
	{
		String Fav = "SELECT '-2' as GroupCode, 'All TripGroup' as GroupName " +
							"UNION " +
							"SELECT DISTINCT(TS.GroupCode),T.GroupName " +
							"FROM TripSchedule TS " +
							"INNER JOIN TripGroup T " +
							"ON TS.GroupCode = T.GroupCode " +
							"WHERE TS.VisitDate = ? " +
							"ORDER BY TS.GroupCode";
		
		Cursor c = db.rawQuery(Fav,new String[] { VisitDate });
		
	    return c;
	}
	
	public static Cursor SelectBySalesPlan(Short Visit,String TripGroup)
	{	
		// C.CustNo is aliased _id so the cursor can back a CursorAdapter list.
		String Fav = " SELECT C.CustNo as _id, " +
				            "T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            "C.CustNo," +
				            "C.CustName, " +
				            "C.Addr1, " +
				            "C.Addr2, " +
				            "C.PayType, " +
				            "C.Phone," +
				            "C.Tumbol," +
				            "C.AmphurCode," +
				            "C.ProvCode," +
				            "C.PostCode  ," +
							"P.ProvDesc," +
							"A.AmphurDesc  " +
				            "," +
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode," +
				            "S.ReasonDesc ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "AND C.Status = '1' " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo " +
				    "left join Province P on C.ProvCode=P.ProvCode  " + 
					"left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode ";
		// Stays null when no '?' is added. rawQuery takes null as "no bind arguments".
		String[] args = null;
                  
		if(TripGroup.equals("-2"))
		{
			// Visit is a boxed Short, so a null Visit throws when it is unboxed here. Any value
			// other than 0 or 1 adds no visit filter. For 0, S.Visit IS NULL also keeps customers
			// with no matching SalesPlan row from the left join.
			if (Visit == 0)
			{
    			Fav = Fav + " WHERE (S.Visit = " + Visit + " OR S.Visit IS NULL)";
    		}
			else if(Visit == 1)
			{
    			Fav = Fav + " AND S.Visit = " + Visit;
    		}
	    }
		else
	    {
	    	Fav = Fav + " WHERE T.GroupCode = ?";
	    	args = new String[] { TripGroup };
	    
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	    
	    Log.i("byDD", "TripSchedule>>"+Fav);
		Cursor  c = db.rawQuery(Fav,args);
	   
	    return  c;
	}
	
	/**
	 * Only one-time customers with Status '1' are returned, across all dates and groups.
	 */
	public static Cursor SelectBySalesPlanOnetime(Short Visit,String TripGroup)
	{	
		String Fav = " SELECT C.CustNo as _id, " +
				            "T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            "C.CustNo," +
				            "C.CustName, " +
				            "C.Addr1, " +
				            "C.Addr2, " +
				            "C.PayType, " +
				            "C.Phone," +
				            "C.Tumbol," +
				            "C.AmphurCode," +
				            "C.ProvCode," +
				            "C.PostCode  ," +
							"P.ProvDesc," +
							"A.AmphurDesc  " +
				            "," +
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode," +
				            "S.ReasonDesc ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "AND C.OneTime = 1 " +
				    "AND C.Status = '1' " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo " + 
				    "AND T.VisitDate = S.PlanDate " +
				    "left join Province P on C.ProvCode=P.ProvCode  " + 
					"left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode ";
		
		Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
		
		Cursor  c = db.rawQuery(Fav,null);
	   
	    return  c;
	}
	
	public static Cursor SelectBySalesPlan(String TripGroup,Short Visit)
	{	
		// This overload returns no _id column and applies no Status filter.
		String Fav = " SELECT T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            
				            "C.CustNo," +
				            "C.CustName," +
				            "C.PayType ," +
				            
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo " + 
				    "AND T.VisitDate = S.PlanDate";
	    
		Fav = Fav + " WHERE T.GroupCode = ?";
	    
	    if (Visit == 0)
	    {
	    	Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    }
	    else if(Visit == 1)
	    {
	    	Fav = Fav + " AND S.Visit = " + Visit;
	    }
		Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	    
		Cursor  c = db.rawQuery(Fav,new String[] { TripGroup });
	   
	    return  c;
	}
	
	public static Cursor SelectBySalesPlan(String TripDate,String TripGroup,Short Visit)
	{	
		String Fav = " SELECT C.CustNo as _id, " +
				            "T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            
				            "C.CustNo," +
				            "C.CustName, " +
				            "C.Addr1, " +
				            "C.Addr2, " +
				            "C.PayType, " +
				            "C.Phone," +
				            "C.Tumbol," +
				            "C.AmphurCode," +
				            "C.ProvCode," +
				            "C.PostCode  ," +
							"P.ProvDesc," +
							"A.AmphurDesc  " +
				            "," +
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode," +
				            "S.ReasonDesc ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo  " + 
				    "left join Province P on C.ProvCode=P.ProvCode  " +
					"left join Amphur A on C.ProvCode=A.ProvCode and C.AmphurCode=A.AmphurCode ";
	    
		Fav = Fav + " WHERE T.VisitDate = ?";
		String[] args;
		
	    // "-2" is the GroupCode of the "All TripGroup" row from SelectTripGroup and means no group
	    // filter.
	    if (TripGroup.equals("-2"))
	    {
	    	args = new String[] { TripDate };
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    else
	    {
	    	Fav = Fav + " AND T.GroupCode = ?";
	    	// The order must follow the '?' marks: VisitDate first, then GroupCode.
	    	args = new String[] { TripDate, TripGroup };
	    	
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    // Added after the visit filter, so it applies to every branch.
	    Fav = Fav + " AND C.Status = 1";
		Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	    
		Cursor  c = db.rawQuery(Fav,args);
	   
	    return  c;
	}
	public static Cursor SelectBySalesPlanOnetime(String TripDate,String TripGroup,Short Visit)
	{	
		String Fav = " SELECT T.SalesNo," +
				            "T.GroupCode," +
				            "T.VisitDate," +
				            "TG.GroupName ," +
				            "TM.SeqNo ," +
				            
				            "C.CustNo," +
				            "C.CustName," +
				            "C.PayType ," +
				            
				            "S.PlanDate," +
				            "S.Visit," +
				            "S.VisitDate AS S_VisitDate ," +
				            
				            "S.VisitReason1," +
				            "S.VisitReason2," +
				            "S.VisitReason3," +
				            "S.VisitReason4," +
				            "S.VisitReason5 ," +
				            
				            "S.VisitReason6," +
				            "S.VisitReason7," +
				            "S.VisitReason8," +
				            "S.VisitReason9," +
				            "S.VisitReason10," +
				            
				            "S.ReasonCode ," +				            
				            "T.VisitDate AS DisplayPlanDate ," + 
				            "S.VisitDate AS DisplayVisitDate " +
				            
				    "FROM TripSchedule T " +
				    "INNER JOIN TripGroup TG ON T.GroupCode = TG.GroupCode " +
				    "INNER JOIN Customer C ON T.GroupCode = C.GroupCode " +
				    "INNER JOIN TripGroupMember TM ON T.GroupCode = TM.GroupCode " +
				    "AND C.CustNo = TM.CustNo " +
				    "LEFT OUTER JOIN SalesPlan S " +
				    "ON C.CustNo = S.CustNo " + 
				    "AND T.VisitDate = S.PlanDate";
	    
		Fav = Fav + " WHERE T.VisitDate = ?";
		String[] args;
		
	    if (TripGroup.equals("-2"))
	    {
	    	args = new String[] { TripDate };
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    else
	    {
	    	Fav = Fav + " AND T.GroupCode = ?";
	    	args = new String[] { TripDate, TripGroup };
	    	
	    	if (Visit == 0)
	    	{
	    		Fav = Fav + " AND (S.Visit = " + Visit + " OR S.Visit IS NULL)";
	    	}
	    	else if(Visit == 1)
	    	{
	    		Fav = Fav + " AND S.Visit = " + Visit;
	    	}
	    }
	    Fav = Fav + " AND C.Status = 1";
	    Fav = Fav + " AND C.OneTime = 1";
		Fav = Fav + " ORDER BY T.VisitDate,TM.SeqNo,C.CustNo";
	    	    
		Cursor  c = db.rawQuery(Fav,args);
	   
	    return  c;
	}

	public Cursor getCategory()
	{
		String Fav = "SELECT '-2' as CategoryCode, 'All Category' as CategoryName " +
							"UNION " +
							"SELECT CategoryCode, CategoryName  " +
														"FROM Category " +
														"ORDER BY CategoryCode ASC";
		Cursor c = db.rawQuery(Fav,null);
    
		return  c;
	}
	
	public static Cursor getCategory2()
	{
		String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName " +
							"UNION " +
							"SELECT CategoryCode, CategoryName  " +
														"FROM Category " +														
														" ORDER BY CategoryCode ASC";
		Cursor c = db.rawQuery(Fav,null);
    
		return  c;
	}
	
	public static Cursor getCategory3(String iClassCode)
	{
		// These placeholders have no FROM, so they appear even when the class has no categories.
		// As text, '-1' sorts before '-2', so "--Select Category--" comes first.
		String Fav = "SELECT '-2' as CategoryCode, '-All Category-' as CategoryName " +
							"UNION " +		
							"SELECT '-1' as CategoryCode, '--Select Category--' as CategoryName " +
							" UNION " +	
							"SELECT CategoryCode, CategoryName  " +
														"FROM Category " +
														"WHERE ClassCode=?"+														
														" ORDER BY CategoryCode ASC";
		Cursor c = db.rawQuery(Fav,new String[] { iClassCode });
    
		return  c;
	}
	
}
