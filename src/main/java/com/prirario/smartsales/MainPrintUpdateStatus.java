package com.prirario.smartsales;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Step after PrintConfirmPayment has printed a payment of the collection screens.
 */
public class MainPrintUpdateStatus {

	/**
	 * Marks the payment the collection screens hold (MainParameter.ParamSystemPaymentNo) as
	 * printed, status "P", and due to be sent again (SyncStatus 0), as DBAdapter.UpdatePaymentStatus
	 * does, on the database the print screen opened.
	 */
	public static void printstatus(SQLiteDatabase db) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("PaymentStatus", "P");
			cv.put("SyncStatus", 0);
			cv.put("last_modified", RBS.LastModifiled(null));
			db.update("PaymentHeader", cv, "PaymentNo = ?", new String[] { String.valueOf(MainParameter.ParamSystemPaymentNo) });
		} catch (Exception e) {
			Log.e("ERROR", "MainPrintUpdateStatus.printstatus : " + e.toString());
			e.printStackTrace();
		}
	}
}
