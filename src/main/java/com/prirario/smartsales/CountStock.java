/*
 * Keeps a stock count's header and one item's detail in static fields and moves them between these
 * fields and the local database through DBAdapter. GetCountNo and CheckCountStock find the current
 * count, GetHeader fills Header and the outer CountNo, CountStatus and SyncStatus, GetDetail fills
 * Detail for one item, and SaveDetail inserts whatever Detail holds. Because every value is
 * static, each load overwrites the previous one for all callers. Each method shows and logs an
 * exception, returns a neutral result and closes its cursor in finally.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class CountStock extends Activity {
	
	/**
	 * Header values for the count loaded by GetHeader; IsRecord, CompanyID and BranchCode in this
	 * class are not assigned by the methods here.
	 */
	public static class Header{
		public static Boolean IsRecord;
		public static String CountNo;
		public static String CountDate;
		public static String VanNo;
		public static String SalesNo;
		public static Double TotalOnhandAmt;
		public static Double TotalCountAmt;
		public static Double TotalDiffAmt;
		public static String CompanyID;
		public static String BranchCode;
		public static String CountStatus;
		public static String SyncStatus;
	}
	
	/**
	 * Values for one counted item, filled by GetDetail and written by SaveDetail. Only CountQty
	 * starts non-null, at 0, so the other wrapper fields stay null until assigned.
	 */
	public static class Detail{
		public static Boolean IsRecord;
		public static String CountNo;
		public static String ItemCode;
		public static Double Cost;
		public static Double Price;
		public static Double PackSize;
		public static Integer OnhandQty;
		public static Double OnhandAmt;
		public static Integer CountQty=0;
		public static Double CountAmt;
		public static Integer DiffQty;
		public static Double DiffAmt;
	}
	
	/**
	 * Set true by GetHeader when a header row is found; nothing in this class sets it back to
	 * false.
	 */
	public static Boolean IsRecord=false;
	public static String CountNo="";
	public static String CountStatus="";
	public static String SyncStatus="";
	public static String ItemCode="";
	  
	  /**
	   * Returns true when the DBAdapter.CheckCountStock query yields at least one row, and false
	   * when it is empty or throws.
	   */
	  public static boolean CheckCountStock(Context Class1){
		  boolean Result;
		  Cursor cCheckCountStock=null;
		  try{
			  cCheckCountStock = DBAdapter.CheckCountStock();
			  cCheckCountStock.moveToFirst();
			  if(cCheckCountStock.getCount()>0)
			  {
				  Result = true;
			  }else{
				  Result = false;
			  }
		  }catch(Exception e){
				Function.Msg(Class1, "ERROR", "ERROR IN CODE(cCheckCountStock)(CountStock): "+ e.toString());
				Log.e("ERROR", "ERROR IN CODE(cCheckCountStock)(CountStock): " + e.toString());
				e.printStackTrace();
				Result = false;
		  }finally{
			  if(cCheckCountStock!=null) cCheckCountStock.close();
		  }
		  return Result;
	  }
	  
	  /**
	   * Returns the CountNo of the last row from DBAdapter.GetCountNo, or an empty string when
	   * there are no rows or the query throws.
	   */
	  public static String GetCountNo(Context Class1){
		  String iCountNo = "";
		  Cursor cCountNo = null;
		  try{
			  cCountNo = DBAdapter.GetCountNo();
			  cCountNo.moveToFirst();
			  if(cCountNo.getCount()>0){  
				  if (cCountNo.moveToFirst()) {
					  do{
						  iCountNo=cCountNo.getString(cCountNo.getColumnIndex("CountNo"));
					  }while (cCountNo.moveToNext());
				  }
			  }  
		  }catch(Exception e){
				Function.Msg(Class1, "ERROR", "ERROR IN CODE(GetCountNo)(GetCountNo): "+ e.toString());
				Log.e("ERROR", "ERROR IN CODE(GetCountNo)(GetCountNo): " + e.toString());
				e.printStackTrace();
				iCountNo = "";
		  }finally{
			  if(cCountNo!=null) cCountNo.close();
		  }
		  return iCountNo;
	  }
	  
	  /**
	   * Inserts the current Detail values as a new CountStkDetail row stamped with last_modified,
	   * returning the result of ExecuteNonQuery_Insert, or false on an exception; Detail must be
	   * filled before the call.
	   */
	  public static Boolean SaveDetail(Context Class1){
			   // The timestamp is taken before the try block, so an exception from
			   // RBS.LastModifiled is not caught here.
			   String lastmodified = RBS.LastModifiled(Class1);
		  boolean result;
		  try{
			  ContentValues cvStock=new ContentValues();
			  	cvStock.put("CountNo", CountStock.Detail.CountNo);
				cvStock.put("ItemCode", CountStock.Detail.ItemCode);
				cvStock.put("Cost", CountStock.Detail.Cost);
				cvStock.put("Price", CountStock.Detail.Price);
				cvStock.put("PackSize", CountStock.Detail.PackSize);
				cvStock.put("OnhandQty", CountStock.Detail.OnhandQty);
				cvStock.put("OnhandAmt", CountStock.Detail.OnhandAmt);
				cvStock.put("CountQty", CountStock.Detail.CountQty);
				cvStock.put("CountAmt", CountStock.Detail.CountAmt);
				cvStock.put("DiffQty", CountStock.Detail.DiffQty);
				cvStock.put("DiffAmt", CountStock.Detail.DiffAmt);
				cvStock.put("last_modified", lastmodified);
			result=DBAdapter.ExecuteNonQuery_Insert(Class1,"CountStkDetail",cvStock);
		  }catch(Exception ex){
			  result = false;
			  Function.Msg(Class1, "ERROR", "ERROR IN CODE(SaveDetail)(CountStock): "+ ex.toString());
			  Log.e("ERROR", "ERROR IN CODE(SaveDetail)(CountStock): " + ex.toString());
			  ex.printStackTrace();
		  }
		  return result;
		}
	  
	  /**
	   * Reads the header rows for iCountNo, keeping the last one, and copies its number, count
	   * status and sync status into the outer static fields. With no row nothing is changed, so
	   * values from an earlier count remain.
	   */
	  public static void GetHeader(Context Class1, String iCountNo){
		  Cursor cHeader = null;
		  try{
			  cHeader = DBAdapter.GetCountStockHeader(iCountNo);
			  cHeader.moveToFirst();
			  if(cHeader.getCount()>0)
			  {
				  if (cHeader.moveToFirst()) {
					  do{
						  IsRecord = true;
						  Header.CountNo	= iCountNo;
						  Header.CountDate	= cHeader.getString(cHeader.getColumnIndex("CountDate"));
						  Header.VanNo		= cHeader.getString(cHeader.getColumnIndex("VanNo"));
						  Header.SalesNo	= cHeader.getString(cHeader.getColumnIndex("SalesNo"));
						  Header.TotalOnhandAmt		= cHeader.getDouble(cHeader.getColumnIndex("TotalOnhandAmt"));
						  Header.TotalCountAmt		= cHeader.getDouble(cHeader.getColumnIndex("TotalCountAmt"));
						  Header.TotalDiffAmt		= cHeader.getDouble(cHeader.getColumnIndex("TotalDiffAmt"));
						  Header.CountStatus= cHeader.getString(cHeader.getColumnIndex("CountStatus"));
						  Header.SyncStatus	=  cHeader.getString(cHeader.getColumnIndex("SyncStatus"));
						  
						  CountStock.CountNo	= iCountNo;
						  CountStock.CountStatus	= CountStock.Header.CountStatus;
						  CountStock.SyncStatus	        =  CountStock.Header.SyncStatus;
					 }while (cHeader.moveToNext());
				  }
			  }
		  }catch(Exception e){
					Function.Msg(Class1, "ERROR", "ERROR IN CODE(GetCountStockHeader)(CountStock): "+ e.toString());
					Log.e("ERROR", "ERROR IN CODE(GetCountStockHeader)(CountStock): " + e.toString());
					e.printStackTrace();
		  }finally{
			  if(cHeader!=null) cHeader.close();
		  }
	  }

	  /**
	   * True when the count has at least one detail row; false when it has none or the query
	   * throws.
	   */
	  public static boolean HasDetail(Context Class1, String iCountNo){
		  boolean Result;
		  Cursor cHasDetail=null;
		  try{
			  cHasDetail = DBAdapter.CountStockHasDetail(iCountNo);
			  cHasDetail.moveToFirst();
			  if(cHasDetail.getCount()>0)
			  {
				  Result = true;
			  }else{
				  Result = false;
			  }
		  }catch(Exception e){
				Function.Msg(Class1, "ERROR", "ERROR IN CODE(CountStockHasDetail)(CountStock): "+ e.toString());
				Log.e("ERROR", "ERROR IN CODE(CountStockHasDetail(CountStock)): " + e.toString());
				e.printStackTrace();
				Result = false;
		  }finally{
			  if(cHasDetail!=null) cHasDetail.close();
		  }
		  return Result;
   }
		
	  /**
	   * Loads the detail row for one item in a count. When no row exists, Detail.IsRecord becomes
	   * false and only CountNo and ItemCode are set, so Cost, Price, amounts and quantities still
	   * hold the previous item's values.
	   */
	  public static void GetDetail(Context Class1, String iCountNo, String iItemNo){
		  Cursor cDetail = null;
		  try{
			  cDetail = DBAdapter.GetCountStockDetail(iCountNo,iItemNo);
			  cDetail.moveToFirst();
			  if(cDetail.getCount()>0)
			  {
				  if (cDetail.moveToFirst()) {
					  do{
						  Detail.IsRecord 	= true;
						  Detail.CountNo	= iCountNo;
						  Detail.ItemCode	= iItemNo;
						  Detail.Cost		= cDetail.getDouble(cDetail.getColumnIndex("Cost"));
						  Detail.Price		= cDetail.getDouble(cDetail.getColumnIndex("Price"));
						  Detail.PackSize	= cDetail.getDouble(cDetail.getColumnIndex("PackSize"));
					  	  Detail.OnhandQty	= cDetail.getInt(cDetail.getColumnIndex("OnhandQty"));
					  	  Detail.OnhandAmt	= cDetail.getDouble(cDetail.getColumnIndex("OnhandAmt"));
					  	  Detail.CountQty	= cDetail.getInt(cDetail.getColumnIndex("CountQty"));
					  	  Detail.CountAmt	= cDetail.getDouble(cDetail.getColumnIndex("CountAmt"));
					  	  Detail.DiffQty	= cDetail.getInt(cDetail.getColumnIndex("DiffQty"));
					  	  Detail.DiffAmt	= cDetail.getDouble(cDetail.getColumnIndex("DiffAmt"));
					 }while (cDetail.moveToNext());
				  }
			  }else{
					Detail.IsRecord = false;
					Detail.CountNo	= iCountNo;
					Detail.ItemCode	= iItemNo;
			  }
		  }catch(Exception e){
					Function.Msg(Class1, "ERROR", "ERROR IN CODE(GetCountStockDetail)(CountStock): "+ e.toString());
					Log.e("ERROR", "ERROR IN CODE(GetCountStockDetail)(CountStock): " + e.toString());
					e.printStackTrace();
		  }finally{
			  if(cDetail!=null) cDetail.close();
		  }
	  }
}
