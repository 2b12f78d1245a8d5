/*
 * Runs the tabbed order review screen, which shows profile, shipping and summary tabs and then
 * sends the order on to payment, printing or an order list. State is shared through static fields:
 * Order, Customer, Sales, Payment and RBS hold the order and settings, and the listeners read
 * widgets and totals kept in static fields of ActivityOrderShipping and ActivityOrderSummary. For
 * unsynced orders with status "N", each tab change and each button press first copies the shipping
 * fields into Order and saves them. Next may create payment and outstanding records through
 * CreatePaymentAndOutStanding, then opens a print, payment or list screen and finishes this one.
 * Back returns to ActivityOrderDetail, and asks first when the status is "N".
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.Toast;

/**
 * Extends TabActivity, so each tab's content is a separate activity started from an Intent inside
 * this screen.
 */
public class ActivityOrderView extends TabActivity {
	/**
	 * Static, so the reference is replaced each time bindWidgets runs. disablebtn and enablebtn
	 * toggle it together with bNext.
	 */
	private static Button Back;
	
	/**
	 * Set by the Yes and No buttons of the dialog built in displayCusonetime_, and returned by
	 * that method.
	 */
	static Boolean PrintOneTimeTest = false;
	
	/**
	 * Holds the latest result of OrderLogic.Invalid_Order for the current Order.OrderNo.
	 */
	Boolean _Invalid_Order ;
	
	private Button bNext;
	
    /**
     * Assigned in bindWidgets before setWidgetsListener attaches the tab-change listener to it.
     */
    private static TabHost tabHost;
    
    /**
     * Request code passed with the intent that callAct starts.
     */
    public static final int MY_REQUEST_CODE = 123;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.orderview);
		// Keeps the soft keyboard hidden when the screen opens, even though the shipping tab holds
		// editable text fields.
		getWindow().setSoftInputMode(
	            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
    	setTitle(getString(R.string.OrderView));
      
    	// bindWidgets must run first because it assigns tabHost, Back and bNext, which
    	// setWidgetsListener dereferences. Attaching the tab listener afterwards also means the
    	// tab switches inside bindWidgets do not trigger it.
    	bindWidgets();
        setWidgetsListener();
        
		if ("N".equals(Order.OrderStatus.toUpperCase())) {
		_Invalid_Order = OrderLogic.Invalid_Order(this, Order.OrderNo);
		if (_Invalid_Order) {
			if (Order.HasDetail(this, Order.OrderNo)) {
			}
		}
	  } 
		
	try {
	if ("N".equals(Order.OrderStatus.toUpperCase())) {
	// Only "N" orders get Order.OverFOC recomputed. Any exception is shown and logged, and
	// onCreate carries on.
	Order.OverFOC = OrderLogic.Check_OverFOCAmount(this);
	}
	
	} catch (Exception e) {
		Function.Msg(this, "ERROR", "ERROR Check_OverFOCAmount(OrderLogic)" + e.toString());
		Log.e("ERROR", "Check_OverFOCAmount(OrderLogic): " + e.toString());		
		e.printStackTrace();
	} 
	
	// Credit warning for TWL_Enable with "N" orders whose type is neither "VSCA" nor "OBCA". When
	// the balance is negative or below the net total, the alert shows the shortfall rounded to 2
	// places. For example, Balance 300 and NetTotal 450 show 150. The same check repeats on every
	// tab change.
	if(RBS.TWL_Enable)
	 if (Order.OrderStatus.toUpperCase().equals("N")) {
		 if(!Order.OrderType.toUpperCase().equals("VSCA") && !Order.OrderType.toUpperCase().equals("OBCA"))
		 if(Customer.Balance < 0 || Customer.Balance < Order.NetTotal)
		 DialogClass.alertbox(getString(R.string.Message), 			
					getString(R.string.OverCreditLimit) + " " + RBS.CRound(this,Order.NetTotal - Customer.Balance, 2),this);
	 }
	}

	private void bindWidgets() {
		Back = (Button) findViewById(R.id.buttonBack);
	    bNext = (Button) findViewById(R.id.buttonNext);
		tabHost=(TabHost)findViewById(android.R.id.tabhost);
		

		 // Three tabs are created, each started from an Intent. Index 0 is ActivityOrderProfile, 1
		 // is ActivityOrderShipping and 2 is ActivityOrderSummary.
		 TabHost.TabSpec firstTabSpec = tabHost.newTabSpec("tab_1");
		 TabHost.TabSpec secondTabSpec = tabHost.newTabSpec("tab_2");
		 TabHost.TabSpec thirdTabSpec = tabHost.newTabSpec("tab_3");

		 	// setting Title and Intent for the Tabs
		        
		       firstTabSpec.setIndicator(getString(R.string.Profile)).setContent(new Intent(this, ActivityOrderProfile.class));
		       secondTabSpec.setIndicator(getString(R.string.Shipping)).setContent(new Intent(this, ActivityOrderShipping.class));
		       thirdTabSpec.setIndicator(getString(R.string.Summary)).setContent(new Intent(this, ActivityOrderSummary.class));
		       tabHost.addTab(firstTabSpec);
		       tabHost.addTab(secondTabSpec); 
		       tabHost.addTab(thirdTabSpec); 
		       
		       // Selecting tab 1 and then tab 2 makes the host start the shipping and summary
		       // activities right away rather than when the user opens them. The listeners below
		       // read static fields of both classes. The screen opens on the summary tab.
		       tabHost.setCurrentTab(1);
		       tabHost.setCurrentTab(2);
		     
     }
	
	
	private void setWidgetsListener() {
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
	        @Override
	        public void onTabChanged(String tabId) {
	        	// Repeats the credit warning from onCreate each time the user switches tabs.
	        	if (RBS.TWL_Enable)
				if (Order.OrderStatus.toUpperCase().equals("N")) {
					if (!Order.OrderType.toUpperCase().equals("VSCA") && !Order.OrderType.toUpperCase().equals("OBCA"))
					if (Customer.Balance < 0 || Customer.Balance < Order.NetTotal)
						DialogClass.alertbox(getString(R.string.Message), 
							getString(R.string.OverCreditLimit) + " " + RBS.CRound(ActivityOrderView.this,Order.NetTotal - Customer.Balance, 2),ActivityOrderView.this);
				}
	        	
	        // Saving on every switch copies edits made on the shipping tab into Order and passes
	        // them to DBAdapter.UpdatePO_Shipping before another tab is shown. GPS is updated at
	        // the same moment.
	        if (Order.SyncStatus == 0 && Order.OrderStatus.toUpperCase().equals("N")) {
	        Update_PO_Shipping(ActivityOrderView.this);	        
	        OrderLogic.UpdateGPS(ActivityOrderView.this);	
	        }	 
	         
	        
	        }
	     });
		
		bNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both buttons stay disabled until a path that keeps this screen open calls
				// enablebtn, so a second tap cannot start the flow twice. Paths that finish the
				// activity leave them disabled.
				disablebtn();
				try{
					   
					// A net amount of zero or less blocks Next, while the Back button rejects only
					// values below zero.
					if (ActivityOrderSummary.NetToPlay <= 0) {
						 DialogClass.alertbox(getString(R.string.Message),
								 getString(R.string.InvalidNettoPlay), ActivityOrderView.this);
						 enablebtn();
					 } else {
					
						if ("N".equals(Order.OrderStatus.toUpperCase())) {
						_Invalid_Order = OrderLogic.Invalid_Order(ActivityOrderView.this, Order.OrderNo);
						if (_Invalid_Order) {
							if (Order.HasDetail(ActivityOrderView.this, Order.OrderNo)) {
							}
						}
					  } 
						
						 // Order receives the current shipping values here, before the detail
						 // check and the payment steps below read it.
						 if (Order.SyncStatus == 0 && "N".equals(Order.OrderStatus.toUpperCase())) {
					     Update_PO_Shipping(ActivityOrderView.this);	
					     OrderLogic.UpdateGPS(ActivityOrderView.this);		     
					     }	
						 
						 Boolean One_Time = false;		 
							try {
								// An order without detail lines cannot be printed or paid. The
								// user is told and the buttons come back.
								if (!Order.HasDetail(ActivityOrderView.this, Order.OrderNo)) {
		            				Function.Msg(ActivityOrderView.this,
		            						getString(R.string.Message),
		            						getString(R.string.InvalidPrintData));
		            				enablebtn();
		            			} else 
		            			{
		            			Log.i("BB", "Customer.CustNo : " + Customer.CustNo);
		            			Log.i("BB", "Customer.OneTime : " + Customer.OneTime);	
								// For status "N", a customer with OneTime equal to 1 is sent to
								// ActivityCustomerOneTimeEdit first. Other customers branch on
								// PayType.
								if ("N".equals(Order.OrderStatus.toUpperCase())) {							
								    // Status "N" starts with UsePrintCopy 0, while the branch for
								    // "P", "R" and "C" sets it to 1.
								    RBS.UsePrintCopy = 0;
								    One_Time = false;
								    if(Customer.OneTime == 1) {	
								    DisplaySetting.BackMenu(ActivityOrderView.this);
								    Intent myIntent = new Intent(
								    		ActivityOrderView.this, ActivityCustomerOneTimeEdit.class);	
								    startActivityForResult(myIntent, 0);	
								    finish();
									} else {
								    if ("CA".equals(Customer.PayType.toUpperCase())
								    		|| "CQ".equals(Customer.PayType
								    				.toUpperCase())) {
									// Order types starting with "VS" get their payment and
									// outstanding rows created first. Only an explicit FALSE stops
									// the flow, because CreatePaymentAndOutStanding returns null
									// when a payment already exists for the order.
									if (Order.OrderType.startsWith("VS")) {
										Boolean Created = CreatePaymentAndOutStanding(ActivityOrderView.this);
										if (Boolean.FALSE.equals(Created)) {
											enablebtn();
										} else
										
									
										if (Order.VSCQ_Payment) {
											
											Log.d("BB", "RBS.Printer = " + RBS.Printer);
										    if (RBS.Printer.equals("None")) {  
										    OrderLogic.Update_Status_P(ActivityOrderView.this);   
										    SalesPlanLogic.Update_SalesPlan(ActivityOrderView.this, "Order");
										    // The return target depends on RBS.From. "OrderAudit"
										    // and "CustomerMenu" go to ActivityOrderByCust, and
										    // any other value goes to ActivityOrder, in each case
										    // with request code 8 before finishing.
										    if (!RBS.From.equals("OrderAudit")  && !RBS.From.equals("CustomerMenu")) {
								            Intent viewfinishpyment = new Intent(ActivityOrderView.this,
				            					ActivityOrder.class);
							                startActivityForResult(viewfinishpyment,
				            				8);
							                finish(); 
										    } else {
										    	Intent viewfinishpyment = new Intent(ActivityOrderView.this,
				            					ActivityOrderByCust.class);
							                startActivityForResult(viewfinishpyment,
				            				8);
							                finish();
										    }
										    } else {
										    RBS.FromPrint = "OderView";
										    // Woosim and Zebra both open PrintConfirmOrder and
										    // finish this screen. Sewoo only re-enables the
										    // buttons, and any other model leaves them disabled
										    // with the screen still open.
										    if (RBS.PrinterModel.equals("Woosim")) {
										    RBS.UsePrintCopy = 0;
										    DisplaySetting.BackMenu(ActivityOrderView.this);
									   		Intent myIntent = new Intent(
							                ActivityOrderView.this, PrintConfirmOrder.class);	
						                    startActivityForResult(myIntent, 0);	
						                    finish();
										    } else if (RBS.PrinterModel.equals("Zebra")) {
										    RBS.UsePrintCopy = 0;	
							       		    DisplaySetting.BackMenu(ActivityOrderView.this);      
							       	  	    Intent myIntent = new Intent(
							       			ActivityOrderView.this, PrintConfirmOrder.class);
							       	  	    startActivityForResult(myIntent, 0);
			                                finish();
			                                } else if (RBS.PrinterModel.equals("Sewoo")) {
			                                  enablebtn();   
											}
										    
										    }
											
										} else {
											
											Boolean Result;
										    // For cash the payment was already created by
										    // CreatePaymentAndOutStanding, so New_Payment runs
										    // only for CQ. If it returns false, the buttons are
										    // re-enabled and the screen stays open.
										    if ("CA".equals(Customer.PayType.toUpperCase())) {
												Result = true;
											} else 
										    Result = PaymentLogic.New_Payment(ActivityOrderView.this);

											if (!Result) {
												enablebtn();
											}
											// Sets up the invoice for ActivityPaymentView in
											// static Payment fields: the order number as both text
											// and number, a count of one invoice, printing
											// flagged, and the case numbers copied from
											// ActivityOrderSummary.
											if (Result) {
												Order.CaseInsuranceNo = ActivityOrderSummary.CaseInsuranceNo;
												Order.CaseRefundNo = ActivityOrderSummary.CaseRefundNo;

												Payment.strInvNumber = (Order.OrderNo + "");
												Payment.InvNumber = Order.OrderNo;
												Payment.InvNo_Count = 1;
												Payment.IsPrintOrder = true;
												
												Log.d("BB", "RBS.Printer = " + RBS.Printer);
											    
								            	RBS.FromPrint = "OrderView";
												
												DisplaySetting.BackMenu(ActivityOrderView.this);
												Intent myIntent = new Intent(ActivityOrderView.this, ActivityPaymentView.class);		
												startActivityForResult(myIntent, 0);
								                finish();
											}

										}
									} else 
								    if (RBS.Printer.equals("None")) { 
								    // Order types not starting with "VS" reach this point with no
								    // payment rows created. Without a printer, the status and
								    // sales plan are updated and the screen returns to a list.
								    OrderLogic.Update_Status_P(ActivityOrderView.this);   
								    SalesPlanLogic.Update_SalesPlan(ActivityOrderView.this, "Order");
								    if (!RBS.From.equals("OrderAudit") && !RBS.From.equals("CustomerMenu")) {
						            Intent viewfinishpyment = new Intent(ActivityOrderView.this,
		            					ActivityOrder.class);
					                startActivityForResult(viewfinishpyment,
		            				8);
					                finish();
								    } else {
								    	Intent viewfinishpyment = new Intent(ActivityOrderView.this,
		            					ActivityOrderByCust.class);
					                startActivityForResult(viewfinishpyment,
		            				8);
					                finish();
								    }
								    } else {									    
								    RBS.FromPrint = "OrderView";
								    if (RBS.PrinterModel.equals("Woosim")) {
							   		DisplaySetting.BackMenu(ActivityOrderView.this);
							   		Intent myIntent = new Intent(
							                ActivityOrderView.this, PrintConfirmOrder.class);
							   		startActivityForResult(myIntent, 0);
			                        finish();
								    } else if (RBS.PrinterModel.equals("Zebra")) {
								    DisplaySetting.BackMenu(ActivityOrderView.this);      
						       	  	Intent myIntent = new Intent(
						       			ActivityOrderView.this, PrintConfirmOrder.class);
						       	  	startActivityForResult(myIntent, 0);
		                            finish();
		                            } else if (RBS.PrinterModel.equals("Sewoo")) {
		                             enablebtn();	
									}
								    }
								    } else if ("CR".equals(Customer.PayType.toUpperCase())) {
									// For "CR" with a "VS" type, CreatePaymentAndOutStanding
									// records an open outstanding balance. For other types Created
									// stays null, which passes the FALSE check below.
									Boolean Created = null;
									if (Order.OrderType.startsWith("VS")) {
										Created = CreatePaymentAndOutStanding(ActivityOrderView.this);
									}
									Log.d("BB", "RBS.Printer = " + RBS.Printer);
									if (Boolean.FALSE.equals(Created)) {
										enablebtn();
									} else
								    if (RBS.Printer.equals("None")) {  
								    OrderLogic.Update_Status_P(ActivityOrderView.this);   
								    SalesPlanLogic.Update_SalesPlan(ActivityOrderView.this, "Order");
								    if (!RBS.From.equals("OrderAudit")  && !RBS.From.equals("CustomerMenu")) {
						            Intent viewfinishpyment = new Intent(ActivityOrderView.this,
		            					ActivityOrder.class);
					                startActivityForResult(viewfinishpyment,
		            				8);
					                finish(); 
								    } else {
								    	Intent viewfinishpyment = new Intent(ActivityOrderView.this,
		            					ActivityOrderByCust.class);
					                startActivityForResult(viewfinishpyment,
		            				8);
					                finish();
								    }
								    } else {
								    RBS.FromPrint = "OderView";
								    if (RBS.PrinterModel.equals("Woosim")) {
								    RBS.UsePrintCopy = 0;
								    DisplaySetting.BackMenu(ActivityOrderView.this);
							   		Intent myIntent = new Intent(
					                ActivityOrderView.this, PrintConfirmOrder.class);	
				                    startActivityForResult(myIntent, 0);	
				                    finish();
								    } else if (RBS.PrinterModel.equals("Zebra")) {
								    RBS.UsePrintCopy = 0;	
					       		    DisplaySetting.BackMenu(ActivityOrderView.this);      
					       	  	    Intent myIntent = new Intent(
					       			ActivityOrderView.this, PrintConfirmOrder.class);
					       	  	    startActivityForResult(myIntent, 0);
	                                finish();
	                                } else if (RBS.PrinterModel.equals("Sewoo")) {
	                                  enablebtn();   
									}
								    }
								    }
								   }
								}
								
								else if ("P".equals(Order.OrderStatus.toUpperCase()) ||
										 "R".equals(Order.OrderStatus.toUpperCase()) ||
										 "C".equals(Order.OrderStatus.toUpperCase()))    
									{
										// Statuses "P", "R" and "C" print a copy by default and
										// never call Update_Status_P. With printer "None", the
										// screen just returns to a list.
										RBS.UsePrintCopy = 1;
										if (RBS.Printer.equals("None")) { 
											if (!RBS.From.equals("OrderAudit") && !RBS.From.equals("CustomerMenu")) {
									            Intent viewfinishpyment = new Intent(ActivityOrderView.this,
					            					ActivityOrder.class);
								                startActivityForResult(viewfinishpyment,
					            				8);
								                finish();
											    } else {
											    Intent viewfinishpyment = new Intent(ActivityOrderView.this,
						            					ActivityOrderByCust.class);
								                startActivityForResult(viewfinishpyment,
						            				8);
								                finish();
											    }
									    } else {
										    RBS.FromPrint = "OrderView";
										    
										    // With TWL_Enable and Sales.Use_Re_Print equal to 1,
										    // Dialog_Original_Invoice lets the user choose between
										    // the original (UsePrintCopy 0) and a copy (1).
										    // Otherwise a copy is printed directly.
										    if(RBS.TWL_Enable) {
										    	if (Sales.Use_Re_Print == 1) {
										    		Dialog_Original_Invoice(ActivityOrderView.this, 
										    			getString(R.string.Message), 
							    			            getString(R.string.Doyouwanttoprintoriginal), 
							    			            getString(R.string.Yes), 
							    			            getString(R.string.No));
										    	} else {
										    RBS.UsePrintCopy = 1;
										    if (RBS.PrinterModel.equals("Woosim")) {
										    DisplaySetting.BackMenu(ActivityOrderView.this);
									   		Intent myIntent = new Intent(
							                ActivityOrderView.this, PrintConfirmOrder.class);	
						                    startActivityForResult(myIntent, 0);	
						                    finish();
										    } else if (RBS.PrinterModel.equals("Zebra")) {
										    DisplaySetting.BackMenu(ActivityOrderView.this);      
							       	  	    Intent myIntent = new Intent(
							       			ActivityOrderView.this, PrintConfirmOrder.class);
							       	  	    startActivityForResult(myIntent, 0);
			                                finish();	
			                                } else if (RBS.PrinterModel.equals("Sewoo")) {
			                                  enablebtn();   
											}
										    	}
										    } else {
										    RBS.UsePrintCopy = 1;
										    if (RBS.PrinterModel.equals("Woosim")) {
										    DisplaySetting.BackMenu(ActivityOrderView.this);
									   		Intent myIntent = new Intent(
							                ActivityOrderView.this, PrintConfirmOrder.class);	
						                    startActivityForResult(myIntent, 0);	
						                    finish();
										    } else if (RBS.PrinterModel.equals("Zebra")) {
										    DisplaySetting.BackMenu(ActivityOrderView.this);      
							       	  	    Intent myIntent = new Intent(
							       			ActivityOrderView.this, PrintConfirmOrder.class);
							       	  	    startActivityForResult(myIntent, 0);
			                                finish();	
			                                } else if (RBS.PrinterModel.equals("Sewoo")) {
			                                  enablebtn();   
											}
										    }
									    }
									}
								else if ("C".equals(Order.OrderStatus.toUpperCase())) {
									if (RBS.Printer.equals("None")) { 
										if (!RBS.From.equals("OrderAudit") && !RBS.From.equals("CustomerMenu")) {
								            Intent viewfinishpyment = new Intent(ActivityOrderView.this,
				            					ActivityOrder.class);
							                startActivityForResult(viewfinishpyment,
				            				8);
							                finish();
										    } else {
										    Intent viewfinishpyment = new Intent(ActivityOrderView.this,
					            					ActivityOrderByCust.class);
							                startActivityForResult(viewfinishpyment,
					            				8);
							                finish();
										    }
								    } else {
								    	enablebtn();
								    }
								}
						    
							}
							} catch (Exception e) {
								// Errors in the print flow re-enable the buttons, then are shown
								// and logged. The outer catch below covers the NetToPlay check and
								// the code outside this inner try.
								enablebtn();
								Function.Msg(
								ActivityOrderView.this,
								"ERROR",
								"ERROR IN CODE(BtnPrint)(ActivityOrderView): "
								+ e.toString());
	
								Log.e("ERROR",
								"ERROR IN CODE(BtnPrint)(ActivityOrderView): "
								+ e.toString());
								e.printStackTrace();
							}
						}
				}catch (Exception e) {
					enablebtn();
					Function.Msg(
					ActivityOrderView.this,
					"ERROR",
					"ERROR IN CODE(BtnPrint)(ActivityOrderView): "
					+ e.toString());
	
					Log.e("ERROR",
					"ERROR IN CODE(BtnPrint)(ActivityOrderView): "
					+ e.toString());
					e.printStackTrace();
				}
			}
		});
		
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				disablebtn();
				try {
					// Only a negative NetToPlay blocks Back, so an order whose net amount is
					// exactly zero can still be left.
					if (ActivityOrderSummary.NetToPlay < 0) {
						DialogClass.alertbox(
								getString(R.string.Message),
								getString(R.string.InvalidNettoPlay),ActivityOrderView.this);
						enablebtn();
					} else {	
							
						// Unsynced "N" orders have their shipping fields and GPS saved before
						// leaving, the same way Next and tab changes do.
						if (Order.SyncStatus == 0 && "N".equals(Order.OrderStatus.toUpperCase())) {
						_Invalid_Order = OrderLogic.Invalid_Order(ActivityOrderView.this, Order.OrderNo);
						if (_Invalid_Order) {
							if (Order.HasDetail(ActivityOrderView.this, Order.OrderNo)) {
							}
						} 
						  Update_PO_Shipping(ActivityOrderView.this);
						  OrderLogic.UpdateGPS(ActivityOrderView.this);		        
						
						}											
						
						 // The buttons are re-enabled before the confirmation opens. Yes goes
						 // through CheckOrder to ActivityOrderDetail, and No keeps this screen.
						 if ("N".equals(Order.OrderStatus.toUpperCase())) {
						  enablebtn(); 	
		            displayConfirm(ActivityOrderView.this, getString(R.string.Message),
				    getString(R.string.Documentnotprint) + " "
				    + getString(R.string.Exit), getString(R.string.Yes),
						getString(R.string.No));
						 } else {
						  // Other statuses skip the prompt. CheckOrder runs, then
						  // ActivityOrderDetail opens with a plain startActivity and this screen
						  // finishes.
						  CheckOrder(ActivityOrderView.this);	 							
	    			      Intent myIntent = new Intent(ActivityOrderView.this,
								ActivityOrderDetail.class);
						    startActivity(myIntent);
		                    finish();
						 }
					}
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityOrderView.this, "ERROR",
							"ERROR IN CODE(BtnDone)(ActivityOrderView): "
									+ e.toString());

					Log.e("ERROR",
							"ERROR IN CODE(BtnDone)(ActivityOrderView): " + e.toString());
					e.printStackTrace();
				}
			}
		});
    }
	
	/**
	 * Copies the shipping tab's reference number, date, ship code, address and note from
	 * ActivityOrderShipping's static fields into Order, then calls DBAdapter.UpdatePO_Shipping.
	 * Only unsynced "N" orders are written, and others fall through to true. Returns false only
	 * when an exception was caught, after showing and logging it.
	 */
	public static boolean Update_PO_Shipping(Context context) {
		Boolean Result = false;	
		try {
			if (Order.SyncStatus == 0 && "N".equals(Order.OrderStatus.toUpperCase())) {
				String strPinCode = ActivityOrderShipping.iRefNo.getText().toString();
				if ("".equals(strPinCode))
					Order.PONo = "";
				else
					Order.PONo = strPinCode;

				Order.ShipDate = ActivityOrderShipping.iRefDate.getText().toString();
				
				String ShipCode = ActivityOrderShipping.iShipCode;				
				String ShipAddr = ActivityOrderShipping.iShipAddr.getText().toString();
				// An empty ship code clears BranchNo. Order.ShipAddr ends up holding the address
				// field's text either way, because the check below assigns it again.
				if (ShipCode.equals("")) {
					Order.BranchNo = "";
					Order.ShipAddr = "";
				}
				else {
					Order.BranchNo = ShipCode;
					Order.ShipAddr = ShipAddr;
				}
				
				if (ShipAddr.equals(""))
					Order.ShipAddr = "";
				else
					Order.ShipAddr = ShipAddr;
				
				String Note = ActivityOrderShipping.iNote.getText().toString();				
				if (Note.equals(""))
					Order.Note = "";
				else
					Order.Note = Note;		
				
				Result = DBAdapter.UpdatePO_Shipping(context);	
				}
			
			Result = true;			

		} catch (Exception e) {
			Function.Msg(context, "ERROR",
					"ERROR IN CODE(Update_PO_Shipping)(ActivityOrderView): " + e.toString());

			Log.e("ERROR", "ERROR IN CODE(Update_PO_Shipping)(ActivityOrderView): "
					+ e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}
	
	
	/**
	 * Builds a Yes/No dialog that cannot be dismissed with the back key, so the user must pick one
	 * of its buttons. Used by Back for "N" orders.
	 */
	public void displayConfirm(final Context context, String title,
			String message, String positiveButton, String negativeButton) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							((AlertDialog) dialogInterface).getButton(which)
									.setEnabled(false);
							// The Yes button was disabled just above, so a repeated tap does
							// nothing while CheckOrder runs. ActivityOrderDetail then opens and
							// this screen finishes.
							CheckOrder(context);
						
							  Intent myIntent = new Intent(ActivityOrderView.this,
										ActivityOrderDetail.class);
								    startActivity(myIntent);
				                    finish();								    
						}
					});
			builder.setNegativeButton(negativeButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							// No re-enables both buttons so the user can keep working on this
							// screen.
							enablebtn(); 				
						}

					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context,"ERROR",
					"ERROR IN CODE(displayConfirm)(ActivityOrderView): " + e.toString());

			Log.e("ERROR",
					"displayConfirm(ActivityOrderView): " + e.toString());
			e.printStackTrace();
		}

	}
	
	/**
	 * Reloads Sales for Sales.SalesNo before and after the update. In between, unsynced "N" orders
	 * save shipping and GPS and run OrderLogic.Check_OrderHeader. Errors are shown and logged, not
	 * rethrown.
	 */
	public static void CheckOrder(Context context) {
		try {
			Sales.GetSales(context, Sales.SalesNo);	
	
			if (Order.SyncStatus == 0 && "N".equals(Order.OrderStatus.toUpperCase())) {
			Update_PO_Shipping(context);								
			OrderLogic.UpdateGPS(context);	
			OrderLogic.Check_OrderHeader(context, Order.OrderNo);          		          	
			}
			
			Sales.GetSales(context, Sales.SalesNo);	
			
		}  catch (Exception e) {
			Function.Msg(context,"ERROR",
					"ERROR IN CODE(CheckOrder)(ActivityOrderView): " + e.toString());

			Log.e("ERROR",
					"CheckOrder(ActivityOrderView): " + e.toString());
			e.printStackTrace();
		}

	}	

	/**
	 * Builds one intent for ActivityViewPromotion carrying a "MAINMENU_MSG" bundle extra and a
	 * "message" extra. It sends that intent as a broadcast and then starts it as an activity with
	 * MY_REQUEST_CODE.
	 */
	protected void callAct(Context context ){
	    Intent myIntent = new Intent(context, ActivityViewPromotion.class);
	    Bundle bundle = new Bundle();
	    bundle.putString("MAINMENU_MSG", "Please load data from DC server");
		myIntent.putExtras(bundle);	    
	    
	    myIntent.putExtra("message", "Wake up.");
	    sendBroadcast(myIntent);	    
	    this.startActivityForResult(myIntent, MY_REQUEST_CODE);
	}
	
	/**
	 * AlertDialog.show does not wait for a button press. The returned value is therefore whatever
	 * PrintOneTimeTest held when the dialog opened, and the Yes or No tap sets it to true or false
	 * afterwards for the next reader.
	 */
	public static Boolean displayCusonetime_(Context context, String title,
			String message, String positiveButton, String negativeButton) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							PrintOneTimeTest = true;
						}
					});
			builder.setNegativeButton(negativeButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							PrintOneTimeTest = false;				
						}

					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context,"ERROR",
					"ERROR IN CODE(displayCusonetime)(ActivityOrderView): " + e.toString());

			Log.e("ERROR",
					"displayCusonetime(ActivityOrderView): " + e.toString());
			e.printStackTrace();
		}
		
		return PrintOneTimeTest;

	}
	
	/**
	 * Returns true unless the matching NoPrint setting equals "1". The setting is chosen by
	 * original versus copy, then by an OrderType starting with "VS", then by PayType "CR". For
	 * example, a copy of a "vs…" order paid "cr" checks NoPrint_Order_Copy_VS_CR, because both
	 * values are upper-cased first.
	 */
	static  boolean read_Print_bill(boolean original) {
		boolean result = false;
		try {
		  if (original) {
			  if (Order.OrderType.toUpperCase().startsWith("VS")) {
				  if (Customer.PayType.toUpperCase().equals("CR")) {
				    if (!RBS.NoPrint_Order_Original_VS_CR.equals("1"))
				      result = true;	
				  }
				    
				  else if (!RBS.NoPrint_Order_Original_VS_CACQ.equals("1"))
					  result = true; 
			  } else if (!RBS.NoPrint_Order_Original_OB.equals("1"))
				  result = true;
		  } else if (Order.OrderType.toUpperCase().startsWith("VS")) {
			  if (Customer.PayType.toUpperCase().equals("CR")) {
				    if (!RBS.NoPrint_Order_Copy_VS_CR.equals("1"))
					  result = true;
			  }
				
			  else if (!RBS.NoPrint_Order_Copy_VS_CACQ.equals("1"))
				  result = true;
		  } else if (!RBS.NoPrint_Order_Copy_OB.equals("1"))
			  result = true;
		  
		} catch (Exception e) {
			// Any exception, such as a null type or setting, is logged and the method returns
			// false.
			Log.e("ERROR", "ActivityOrderView(read_Print_bill): " + e.toString());
		}
		return result;
	}
		
	/**
	 * Called at the start of both click handlers so neither can fire again while a flow is
	 * running.
	 */
	private void disablebtn() {
		Back.setEnabled(false);
		bNext.setEnabled(false);
	}

	/**
	 * Back always comes back on. Next is re-enabled only for status "N", so for already printed or
	 * closed orders Next stays disabled after any path that calls this method.
	 */
	private void enablebtn() {
		if ("N".equals(Order.OrderStatus.toUpperCase())) {
		 	Back.setEnabled(true);
		    bNext.setEnabled(true);
		} else {
			Back.setEnabled(true);
		    bNext.setEnabled(false);			
		}
		
	}
	/**
	 * For PayType "CA", creates a payment header, detail and fully paid outstanding row for the
	 * order, unless a payment for Order.OrderNo already exists. For other pay types, replaces the
	 * order's outstanding row with an unpaid one. Returns the last save result, false on error, or
	 * null when an existing payment is reused.
	 */
	public static Boolean CreatePaymentAndOutStanding(Context context) {
		Boolean Result = null;		
		
		// Reloads Sales first so the payment-number comparison below uses current values.
		Sales.GetSales(context, Sales.SalesNo);		
		try {
		
			String MaxPaymentNo = Payment.GetPaymentNo(context);
			if (MaxPaymentNo != null && !MaxPaymentNo.equals("null") && !MaxPaymentNo.equals("")) {
				// compareTo is lexicographic, so "P0010" beats "P0009", while "P10" would sort
				// before "P9". The sales record adopts the larger number and is reloaded.
				if (MaxPaymentNo.compareTo(Sales.PaymentNo) > 0) {
					DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, MaxPaymentNo);
					Sales.GetSales(context, Sales.SalesNo);
				}
			}
			
			if ("CA".equals(Customer.PayType.toUpperCase())) {
				String TempPaymentNo = Payment.GetPaymentNoByInvNo(context, Order.OrderNo);
				if ("".equals(TempPaymentNo)) {
					// No payment found yet for this Order.OrderNo
					if (Payment.HasOutStanding(context, Customer.CustNo, Order.OrderNo)) {
						DeleteOutStanding(context);
					}
					// Sales supplies a new payment number. An empty one shows a message and
					// returns false, and the finally block still reloads Sales.
					Sales.GetNewPaymentNoBySales(context);
					
					if ("".equals(Sales.NewPaymentNo)) {
						Function.Msg(context,
								"Invalid PaymentNo.!!!",
								"NewPayment");
						Result = false;
						return Result;
					} else {			
						
						Double Payment_DC = 0.0;
						
						String Payment_CA_Complete;
						// The Payment_CA_Complete setting decides how much of the amount is booked
						// as discount. When the setting does not exist, it defaults to "1".
						if (SysConf.Exist_SystemConf(context, "Payment_CA_Complete"))
							Payment_CA_Complete = SysConf.GetSystemConf_Value1(context, "Payment_CA_Complete");
						else
							Payment_CA_Complete = "1";
											
						// The amount due is the net total plus case insurance minus case refunds.
						// For example, 100.40 + 5.00 − 0.30 gives 105.10.
						Double Payment_CA = Order.NetTotal + ActivityOrderSummary.CaseInsuranceTotalAmount - ActivityOrderSummary.CaseRefundTotalAmount;						
						
						// "1" books the full amount as cash with no discount. "0" books the
						// fractional part as discount: 105.75 gives Payment_DC 0.75 and cash
						// 105.00. "2" derives Payment_DC from NumberFormat.format. Any other value
						// leaves the discount at 0.0.
						if ("1".equals(Payment_CA_Complete)) {
							// 1 : Payment.PaymentAmt is not change by NetTotal
							Payment_DC = 0.0;	
					      } 
					     else if ("0".equals(Payment_CA_Complete))	{ 
					  	  // 0 : Payment.PaymentAmt is change by NetTotal									      
					      Payment_DC = Payment_CA - Math.floor(Payment_CA);
						} else if("2".equals(Payment_CA_Complete)) {
						Double Payment_Diff = 0.0;
  					    Double dblNetAmount = 0.0;						
					    dblNetAmount = NumberFormat.format(Payment_CA, 2);
					    Payment_Diff = (double) Math.round(Payment_CA - dblNetAmount);
					    if(Payment_Diff >= 0.5 ) {
					    	 Double Payment_Rounded = (double) Math.round(Payment_CA + 0.01);
					      	   
						     Payment_DC = Payment_Diff - 1;					     
					    } else
					    	Payment_DC = Payment_Diff;
					} 
			
					// The header records cash as the amount minus the discount and the discount as
					// TotalDisc, with every other tender at zero and status "N", not yet synced.
					Payment.PAYMENT_HEADER.IsRecord = false;
					Payment.PAYMENT_HEADER.PaymentNo = Sales.NewPaymentNo;
					Payment.PAYMENT_HEADER.PaymentDate = RBS.CurrentDate;
					Payment.PAYMENT_HEADER.SalesNo = Sales.SalesNo;
					Payment.PAYMENT_HEADER.CustNo = Customer.CustNo;
					
					Payment.PAYMENT_HEADER.TotalCash = Payment_CA - Payment_DC;					
					Payment.PAYMENT_HEADER.TotalCheq = 0.0;
					Payment.PAYMENT_HEADER.TotalDraff = 0.0;
					Payment.PAYMENT_HEADER.TotalCredit = 0.0;
					Payment.PAYMENT_HEADER.TotalTransfer = 0.0;
					Payment.PAYMENT_HEADER.TotalCoupon = 0.0;
					Payment.PAYMENT_HEADER.TotalDiscNote = 0.0;
					Payment.PAYMENT_HEADER.TotalOther = 0.0;
					Payment.PAYMENT_HEADER.TotalDisc = Payment_DC;
					Payment.PAYMENT_HEADER.PaymentStatus = "N";
					Payment.PAYMENT_HEADER.PaymentCode = "111";
					Payment.PAYMENT_HEADER.SyncStatus = 0;
					Payment.PAYMENT_HEADER.CompanyID = Sales.CompanyID;
					Payment.PAYMENT_HEADER.BranchCode = Sales.BranchCode;
			     	
			    	// The header is saved first. The sales payment number, the detail row and the
			    	// outstanding row follow only if that save returns true, and Result then comes
			    	// from SaveOutStanding.
			    	Result = DBAdapter.SavePaymentHeader(context);
				
					if (Result) {
						
						DBAdapter.UpdatePaymentNoBySales(context, Sales.SalesNo, Sales.NewPaymentNo);
						
						Payment.PaymentNo = Sales.NewPaymentNo;
						Payment.PaymentStatus = "N";
						Payment.SyncStatus = 0;
						
						Payment.PAYMENT_DETAIL.PaymentNo = Sales.NewPaymentNo;
						Payment.PAYMENT_DETAIL.InvNo = Order.OrderNo;
						Payment.PAYMENT_DETAIL.PaymentType = "CA";
						Payment.PAYMENT_DETAIL.CheqNo = "";
						Payment.PAYMENT_DETAIL.CheqDate = "";
						Payment.PAYMENT_DETAIL.BankCode = "";
						Payment.PAYMENT_DETAIL.PaymentAmt = Payment_CA - Payment_DC;
						
						DBAdapter.SavePaymentDetail(context);
						
						// The outstanding row is written as settled: Balance and PayTotal both
						// hold the full amount before discount, and Completely is 1.
						Payment.OutStanding.IsRecord = false;
						Payment.OutStanding.CustNo = Customer.CustNo;
						Payment.OutStanding.InvNumber = Order.OrderNo;
						Payment.OutStanding.InvDate = Order.OrderDate;
						Payment.OutStanding.Balance = Payment_CA;
						Payment.OutStanding.PayTotal = Payment_CA;
						Payment.OutStanding.Completely = 1;
						Payment.OutStanding.TransferAmt = 0.0;
						Payment.OutStanding.CompanyID = Sales.CompanyID;
						Payment.OutStanding.BranchCode = Sales.BranchCode;
						
						Result = DBAdapter.SaveOutStanding(context);
						
					}
				}
				} else {
					
					// A payment already exists for this order, so only the static Payment fields
					// are pointed at it. Nothing is saved and Result stays null.
					Payment.PaymentNo = TempPaymentNo;
					Payment.PaymentStatus = "N";
					Payment.SyncStatus = 0;
				}
				
			} else {
				
				// Pay types other than "CA" drop any existing outstanding row for the order. They
				// then save an open one for the full amount, with PayTotal 0 and Completely 0.
				if (Payment.HasOutStanding(context, Customer.CustNo, Order.OrderNo)) {
					DeleteOutStanding(context);
				}
				
				Payment.OutStanding.IsRecord = false;
				Payment.OutStanding.CustNo = Customer.CustNo;
				Payment.OutStanding.InvNumber = Order.OrderNo;
				Payment.OutStanding.InvDate = Order.OrderDate;
				Payment.OutStanding.Balance = Order.NetTotal + ActivityOrderSummary.CaseInsuranceTotalAmount - ActivityOrderSummary.CaseRefundTotalAmount;
				Payment.OutStanding.PayTotal = 0.0;
				Payment.OutStanding.Completely = 0;
				Payment.OutStanding.TransferAmt = 0.0;
				Payment.OutStanding.CompanyID = Sales.CompanyID;
				Payment.OutStanding.BranchCode = Sales.BranchCode;
				
				Result = DBAdapter.SaveOutStanding(context);
			}
				
		} catch (Exception e) {
			 Function.Msg(context, 
					 "ERROR",
					 "ERROR IN CODE(CreatePaymentAndOutStanding)(ActivityOrderView): "
							 + e.toString());

			 Log.e("ERROR", "CreatePaymentAndOutStanding(ActivityOrderView): " + e.toString());
			 e.printStackTrace();
			 // On an exception the result is false. The finally block reloads Sales on every exit,
			 // including the early return above.
			 Result = false;
		} finally {			
			 Sales.GetSales(context, Sales.SalesNo);			
		}
	return Result;			
}	
	
	/**
	 * Deletes the outstanding row keyed by Customer.CustNo and Order.OrderNo. Returns the adapter
	 * result, or false after showing and logging an exception.
	 */
	public static Boolean DeleteOutStanding(Context context) {
		
		Boolean Result = false;
		
		try {
			
			Result = DBAdapter.DeleteOutStanding(Customer.CustNo, Order.OrderNo);

		} catch (Exception e) {
			 Function.Msg(context, 
					 "ERROR",
					 "ERROR IN CODE(DeleteOutStanding)(ActivityOrderView): "
							 + e.toString());

			 Log.e("ERROR", "DeleteOutStanding(ActivityOrderView): " + e.toString());
			 e.printStackTrace();
			 Result = false;
		}
		
		return Result;
	}
	
	
	/**
	 * Asks whether to print the original. Yes sets UsePrintCopy 0 and No sets 1, then both
	 * dispatch on the printer model the same way Next does. The context is cast to Activity for
	 * finish, so callers must pass an activity, as the Next handler does with this screen.
	 */
	public void Dialog_Original_Invoice(final Context context, String title, String message,
			String positiveButton, String negativeButton) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton(positiveButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							((AlertDialog) dialogInterface).getButton(which).setEnabled(false);	
							
						  // The pressed button was disabled just above, so a repeated tap cannot
						  // start PrintConfirmOrder twice.
						  RBS.UsePrintCopy = 0;
							
						  if (RBS.PrinterModel.equals("Woosim")) {
						  DisplaySetting.BackMenu(context);
					   	  Intent myIntent = new Intent(context, PrintConfirmOrder.class);
					   	  context.startActivity(myIntent);
			              ((Activity) context).finish();
				          } else if (RBS.PrinterModel.equals("Zebra")) {
				          DisplaySetting.BackMenu(context);      
			       	  	  Intent myIntent = new Intent(context, PrintConfirmOrder.class);
			       	  	  context.startActivity(myIntent);
			              ((Activity) context).finish();
			              } else if (RBS.PrinterModel.equals("Sewoo")) {
			              // Sewoo returns control to this screen by re-enabling its buttons.
			              enablebtn();
			              }
						}
					});
			builder.setNegativeButton(negativeButton,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialogInterface,
								int which) {
							((AlertDialog) dialogInterface).getButton(which).setEnabled(false);							
							
							// No selects a copy print. The same printer dispatch follows.
							RBS.UsePrintCopy = 1;
							
							if (RBS.PrinterModel.equals("Woosim")) {
							DisplaySetting.BackMenu(context);
						   	Intent myIntent = new Intent(context, PrintConfirmOrder.class);
						   	context.startActivity(myIntent);
			                ((Activity) context).finish();
				            } else if (RBS.PrinterModel.equals("Zebra")) {
				            DisplaySetting.BackMenu(context);      
			       	  	    Intent myIntent = new Intent(context, PrintConfirmOrder.class);
			       	  	    context.startActivity(myIntent);
			                ((Activity) context).finish();
			                } else if (RBS.PrinterModel.equals("Sewoo")) {
			                enablebtn();	
			                }
						}

					});
			AlertDialog dialog = builder.create();
			dialog.show();
		} catch (Exception e) {
			Function.Msg(context,"ERROR",
					"ActivityOrderView.Dialog_Original_Invoice : " + e.toString());
			Log.e("ERROR",
					"ActivityOrderView.Dialog_Original_Invoice : " + e.toString());
			e.printStackTrace();
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// While this window is attached, the keyguard is disabled through a named KeyguardLock.
		// onDetachedFromWindow re-enables it.
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE); 
		lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		
		super.onAttachedToWindow();
	}

	/**
	 * Set only in onAttachedToWindow. It stays null if the window was never attached, which the
	 * null check on detach handles.
	 */
	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
	    // Back, Menu and Home presses only show a toast and return true, so the default handling,
	    // such as closing the screen on Back, never runs. Other keys go to the superclass.
	    if ((keyCode == KeyEvent.KEYCODE_BACK))
		{
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		}
		  else if ((keyCode == KeyEvent.KEYCODE_MENU))
		{
		  Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		}
		  else if ((keyCode == KeyEvent.KEYCODE_HOME))
		{
		  Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		}
		  else
		  {
		    return super.onKeyDown(keyCode, event);
		  }
	    return true;
	}

	@Override
	protected void onDestroy() {
		// Requests garbage collection twice before the normal destroy handling runs.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
	
}
