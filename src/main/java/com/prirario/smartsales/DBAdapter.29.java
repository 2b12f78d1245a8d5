package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;

// Query builders that read rows for sending data to the server, and helpers that update
// sync and export flags on a few tables.
public class DBAdapter {
	/**
	 * Every method reads through this one shared handle, so it must be open before any of them is
	 * called.
	 */
	private static SQLiteDatabase db;
			
	/**
	 * Returns an open cursor; the caller owns it and must close it.
	 */
	public static Cursor queryCustomerGPSForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT *";
		// A row counts as unsent when SyncStatus is NULL, '0' or '2'. RTRIM lets space-padded
		// values such as '0 ' match, and RTRIM of NULL stays NULL, so the IS NULL test still
		// catches it. Any other value, such as '1', is left out.
		Fav += " FROM CustomerGPS WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryCountStkHeaderForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT CountNo,SalesNo,VanNo,CountDate,TotalOnhandAmt,TotalCountAmt,TotalDiffAmt,CountStatus,Export,CompanyID,BranchCode";
		// Only counts with status 'P' are sent.
		Fav += " FROM CountStkHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='P'";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;		
	}
	
	public static Cursor queryCountStkDetailForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT d.CountNo,d.ItemCode,d.Cost,d.Price,d.PackSize,d.OnhandQty,d.OnhandAmt,d.CountQty,d.CountAmt,d.DiffQty,d.DiffAmt";
		// The inner join applies the header's filter to the detail rows. Detail rows whose CountNo
		// has no header row are never returned.
		Fav += " FROM CountStkDetail d INNER JOIN CountStkHeader h ON d.CountNo=h.CountNo ";		
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') AND h.CountStatus='P'";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryCustStockDetailForSendData(String SalesNo, String TableName) {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String datetime = dateTimeFormat.format(new Date());
		
		String Fav = " SELECT d.CountNo,d.ItemCode,d.UnitCode,d.Qty,d.RetailPrice,d.ExpireDate,d.NumFacing,d.LastFlag,d.PromType,d.PromNo,d.PromCorrect";
		Fav += " FROM CustStockDetail d INNER JOIN CustStockHeader h ON d.CountNo=h.CountNo ";		
		// Only headers with status 'N' are picked here. The order, payment, refund and survey
		// queries do the reverse and exclude 'N'.
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') AND h.CountStatus='N'";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryCustStockHeaderForSendData(String SalesNo, String TableName) {
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String datetime = dateTimeFormat.format(new Date());
		
		String Fav = " SELECT CountNo,SalesNo,CustNo,CountDate,CountTime,CountStatus,Export,LocCode,Latitude,Longitude,SatelliteTime";
		Fav += " FROM CustStockHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') AND CountStatus='N'";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
		
	public static Cursor queryOrderDetailForSendData(String SalesNo, String TableName) {		
		String Fav = " SELECT d.OrderNo,d.Seq,d.ItemCode,d.IsFree,d.PackSize,d.OrderQty,d.UnitCode,d.UnitFactor,d.Cost,d.Price,d.Amount,d.ItemDisc,d.DiscLevel1,d.DiscLevel2,d.DiscLevel3,d.ItemDiscPerAmt,d.ItemDiscBaht,d.AvgGroupDisc,d.GroupDiscLevel1,d.GroupDiscLevel2,d.GroupDiscLevel3,d.GroupDiscPerAmt,d.GroupDiscBaht,d.AvgCustDisc,d.AvgShopTypeDisc,d.AvgDiscPer,d.AvgDiscBaht,d.NetAmount,d.VatAmount,d.FreeBy,d.Selected,d.WhsCode,d.ItemPoint,d.GroupPoint,d.FlagFree,d.FreeByPromType,d.FreeByPromNo,d.FreeByPromCode,d.FreeByStepNo,d.GLAccount,d.OrderType,d.PointByPromType,d.PointByPromNo,d.PointByPromCode,d.FreeItemDisc,d.FreeDiscLevel1,d.FreeDiscLevel2,d.FreeDiscLevel3,d.FreeItemDiscPerAmt,d.FreeItemDiscBaht,d.FreeAvgGroupDisc,d.FreeGroupDiscLevel1,d.FreeGroupDiscLevel2,d.FreeGroupDiscLevel3,d.FreeGroupDiscPerAmt,d.FreeGroupDiscBaht,d.BudgetCode,d.AccountCode,d.SubAccountCode,d.CostCenterCode ,PriceOfTax,AmountOfTax,NetAmountOfTax, AvgDiscComboSet";
		Fav += " FROM OrderDetail d INNER JOIN OrderHeader h ON d.OrderNo=h.OrderNo";
		// A NULL OrderStatus makes the <> tests yield NULL rather than true, so such orders are
		// not sent. The same holds for the other status tests of this form.
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.OrderStatus) <> 'R' and RTRIM(h.OrderStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryOrderHeaderForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT OrderNo,OrderDate,OrderTime,ShipDate,SalesNo,VanNo,CustNo,PONo,PriceListNo,VatType,VDate,TotalBeforeDisc,CustDisc,ShopTypeDisc,DiscPer,DiscPerAmt,DiscBaht,TotalAfterDisc,VatTotal,NetTotal,OrderStatus,Note,OverCredit,CreditLimit,CreditBalance,SumNetTotal,OverCreditAmt,Latitude,Longtitude,SatelliteTime,ShipAddr,OrderType,TotalPoint,DirectShip,BranchNo,Export,TotalCoupon,CompanyID,BranchCode,EndDaily ,TotalBeforeDiscOfTax,TotalAfterDiscOfTax,NetTotalOfTax";
		Fav += " FROM OrderHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(OrderStatus) <> 'R' and RTRIM(OrderStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryOutstandingForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT CustNo,InvNumber,InvDate,Balance,PayTotal,Completely,TransferAmt,CompanyID,BranchCode";
		Fav += " FROM Outstanding WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryPaymentDetailForSendData(String SalesNo, String TableName) {		
		String Fav = " SELECT d.PaymentNo,d.InvNo,d.PaymentType,d.CheqNo,d.CheqDate,d.BankCode,d.PaymentAmt,d.PayInBank";
		Fav += " FROM PaymentDetail d INNER JOIN PaymentHeader h ON d.PaymentNo=h.PaymentNo ";		
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.PaymentStatus) <> 'R' and RTRIM(h.PaymentStatus) <> 'N' ";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryPaymentHeaderForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT PaymentNo,PaymentDate,SalesNo,CustNo,TotalCash,TotalCheq,TotalDraff,TotalTransfer,TotalCoupon,TotalDiscNote,TotalOther,TotalDisc,PaymentStatus,Export,PaymentCode,CompanyID,BranchCode, Latitude,Longitude,SatelliteTime";
		Fav += " FROM PaymentHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(PaymentStatus) <> 'R' and RTRIM(PaymentStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryRefundDetailForSendData(String SalesNo, String TableName) {		
		String Fav = " SELECT d.RefundNo,d.Seq,d.ItemCode,d.RTypeCode,d.PackSize,d.RefundQty,d.UnitCode,d.UnitFactor,d.Price,d.Amount,d.VatAmount,d.NetAmount,d.RefInvNo,d.RefInvDate,d.AvgDiscPerAmt,d.AvgDiscBaht";
		Fav += " FROM RefundDetail d INNER JOIN RefundHeader h ON d.RefundNo=h.RefundNo ";		
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.RefundStatus) <> 'R' and RTRIM(h.RefundStatus) <> 'N' ";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
		
	public static Cursor queryRefundHeaderForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT RefundNo,RefundDate,SalesNo,CustNo,VanNo,InvNumber,TotalAmount,VatTotal,NetTotal,RefundStatus,VatType,Export,CompanyID,BranchCode,DiscPer,DiscPerAmt,DiscBaht,SubTotal,RefundTime,IsUsedCN,Latitude,Longitude,SatelliteTime";
		Fav += " FROM RefundHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(RefundStatus) <> 'R' and RTRIM(RefundStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryReqDetailForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT d.ReqNo,d.Seq,d.ItemCode,d.PackSize,d.OnhandQty,d.RequestQty,d.RequestUnitCode,d.RequestUnitFactor";
		Fav += " FROM ReqDetail d INNER JOIN ReqHeader h ON d.ReqNo=h.ReqNo ";		
		// Only 'R' is excluded here, so requisitions with status 'N' are still sent.
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.ReqStatus) <> 'R'";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor queryReqHeaderForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT ReqNo,ReqDate,SalesNo,VanNo,ShipDate,ShipTo,ReqStatus,Export,CompanyID,BranchCode";
		Fav += " FROM ReqHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(ReqStatus) <> 'R'"; 	 
		Cursor c = db.rawQuery(Fav, null);
		return c;	
	}

	public static Cursor querySalesForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT SalesNo,SalesName,Passwd,CompanyID,PaymentCode,SupNo,VanNo,WhsCode,OrderType,OrderFormat,OrderNo,RefundFormat,RefundNo,ReqFormat,ReqNo,CountFormat,CountNo,RewardFormat,RewardNo,PaymentFormat,PaymentNo,POrderFormat,POrderNo,BuyBottleFormat,BuyBottleNo,CaseInsuranceFormat,CaseInsuranceNo,CaseRefundFormat,CaseRefundNo,TempInvFormat,TempInvNo,TransferFormat,TransferNo,ItemDisc,GroupDisc,CustDisc,ShopTypeDisc,UseGPS,BranchCode,PrefixCode,CustStockFormat,CustStockNo,SurveyFormat,SurveyNo,TempInvFormat,TempInvNo";
		// There is no WHERE clause, so every row is returned on each call. The same applies to
		// SalesPlan, StockOnVan, SurveyTransac, WorkingTime and transac_detail_discount.
		Fav += " FROM Sales";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor querySalesPlanForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT SalesNo,PlanDate,CustNo,Visit,VisitDate,VisitReason1,VisitReason2,VisitReason3,VisitReason4,VisitReason5,VisitReason6,VisitReason7,VisitReason8,VisitReason9,VisitReason10,ReasonCode,CompanyID,BranchCode,VisitReason11,VisitReason12,VisitReason13,VisitReason14,VisitReason15, Latitude,Longitude,SatelliteTime,CustOneTime_DocNo,ReasonDesc,VisitTime";
		Fav += " FROM SalesPlan";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;	
	}

	public static Cursor queryStockOnVanForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT VanNo,ItemCode,PackSize,OnhandQty,OnhandAmt,BFQty,BFAmt,NetCost,MinStock,MaxStock,DamageQty";
		Fav += " FROM StockOnVan";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor querySurveyTransacForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT SalesNo,SurveyDate,CustNo,SetNo,QuesNo,AnswerDesc,AnswerYesNo,AnswerChoice1,AnswerChoice2,AnswerChoice3,AnswerChoice4,AnswerChoice5,AnswerChoice6,AnswerChoice7,AnswerChoice8,AnswerChoice9,AnswerChoice10,SurveyStatus,CompanyID,BranchCode";
		Fav += " FROM SurveyTransac";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor querySurveyTransHeaderForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT SurveyNo,SurveyDate,SurveyTime,SalesNo,CustNo,SurveyStatus,CompanyID,BranchCode,Export,Latitude,Longitude,SatelliteTime";
		Fav += " FROM SurveyTransHeader WHERE (RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2') and RTRIM(SurveyStatus) <> 'R' and RTRIM(SurveyStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}

	public static Cursor querySurveyTransDetailForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT d.SurveyNo,d.SetNo,d.QuesNo,d.AnswerDesc,d.AnswerYesNo,d.AnswerChoice1,d.AnswerChoice2,d.AnswerChoice3,d.AnswerChoice4,d.AnswerChoice5,d.AnswerChoice6,d.AnswerChoice7,d.AnswerChoice8,d.AnswerChoice9,d.AnswerChoice10,d.OtherChoice";
		Fav += " FROM SurveyTransDetail d INNER JOIN SurveyTransHeader h ON d.SurveyNo=h.SurveyNo ";		
		Fav += " WHERE (RTRIM(h.SyncStatus) IS NULL or RTRIM(h.SyncStatus)='0' or RTRIM(h.SyncStatus)='2') and RTRIM(h.SurveyStatus) <> 'R' and RTRIM(h.SurveyStatus) <> 'N' ";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryTransac_detail_discountForSendData(String SalesNo, String TableName) {
		String Fav = " SELECT *";
		Fav += " FROM transac_detail_discount ";
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryTransHeaderForSendData(String SalesNo, String TableName) {			
		String Fav = " SELECT *";
		// This table is selected by DocStatus 'F' and the Export flag, not by SyncStatus. An
		// Export of NULL or '0' means the row has not been exported yet.
		Fav += " FROM Transac_Header WHERE RTRIM(DocStatus) = 'F' and (RTRIM(Export) IS NULL or RTRIM(Export)='0')";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryTransMoneyHeaderForSendData(String SalesNo, String TableName) {			
		// SyncStatus is not trimmed here, unlike in the other queries, so only exact values match.
		// A padded '0 ' would not be picked up.
		String Fav = " SELECT DocNo,DocDate,DocTime,SalesNo,TransferNo,TransferDate,BankCode,PaymentCode,NetTotal,TransferTotal,DocStatus,Note,CompanyID,BranchCode,Latitude,Longitude,SatelliteTime FROM TransMoneyHeader WHERE (SyncStatus IS NULL OR SyncStatus = 0 OR SyncStatus = '2') AND RTRIM(DocStatus) <> 'R'";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
	
	public static Cursor queryTransMoneyDetailForSendData(String SalesNo, String TableName) {			
		// Using IN instead of a join means each detail row appears at most once, even if the same
		// DocNo occurs in several headers.
		String Fav = " SELECT DocNo,Seq,InvNo,InvDate,NetAmt,TransferAmt FROM TransMoneyDetail WHERE DocNo IN (SELECT DISTINCT DocNo FROM TransMoneyHeader WHERE (SyncStatus IS NULL OR SyncStatus = 0 OR SyncStatus = '2') AND RTRIM(DocStatus) <> 'R')";
		
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}	

	public static Cursor queryWorkingTimeForSendData(String SalesNo, String TableName) {	
		String Fav = " SELECT SalesNo,WorkDate,TimeIn,TimeOut,CustNo,Task1,Task2,Task3,Task4,Task5,Task6,Task7,Task8,Task9,Task10,Task11,Task12,Task13,Task14,Task15,IsVerify,Latitude,Longitude,SatelliteTime";
		Fav += " FROM WorkingTime";	
		Cursor c = db.rawQuery(Fav, null);
		return c;
	}
			
	/**
	 * If iStatus is "true", a new row is inserted with only PhotoExport set. Otherwise PhotoExport
	 * is overwritten on every row. Returns false on any exception, including a null iStatus.
	 */
	public static boolean UpdateTableCustomerPhotoExport(String iStatus, String iPhotoExport) {	
		Boolean bl = false;

		try {
			ContentValues initialValues = new ContentValues();
		
				initialValues.put("PhotoExport", iPhotoExport);				
										
				// equals on a null iStatus throws NullPointerException, which the general catch
				// turns into false.
				if (iStatus.equals("true")) {					
					db.insert("CustomerPhoto", null , initialValues);	
					bl = true;
				} else {					
					// Passing a null WHERE clause updates every row in CustomerPhoto. If the table
					// is empty, zero rows change and the method returns false.
					bl = db.update("CustomerPhoto", initialValues, null , null) <= 0 ? false : true;
				}		
				
		} catch (SQLException e) {
			Log.v("UpdateTableCustomerPhotoExport(DBAdapter)", e.getMessage());
			bl = false;					
		}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerPhotoExport)(DBAdapter): " + e.toString());		
			bl = false;		
		} 
		
		return bl;
	}
	
	/**
	 * Same pattern as UpdateTableCustomerPhotoExport, but on SyncStatus, and the update path
	 * touches only pending rows.
	 */
	public static boolean UpdateTableCustomerPhotoSyncStatus(String iStatus, String iSyncStatus) {	
		Boolean bl = false;

		try {
			ContentValues initialValues = new ContentValues();
		
				initialValues.put("SyncStatus", iSyncStatus);					
										
				if (iStatus.equals("true")) {					
					db.insert("CustomerPhoto", null , initialValues);	
					bl = true;
				} else {
					// Only rows that have not been synced yet
					String Fav = "(RTRIM(SyncStatus) IS NULL or RTRIM(SyncStatus)='0' or RTRIM(SyncStatus)='2')";
					// Rows already holding another status, such as '1', keep it. If nothing is
					// pending, the method returns false.
					bl = db.update("CustomerPhoto", initialValues, Fav , null) <= 0 ? false : true;
				}		
				
		} catch (SQLException e) {
			Log.v("UpdateTableCustomerPhotoSyncStatus(DBAdapter)", e.getMessage());
			bl = false;					
		}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustomerPhotoSyncStatus)(DBAdapter): " + e.toString());		
			bl = false;		
		} 
		
		return bl;
	}
	
	/**
	 * Despite the method name, the value is written to the Export column of CustOneTime.
	 */
	public static boolean UpdateTableCustOneTimeSyncStatus(String iStatus, String iSyncStatus) {	
		Boolean bl = false;

		try {
			ContentValues initialValues = new ContentValues();
		
				initialValues.put("Export", iSyncStatus);					
										
				if (iStatus.equals("true")) {					
					db.insert("CustOneTime", null , initialValues);	
					bl = true;
				} else {				
					// Every CustOneTime row is updated. An empty table gives false.
					bl = db.update("CustOneTime", initialValues, null , null) <= 0 ? false : true;
				}		
				
		} catch (SQLException e) {
			Log.v("UpdateTableCustOneTimeSyncStatus(DBAdapter)", e.getMessage());
			bl = false;					
		}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE(UpdateTableCustOneTimeSyncStatus)(DBAdapter): " + e.toString());		
			bl = false;		
		} 
		
		return bl;
	}
}
