/*
 * Creates, totals, discounts and deletes payment records for the current sale, and keeps each
 * invoice's outstanding row in step. Every method is static and works through shared static state
 * in Sales, Payment, Customer and RBS rather than through parameters. New_Payment fills
 * Payment.PAYMENT_HEADER and saves it, the total and discount methods work on the payment already
 * held there, and the delete methods can reset outstanding rows before removing detail rows and
 * then the header. Every method catches its own exceptions, shows and logs them, and returns
 * false.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

public class PaymentLogic extends Activity {
	
	/**
	 * Sales.GetNewPaymentNoBySales must set Sales.NewPaymentNo, and an empty number stops here
	 * with a message. A fresh header is then built with every total at 0.0, status "N" and sync
	 * status 0, and is saved. The sale is linked to the new number, and Payment's current number
	 * and status are set, only when the save succeeds. A failed save leaves the sale pointing at
	 * its previous payment.
	 */
	public static Boolean New_Payment(Context iContext) {
		Sales.GetNewPaymentNoBySales(iContext);
		Boolean Result;
		if (Sales.NewPaymentNo.equals("")) {
			Function.Msg(iContext, "Invalid PaymentNo.!!!", "NewPayment");
			return false;
		}
		Result = false;
		try{
			Payment.PAYMENT_HEADER.IsRecord = false;
			Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
			Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
			Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
			Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
			Payment.PAYMENT_HEADER.TotalCash = 0.0;
			Payment.PAYMENT_HEADER.TotalCheq = 0.0;
			Payment.PAYMENT_HEADER.TotalDraff = 0.0;
			Payment.PAYMENT_HEADER.TotalCredit = 0.0;
			Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
			Payment.PAYMENT_HEADER.TotalCoupon = 0.0;
			Payment.PAYMENT_HEADER.TotalDiscNote = 0.0;
			Payment.PAYMENT_HEADER.TotalOther = 0.0;
			Payment.PAYMENT_HEADER.TotalDisc = 0.0;
			Payment.PAYMENT_HEADER.PaymentStatus = "N";
			Payment.PAYMENT_HEADER.SyncStatus = 0;
			// The payment code depends only on Payment.IsPrintOrder: "111" when it is set, "152"
			// otherwise.
			if (Payment.IsPrintOrder) {
				Payment.PAYMENT_HEADER.PaymentCode = "111";
			} else {
				Payment.PAYMENT_HEADER.PaymentCode = "152";
			}
			Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
			Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;
			Payment.PAYMENT_HEADER.Latitude = RBS.Latitude;
			Payment.PAYMENT_HEADER.Longitude = RBS.Longitude;
			Result = DBAdapter.SavePaymentHeader(iContext);
			if (Result) {
				DBAdapter.UpdatePaymentNoBySales(iContext, Sales.SalesNo, Sales.NewPaymentNo);
				Payment.PaymentNo = Sales.NewPaymentNo;
				Payment.PaymentStatus = "N";
				Payment.SyncStatus = 0;
			}
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(New_Payment)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(New_Payment)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			// Runs on success, failure and exception alike, so the Sales fields are always
			// reloaded from the database for the same sale.
			Sales.GetSales(iContext, Sales.SalesNo);
		}
		return Result;
	}

	/**
	 * Acts only when the status is "N" (any case) and the payment is the sale's current one, read
	 * from Sales.PaymentNo after the reload on the next line. Result comes only from
	 * DeleteOutStanding, so it stays false whenever that call is not made, even if rows are
	 * deleted.
	 */
	public static Boolean DeletePayment(Context iContext, String iPaymentNo, String iPaymentStatus) {
		Sales.GetSales(iContext, Sales.SalesNo);
		Boolean Result = false;
		try{
			// A null status throws inside the try, which returns false with nothing deleted.
			if (iPaymentStatus.toUpperCase().equals("N")) {
				int countDetail = Payment.CheckPaymentDetail(iContext, iPaymentNo);
				if (countDetail > 0) {
					if (Sales.PaymentNo.equals(iPaymentNo)) {
						if (Payment.IsPrintOrder) {
							// DeleteOutStanding reads Payment.PaymentNo rather than iPaymentNo, so
							// Payment.PaymentNo must already name this payment.
							Result = DeleteOutStanding(iContext);
						}
						// Detail rows are deleted before the header. GetLastPaymentNoBySales then
						// sets Sales.CurrentPaymentNo, and the sale is re-linked to that remaining
						// payment.
						DBAdapter.DeletePaymentDetail(iPaymentNo);
						DBAdapter.DeletePaymentHeader(iPaymentNo);
						Sales.GetLastPaymentNoBySales(iContext);
						DBAdapter.UpdatePaymentNoBySales(iContext, Sales.SalesNo, Sales.CurrentPaymentNo);
					}
				} else {
					if (Sales.PaymentNo.equals(iPaymentNo)) {
						DBAdapter.DeletePaymentDetail(iPaymentNo);
						DBAdapter.DeletePaymentHeader(iPaymentNo);
						Sales.GetLastPaymentNoBySales(iContext);
						DBAdapter.UpdatePaymentNoBySales(iContext, Sales.SalesNo, Sales.CurrentPaymentNo);
					}
				}
			}
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(DeletePayment)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(DeletePayment)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			Sales.GetSales(iContext, Sales.SalesNo);
		}
		return Result;
	}

	/**
	 * Ignores iPaymentStatus and acts only on the sale's current payment. The SUMBalance value
	 * from CheckPaymentDetail chooses the path. When it is exactly 1, the single invoice's order
	 * is looked up, and an order status of "P" only marks the payment "P" instead of deleting it.
	 * Otherwise each detailed invoice's outstanding row is reset, and the payment is removed.
	 * Result is the outcome of the last Update_OutStanding_N call.
	 */
	public static Boolean DeletePayment_N(Context iContext, String iPaymentNo, String iPaymentStatus) {
		Sales.GetSales(iContext, Sales.SalesNo);
		Integer numInvNo = 0;
		String InvNo = "";
		Boolean Result = false;
		try{
			if (Sales.PaymentNo.equals(iPaymentNo)) {
				Cursor ALLPaymentDetail = DBAdapter.CheckPaymentDetail(iPaymentNo);
				ALLPaymentDetail.moveToFirst();
				if (ALLPaymentDetail.getCount() > 0) {
					if (ALLPaymentDetail.moveToFirst()) {
						do {
							// Only the value from the last row is kept. With no rows numInvNo
							// stays 0, which takes the multi-invoice path.
							numInvNo = ALLPaymentDetail.getInt(ALLPaymentDetail.getColumnIndex("SUMBalance"));
						} while (ALLPaymentDetail.moveToNext());
					}
				}
				ALLPaymentDetail.close();
				// For example, a SUMBalance of 1 checks the one order, while 0 or 3 reset every
				// invoice and delete the payment.
				if (numInvNo == 1) {
					Cursor PaymentDetail = DBAdapter.GetPaymentDetail(iPaymentNo);
					PaymentDetail.moveToFirst();
					if (PaymentDetail.getCount() > 0) {
						if (PaymentDetail.moveToFirst()) {
							do {
								InvNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("InvNo"));
							} while (PaymentDetail.moveToNext());
						}
					} else {
						InvNo = "";
					}
					PaymentDetail.close();
					// With no detail rows, InvNo stays empty, nothing is deleted and Result stays
					// false.
					if (!InvNo.equals("")) {
						String iOrderstatus = "";
						Cursor cOrderstatus = DBAdapter.getOrderHeaderByOrderNo(InvNo);
						cOrderstatus.moveToFirst();
						if (cOrderstatus.getCount() > 0) {
							if (cOrderstatus.moveToFirst()) {
								do {
									iOrderstatus = cOrderstatus.getString(cOrderstatus.getColumnIndex("OrderStatus"));
								} while (cOrderstatus.moveToNext());
							}
						}
						cOrderstatus.close();
						// An order with status "P" keeps its payment rows, and Result stays false.
						if (iOrderstatus.equals("P")) {
							DBAdapter.UpdatePaymentStatus(iContext, iPaymentNo, "P");
						} else{
							Result = Update_OutStanding_N(iContext, InvNo);
							DBAdapter.DeletePaymentDetail(iPaymentNo);
							DBAdapter.DeletePaymentHeader(iPaymentNo);
							Sales.GetLastPaymentNoBySales(iContext);
							DBAdapter.UpdatePaymentNoBySales(iContext, Sales.SalesNo, Sales.CurrentPaymentNo);
						}
					}
				} else {
					// Every detail invoice is reset before the rows go. With zero rows the header
					// is still deleted.
					Cursor PaymentDetail = DBAdapter.GetPaymentDetail(iPaymentNo);
					PaymentDetail.moveToFirst();
					if (PaymentDetail.getCount() > 0) {
						if (PaymentDetail.moveToFirst()) {
							do {
								InvNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("InvNo"));
								Result = Update_OutStanding_N(iContext, InvNo);
							} while (PaymentDetail.moveToNext());
						}
					}
					PaymentDetail.close();
					DBAdapter.DeletePaymentDetail(iPaymentNo);
					DBAdapter.DeletePaymentHeader(iPaymentNo);
					Sales.GetLastPaymentNoBySales(iContext);
					DBAdapter.UpdatePaymentNoBySales(iContext, Sales.SalesNo, Sales.CurrentPaymentNo);
				}
			} else {
				// A payment that is not the sale's current one is never deleted.
				Log.e("ERROR", "Payment OLD LAST");
				Result = false;
			}
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(DeletePayment_N)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(DeletePayment_N)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			Sales.GetSales(iContext, Sales.SalesNo);
		}
		return Result;
	}

	/**
	 * Follows the same steps as the multi-invoice path of DeletePayment_N, with no SUMBalance
	 * check and no order status check. The debug lines run before GetLastPaymentNoBySales, so they
	 * show the payment numbers from before the re-link.
	 */
	public static Boolean DeletePayment_N_NoStatus(Context iContext, String iPaymentNo, String iPaymentStatus) {
		Sales.GetSales(iContext);
		Boolean Result = false;
		try{
			if (Sales.PaymentNo.equals(iPaymentNo)) {
				String InvNo;
				Cursor PaymentDetail = DBAdapter.GetPaymentDetail(iPaymentNo);
				if (PaymentDetail.getCount() > 0) {
					if (PaymentDetail.moveToFirst()) {
						do {
							InvNo = PaymentDetail.getString(PaymentDetail.getColumnIndex("InvNo"));
							Result = Update_OutStanding_N(iContext, InvNo);
						} while (PaymentDetail.moveToNext());
					}
				}
				PaymentDetail.close();
				Log.d("BB", "Delete Payment.");
				DBAdapter.DeletePaymentDetail(iPaymentNo);
				DBAdapter.DeletePaymentHeader(iPaymentNo);
				Log.d("BB", "Sales.PaymentNo : " + Sales.PaymentNo);
				Log.d("BB", "Sales.CurrentPaymentNo : " + Sales.CurrentPaymentNo);
				Log.d("BB", "Sales.NewPaymentNo : "+Sales.NewPaymentNo);

				Sales.GetLastPaymentNoBySales(iContext);
				DBAdapter.UpdatePaymentNoBySales(iContext, Sales.SalesNo, Sales.CurrentPaymentNo);
			} else {
				Log.e("ERROR", "Payment OLD LAST");
				Result = false;
			}
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(DeletePayment_N_NoStatus)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(DeletePayment_N_NoStatus)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			Sales.GetSales(iContext, Sales.SalesNo);
		}
		return Result;
	}

	/**
	 * Walks the detail rows of Payment.PaymentNo. CN and DN rows reset the invoice's outstanding
	 * row through Update_OutStanding_CN, and any other type deletes the outstanding row for
	 * Customer.CustNo and that invoice. Result reflects only the last row, and zero rows give
	 * false. The cursor is closed in finally even after an exception.
	 */
	public static Boolean DeleteOutStanding(Context iContext) {
		Boolean Result = false;
		Cursor dsDetail = null;
		try{
			dsDetail = DBAdapter.SelectPaymentDetail(Payment.PaymentNo);
			dsDetail.moveToFirst();
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						String PayType;
						String InvNo = dsDetail.getString(dsDetail.getColumnIndex("InvNo"));
						PayType = dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
						Double PaymentAmt = dsDetail.getDouble(dsDetail.getColumnIndex("sumPaymentAmt"));
						if (PayType.toUpperCase().equals("CN") || PayType.toUpperCase().equals("DN")) {
							Result = Update_OutStanding_CN(iContext, InvNo);
						} else {
							Result = DBAdapter.DeleteOutStanding(Customer.CustNo, InvNo);
						}
					}while(dsDetail.moveToNext());
				}
			}
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(DeleteOutStanding)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(DeleteOutStanding)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		} finally {
			if (dsDetail != null) {
				dsDetail.close();
			}
		}
		return Result;
	}

	/**
	 * Loads Payment.OutStanding, then sets the customer and invoice from the arguments so that the
	 * update targets this invoice. Setting PayTotal to 0 and Completely to 0 reverses what
	 * UpdateOutStandingByPayment sets (PayTotal equal to Balance, Completely 1).
	 */
	public static Boolean Update_OutStanding_CN(Context iContext, String InvoiceNo) {
		Boolean Result = false;
		try{
			Payment.GetOutStanding(iContext, Customer.CustNo, InvoiceNo);
			Payment.OutStanding.CustNo = Customer.CustNo;
			Payment.OutStanding.InvNumber = InvoiceNo;
			Payment.OutStanding.PayTotal = 0.0;
			Payment.OutStanding.Completely = 0;
			Result = DBAdapter.UpdateOutStanding(iContext);
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(Update_OutStanding_CN)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OutStanding_CN)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Its body is the same as Update_OutStanding_CN's. The delete methods call it to undo the
	 * settlement of each invoice.
	 */
	public static Boolean Update_OutStanding_N(Context iContext, String InvoiceNo) {
		Boolean Result = false;
		try{
			Payment.GetOutStanding(iContext, Customer.CustNo, InvoiceNo);
			Payment.OutStanding.CustNo = Customer.CustNo;
			Payment.OutStanding.InvNumber = InvoiceNo;
			Payment.OutStanding.PayTotal = 0.0;
			Payment.OutStanding.Completely = 0;
			Result = DBAdapter.UpdateOutStanding(iContext);
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(Update_OutStanding_CN)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Update_OutStanding_CN)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Rebuilds the header totals from scratch: it zeroes them, refreshes the coordinates, sums
	 * sumPaymentAmt by trimmed, upper-cased PaymentType for PAYMENT_HEADER.PaymentNo, and saves.
	 * CN and DN both add to TotalDiscNote, and unknown types are ignored. For example, CA 100, CA
	 * 50, CN 20 and DN 5 give TotalCash 150 and TotalDiscNote 25. TotalCredit is neither reset nor
	 * summed here.
	 */
	public static Boolean UpdatePaymentTotal(Context iContext) {
		Boolean Result = false;
		try{
			Payment.PAYMENT_HEADER.TotalCash = 0.0;
			Payment.PAYMENT_HEADER.TotalCheq = 0.0;
			Payment.PAYMENT_HEADER.TotalDraff = 0.0;
			Payment.PAYMENT_HEADER.TotalCredit = 0.0;
			Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
			Payment.PAYMENT_HEADER.TotalDisc = 0.0;
			Payment.PAYMENT_HEADER.TotalCoupon = 0.0;
			Payment.PAYMENT_HEADER.TotalDiscNote = 0.0;
			Payment.PAYMENT_HEADER.TotalOther = 0.0;
			Payment.PAYMENT_HEADER.Latitude = RBS.Latitude;
			Payment.PAYMENT_HEADER.Longitude = RBS.Longitude;
			Cursor dsDetail = DBAdapter.SelectPaymentDetail(Payment.PAYMENT_HEADER.PaymentNo);
			dsDetail.moveToFirst();
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						String PaymentType = dsDetail.getString(dsDetail.getColumnIndex("PaymentType"));
						Double PaymentAmt = dsDetail.getDouble(dsDetail.getColumnIndex("sumPaymentAmt"));
						if (PaymentType.trim().toUpperCase().equals("CA")) {
							Payment.PAYMENT_HEADER.TotalCash = Payment.PAYMENT_HEADER.TotalCash + PaymentAmt;
						} else if (PaymentType.trim().toUpperCase().equals("CQ")) {
							Payment.PAYMENT_HEADER.TotalCheq = Payment.PAYMENT_HEADER.TotalCheq + PaymentAmt;
						} else if (PaymentType.trim().toUpperCase().equals("DR")) {
							Payment.PAYMENT_HEADER.TotalDraff = Payment.PAYMENT_HEADER.TotalDraff + PaymentAmt;
						} else if (PaymentType.trim().toUpperCase().equals("TR")) {
							Payment.PAYMENT_HEADER.TotalTransfer = Payment.PAYMENT_HEADER.TotalTransfer + PaymentAmt;
						} else if (PaymentType.trim().toUpperCase().equals("DC")) {
							Payment.PAYMENT_HEADER.TotalDisc = Payment.PAYMENT_HEADER.TotalDisc + PaymentAmt;
						} else if (PaymentType.trim().toUpperCase().equals("DN")) {
							Payment.PAYMENT_HEADER.TotalDiscNote = Payment.PAYMENT_HEADER.TotalDiscNote + PaymentAmt;
						} else if (PaymentType.trim().toUpperCase().equals("CN")) {
							Payment.PAYMENT_HEADER.TotalDiscNote = Payment.PAYMENT_HEADER.TotalDiscNote + PaymentAmt;
						} else if (PaymentType.trim().toUpperCase().equals("CO")) {
							Payment.PAYMENT_HEADER.TotalCoupon = Payment.PAYMENT_HEADER.TotalCoupon + PaymentAmt;
						} else if (PaymentType.trim().toUpperCase().equals("OT")) {
							Payment.PAYMENT_HEADER.TotalOther = Payment.PAYMENT_HEADER.TotalOther + PaymentAmt;
						}
					} while (dsDetail.moveToNext());
				}
			}
			dsDetail.close();
			Result = DBAdapter.UpdatePaymentHeader(iContext);
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(UpdatePaymentTotal)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(UpdatePaymentTotal)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Replaces rather than adds to the discount. All "DC" rows for Payment.PaymentNo are deleted,
	 * and a nonzero amount then adds one DC row against Order.OrderNo. A zero amount only deletes,
	 * so Result is the delete's result.
	 */
	public static Boolean Payment_DC_Order(Context iContext, Double iDiscAmt) {
		Boolean Result = false;
		try{
			Result = DBAdapter.DeletePaymentDetailByPayType(Payment.PaymentNo, "DC");
			if (iDiscAmt != 0.0) {
				Payment.PAYMENT_DETAIL.IsRecord = false;
				Payment.PAYMENT_DETAIL.PaymentNo = Payment.PaymentNo;
				Payment.PAYMENT_DETAIL.InvNo = Order.OrderNo;
				Payment.PAYMENT_DETAIL.PaymentType = "DC";
				Payment.PAYMENT_DETAIL.CheqNo = "";
				Payment.PAYMENT_DETAIL.CheqDate = "";
				Payment.PAYMENT_DETAIL.BankCode = "";
				Payment.PAYMENT_DETAIL.PaymentAmt = iDiscAmt;
				Result = DBAdapter.SavePaymentDetail(iContext);
			}
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(Payment_DC_Order)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(Payment_DC_Order)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * A nonzero amount upserts a DC detail row for every invoice row returned. GetPaymentDetail
	 * decides through IsRecord whether to update or insert. Each invoice gets the full amount
	 * rather than a share: two invoices with 30 give two DC rows of 30. A zero amount deletes all
	 * DC rows of the payment.
	 */
	public static Boolean UpdatePaymentDiscount(Context iContext, Double iDiscAmt) {
		Boolean Result = false;
		try{
			if (iDiscAmt != 0.0) {
				Cursor dsDetail = DBAdapter.SelectPaymentDetail(Payment.PaymentNo);
				dsDetail.moveToFirst();
				if (dsDetail.getCount() > 0) {
					if (dsDetail.moveToFirst()) {
						do {
							String InvNo = dsDetail.getString(dsDetail.getColumnIndex("InvNo"));
							Payment.GetPaymentDetail(iContext, Payment.PaymentNo, InvNo, "DC");
							Payment.PAYMENT_DETAIL.CheqDate = "";
							Payment.PAYMENT_DETAIL.BankCode = "";
							Payment.PAYMENT_DETAIL.PaymentAmt = iDiscAmt;
							if (Payment.PAYMENT_DETAIL.IsRecord) {
								Result = DBAdapter.UpdatePaymentDetail(iContext);
							} else {
								Result = DBAdapter.SavePaymentDetail(iContext);
							}
						}while(dsDetail.moveToNext());
					}
				}
				dsDetail.close();
			} else {
				Result = DBAdapter.DeletePaymentDetailByPayType(Payment.PaymentNo, "DC");
			}
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(UpdatePaymentDiscount)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(UpdatePaymentDiscount)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * For print orders, the outstanding rows tied to iPaymentNo are first updated with 0. Each
	 * invoice in the detail of Payment.PaymentNo is then marked settled: PayTotal is set to its
	 * Balance and Completely to 1. Result is the last update's result, and it is false when there
	 * are no rows and the order is not a print order.
	 */
	public static Boolean UpdateOutStandingByPayment(Context iContext, String iPaymentNo) {
		Boolean Result = false;
		try{
			if (Payment.IsPrintOrder) {
				Result = DBAdapter.UpdateOutStanding(iContext, iPaymentNo, 0);
			}
			Cursor dsDetail = DBAdapter.SelectPaymentDetail(Payment.PaymentNo);
			dsDetail.moveToFirst();
			if (dsDetail.getCount() > 0) {
				if (dsDetail.moveToFirst()) {
					do {
						String InvNo = dsDetail.getString(dsDetail.getColumnIndex("InvNo"));
						Double PaymentAmt = dsDetail.getDouble(dsDetail.getColumnIndex("sumPaymentAmt"));
						Payment.GetOutStanding(iContext, Customer.CustNo, InvNo);
						Payment.OutStanding.PayTotal = Payment.OutStanding.Balance;
						Payment.OutStanding.Completely = 1;
						Result = DBAdapter.UpdateOutStanding(iContext);
					}while(dsDetail.moveToNext());
				}
			}
			dsDetail.close();
		} catch (Exception e) {
			Function.Msg(iContext, "ERROR", "ERROR IN CODE(UpdateOutStandingByPayment)(PaymentLogic): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(UpdateOutStandingByPayment)(PaymentLogic): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
}
