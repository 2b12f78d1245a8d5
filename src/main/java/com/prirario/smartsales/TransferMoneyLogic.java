/*
 * Creates, checks and settles money-transfer documents for the current salesperson by working on
 * static state held in Sales and TransferMoney. New_Document takes a new number from Sales, fills
 * the shared TransferMoney.Header, saves it and then stores the number against the sales record.
 * Check_Header deletes or cancels a document that has no detail rows. Update_Outstanding_Transfer
 * subtracts each detail amount from its outstanding invoice. Each method catches any exception,
 * shows and logs it, and returns false through the shared result field.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TransferMoneyLogic {
	/**
	 * Shared by all three methods and overwritten by each call, so it only holds the outcome of
	 * the most recent call.
	 */
	public static Boolean result;

	public static Boolean New_Document(Context context){
		result = false;
		try
		{
			// Cleared first so that, if the lookup throws, NewTransferNo is left empty rather than
			// holding an older number.
			Sales.NewTransferNo = "";
			Sales.NewTransferNo = Sales.Get_NewTransferNoBySales(context);

			// An empty number means none could be issued, so no header is written; a null number
			// would make equals throw, which the catch reports.
			if (Sales.NewTransferNo.equals(""))
			{
				DialogClass.alertbox("NewTransferNo", "Invalid TransferNo.!!!", context);
				result = false;
			}
			else
			{
				TransferMoney.Header.IsRecord = false;
				TransferMoney.Header.DocNo = Sales.NewTransferNo;
				TransferMoney.Header.DocDate = RBS.CurrentDate;

				SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
				// Device clock in 24-hour hour:minute form, e.g. "14:05".
				TransferMoney.Header.DocTime = TimeFormat.format(new Date());
				TransferMoney.Header.SalesNo = Sales.SalesNo;

				TransferMoney.Header.TransferNo = "";
				TransferMoney.Header.TransferDate = "";
				TransferMoney.Header.BankCode = "";
				TransferMoney.Header.PaymentCode = Sales.PaymentCode;
				TransferMoney.Header.NetTotal = 0.0;
				TransferMoney.Header.TransferTotal = 0.0;
				TransferMoney.Header.DocStatus = "N";
				TransferMoney.Header.Note = "-";
				TransferMoney.Header.CompanyID = Sales.CompanyID;
				TransferMoney.Header.BranchCode = Sales.BranchCode;
				TransferMoney.Header.Latitude = RBS.Latitude;
				TransferMoney.Header.Longitude = RBS.Longitude;
				TransferMoney.Header.SatelliteTime = "";

				// The sales record is pointed at the new number only after the header is saved;
				// result then reflects that update, so a saved header can still return false.
				result = TransferMoney.Save_Header(context);
				if (result == true)
				{
					result = Sales.Update_TransferNoBySales(context, Sales.SalesNo, Sales.NewTransferNo);
					// TransferNo was saved as empty and is set here only in memory.
					TransferMoney.Header.TransferNo = Sales.NewTransferNo;
					TransferMoney.Header.DocStatus = "N";
					TransferMoney.Header.SyncStatus = 0;
				}
			}
		}
		catch (Exception ex)
		{
			result = false;
			Function.Msg(context, "ERROR", "TransferMoneyLogic.New_Document : " + ex.toString());
			Log.e("ERROR", "TransferMoneyLogic.New_Document : " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	public static Boolean Check_Header(Context context, String DocNo){
		try
		{
			Log.i("BB", "Check_Header");
			// Reloads Sales so that Sales.TransferNo is current before it is compared with DocNo.
			Sales.GetSales(context, Sales.SalesNo);
			if (TransferMoney.Exist_Detail(context, DocNo) == false) {
				Log.i("BB", "Check_Header : Detail not found.");
				// If the empty document carries the newest number issued to this salesperson, it
				// is removed and the number rolls back to the last used one; an older empty
				// document is only given status "C".
				if (Sales.TransferNo.equals(DocNo))
				{
					TransferMoney.Delete_Detail(context, DocNo);
					TransferMoney.Delete_Header(context, DocNo);
					Sales.Get_LastTransferNoBySales(context);  //*** Get CurrentTransferNo ***
					Sales.Update_TransferNoBySales(context, Sales.SalesNo, Sales.CurrentTransferNo);  //*** TransferNo = CurrentTransferNo ***
				}
				else
				{
					TransferMoney.Update_DocStatus(context, DocNo, "C");
				}
			}
			// Reloads Sales again so its fields match the changes made above.
			Sales.GetSales(context, Sales.SalesNo);
			result = true;
		}
		catch (Exception ex)
		{
			result = false;
			Function.Msg(context, "ERROR", "TransferMoneyLogic.Check_Header: " + ex.toString());
			Log.e("ERROR", "TransferMoneyLogic.Check_Header: " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	public static Boolean Update_Outstanding_Transfer(Context context, String DocNo){
		try
		{
			Cursor cDetail = TransferMoney.Select_Detail(context, DocNo);
			if (cDetail.getCount() > 0) {
				if (cDetail.moveToFirst()) {
					do
					{
						String InvNo = cDetail.getString(cDetail.getColumnIndex("InvNo"));
						String InvDate = cDetail.getString(cDetail.getColumnIndex("InvDate"));
						Double TransferAmt = cDetail.getDouble(cDetail.getColumnIndex("TransferAmt"));
						// Loads the matching invoice into the shared TransferMoney.Outstanding,
						// which the next lines modify and write back.
						TransferMoney.Get_Outstanding_By_InvNo_InvDate(context, InvNo, InvDate);
						TransferMoney.Outstanding.TransferAmt = TransferMoney.Outstanding.TransferAmt - TransferAmt;
						// Clamped at zero, e.g. outstanding 300 minus transfer 500 gives -200,
						// stored as 0.
						if (TransferMoney.Outstanding.TransferAmt < 0) TransferMoney.Outstanding.TransferAmt = 0.0;
						TransferMoney.Update_Outstanding_TransferAmt(context, TransferMoney.Outstanding.CustNo, TransferMoney.Outstanding.InvNumber);
					}
					while (cDetail.moveToNext());
				}
			}
			cDetail.close();
			result = true;
		}
		catch (Exception ex)
		{
			result = false;
			Function.Msg(context, "ERROR", "TransferMoneyLogic.Update_Outstanding_Transfer: " + ex.toString());
			Log.e("ERROR", "TransferMoneyLogic.Update_Outstanding_Transfer: " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

}
