package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Market surveys. A survey (SurveyTransHeader) answers the questions of one question set
 * (SurveyMasterDetail); set "A" is asked at login and "B" at exit, other sets at a customer.
 * The nested records hold the rows last loaded or about to be saved, in the manner of
 * SalesPlan.Plan: SurveyTransH the header, SurveyTransD one answer (SurveyTransDetail), SurveyD
 * one question, SurveyTran one answer of the older per-customer table SurveyTransac.
 */
public class MarketSurvey {

	public static class SurveyTransH {
		public static Boolean IsRecord = false;
		public static String SurveyNo = "", SurveyDate = "", SurveyTime = "", SalesNo = "", CustNo = "";
		public static String Latitude = "", Longitude = "", SatelliteTime = "";
		/**
		 * N new, P done (posted), C cancelled.
		 */
		public static String SurveyStatus = "";
		public static String CompanyID = "", BranchCode = "";
		public static Integer Export = 0;
		public static String SyncStatus = "";
		/**
		 * Question set the survey's answers belong to (GetSurveySetNo).
		 */
		public static String SurveySetNo = "";
	}

	public static class SurveyTransD {
		public static Boolean IsRecord = false;
		public static String SurveyNo = "", SetNo = "";
		public static Integer QuesNo = 0;
		public static String AnswerDesc = "", AnswerOther = "";
		public static Short AnswerYesNo = 0;
		public static Short AnswerChoice1 = 0, AnswerChoice2 = 0, AnswerChoice3 = 0, AnswerChoice4 = 0, AnswerChoice5 = 0;
		public static Short AnswerChoice6 = 0, AnswerChoice7 = 0, AnswerChoice8 = 0, AnswerChoice9 = 0, AnswerChoice10 = 0;
	}

	public static class SurveyTran {
		public static Boolean IsRecord = false;
		public static String SalesNo = "", SurveyDate = "", CustNo = "", SetNo = "";
		public static Integer QuesNo = 0;
		public static String AnswerDesc = "";
		public static Short AnswerYesNo = 0;
		public static Short AnswerChoice1 = 0, AnswerChoice2 = 0, AnswerChoice3 = 0, AnswerChoice4 = 0, AnswerChoice5 = 0;
		public static Short AnswerChoice6 = 0, AnswerChoice7 = 0, AnswerChoice8 = 0, AnswerChoice9 = 0, AnswerChoice10 = 0;
		public static String SurveyStatus = "", CompanyID = "", BranchCode = "";
	}

	public static class SurveyD {
		public static Boolean IsRecord = false;
		public static String SetNo = "";
		public static Integer QuesNo = 0;
		public static String QuesDesc = "";
		/**
		 * "1", "1-S", "Y/N-S": yes/no answer; "0-S", "Key In-S" and others: typed answer.
		 */
		public static String AnsType = "";
	}

	private static String Text(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		if (index < 0 || c.isNull(index)) {
			return "";
		}
		return c.getString(index);
	}

	private static Short Flag(Cursor c, String column) {
		int index = c.getColumnIndex(column);
		if (index < 0 || c.isNull(index)) {
			return 0;
		}
		return c.getShort(index);
	}

	/**
	 * Loads header SurveyNo into SurveyTransH; with no such survey IsRecord is false and its
	 * status "".
	 */
	public static void GetSurveyTranH(Context context, String SurveyNo) {
		Cursor c = null;
		try {
			c = SQLiteDB.GetSurveyTranH(SurveyNo);
			if (c.moveToFirst()) {
				SurveyTransH.IsRecord = true;
				SurveyTransH.SurveyNo = Text(c, "SurveyNo");
				SurveyTransH.SurveyDate = Text(c, "SurveyDate");
				SurveyTransH.SurveyTime = Text(c, "SurveyTime");
				SurveyTransH.SalesNo = Text(c, "SalesNo");
				SurveyTransH.CustNo = Text(c, "CustNo");
				SurveyTransH.SurveyStatus = Text(c, "SurveyStatus");
				SurveyTransH.CompanyID = Text(c, "CompanyID");
				SurveyTransH.BranchCode = Text(c, "BranchCode");
				SurveyTransH.Latitude = Text(c, "Latitude");
				SurveyTransH.Longitude = Text(c, "Longitude");
				SurveyTransH.SatelliteTime = Text(c, "SatelliteTime");
				SurveyTransH.Export = (int) Flag(c, "Export");
				SurveyTransH.SyncStatus = Text(c, "SyncStatus");
			} else {
				SurveyTransH.IsRecord = false;
				SurveyTransH.SurveyNo = SurveyNo;
				SurveyTransH.SurveyStatus = "";
				SurveyTransH.SyncStatus = "";
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetSurveyTranH)(MarketSurvey): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSurveyTranH)(MarketSurvey): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Question set of the survey's answers, "" while it has none.
	 */
	public static String GetSurveySetNo(Context context, String SurveyNo) {
		String SetNo = "";
		Cursor c = null;
		try {
			c = SQLiteDB.GetDetailSetNo(SurveyNo);
			if (c.moveToFirst()) {
				SetNo = Text(c, "SetNo");
			}
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(GetSurveySetNo)(MarketSurvey): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(GetSurveySetNo)(MarketSurvey): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return SetNo;
	}

	/**
	 * Whether question set SetNo has any question.
	 */
	public static Boolean Exist_Survey_Question(Context context, String SetNo) {
		Boolean result = false;
		Cursor c = null;
		try {
			c = SQLiteDB.GetCountQues(SetNo);
			result = c.getCount() > 0;
		} catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(Exist_Survey_Question)(MarketSurvey): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}

	/**
	 * Starts survey SurveyNo, a number the caller builds (salesman, date and set), for the
	 * salesman himself rather than a customer: like OrderLogic.New_Survey, without taking a
	 * number from the Sales counter.
	 */
	public static Boolean New_Survey_Fixed(Context context, String SurveyNo) {
		Boolean result = false;
		try {
			SurveyTransH.IsRecord = false;
			SurveyTransH.SurveyNo = SurveyNo;
			SurveyTransH.SurveyDate = RBS.CurrentDate;
			SurveyTransH.SurveyTime = new SimpleDateFormat("HH:mm").format(new Date());
			SurveyTransH.SalesNo = Sales.SalesNo;
			SurveyTransH.CustNo = "";
			SurveyTransH.Latitude = RBS.Latitude;
			SurveyTransH.Longitude = RBS.Longitude;
			SurveyTransH.SatelliteTime = "";
			SurveyTransH.SurveyStatus = "N";
			SurveyTransH.CompanyID = Sales.CompanyID;
			SurveyTransH.BranchCode = Sales.BranchCode;
			SurveyTransH.Export = 0;
			result = SQLiteDB.SaveSurveyHeader(context);
			if (result) {
				SurveyTransH.IsRecord = true;
				SurveyTransH.SyncStatus = "0";
			}
		} catch (Exception e) {
			result = false;
			Function.Msg(context, "ERROR", "ERROR IN CODE(New_Survey_Fixed)(MarketSurvey): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(New_Survey_Fixed)(MarketSurvey): " + e.toString());
		}
		return result;
	}

	/**
	 * Loads question QuesNo of set SetNo into SurveyD; IsRecord false when there is none.
	 */
	public static void GetSurveyD(Context context, String SetNo, Integer QuesNo) {
		Cursor c = null;
		try {
			c = SQLiteDB.GetSurveyD(SetNo, QuesNo);
			if (c.moveToFirst()) {
				SurveyD.IsRecord = true;
				SurveyD.SetNo = SetNo;
				SurveyD.QuesNo = QuesNo;
				SurveyD.QuesDesc = Text(c, "QuesDesc");
				SurveyD.AnsType = Text(c, "AnsType");
			} else {
				SurveyD.IsRecord = false;
			}
		} catch (Exception e) {
			SurveyD.IsRecord = false;
			Log.e("ERROR", "ERROR IN CODE(GetSurveyD)(MarketSurvey): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	/**
	 * Loads the saved answer to question QuesNo into SurveyTransD. IsRecord tells
	 * SQLiteDB.SaveSurveyTranNEW to update that row rather than insert one.
	 */
	public static void GetSurveyTranNEW(Context context, String SurveyNo, String SetNo, Integer QuesNo) {
		Cursor c = null;
		try {
			c = SQLiteDB.GetSurveyTran(SurveyNo, SetNo, QuesNo);
			SurveyTransD.SurveyNo = SurveyNo;
			SurveyTransD.SetNo = SetNo;
			SurveyTransD.QuesNo = QuesNo;
			if (c.moveToFirst()) {
				SurveyTransD.IsRecord = true;
				SurveyTransD.AnswerDesc = Text(c, "AnswerDesc");
				SurveyTransD.AnswerOther = Text(c, "OtherChoice");
				SurveyTransD.AnswerYesNo = Flag(c, "AnswerYesNo");
				SurveyTransD.AnswerChoice1 = Flag(c, "AnswerChoice1");
				SurveyTransD.AnswerChoice2 = Flag(c, "AnswerChoice2");
				SurveyTransD.AnswerChoice3 = Flag(c, "AnswerChoice3");
				SurveyTransD.AnswerChoice4 = Flag(c, "AnswerChoice4");
				SurveyTransD.AnswerChoice5 = Flag(c, "AnswerChoice5");
				SurveyTransD.AnswerChoice6 = Flag(c, "AnswerChoice6");
				SurveyTransD.AnswerChoice7 = Flag(c, "AnswerChoice7");
				SurveyTransD.AnswerChoice8 = Flag(c, "AnswerChoice8");
				SurveyTransD.AnswerChoice9 = Flag(c, "AnswerChoice9");
				SurveyTransD.AnswerChoice10 = Flag(c, "AnswerChoice10");
			} else {
				SurveyTransD.IsRecord = false;
				SurveyTransD.AnswerDesc = "";
				SurveyTransD.AnswerOther = "";
				SurveyTransD.AnswerYesNo = 0;
				SurveyTransD.AnswerChoice1 = 0; SurveyTransD.AnswerChoice2 = 0; SurveyTransD.AnswerChoice3 = 0; SurveyTransD.AnswerChoice4 = 0; SurveyTransD.AnswerChoice5 = 0;
				SurveyTransD.AnswerChoice6 = 0; SurveyTransD.AnswerChoice7 = 0; SurveyTransD.AnswerChoice8 = 0; SurveyTransD.AnswerChoice9 = 0; SurveyTransD.AnswerChoice10 = 0;
			}
		} catch (Exception e) {
			SurveyTransD.IsRecord = false;
			Log.e("ERROR", "ERROR IN CODE(GetSurveyTranNEW)(MarketSurvey): " + e.toString());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
