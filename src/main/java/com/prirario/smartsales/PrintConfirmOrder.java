package com.prirario.smartsales;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

public class PrintConfirmOrder extends Activity {
	// Debugging
	private static final String TAG = "PrintConfirmOrder";
	private static final boolean D = true;
	

	// Message types handled by mHandler
	protected static final int MESSAGE_DEVICE_NAME = 1;
	protected static final int MESSAGE_TOAST = 2;
	protected static final int MESSAGE_READ = 3;

	// Key names received by mHandler
	protected static final String DEVICE_NAME = "device_name";
	protected static final String TOAST = "toast";

	// Intent request codes
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;

	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	// Member object for the print service
	protected static BluetoothPrintService mPrintService = null;
	PaperPrint PP;
	Common CM;
	final Context mContext = this;
	private String PrinterBSID = "";
	private String DeviceName = "";
	private String BTName;
	private String BTAddress;
	private Button btnDone,btnCancel;
	int _iIsFree=0;

	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	String TagHeader = "";
	String TagDetail = "";
	String TagFooter = "";
	String _Companyname = "";
	String _Companyaddr = "";
	String _CompanyTel = "";
	String _CompanyFax = "";
	String _CompanyTaxID = "";
	String _CustomerHeaderPayType = "";
	String _StrCustomerHeaderPayType = "";
	String _OrderNo = "";
	String _MypayDate = "";
	String _CustNo = "";
	String _CustName = "";
	String _SalesNo = "";
	String _CustAddress1 = "";
	String _CustAddress2 = "";
	String _CustomerConditionPayType = "";
	String _CustOneTimeTaxID = "";
	String _CustOneTimeTaxBranchID = "";
	String _CustomerTaxID = "";
	String _CustomerTerm = "";
	String _CustomerTaxBranchID = "";
	String CustOneTimeTaxID = "";
	String CustOneTimeTaxBranchID = "";
	Integer _iSeq = 0;
	String _iItemCode = "";
	String _iItemDesc = "";
	Double _iOrderQty = 0.0;
	Double _iUnitFactor = 0.0;
	String _iUnitName = "";
	Double _iPrice = 0.0;
	Double _iAmount = 0.0;
	Double _iAmountDetail = 0.0;
	Double _iDiscountDetail = 0.0;
	String _iVatStatus = "";
	Double _iNetAmount = 0.0;
	Double _iSumAmount = 0.0;
	Double ISumAmount = 0.0;
	Double _iSumDiscountDetail = 0.0;
	Double _iSumNetAmount = 0.0;
	Double _iSumNonVAT = 0.0;
	Integer _iOrderQtyCS = 0;
	String _istrOrderQty = "";
	String _iUnitCode = "";
	String _iFreeDis = "";
	int getContOrder = 0;
	String _printdatetime = "";
	private String StrSql = "";

	// Handles connection and error messages from the print service
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DEVICE_NAME:
				String deviceName = msg.getData().getString(DEVICE_NAME);
				Toast.makeText(getApplicationContext(), "Connected to " + deviceName,
						Toast.LENGTH_SHORT).show();
				showEnabled();
				break;
			case MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST),
						Toast.LENGTH_SHORT).show();
				Function.Msg(PrintConfirmOrder.this, "\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19",
						"\u0e44\u0e21\u0e48\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d\u0e2d\u0e38\u0e1b\u0e01\u0e23\u0e13\u0e4c \u0e40\u0e19\u0e37\u0e48\u0e2d\u0e07\u0e08\u0e32\u0e01 \u0e40\u0e01\u0e34\u0e14\u0e01\u0e32\u0e23\u0e02\u0e31\u0e14\u0e02\u0e49\u0e2d\u0e07 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a \u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e1e\u0e34\u0e21\u0e1e\u0e4c\u0e43\u0e2b\u0e21\u0e48 ");
				showDisabled();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		setContentView(R.layout.confirmprint);
		Log.d("BB", "PrintConfirmOrder 1");

		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);
		// The screen starts disabled. It is enabled only when the handler receives a connected
		// device name from the print service.
		showDisabled();
		setWidgetsEventListener();

		// ======BT Printer ========//
		BTName = ReadPrinterFromFile("N");
		BTAddress = ReadPrinterFromFile("A");
		getBluetoothDevice();
		PP = new PaperPrint();
		CM =new Common();
		
	}

	private void setWidgetsEventListener() {
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both buttons are disabled so a second tap cannot start another print run while
				// this one is in progress.
				btnDone.setEnabled(false);
				btnCancel.setEnabled(false);
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				
				Context mcx = getApplicationContext();
				MainCreateDBActivity dbo = new MainCreateDBActivity(mcx);
				dbo.openDataBase();

				Log.i("PrintConfirmOrder", "Check Reprint");
				Log.i("byDD",
						"PrintConfirmOrder>>RBS.Use_Print_Invoice_Format="
								+ RBS.Use_Print_Invoice_Format);
				// With UsePrintCopy set to 1, only the false pass is printed. This branch then
				// leaves the screen without updating the sales plan or the order status.
				if (RBS.UsePrintCopy == 1) {
					Log.i("PrintConfirmOrder", "Check Reprint");
					// "4" and its alternate stored value both select the 4-inch layouts. Any other
					// value falls back to the 3-inch layout.
					if (RBS.Use_Printer_INCH.equals("4")
							|| RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {

						// Each format code is also matched by its alternate stored value, except
						// "3PR". An unrecognised code uses the default 4-inch layout.
						if (RBS.Use_Print_Invoice_Format.equals("1BV")
								|| RBS.Use_Print_Invoice_Format
										.equals("xfJXWz2qx68=")) {
							print_order_4inch_format_1(false);
						} else if (RBS.Use_Print_Invoice_Format.equals("2TW")
								|| RBS.Use_Print_Invoice_Format
										.equals("yh9jSGPruxU=")) {
							Log.i("byDD",
									"PrintConfirmOrder>>print_order_4inch_format_2twl>>RBS.Use_Print_Invoice_Format="
											+ RBS.Use_Print_Invoice_Format);
							print_order_4inch_format_2twl(false);
						} else if (RBS.Use_Print_Invoice_Format.equals("3PR")) {
							Log.i("byDD",
									"PrintConfirmOrder>>print_order_4inch_format_pr>>RBS.Use_Print_Invoice_Format="
											+ RBS.Use_Print_Invoice_Format);
							print_order_4inch_format_pr(false);
						} else {
							print_order_4inch(false);
						}

					} else {
						print_order_3inch(false);
					}
					if (RBS.From.equals("OrderAudit")
							|| RBS.From.equals("CustomerMenu")) {
						Intent viewfinishpyment = new Intent(
								PrintConfirmOrder.this,
								ActivityOrderByCust.class);
						startActivityForResult(viewfinishpyment, 8);
						finish();
					} else {
						Intent viewfinishpyment = new Intent(
								PrintConfirmOrder.this, ActivityOrder.class);
						startActivityForResult(viewfinishpyment, 8);
						finish();
					}
				} else {
					// Each layout is printed twice: first with false, then with true. The 7000 ms
					// pause only happens when the first call returns true. The second call always
					// runs.
					try {
						if (RBS.Use_Printer_INCH.equals("4")
								|| RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {

							if (RBS.Use_Print_Invoice_Format.equals("1BV")
									|| RBS.Use_Print_Invoice_Format
											.equals("xfJXWz2qx68=")) {
								if (print_order_4inch_format_1(false)) {
									Thread.sleep(7000);
								}
								print_order_4inch_format_1(true);
							} else if (RBS.Use_Print_Invoice_Format.equals("2TW")
									|| RBS.Use_Print_Invoice_Format
											.equals("yh9jSGPruxU=")) {
								if (print_order_4inch_format_2twl(false)) {
									Thread.sleep(7000);
								}
								print_order_4inch_format_2twl(true);
							} else if (RBS.Use_Print_Invoice_Format.equals("3PR")) {
								if (print_order_4inch_format_pr(false)) {
									Thread.sleep(7000);
								}
								print_order_4inch_format_pr(true);
							} else {
								if (print_order_4inch(false)) {
									Thread.sleep(7000);
								}
								print_order_4inch(true);
							}

						} else {

							if (print_order_3inch(false)) {
								Thread.sleep(7000);
							}

							print_order_3inch(true);

						}
					} catch (InterruptedException e) {
						btnCancel.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
                                        
					// These updates run only after printing. The "Order" sales plan is always
					// updated, the order is set to status P in both branches, and VS orders paid
					// by CA or CQ also update the "Payment" plan.
					SalesPlanLogic.Update_SalesPlan(PrintConfirmOrder.this,"Order");
					if(Order.OrderType.startsWith("VS")){
						OrderLogic.Update_Status_P(PrintConfirmOrder.this);
						if(Customer.PayType.toUpperCase().equals("CA")||Customer.PayType.toUpperCase().equals("CQ") ){
							SalesPlanLogic.Update_SalesPlan(PrintConfirmOrder.this,"Payment");
						}
					}else{
						OrderLogic.Update_Status_P(PrintConfirmOrder.this);
					}
					
					btnCancel.setVisibility(View.VISIBLE);
					
					// Callers from OrderAudit or CustomerMenu go back to ActivityOrderByCust, and
					// all others go to ActivityOrder. finish() removes this screen from the back
					// stack.
					if (RBS.From.equals("OrderAudit")||RBS.From.equals("CustomerMenu")) {
						Intent viewfinishpyment = new Intent(PrintConfirmOrder.this,ActivityOrderByCust.class);
						startActivityForResult(viewfinishpyment, 8);
						finish();
					} else {
						Intent viewfinishpyment = new Intent(PrintConfirmOrder.this,ActivityOrder.class);
						startActivityForResult(viewfinishpyment, 8);
						finish();
					}
				}
                
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Boolean IsStockOut = false;
				// If the order is already in status P, cancel only returns to the order view and
				// nothing is deleted.
				if (Order.OrderStatus.toString().equals("P")) {
					Intent viewpyment = new Intent(PrintConfirmOrder.this,
							ActivityOrderView.class);
					startActivityForResult(viewpyment, 0);
					finish();
				} else {
					// For a VS order whose payment is still N, the temporary payment is deleted
					// only while the order is also N. The outstanding record is removed only if
					// IsPrintOrder is set.
					if (Order.OrderType.startsWith("VS")) {
						// payment of a VS order not yet finished (Status='N')
						if (Payment.PaymentStatus.toUpperCase().equals("N")) {
							// delete the temporary payment when the order status is N
							if (Order.OrderStatus.toUpperCase().equals("N")) {
								PaymentLogic.DeletePayment(PrintConfirmOrder.this,
								Payment.PaymentNo, Payment.PaymentStatus);
							}
							// Outstanding
							 if (Payment.IsPrintOrder) {
							 DBAdapter.DeleteOutStanding(Customer.CustNo,
							 Order.OrderNo);
							 }
						}
					}
					
					Intent viewpyment = new Intent(PrintConfirmOrder.this,
							ActivityOrderView.class);
					startActivityForResult(viewpyment, 0);
					finish();
				}
			}
		});
	}

	/**
	 * Returns true when this copy should be printed. It is false only when the matching NoPrint
	 * flag is exactly "1", or when any exception occurs, such as a null field.
	 */
	static boolean read_Print_bill(boolean original) {
		boolean output = false;
		try {
			// The flag is picked from three choices: original or copy, VS order type or any other
			// type, and pay type CR or any other pay type. CA, CQ and any unknown pay type all use
			// the CACQ flag.
			if(original)
			{
				if (Order.OrderType.toUpperCase().startsWith("VS")) {
					if (Customer.PayType.toUpperCase().equals("CR")) {
						if (!(RBS.NoPrint_Order_Original_VS_CR.equals("1")))
							output = true;
					}
					else {
						if (!(RBS.NoPrint_Order_Original_VS_CACQ.equals("1")))
							output = true;
					}
				} else {
					if (!(RBS.NoPrint_Order_Original_OB.equals("1")))
						output = true;
				}
			}
			else
			{
				if (Order.OrderType.toUpperCase().startsWith("VS")) {
					if (Customer.PayType.toUpperCase().equals("CR")) {
						if (!(RBS.NoPrint_Order_Copy_VS_CR.equals("1")))
							output = true;
					}
					else {
						if (!(RBS.NoPrint_Order_Copy_VS_CACQ.equals("1")))
							output = true;
					}
				} else {
					if (!(RBS.NoPrint_Order_Copy_OB.equals("1")))
						output = true;
				}
			}
		} catch (Exception ex) {
			Log.e("ERROR", TAG + "(read_Print_bill): " + ex.toString());
		}
		return output;
	}

	/**
	 * Returns the title printed at the top of the bill. A setting of "0" selects the built-in
	 * default text for that case, and any other value is printed exactly as stored.
	 */
	static String read_header_bill(boolean original) {
		String Bill_Header = "";
		try {

			if(original)
			{
				if (Order.OrderType.toUpperCase().startsWith("VS")) {
					if (Customer.PayType.toUpperCase().equals("CR")) {
						if (RBS.Bill_Order_Original_VS_CR.equals("0")) {
							Bill_Header = "ต้นฉบับใบกำกับภาษี (ลูกค้า)";
						} else {
							Bill_Header = RBS.Bill_Order_Original_VS_CR;
						}
					} else {
						if (RBS.Bill_Order_Original_VS_CACQ.equals("0")) {
							Bill_Header = "ต้นฉบับใบกำกับภาษี/ใบเสร็จรับเงิน (ลูกค้า)";
						} else {
							Bill_Header = RBS.Bill_Order_Original_VS_CACQ;
						}
					}
				} else {
					if (RBS.Bill_Order_Original_OB.equals("0")) {
						Bill_Header = "ต้นฉบับใบสั่งซื้อ (ลูกค้า)";
					} else {
						Bill_Header = RBS.Bill_Order_Original_OB;
					}
				}
			}
			else
			{
				if (Order.OrderType.toUpperCase().startsWith("VS")) {
					if (Customer.PayType.toUpperCase().equals("CR")) {
						if (RBS.Bill_Order_Copy_VS_CR.equals("0")) {
							Bill_Header = "สำเนาใบกำกับภาษี(บริษัท)";
						} else {
							Bill_Header = RBS.Bill_Order_Copy_VS_CR;
						}
					} else {
						if (RBS.Bill_Order_Copy_VS_CACQ.equals("0")) {
							Bill_Header = "สำเนาใบกำกับภาษี/ใบเสร็จรับเงิน(บริษัท)";
						} else {
							Bill_Header = RBS.Bill_Order_Copy_VS_CACQ;
						}
					}
				} else {
					if (RBS.Bill_Order_Copy_OB.equals("0")) {
						Bill_Header = "สำเนาใบสั่งซื้อ(บริษัท)";
					} else {
						Bill_Header = RBS.Bill_Order_Copy_OB;
					}
				}
			}
		} catch (Exception ex) {
			Log.e("ERROR", TAG + "(read_header_bill): " + ex.toString());
			// On failure a fixed marker string is returned instead of an empty one, so the printed
			// bill shows that the title lookup failed.
			return "PrintConfirmOrder.Bill_Header(Error)";
		}
		return Bill_Header;
	}


}
