/*
 * Activity that runs entirely in onCreate: it turns the current return's net total into payment
 * records, marks the return as printed when that succeeds, then opens a return list and finishes
 * itself. SavePayment reads and writes shared static state (Customer, Sales, Payment,
 * Return.Header, RBS) rather than taking parameters beyond the amount. It must run before the
 * status update, because it sets Payment.PaymentNo, which UpdatePaymentStatus and DeletePayment
 * then use.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class ActivityPrintReturnUpdate extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.mainprint);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// set context theme
		setTitleColor(Color.WHITE);
		setTitle("Customer >> PrintCopy");
		Log.e("BB","ActivityPrintReturnUpdate");
		MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
		dbHelper.openDataBase();

		// Return.Header.NetTotal is passed as the credit-note amount; a null value would fail on
		// unboxing before SavePayment runs.
		if (SavePayment(this, Return.Header.NetTotal)) {
			Log.i("end SavePayment","end SavePayment");
			Boolean blnUpdate = false;
			// For non-cash customers the short-circuit makes this true without touching any
			// payment, since SavePayment created none. For cash customers it is the result of
			// setting the new payment's status to "P".
			blnUpdate=!Customer.PayType.equals("CA") || DBAdapter.UpdatePaymentStatus(this, Payment.PaymentNo, "P");
			if (blnUpdate){
				Return.Header.ReturnStatus = "P";
				Return.Update_ReturnStatus(this, Return.Header.ReturnNo, Return.Header.ReturnStatus);
				// Update Sales Plan
				SalesPlanLogic.Update_SalesPlan(this,"Refund");
			}else{
				// On a failed status update, a return still at "N" has its just-created payment
				// deleted, so no orphan payment stays behind.
				if (Return.Header.ReturnStatus.toUpperCase().equals("N")){
					PaymentLogic.DeletePayment(this,Payment.PaymentNo,Payment.PaymentStatus);
				}
			}
		} else {
			Function.Msg(this, "ERROR", "Cannot create payment ");
		}

		// The list opened depends on the screen the flow started from; in both branches this
		// activity finishes right away.
		if(RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")){
			Intent viewfinishpyment = new Intent(this, ActivityReturnCustomerList.class);
			startActivityForResult(viewfinishpyment, 8);
			this.finish();
		}else{
			Intent viewfinishpyment = new Intent(this, ActivityReturnList.class);
			startActivityForResult(viewfinishpyment, 8);
			this.finish();
		}
	}

	//region SavePayment
	public static Boolean SavePayment(Context Class,Double dblCNAmount) {
		Log.i("SavePayment function", "SavePayment function");
		Boolean Result = false;
		String MaxPaymentNo = "";
		// Loads the sales record so Sales.CompanyID and Sales.BranchCode are current before they
		// are copied into the records below.
		Sales.GetSales(Class, Sales.SalesNo);
		if ("".equals(MaxPaymentNo)) {
		} else {
		}
		try {
			double PayOutstanding = 0.0;

			// non-cash customers: only record the credit note as outstanding
			if (!Customer.PayType.equals("CA")) {
				Payment.OutStanding.IsRecord = false;
				Payment.OutStanding.CustNo = Customer.CustNo;
				Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
				Payment.OutStanding.InvDate = RBS.CurrentDate;

				Payment.OutStanding.Balance = -dblCNAmount;
				Payment.OutStanding.PayTotal = 0.0;
				Payment.OutStanding.Completely = (short) 0;
				Payment.OutStanding.TransferAmt = 0.0;
				Payment.OutStanding.CompanyID   = Sales.CompanyID;
				Payment.OutStanding.BranchCode  = Sales.BranchCode;

				Result = DBAdapter.SaveOutStanding(Class);
				return Result;
			}

			Log.i("GetNewPaymentNoBySales", "GetNewPaymentNoBySales");
			Sales.GetNewPaymentNoBySales(Class);
			Log.i("Sales.NewPaymentNo",""+ Sales.NewPaymentNo);
			// An empty number means no payment number could be derived; Result is still false
			// here.
			if (Sales.NewPaymentNo.equals("")) {
				DialogClass.alertbox("CustNo", "Invalid Customer Data.!!!", Class);
				return Result;
			}

			//save payment header
			Payment.PAYMENT_HEADER.IsRecord = false;
			Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
			Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
			Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
			Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
			Payment.PAYMENT_HEADER.TotalCash = -dblCNAmount;
			Payment.PAYMENT_HEADER.TotalCheq = 0.0;
			Payment.PAYMENT_HEADER.TotalDraff = 0.0;
			Payment.PAYMENT_HEADER.TotalCredit = 0.0;
			Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
			Payment.PAYMENT_HEADER.TotalCoupon = 0.0;
			// Example with amount 150.0: TotalCash is -150 and TotalDiscNote is 150, so the
			// header's totals sum to zero.
			Payment.PAYMENT_HEADER.TotalDiscNote = dblCNAmount;
			Payment.PAYMENT_HEADER.TotalOther = 0.0;
			Payment.PAYMENT_HEADER.TotalDisc = 0.0;
			Payment.PAYMENT_HEADER.PaymentStatus = "N";
			Payment.PAYMENT_HEADER.PaymentCode = "111";
			Payment.PAYMENT_HEADER.SyncStatus = (short) 0;
			Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
			Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;
			Result = DBAdapter.SavePaymentHeader(Class);
			if (!Result) {
				return Result;
			}
			// Links the new payment number to the sales record; the finally block then reloads
			// Sales to pick up the change.
			DBAdapter.UpdatePaymentNoBySales(Class, Sales.SalesNo, Sales.NewPaymentNo);
			Payment.PaymentNo = Sales.NewPaymentNo;
			Payment.PaymentStatus = "N";
			Payment.SyncStatus = (short) 0;
			//save payment detail
			Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
			// Two detail rows share this payment number: CN for +amount and CA for -amount. The
			// shared PAYMENT_DETAIL object is refilled between saves, so each save must happen
			// before the next assignment.
			Payment.PAYMENT_DETAIL.InvNo = Return.Header.ReturnNo;
			Payment.PAYMENT_DETAIL.PaymentType = "CN";
			Payment.PAYMENT_DETAIL.CheqNo = "RETURN";
			Payment.PAYMENT_DETAIL.CheqDate = "";
			Payment.PAYMENT_DETAIL.BankCode = "";
			Payment.PAYMENT_DETAIL.PaymentAmt = dblCNAmount;
			Result = DBAdapter.SavePaymentDetail(Class);

			if (!Result) {
				return Result;
			}
			Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
			Payment.PAYMENT_DETAIL.InvNo = Return.Header.ReturnNo;
			Payment.PAYMENT_DETAIL.PaymentType = "CA";
			Payment.PAYMENT_DETAIL.CheqNo = "RETURN";
			Payment.PAYMENT_DETAIL.CheqDate = "";
			Payment.PAYMENT_DETAIL.BankCode = "";
			Payment.PAYMENT_DETAIL.PaymentAmt = -dblCNAmount;
			Result = DBAdapter.SavePaymentDetail(Class);
			if (!Result) {
				return Result;
			}

			//save outstanding
			PayOutstanding = -dblCNAmount;
			Payment.OutStanding.IsRecord = false;
			Payment.OutStanding.CustNo = Customer.CustNo;
			Payment.OutStanding.InvNumber = Return.Header.ReturnNo;
			Payment.OutStanding.InvDate = RBS.CurrentDate;
			Payment.OutStanding.Balance = -dblCNAmount;
			Payment.OutStanding.PayTotal = PayOutstanding;
			// For cash customers the outstanding row is marked settled. PayTotal equals Balance,
			// both -150 in the example.
			Payment.OutStanding.Completely = (short) 1;
			Payment.OutStanding.TransferAmt = 0.0;
			Payment.OutStanding.CompanyID = Sales.CompanyID;
			Payment.OutStanding.BranchCode = Sales.BranchCode;
			Result = DBAdapter.SaveOutStanding(Class);
		} catch (Exception e) {
			// Any exception ends with Result false, so the caller's failure branch runs.
			Function.Msg(Class, "ERROR", "ERROR IN CODE(SavePayment)(ActivityReturnView): " + e.toString());
			Log.e("ERROR", "SavePayment(ActivityReturnView): " + e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			// Runs on every exit, including the early returns, so Sales is reloaded whatever
			// happened.
			Sales.GetSales(Class, Sales.SalesNo);
		}
		return Result;
	}
	//endregion

}
