/*
 * Shows the totals of one payment, taken from the shared static Payment state and its
 * PAYMENT_HEADER, and lets the user enter cash or cheques, view details, go back to the order, or
 * close the payment. onCreate binds the views first. ShowPaymentSummary then computes the invoice,
 * deduction, subtotal and remaining amounts into fields and shared Payment values, and the click
 * listeners are attached last because they read those fields. Every handler first disables all
 * buttons; paths that stay on screen call enablebtn, and paths that leave start the next activity
 * and finish this one. Closing succeeds only when the remaining amount is below Pay_Limit.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityPaymentView extends Activity 
{
	/**
	 * The buttons are static so that the static disablebtn and enablebtn can reach them; they hold
	 * the views of the most recently created instance.
	 */
	private static Button iButtonTotalInvoice;
	private  TextView iTotalInvoice ;
	private static Button iButtonTotalDeduction ;
	private  TextView iTotalDeduction;
	private  TextView iSubTotal;
	private static Button iButtonCash ;
	private  TextView iCash ;
	private static Button iButtonCheque ;
	private  TextView iCheque ;
	private  TextView iRemaining;
	private static Button iback ;
	private static Button idetail ; 
	private static Button idone ;
	
	/**
	 * These totals are recomputed by ShowPaymentSummary on each creation and read by the click
	 * handlers; TotalRemaining is the subtotal less the cash, transfer, credit and cheque amounts
	 * in the header.
	 */
	private  Double TotalInvoice = 0.0;
	private  Double TotalDeduction = 0.0;
	private  Double TotalSubTotal = 0.0;
	private  Double TotalRemaining = 0.0;
	/**
	 * Set when the payment already has detail rows, an invoice list was passed in, or deductions
	 * exist; closing writes a discount line and refreshes outstanding and totals only when it is
	 * true.
	 */
	private  Boolean HasPayment = false;
	
	/**
	 * Per-type counts filled by Show_Pay_Count, cast to short from the Payment counters.
	 */
	private Short Pay_Deduction = 0;
	private Short Pay_Cheque = 0;
	private Short Pay_MoneyTransfer = 0;
	private Short Pay_Draff = 0;
	/**
	 * Tolerance for closing, applied to the absolute remaining amount, so under- and overpayment
	 * are treated alike: 0.60 either way is accepted and 1.00 is not.
	 */
	private final Double Pay_Limit = 1.0;	
	
	/**
	 * Lock taken in onAttachedToWindow and released in onDetachedFromWindow; it is null while none
	 * is held.
	 */
	private KeyguardManager.KeyguardLock iKeyguardLock;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.paymentview);

		// keep the soft keyboard hidden
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		this.setTitleColor(Color.WHITE);
		// The title carries the payment number from the shared Payment state.
		setTitle(getString(R.string.PaymentView)+"  "+Payment.PaymentNo);

		// Order matters: the views must be bound before ShowPaymentSummary writes to them, and the
		// listeners come last because they read the totals the summary sets.
		bindWidgets();
		ShowPaymentSummary();
		setWidgetsEventListener();
	}

	/**
	 * Looks up every view in the paymentview layout; later methods use these fields without null
	 * checks.
	 */
	private void bindWidgets()
    {
		iButtonTotalInvoice = (Button)findViewById(R.id.PaymentView_buttonInvoice);
		iTotalInvoice = (TextView)findViewById(R.id.PaymentView_TotalInvoice);      
		iButtonTotalDeduction = (Button)findViewById(R.id.PaymentView_buttonDeduction);
		iTotalDeduction  = (TextView) findViewById(R.id.PaymentView_TotalDeduction);
		iSubTotal = (TextView)findViewById(R.id.PaymentView_SubTotal);
		iButtonCash = (Button)findViewById(R.id.PaymentView_buttonCash);
		iCash = (TextView)findViewById(R.id.PaymentView_Cash) ;
		iButtonCheque = (Button)findViewById(R.id.PaymentView_buttonCheque);
		iCheque = (TextView)findViewById(R.id.PaymentView_Cheque);
		iRemaining = (TextView)findViewById(R.id.PaymentView_Remaining);


		iback = (Button)findViewById(R.id.buttonBack);
		idetail = (Button)findViewById(R.id.button3) ;
		idone = (Button)findViewById(R.id.buttonNext);
    }
	
	/**
	 * Every handler starts with disablebtn so that no further tap is accepted while it runs, and
	 * every path that stays on this screen ends with enablebtn.
	 */
	private void setWidgetsEventListener()
    {
		iButtonTotalInvoice.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				disablebtn();
				// A payment whose status is not "N" and whose SyncStatus is 1 is rejected with a
				// message; the deduction, cash and cheque handlers open with the same guard.
				if (Payment.PaymentStatus.equals("N") == false && Payment.SyncStatus == 1) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
					enablebtn();
				}
				else {
					enablebtn();
					try
					{
						enablebtn();
			        }
					catch (Exception e) { enablebtn(); Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iButtonTotalInvoice)(ActivityPaymentView): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(iButtonTotalInvoice)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
				}
			}
		});
		
		iButtonTotalDeduction.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				disablebtn();
				if (Payment.PaymentStatus.equals("N") == false && Payment.SyncStatus == 1) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
					enablebtn();
				}
				else {
					// Check Invoice 
					enablebtn();
					
					// Deductions need at least one invoice and an invoice total that is not zero.
					if ( Payment.InvNo_Count == 0 )
					{
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
						enablebtn();
					}
					else
					{
						if (TotalInvoice == 0.0) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
							enablebtn();
						}
						else {
							try
							{
								// Shares figures for other screens through RBS.CRound with 2
								// places: the remaining amount with deductions added back
								// (remaining 0.60 and deductions 25 give 25.60), the invoice
								// total, and the invoice total less deductions.
								Payment.RemainingAmt = RBS.CRound(ActivityPaymentView.this, TotalRemaining + TotalDeduction, 2);
								Payment.TotalInvoice = TotalInvoice;
								Payment.TotalSubTotal = RBS.CRound(ActivityPaymentView.this, TotalInvoice - TotalDeduction, 2);

								enablebtn();
							}
							catch (Exception e) { enablebtn(); Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iButtonTotalDeduction)(ActivityPaymentView): " + e.toString());
							Log.e("ERROR", "ERROR IN CODE(iButtonTotalDeduction)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
						}
					}
				}
			}
		});

		
		iButtonCash.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				disablebtn();
				if (Payment.PaymentStatus.equals("N") == false && Payment.SyncStatus == 1) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
					enablebtn();
				}
				else {
					enablebtn();
					
					// Check Invoice 
					if ( Payment.InvNo_Count == 0 )
					{
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
						enablebtn();
					}
					else
					{
						// The cash entry gets the amount still open to cash, with the cash already
						// entered counted back in; remaining 0.60 with 500 in cash gives 500.60. A
						// sum of exactly zero means there is nothing to pay, and the request is
						// rejected.
						if (TotalRemaining + Payment.PAYMENT_HEADER.TotalCash == 0.0) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
							enablebtn();
						}
						else {
							try
							{
								// PaymentType tells ActivityPaymentAdd which kind of entry to
								// create; this screen finishes, so its summary is recomputed the
								// next time it is created.
								Payment.PaymentType = "CA_Cash";
								Payment.RemainingAmt = RBS.CRound(ActivityPaymentView.this, TotalRemaining + Payment.PAYMENT_HEADER.TotalCash, 2);
								Intent myIntent = new Intent(ActivityPaymentView.this, ActivityPaymentAdd.class);
								startActivityForResult(myIntent, 0);
								finish();
							}
							catch (Exception e) { enablebtn(); Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iButtonCash)(ActivityPaymentView): " + e.toString());
							Log.e("ERROR", "ERROR IN CODE(iButtonCash)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
						}
					}
				}
			}
		});
		
		
		iButtonCheque.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				disablebtn();
				if (Payment.PaymentStatus.equals("N") == false && Payment.SyncStatus == 1) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
					enablebtn();
				}
				else {
					// Check Invoice 
					enablebtn();
					
					if ( Payment.InvNo_Count == 0)
					{
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
						enablebtn();
					}
					else
					{
						// Same rule as cash, using the cheque total: remaining plus the cheques
						// already entered must not be zero.
						if (TotalRemaining + Payment.PAYMENT_HEADER.TotalCheq == 0.0) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); 
							enablebtn();
						}
						else {
							try
							{
								Payment.PaymentType = "CQ_Cheque";
								Payment.RemainingAmt = RBS.CRound(ActivityPaymentView.this, TotalRemaining + Payment.PAYMENT_HEADER.TotalCheq, 2);
								Intent myIntent = new Intent(ActivityPaymentView.this, ActivityPaymentAdd.class);
								startActivityForResult(myIntent, 0);
								finish();
							}
							catch (Exception e) { enablebtn(); Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iButtonCheque)(ActivityPaymentView): " + e.toString());
							Log.e("ERROR", "ERROR IN CODE(iButtonCheque)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
						}
					}
				}
			}
		});

		
		// Going back only works in the order printing flow (Payment.IsPrintOrder); otherwise the
		// buttons are just re-enabled, and a payment that is not open is left unchanged.
		iback.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				disablebtn();
				try
				{
					// The status is upper-cased and tested with endsWith, so "n" also counts as an
					// open payment here, while idone uses an exact match.
					if (Payment.PaymentStatus.toUpperCase().endsWith("N")) {
						if (Payment.IsPrintOrder) {
							// For an open payment, the payment rows are deleted only while the
							// order itself still has status "N"; the outstanding rows for the
							// customer and order are deleted in either case before returning to
							// the order view.
							if (Order.OrderStatus.toUpperCase().equals("N")) {
								// Delete Payment 
								PaymentLogic.DeletePayment(ActivityPaymentView.this, Payment.PaymentNo, Payment.PaymentStatus);
							}
							
							// Re-update OutStanding 
							DBAdapter.DeleteOutStanding(Customer.CustNo, Order.OrderNo);
							
					        Intent myIntent = new Intent(ActivityPaymentView.this, ActivityOrderView.class);
					        startActivityForResult(myIntent, 0);
					        finish();
				        }
				        else {
							enablebtn();
				        }
					}
					else {
						if (Payment.IsPrintOrder) {
					        Intent myIntent = new Intent(ActivityPaymentView.this, ActivityOrderView.class);
					        startActivityForResult(myIntent, 0);
					        finish();
						}
						else {
							enablebtn();
						}
					}
				}
				catch (Exception e) { enablebtn(); Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(iback)(ActivityPaymentView): " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(iback)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
			}
		});
		
		// Opens the payment detail list with no status check and closes this screen.
		idetail.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v)
			{
				disablebtn();
				
		        Intent myIntent = new Intent(ActivityPaymentView.this, ActivityPaymentDetail.class);
		        startActivityForResult(myIntent, 0);
		        finish();
			}
		});
		
		// Closes the payment. For an open payment it checks the remaining amount against
		// Pay_Limit, writes the leftover as a discount when HasPayment is set, and refreshes the
		// totals; in the print flow it then completes the order directly or through printing. For
		// other statuses it only returns to the order view in the print flow.
		idone.setOnClickListener(new OnClickListener(){
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());
			final SQLiteDatabase db = dbHelper.openDataBase();
			@Override
			public void onClick(View v)
			{
				disablebtn();
				Double DiscAmt = 0.0;
				
				try
				{
					// Worked case: invoice 1000, deductions 25, cash 500 and cheque 474.40 give a
					// remaining 0.60, which passes; a remaining of -1.20 (overpaid) fails because
					// the absolute value is checked.
					Log.i("BB", "TotalRemaining : " + String.valueOf(TotalRemaining));

					// Check Validate (OverLimit/UnderLimit)
					if (Payment.PaymentStatus.toUpperCase().equals("N"))
					{
						// Record with status "N"
						if (Math.abs(TotalRemaining) >= Pay_Limit) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); enablebtn(); 
						}
						else {
							// The leftover below the limit becomes the discount amount; the second
							// check applies to the value rounded to four places, so if rounding
							// lifts it to 1.0 it is rejected too.
							if (HasPayment) {
									// Create Payment Discount Line 
									DiscAmt = RBS.CRound(ActivityPaymentView.this, TotalRemaining, 4);
									Log.i("BB", "DiscAmt : " + DiscAmt);
									if (Math.abs(DiscAmt) >= Pay_Limit) {
										DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidPaymentData), ActivityPaymentView.this); enablebtn(); 
									}
									else {
										// The print flow writes the discount through the
										// order-specific call, and otherwise the payment discount
										// is updated; outstanding and payment totals are refreshed
										// after this, so both include the discount.
										if (Payment.IsPrintOrder) {
											PaymentLogic.Payment_DC_Order(ActivityPaymentView.this, DiscAmt);
										}
										else {
											PaymentLogic.UpdatePaymentDiscount(ActivityPaymentView.this, DiscAmt);
										}
										// Re-Update Total Paid for OutStanding 
										PaymentLogic.UpdateOutStandingByPayment(ActivityPaymentView.this, Payment.PaymentNo);
										// Update Payment OK P (Printed) 
										PaymentLogic.UpdatePaymentTotal(ActivityPaymentView.this);
										
										if (Payment.IsPrintOrder) 
										{
											// Update Order Head
											Log.d("BB", "RBS.Printer = "+RBS.Printer);
											// With no printer, the order is completed here: the
											// sales plan is updated for the order and the order
											// status is set via Update_Status_P. For order types
											// starting with "VS", a customer with pay type CA or
											// CQ also gets the sales plan updated for the payment.
											if (RBS.Printer.equals("None")) 
											{
												// Check SalesPlan 
												SalesPlanLogic.Update_SalesPlan(ActivityPaymentView.this, "Order");
												
												if (Order.OrderType.startsWith("VS")) 
												{
													OrderLogic.Update_Status_P(ActivityPaymentView.this);
													
													// CA,CQ (Update SalesPlan to Payment)
													if ( Customer.PayType.toUpperCase().equals("CA") || Customer.PayType.toUpperCase().equals("CQ") )
														SalesPlanLogic.Update_SalesPlan(ActivityPaymentView.this, "Payment");
												}
												else {
													OrderLogic.Update_Status_P(ActivityPaymentView.this);
												}

												// Go to next screen 
												if(RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
													// The next screen depends on where the flow started:
													// the customer's order list for OrderAudit or
													// CustomerMenu, and the order screen otherwise, both
													// with request code 8.
													Intent viewfinishpyment = new Intent(ActivityPaymentView.this,ActivityOrderByCust.class);
													startActivityForResult(viewfinishpyment, 8);
													finish();
												}else {
													Intent viewfinishpyment = new Intent(ActivityPaymentView.this,ActivityOrder.class);
													startActivityForResult(viewfinishpyment, 8);
													finish();
												}
											}
											else {
												// With a printer, FromPrint records this screen as
												// the print origin and the copy counter is reset
												// before PrintConfirmOrder opens. Woosim and models
												// whose name ends in Zebra go there, while Sewoo
												// stays on this screen with the buttons re-enabled.
												RBS.FromPrint = "PaymentView";

												if (RBS.PrinterModel.equals("Woosim")) 
												{
													RBS.UsePrintCopy = 0;
													
										            // Update last activity
											        DisplaySetting.BackMenu(ActivityPaymentView.this); 
										        	
													// Go to next screen 
											        Intent myIntent = new Intent(ActivityPaymentView.this, PrintConfirmOrder.class);
											        startActivityForResult(myIntent, 0);
											        finish();
												}
												else if (RBS.PrinterModel.endsWith("Zebra")) 
												{
													RBS.UsePrintCopy = 0;
													
									                // Update last activity
											        DisplaySetting.BackMenu(ActivityPaymentView.this); 
											        
										        	// Go to next screen 
											        Intent myIntent = new Intent(ActivityPaymentView.this, PrintConfirmOrder.class);
											        startActivityForResult(myIntent, 0);
											        finish();
												}
												else if (RBS.PrinterModel.equals("Sewoo")) 
												{
													enablebtn();
												}
											}
										}
										else {
											enablebtn();
										}
									}
							}
							else {
								// Update Order Head
								if (Payment.IsPrintOrder) 
								{
									// Without HasPayment, no discount line, outstanding refresh or
									// total update is written; only the order completion runs,
									// with the same printer choices, except that the model must
									// equal "Zebra" exactly here.
									Log.d("BB", "RBS.Printer = "+RBS.Printer);
									if (RBS.Printer.equals("None")) 
									{
										Log.i("RBS.UsePrinter=0","RBS.UsePrinter=0");
										// Check SalesPlan 
										SalesPlanLogic.Update_SalesPlan(ActivityPaymentView.this, "Order");

										if (Order.OrderType.startsWith("VS")) 
										{
											OrderLogic.Update_Status_P(ActivityPaymentView.this);
											// CA,CQ (Update SalesPlan to Payment)
											if ( Customer.PayType.toUpperCase().equals("CA") || Customer.PayType.toUpperCase().equals("CQ") )
												SalesPlanLogic.Update_SalesPlan(ActivityPaymentView.this, "Payment");
										}
										else {
											OrderLogic.Update_Status_P(ActivityPaymentView.this);
										}
												
										// Go to next screen 
										if(RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
											Intent viewfinishpyment = new Intent(ActivityPaymentView.this,ActivityOrderByCust.class);
											startActivityForResult(viewfinishpyment, 8);
											finish();
										}
										else {
											Intent viewfinishpyment = new Intent(ActivityPaymentView.this,ActivityOrder.class);
											startActivityForResult(viewfinishpyment, 8);
											finish();
										}
									}
									else {
										Log.i("RBS.UsePrinter=1","RBS.UsePrinter=1");
										RBS.FromPrint = "PaymentView";
										RBS.UsePrintCopy = 0;
										if (RBS.PrinterModel.equals("Woosim")) 
										{
											RBS.UsePrintCopy = 0;
											
								            // Update last activity
									        DisplaySetting.BackMenu(ActivityPaymentView.this);
									        
											//Print Order
											Intent myIntent = new Intent(ActivityPaymentView.this, PrintConfirmOrder.class);
											startActivityForResult(myIntent, 0);
											finish();
										}
										else if (RBS.PrinterModel.equals("Zebra")) 
										{
											RBS.UsePrintCopy = 0;
											
								            // Update last activity
									        DisplaySetting.BackMenu(ActivityPaymentView.this);
											
											//Print Order
											Intent myIntent = new Intent(ActivityPaymentView.this, PrintConfirmOrder.class);
											startActivityForResult(myIntent, 0);
											finish();
										}
										else if (RBS.PrinterModel.equals("Sewoo")) 
										{
											enablebtn();
										}
									}
								}
								else {
									enablebtn();
								}
							}
						}
					}
					else {
						// A payment that is not open is not changed; in the print flow the user
						// returns to the order view.
						if (Payment.IsPrintOrder) {
					        Intent myIntent = new Intent(ActivityPaymentView.this, ActivityOrderView.class);
					        startActivityForResult(myIntent, 0);
					        finish();
						}
						else {
							enablebtn();
						}
					}
				}
				catch (Exception e) { enablebtn(); Function.Msg(ActivityPaymentView.this, "ERROR", "ERROR IN CODE(idone)(ActivityPaymentView): " + e.toString());
				Log.e("ERROR", "ERROR IN CODE(idone)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
			}
		});
    }
	
	
	/**
	 * Turns off all seven buttons; every click handler calls this first.
	 */
	private static void disablebtn()
	{
		iback.setEnabled(false);
		idetail.setEnabled(false);
		idone.setEnabled(false);
		
		iButtonTotalInvoice.setEnabled(false);
		iButtonTotalDeduction.setEnabled(false);
		iButtonCash.setEnabled(false);
		iButtonCheque.setEnabled(false);
	}
	
	/**
	 * Turns every button on, then narrows the four editing buttons by state. Open payments keep
	 * them, except cash and cheque for customers with pay type "CA"; other statuses lose all four;
	 * and the print flow always loses the invoice button. ShowPaymentSummary repeats these rules,
	 * so both must change together.
	 */
	private static void enablebtn()
	{
		iback.setEnabled(true);
		idetail.setEnabled(true);
		idone.setEnabled(true);

		iButtonTotalInvoice.setEnabled(true);
		iButtonTotalDeduction.setEnabled(true);
		iButtonCash.setEnabled(true);
		iButtonCheque.setEnabled(true);
		
		if (Payment.PaymentStatus.equals("N"))
		{
			iButtonTotalInvoice.setEnabled(true);
			iButtonTotalDeduction.setEnabled(true);
			iButtonCash.setEnabled(true);
			iButtonCheque.setEnabled(true);
			
			// Need to Verify CQ or CA Only ไม่เสร็จรอดูก่อน
			if (Customer.PayType.equals("CA")) {
				iButtonCash.setEnabled(false);
				iButtonCheque.setEnabled(false);
			}
		}
		else
		{
			iButtonTotalInvoice.setEnabled(false);
			iButtonTotalDeduction.setEnabled(false);
			iButtonCash.setEnabled(false);
			iButtonCheque.setEnabled(false);
		}
		
		if (Payment.IsPrintOrder) {
			iButtonTotalInvoice.setEnabled(false);
		}
	}

	
	
	/**
	 * Returns the fractional part of num by subtracting its floor: 12.75 gives 0.75, and -0.25
	 * also gives 0.75 because the floor is -1. A null argument fails on unboxing, the error is
	 * shown, and 0.0 is returned.
	 */
	protected Double VerifyDiscount(Double num)
	{
		Double DiscAmt = 0.0;
		Integer Round = 0;
		
		try
		{
			Round = (int)Math.floor(num);
			DiscAmt = num - Round.intValue();
		}
		catch (Exception e) { Function.Msg(this, "ERROR", "ERROR IN CODE(VerifyDiscount)(ActivityPaymentView): " + e.toString());
		Log.e("ERROR", "ERROR IN CODE(VerifyDiscount)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
		
		return DiscAmt;
	}

	
	

	/**
	 * Computes all totals and the shared remaining amount, fills the labels, sets the button
	 * states and then the per-type counts. An exception shows a message and leaves whatever values
	 * were already set.
	 */
	private void ShowPaymentSummary()
	{
		try
		{
			// With an empty invoice list, a payment that already has detail rows reads its invoice
			// total and rebuilds the list through CheckInvoice; one without detail reads the
			// outstanding total for the empty list. With a non-empty list, the outstanding for
			// that list is used and its invoices are counted.
			if (Payment.strInvNumber.equals(""))
			{
				short sumdetail = Payment.CheckPaymentDetail(this, Payment.PaymentNo);
				if ( sumdetail > 0) {
					TotalInvoice = Payment.GetTotalInvoice(this, Payment.strInvNumber);
					
					// Check Invoice
					CheckInvoice();
					
					HasPayment = true;
				}
				else {
					// Record with incompleted detail
					if (Payment.InvNo_Count > 1) {
						// Get OutStanding
						TotalInvoice = Payment.GetTotalOutStanding(this, Payment.strInvNumber); 
					}
					else {
						// Get OutStanding
						TotalInvoice = Payment.GetTotalOutStanding(this, Payment.strInvNumber); 
					}
				}
			}
			else
			{
				// Get OutStanding
				TotalInvoice = Payment.GetTotalOutStanding(this, Payment.strInvNumber);

				// Check Invoice
				Payment.InvNo_Count = Payment.Get_CountInvoice(this, Payment.strInvNumber);
				
				HasPayment = true;
			}

			// Check Deduction 
			Payment.Deduction_Count = Payment.Get_CountDeduction(this, Payment.PaymentNo);
			// Any deduction also counts as existing payment data for closing.
			if (Payment.Deduction_Count > 0) {
				HasPayment = true;
			}

			// TotalInvoice Update 
			if (TotalInvoice == 0.0) {
				// An invoice total of exactly zero falls back to the sum of each linked invoice's
				// amount.
				TotalInvoice = SumTotalAmount();
			}

			Log.e("ERROR", "1");

			iButtonTotalInvoice.setText(getString(R.string.TotalInvoice) + "(" + Payment.InvNo_Count + ")");
			iButtonTotalDeduction.setText(getString(R.string.TotalDeduction) + "(" + Payment.Deduction_Count + ")");
	        iButtonCash.setText(getString(R.string.Cash));
	        iButtonCheque.setText(getString(R.string.Cheque));
			
			Log.e("ERROR", "1.1");

			
			// ส่วนลด
			TotalDeduction = Payment.PAYMENT_HEADER.TotalCoupon+Payment.PAYMENT_HEADER.TotalDiscNote+Payment.PAYMENT_HEADER.TotalOther; 
			
			Log.e("ERROR", "1.1.1");

			// Deductions are the coupon, discount-note and other amounts from the header, and the
			// subtotal is the invoice total less them.
			TotalSubTotal = TotalInvoice - TotalDeduction;
			
			Log.e("ERROR", "1.1.2");

			// Remaining is what is still unpaid after all four payment kinds; a negative result
			// means the payment exceeds the subtotal.
			TotalRemaining = TotalSubTotal - ( Payment.PAYMENT_HEADER.TotalCash + Payment.PAYMENT_HEADER.TotalTransfer + Payment.PAYMENT_HEADER.TotalCredit + Payment.PAYMENT_HEADER.TotalCheq );
			
			Log.e("ERROR", "1.1.3");
			
			TotalRemaining = TotalRemaining;
			
			Log.e("ERROR", "1.2");

			// Show
			iTotalInvoice.setText(NumberFormat.formatShow(TotalInvoice, 2)); 
			iTotalDeduction.setText(NumberFormat.formatShow(TotalDeduction, 2));
			iSubTotal.setText(NumberFormat.formatShow(TotalSubTotal, 2));
			iCash.setText(NumberFormat.formatShow(Payment.PAYMENT_HEADER.TotalCash, 2));
			iCheque.setText(NumberFormat.formatShow(Payment.PAYMENT_HEADER.TotalCheq, 2));
			iRemaining.setText(NumberFormat.formatShow(TotalRemaining, 2));
			
			Log.e("ERROR", "1.3");

			// Published in the shared Payment state; the cash and cheque handlers overwrite it
			// before leaving.
			Payment.RemainingAmt = TotalRemaining;
			
			Log.e("ERROR", "2");

			// Same button rules as enablebtn.
			if (Payment.PaymentStatus.equals("N"))
			{
				iButtonTotalInvoice.setEnabled(true);
				iButtonTotalDeduction.setEnabled(true);
				iButtonCash.setEnabled(true);
				iButtonCheque.setEnabled(true);
				
				// Need to Verify CQ or CA Only ไม่เสร็จรอดูก่อน
				if (Customer.PayType.equals("CA")) {
					iButtonCash.setEnabled(false);
					iButtonCheque.setEnabled(false);
				}
			}
			else
			{
				iButtonTotalInvoice.setEnabled(false);
				iButtonTotalDeduction.setEnabled(false);
				iButtonCash.setEnabled(false);
				iButtonCheque.setEnabled(false);
			}
			
			if (Payment.IsPrintOrder) {
				iButtonTotalInvoice.setEnabled(false);
			}
			
			// Show_Pay_Count runs last, so its labels with counts replace the invoice, deduction
			// and cheque labels set above.
			Log.e("ERROR", "3");

			// Display : Payment Count
			Show_Pay_Count();
			
			Log.e("ERROR", "4");

		}
		catch (Exception e) { Function.Msg(this, "ERROR", "ERROR IN CODE(ShowPaymentSummary)(ActivityPaymentView): " + e.toString());
		Log.e("ERROR", "ERROR IN CODE(ShowPaymentSummary)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
	}
	
	
	/**
	 * Reads the deduction count and the payment counts for type codes TR, CR and CQ into the Pay_
	 * fields. The invoice, deduction and cheque buttons show their counts in brackets, such as
	 * "(2)", while the cash label gets none.
	 */
	private void Show_Pay_Count()
	{
		try
		{
			Pay_Deduction = (short) Payment.Get_CountDeduction(this, Payment.PaymentNo);
			Pay_MoneyTransfer = (short) Payment.Get_CountPayment(this, Payment.PaymentNo, "TR");
			Pay_Draff = (short) Payment.Get_CountPayment(this, Payment.PaymentNo, "CR");
			Pay_Cheque = (short) Payment.Get_CountPayment(this, Payment.PaymentNo, "CQ");
			
			iButtonTotalInvoice.setText(getString(R.string.TotalInvoice) + "(" + Payment.InvNo_Count + ")");
			iButtonTotalDeduction.setText(getString(R.string.TotalDeduction) + "(" + Pay_Deduction + ")");
			iButtonCheque.setText(getString(R.string.Cheque) + "(" + Pay_Cheque + ")");		
		}
		catch (Exception e) { Function.Msg(this, "ERROR", "ERROR IN CODE(Show_Pay_Count)(ActivityPaymentView): " + e.toString());
		Log.e("ERROR", "ERROR IN CODE(Show_Pay_Count)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
	}
	
	
	
	/**
	 * Adds GetTotalAmountByInvNo for each invoice number linked to the payment, so invoices of 300
	 * and 450 give 750. No rows or any exception give 0.0, and the cursor is closed in finally
	 * either way.
	 */
	private Double SumTotalAmount()
	{
		Double Total = 0.0;
		String InvNo;
		Cursor cSelectInvNo = null;
		
		try
		{
			cSelectInvNo = DBAdapter.SelectInvNo(Payment.PaymentNo);
			cSelectInvNo.moveToFirst();
			if (cSelectInvNo.getCount() > 0) {
				if (cSelectInvNo.moveToFirst()) {
					do {
						InvNo = cSelectInvNo.getString(cSelectInvNo.getColumnIndex("InvNo"));
						Total = Total + Payment.GetTotalAmountByInvNo(this, InvNo);
					} while (cSelectInvNo.moveToNext());
				}
			}
			else {
				Total = 0.0;
			}
		}
		catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE(SumTotalAmount)(ActivityPaymentView): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE(SumTotalAmount)(ActivityPaymentView): " + e.toString()); e.printStackTrace();
			Total = 0.0; 
		}
		finally {
			if (cSelectInvNo != null) cSelectInvNo.close();
		}
		
		return Total;
	}
	
	
	/**
	 * Rebuilds the shared invoice list and count from the payment's invoice rows; if an exception
	 * occurs, the Payment fields keep their previous values.
	 */
	private void CheckInvoice() 
	{
		Cursor cSelectInvoice = null;
		try
		{
			short InvCount = 0;
			String InvNo = "";
			String strInvNumber = "";
			cSelectInvoice = DBAdapter.SelectInvoice(Payment.PaymentNo);
			cSelectInvoice.moveToFirst();
			if (cSelectInvoice.getCount() > 0)
			{
				if (cSelectInvoice.moveToFirst())
				{
					do
					{
						InvNo = cSelectInvoice.getString(cSelectInvoice.getColumnIndex("InvNo"));
						// Each number is wrapped in single quotes and followed by a comma, and the
						// last comma is dropped after the loop; invoices INV1 and INV2 give
						// 'INV1','INV2' with a count of 2.
						strInvNumber = strInvNumber + "'" + InvNo + "'";
						strInvNumber = strInvNumber + ",";
						InvCount++;
					} while (cSelectInvoice.moveToNext());
				}
			}
			
			// Remove last digit ',' 
			if (strInvNumber.endsWith(","))
				strInvNumber = strInvNumber.substring(0, strInvNumber.length() - 1);
			
			// With several invoices there is no single invoice number, so InvNumber is cleared;
			// with one it holds that number; with none both strings stay empty and the count is 0.
			if (InvCount > 1) {
				Payment.strInvNumber = strInvNumber;
				Payment.InvNumber = "";
			}
			else {
				Payment.strInvNumber = strInvNumber;
				Payment.InvNumber = InvNo;
			}
			
			Payment.InvNo_Count = InvCount;
		}
		catch (Exception e) { Function.Msg(this, "ERROR", "ERROR IN CODE(CheckInvoice)(ActivityPaymentView): " + e.toString());
		Log.e("ERROR", "ERROR IN CODE(CheckInvoice)(ActivityPaymentView): " + e.toString()); e.printStackTrace(); }
		finally { if (cSelectInvoice != null) cSelectInvoice.close(); }
	}
	
	
	

	@Override
	public void onAttachedToWindow()
	{
		Log.d("BB", "onAttachedToWindow");
		
		// Disables the keyguard while this screen is attached and keeps the lock so the change can
		// be undone on detach.
		KeyguardManager manager 	    = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	    KeyguardManager.KeyguardLock lock = manager.newKeyguardLock(Context.KEYGUARD_SERVICE);
	    lock.disableKeyguard();
	    iKeyguardLock = lock;

	    super.onAttachedToWindow();
	}
	
	@Override
	public void onDetachedFromWindow()
	{
		// Re-enables only if a lock was taken, and clears the field so a second detach does
		// nothing.
		if (iKeyguardLock != null) {
			iKeyguardLock.reenableKeyguard();
			iKeyguardLock = null;
		}
		super.onDetachedFromWindow();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back, Menu and Home are consumed with a toast and return true, so the hardware back key
		// never leaves this screen and navigation goes through the on-screen buttons; other keys
		// get the default handling.
		boolean bResult = true;
		
		  if ( keyCode==KeyEvent.KEYCODE_BACK )
		  {
		    Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		  
		  }
		  else if ( keyCode==KeyEvent.KEYCODE_MENU )
		  {
		    Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		  
		  }
		  else if ( keyCode==KeyEvent.KEYCODE_HOME )
		  {
		    Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		  }
		  else
		  {
		    bResult = super.onKeyDown(keyCode, event);
		  }
		  
		  return bResult;
	}
	
	@Override 
	protected void onDestroy() 
	{ 
	  // Requests garbage collection before the normal teardown.
	  Runtime.getRuntime().gc(); 
	  System.gc();
	  super.onDestroy(); 
	}
}
