/*
 * Screen that asks the user to confirm printing of the current order and, once confirmed, sends
 * the order as text to a paired Bluetooth printer. onCreate picks the first paired device, onStart
 * creates the shared static print service and connects to it, and mHandler enables the Done button
 * when a device name arrives. Done chooses one of five layout methods from the RBS paper-width and
 * format settings. Each method builds header, detail and footer strings from the database and the
 * static Order, Customer and Sales data, then sends them through PP, with the detail in blocks of
 * ten rows. Afterwards the order status and sales plan are updated and another screen opens.
 */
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
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column1;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column2;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column3;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column4;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column5;
import com.prirario.smartsales.Common.FormatType;
import com.prirario.smartsales.PaperPrint.Section;
import com.prirario.smartsales.PaperPrint.TextAlign;
import static com.prirario.smartsales.PaperPrint.PaperColumn.Column6;
import com.prirario.smartsales.PaperPrint.PaperColumn;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.view.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Set;

/**
 * Activity with two buttons. Done prints and moves on; Cancel leaves without printing and may
 * remove a temporary payment first. The print methods are public and return whether anything was
 * sent. They read static data held by Order, Customer, Sales, Payment and RBS, so that data must
 * be filled before Done is tapped.
 */
public class PrintConfirmOrder extends Activity {
	// Debugging
	private static final String TAG = "PrintConfirmOrder";
	private static final boolean D = true;
	

	// Message types handled by mHandler
	protected static final int MESSAGE_DEVICE_NAME = 1;
	/**
	 * Values of msg.what that handleMessage switches on. MESSAGE_DEVICE_NAME is taken as a
	 * successful connection and MESSAGE_TOAST as a failure. MESSAGE_READ has no case there, so it
	 * falls to the default branch and changes nothing.
	 */
	protected static final int MESSAGE_TOAST = 2;
	protected static final int MESSAGE_READ = 3;

	// Key names received by mHandler
	protected static final String DEVICE_NAME = "device_name";
	/**
	 * Bundle keys for handler messages. DEVICE_NAME must hold a String. TOAST is read with getInt,
	 * so the sender must store an int there, and Toast.makeText treats that int as a string
	 * resource id.
	 */
	protected static final String TOAST = "toast";

	// Intent request codes
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;

	// Local Bluetooth adapter
	private BluetoothAdapter mBluetoothAdapter = null;
	// Member object for the print service
	protected static BluetoothPrintService mPrintService = null;
	/**
	 * PaperPrint instance created in onCreate and used by every print method. Each layout calls
	 * SetColumnPaper with the last column in use and the column widths, then appends SetTextPrint
	 * results to one of the Tag strings. In the calls shown, the boolean argument is true for
	 * every column that has another column after it on the same row, and false for the last one.
	 */
	PaperPrint PP;
	/**
	 * Common instance. It is used here only for NumberFormat with FormatType.Double on money
	 * values, and for RepeatString to build dotted signature lines and separators.
	 */
	Common CM;
	final Context mContext = this;
	/**
	 * Bluetooth address chosen by getBluetoothDevice and read by connectDevice. An empty string
	 * means no paired device was found, and then no connection is attempted.
	 */
	private String PrinterBSID = "";
	private String DeviceName = "";
	private String BTName;
	private String BTAddress;
	private Button btnDone,btnCancel;
	int _iIsFree=0;

	/**
	 * Separator rows used only by print_order_3inch; the shorter one matches its 48-column layout.
	 * The 4-inch methods build their separator with LineString instead.
	 */
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	/**
	 * Text of the three print sections. Every print method clears all three at its start and then
	 * appends to them. Because they are fields that outlive a call, the clearing keeps text from
	 * the copy, printed first, out of the original that Done prints afterwards.
	 */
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
	/**
	 * Written only by print_order_4inch_format_pr, which resets them and fills them from the
	 * one-time customer record. The other print methods declare local variables with the same
	 * names, and those locals hide these fields.
	 */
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
	/**
	 * Running sum of the Amount values of paid rows. print_order_3inch, print_order_4inch and
	 * print_order_4inch_format_1 reset it to 0 and add to it; the footers shown print other
	 * totals.
	 */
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
	/**
	 * Holds the order-detail SQL text. Each print method clears it and then builds its own query
	 * into it before running rawQuery.
	 */
	private String StrSql = "";

	// Handles connection and error messages from the print service
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that created the handler. A device-name message means the printer
			// connected: the name is shown and both buttons are enabled. A toast message is
			// treated as a failed connection: the toast is shown, a fixed alert is shown through
			// Function.Msg, and only Cancel is left enabled.
			switch (msg.what) {
			case MESSAGE_DEVICE_NAME:
				String deviceName = msg.getData().getString(DEVICE_NAME);
				Toast.makeText(getApplicationContext(), "Connected to " + deviceName,
						Toast.LENGTH_SHORT).show();
				showEnabled();
				break;
			case MESSAGE_TOAST:
				// getInt selects the makeText overload that takes a resource id. Bundle.getInt
				// returns 0 when the key is missing.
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
		// requestWindowFeature must come before setContentView, or Android throws an
		// AndroidRuntimeException. The full-screen flag and the keyguard window type are likewise
		// set before the layout is inflated.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Works with onAttachedToWindow, which disables the keyguard while this window is
		// attached, and with onDetachedFromWindow, which re-enables it.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		setContentView(R.layout.confirmprint);
		Log.d("BB", "PrintConfirmOrder 1");

		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);
		// Done starts disabled. Only mHandler enables it, when the print service reports a
		// connected device, so nothing can be printed before a connection exists. Cancel stays
		// usable the whole time.
		showDisabled();
		setWidgetsEventListener();

		// ======BT Printer ========//
		BTName = ReadPrinterFromFile("N");
		BTAddress = ReadPrinterFromFile("A");
		// Sets PrinterBSID to the first paired device. This has to happen in onCreate, because
		// onStart runs next and connects to that address.
		getBluetoothDevice();
		// PP and CM are created here and used by every print method, so those methods must not be
		// called before onCreate has run.
		PP = new PaperPrint();
		CM =new Common();
		
	}

	private void setWidgetsEventListener() {
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both buttons are disabled first so that a second tap cannot start another print
				// while this one runs. The flow ends by finishing the activity, so on the normal
				// path the buttons are not enabled again.
				btnDone.setEnabled(false);
				btnCancel.setEnabled(false);
				try {
					// Waits one second before anything is printed. An interruption during the wait
					// is ignored.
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
				// When RBS.UsePrintCopy is 1, only one layout call is made, with original set to
				// false, so read_Print_bill and read_header_bill use the copy settings. This path
				// also skips the order-status and sales-plan updates that the two-copy branch
				// performs.
				if (RBS.UsePrintCopy == 1) {
					Log.i("PrintConfirmOrder", "Check Reprint");
					// Paper width setting. The value "4" or its second accepted value selects a
					// 4-inch layout; any other value uses print_order_3inch.
					if (RBS.Use_Printer_INCH.equals("4")
							|| RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {

						// Invoice format codes. 1BV selects format_1, 2TW selects format_2twl and
						// 3PR selects format_pr; the first two codes also accept a second stored
						// value. Any other value uses the general print_order_4inch.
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
					// The next screen depends on where the order flow started. OrderAudit and
					// CustomerMenu go to ActivityOrderByCust; every other value of RBS.From goes
					// to ActivityOrder. finish closes this screen right after the new one is
					// started.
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
					// Two-copy path. The copy (false) is printed first. If it was actually
					// printed, the thread waits seven seconds and then prints the original (true).
					// If settings suppress the copy, the wait is skipped and only the original
					// call remains.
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
						// An interrupted wait skips the rest of the printing in this try block and
						// makes Cancel visible again. The status and sales-plan updates below
						// still run.
						btnCancel.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
                                        
					// After printing, the sales plan is updated for the order. VS orders also get
					// Update_Status_P and, for cash or cheque customers, a second sales-plan
					// update for the payment. Other orders only get Update_Status_P.
					SalesPlanLogic.Update_SalesPlan(PrintConfirmOrder.this,"Order");
					// Customer.PayType is upper-cased before it is compared, so "ca" and "CA" are
					// treated alike. Order.OrderType is matched case-sensitively on this line.
					if(Order.OrderType.startsWith("VS")){
						OrderLogic.Update_Status_P(PrintConfirmOrder.this);
						if(Customer.PayType.toUpperCase().equals("CA")||Customer.PayType.toUpperCase().equals("CQ") ){
							SalesPlanLogic.Update_SalesPlan(PrintConfirmOrder.this,"Payment");
						}
					}else{
						OrderLogic.Update_Status_P(PrintConfirmOrder.this);
					}
					
					// Cancel is made visible before the screen is left; it stays disabled from the
					// start of this click.
					btnCancel.setVisibility(View.VISIBLE);
					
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

		// Cancel leaves without printing. When Order.OrderStatus is "P", it only opens
		// ActivityOrderView. Otherwise, for VS orders whose payment status is still N, it first
		// removes the records created for that payment, then opens the same screen.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Boolean IsStockOut = false;
				if (Order.OrderStatus.toString().equals("P")) {
					Intent viewpyment = new Intent(PrintConfirmOrder.this,
							ActivityOrderView.class);
					startActivityForResult(viewpyment, 0);
					finish();
				} else {
					if (Order.OrderType.startsWith("VS")) {
						// payment of a VS order not yet finished (Status='N')
						if (Payment.PaymentStatus.toUpperCase().equals("N")) {
							// delete the temporary payment when the order status is N
							if (Order.OrderStatus.toUpperCase().equals("N")) {
								// The temporary payment is deleted only when both the payment and
								// the order are still in status N.
								PaymentLogic.DeletePayment(PrintConfirmOrder.this,
								Payment.PaymentNo, Payment.PaymentStatus);
							}
							// Outstanding
							 if (Payment.IsPrintOrder) {
							 // The outstanding record for this customer and order is removed
							 // whenever the payment is N and Payment.IsPrintOrder is set. This
							 // does not depend on the order-status check above.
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
	 * Decides whether a given copy is printed at all. original=true reads the
	 * NoPrint_Order_Original settings and false reads the NoPrint_Order_Copy settings. Within each
	 * group, VS orders split into credit (CR) and all other pay types, and non-VS orders use the
	 * OB setting. A value of "1" suppresses the copy. Example: a VS order with pay type "cr" and
	 * NoPrint_Order_Copy_VS_CR set to "1" gives false. Any exception, such as a null setting, is
	 * logged and also gives false.
	 */
	static boolean read_Print_bill(boolean original) {
		boolean output = false;
		try {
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
	 * Chooses the title printed above the order, using the same original/copy split and the same
	 * VS credit, VS other and non-VS split as read_Print_bill. A setting of "0" selects the
	 * built-in Thai title; any other value is printed as the title itself. Example: an original of
	 * a non-VS order with Bill_Order_Original_OB "0" gives the built-in original-order title. On
	 * an exception, the literal error marker is returned and printed as the title.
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
			return "PrintConfirmOrder.Bill_Header(Error)";
		}
		return Bill_Header;
	}



	// Prints the order confirmation on a 3-inch printer; returns false when bill printing is disabled.
	public boolean print_order_3inch(boolean original){
		
		// Builds the 3-inch layout on 48 columns. If read_Print_bill refuses this copy, it returns
		// false before opening the database or touching PP. Otherwise it sends the header, the
		// detail blocks and the footer, and returns true whatever SendDataPrinter reports.
		if (!read_Print_bill(original)) {
			return false;
		}else{
			MainCreateDBActivity _MainCreateDBActivity = new MainCreateDBActivity(getApplicationContext());
			SQLiteDatabase db =_MainCreateDBActivity.openDataBase();
			
			// TotalRows is the detail row count, indexRow counts printed detail rows and
			// PrintRowsPerRound is the block size. IsLastPrint stays false in this method, so the
			// final flush after the loop always runs when there are rows.
			int TotalRows = 0;
	    	int indexRow = 0; //(Rows of Detail) 
			int PrintRowsPerRound = 10;
			
			int IndexPrint = 0;
			boolean IsLastPrint = false;
			
            // All section buffers are cleared before building, so nothing left from the previous
            // call reaches the printer.
            TagHeader = "";
            TagDetail = "";
            TagFooter = "";
			
            TagDetail = "";
			
			ISumAmount = 0.0;
			StrSql = "";
			
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			long CurrentTimeInMls = cal.getTime().getTime();
			
			int month = cal.getTime().getMonth() + 1; int day = cal.getTime().getDate(); int year = cal.getTime().getYear() + 1900;
			int h = cal.getTime().getHours();int m = cal.getTime().getMinutes();int s = cal.getTime().getSeconds();
			String OverAllTime = month + "/" + day + "/" + year + " " + h + ":" + m + ":" + s;

			DateFormat df = new DateFormat();
			CharSequence strdatefunc = DateFormat.format("dd/MM/yyyy kk:mm:ss", new Date( cal.getTime().getYear(),
					cal.getTime().getMonth(), cal.getTime().getDate(),h,m,s));
			CharSequence strdateshowlistview = DateFormat.format("yyyy/MM/dd", new Date( cal.getTime().getYear(),
					cal.getTime().getMonth(), cal.getTime().getDate()));
			CharSequence strdateshowappear = DateFormat.format("kk:mm", new Date( cal.getTime().getYear(),
					cal.getTime().getMonth(), cal.getTime().getDate(),h,m,s));
			
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(2);

			// --- Company ----------------------------
			String[] colscompany = {"CompanyName", "Addr1",  "Addr2", "Tel", "Fax", "TaxID"};
			String colsconditioncompany = "CompanyID=?";
			Cursor curcompany = db.query("Company",
					colscompany,
					colsconditioncompany,
					new String[]{Sales.CompanyID.toString()},null,null,null
			);
			curcompany.moveToFirst();
			String Companyname = "";String Companyaddr1 = ""; String Companyaddr2 = ""; String CompanyTel = ""; String CompanyFax = "";
			String CompanyTaxID = ""; String CompanyTaxBranchID = "";

			if (curcompany.getCount() > 0) {
				while( !curcompany.isAfterLast() ){
					Companyname = curcompany.getString( 0 );
					Companyaddr1 = curcompany.getString( 1 );
					Companyaddr2 = curcompany.getString( 2 );
					CompanyTel = curcompany.getString( 3 );
					CompanyFax = curcompany.getString( 4 );
					CompanyTaxID = curcompany.getString( 5 );
					curcompany.moveToNext();
				}
				curcompany.close();
			}

			// getString returns null for SQL NULL. Turning these optional columns into empty
			// strings lets the equals checks in the header run without a NullPointerException.
			if(Companyaddr2 == null)
				Companyaddr2 = "";
			if(CompanyTel == null)
				CompanyTel = "";
			if(CompanyFax == null)
				CompanyFax = "";
			if(CompanyTaxID == null)
				CompanyTaxID = "";
			// Head-office label used with the company tax ID. The branch block below may replace
			// it.
			CompanyTaxBranchID = "สำนักงานใหญ่";


			// -------- Branch ---------------------------
			if(RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {
				String BranchName = "";
				String Branchaddr1 = ""; String  Branchaddr2 = "";
				String BranchTel = ""; String  BranchFax = ""; String BranchTaxID = ""; String BranchTaxBranchID = "";
				String[] colsbranch = {"BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID"};
				String colsconditionbranch = "BranchCode = ?";
				Cursor cBranch = db.query("Branch",
						colsbranch,
						colsconditionbranch,
						new String[]{Sales.BranchCode.toString()},null,null,null
				);

				if (cBranch.getCount() > 0) {
					cBranch.moveToFirst();
					while (!cBranch.isAfterLast()) {
						BranchName = cBranch.getString(0);
						Branchaddr1 = cBranch.getString(1);
						Branchaddr2 = cBranch.getString(2);
						BranchTel = cBranch.getString(3);
						BranchFax = cBranch.getString(4);
						BranchTaxID = cBranch.getString(5);
						BranchTaxBranchID = cBranch.getString(6);
						cBranch.moveToNext();
					}
					cBranch.close();
				}


				if (Branchaddr1 == null)
					Branchaddr1 = "";
				if (Branchaddr2 == null)
					Branchaddr2 = "";
				if (BranchTel == null)
					BranchTel = "";

				if (BranchFax == null)
					BranchFax = "";
				if (BranchTaxID == null)
					BranchTaxID = "";

				if (BranchTaxBranchID == null)
					BranchTaxBranchID = "";

				Companyaddr1 = Branchaddr1;
				Companyaddr2 = Branchaddr2;
				CompanyTel = BranchTel;
				CompanyFax = BranchFax;
				CompanyTaxID = BranchTaxID;

				if(BranchTaxBranchID.equals("00000")){
					CompanyTaxBranchID = "สำนักงานใหญ่";
				}else{
					CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
				}

			}


			// ---- Order Information --------------
        	String orderno = Order.OrderNo;

			// ----- Customer ----------------
			String custno = Order.CustNo;
			String custname = "";
			custname = "";

			// GetCustomer loads the customer named on the order into the static Customer fields
			// that the rest of this method reads.
			Customer.GetCustomer(this, custno);

			String salesno = Sales.SalesNo;
			String salesname = Sales.SalesName;

			// For one-time customers, the stored one-time record replaces the name, address, tax
			// and shop-type data in the static Customer fields, so anything that reads Customer
			// later sees these values too. The record is looked up by Sales.SalesNo and
			// Return.Header.ReturnNo. When no record is found, the master name is kept.
			if(Customer.OneTime == 1){
				CustOneTime.Get_CustOneTime(this,Sales.SalesNo,Return.Header.ReturnNo);
				if(CustOneTime.Record.IsRecord == true){
					custno = Customer.CustNo;
					custname = CustOneTime.Record.CustName;

					Customer.ProvCode =CustOneTime.Record.ProvCode;
					Customer.AmphurCode = CustOneTime.Record.AmphurCode;
					Customer.Addr1 = CustOneTime.Record.Addr1;
					Customer.Addr2 = CustOneTime.Record.Addr2;
					Customer.Tumbol = CustOneTime.Record.Tumbol;
					Customer.Postcode = CustOneTime.Record.Postcode;
					Customer.TaxID = CustOneTime.Record.TaxID;
					Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
					Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
				}else{
					custno = Customer.CustNo;
					custname = Customer.CustName;
				}

			}else{
				custno = Customer.CustNo;
				// A non-empty Value1 is printed in front of the customer name, separated by one
				// space.
				if(Customer.Value1.equals("")){
					custname = Customer.CustName;
				}
				else{
					custname = Customer.Value1 + " " + Customer.CustName;
				}
			}


			// Province and district names for the customer's codes. Each lookup keeps the last
			// matching row and gives an empty name when nothing matches. In this method they are
			// used only in the composed address of regular customers.
			String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
			Cursor curprovince = db.rawQuery(cmd, new String[]{String.valueOf(Customer.ProvCode)});

			String cmd2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
			Cursor curamphur = db.rawQuery(cmd2, new String[]{String.valueOf(Customer.AmphurCode)});

			String provincename = "";
			String amphourname = "";

			curprovince.moveToFirst();
			if ((curprovince.getCount() > 0)) {
				if(curprovince.moveToFirst()) {
					do {
						provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
					} while (curprovince.moveToNext());
				}
			}

			curamphur.moveToFirst();
			if ((curamphur.getCount() > 0)) {
				if(curamphur.moveToFirst()){
					do {
						amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
					}while (curamphur.moveToNext());
				}
			}
			curprovince.close();
			curamphur.close();


			//address
			String CustOneTimeTaxID = "";
			String CustOneTimeTaxBranchID = "";
			String CustAddress1 = "";
			String CustAddress2 = "";
			String CustOneTimephone = "";

			if(Customer.OneTime == 1){
				String onetimeaddr1 = "";String onetimeaddr2 = "";
				String onetimetumbol = "";
				String onetimeprovincecode = "";String onetimeamphourcode = "";
				String onetimepostcode = "";
				String onetimename = "";
				String provincename2 = "";String amphourname2 = "";

				String onetimetaxid = "";
				String onetimetaxbranchid = "";
				String onetimephone = "";

				String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
				Cursor curonetime = db.rawQuery(cmdonetime, new String[]{String.valueOf(Order.OrderNo)});
				curonetime.moveToFirst();

				if ((curonetime.getCount() > 0)) {
					if(curonetime.moveToFirst()) {
						do {

							onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
							onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
							onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));

							onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
							onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
							onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
							onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));

							onetimetaxid =  curonetime.getString(curonetime.getColumnIndex("TaxID"));
							onetimetaxbranchid =  curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
							onetimephone =  curonetime.getString(curonetime.getColumnIndex("Tel"));

							String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
							Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[]{String.valueOf(onetimeprovincecode)});

							String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
							Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[]{String.valueOf(onetimeamphourcode)});

							curprovince2.moveToFirst();
							if ((curprovince2.getCount() > 0)) {
								if(curprovince2.moveToFirst()) {
									do {
										provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
									} while (curprovince2.moveToNext());
								}
							}

							curamphur2.moveToFirst();
							if ((curamphur2.getCount() > 0)) {
								if(curamphur2.moveToFirst()){
									do {
										amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
									}while (curamphur2.moveToNext());
								}
							}
							curprovince2.close();
							curamphur2.close();

						} while (curonetime.moveToNext());
					}
				}
				curonetime.close();

				CustOneTimeTaxID = onetimetaxid;
				CustOneTimeTaxBranchID = onetimetaxbranchid;
				custname = onetimename;
				CustOneTimephone = onetimephone;
				CustAddress1 = onetimeaddr1 +" "+onetimetumbol;
				CustAddress2 = amphourname2 +" "+provincename2+" "+onetimepostcode;
			}else{
				//address from customermaster
				if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
					CustAddress1 = Customer.Addr1 +" "+Customer.Addr2+" "+Customer.Tumbol;
					CustAddress2 = amphourname +" "+provincename+" "+Customer.Postcode;
				}else{
					CustAddress1 = Customer.Addr1;
					CustAddress2 = Customer.Addr2;
				}
			}

			//================= Header ===================================================
        	
			PP.EnterLine(4);

			// A single 48-wide column for the company block. In this method the widths of the
			// columns in use add up to 48, for example 24+24 or 8+6+13+9+12.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,Companyname,PaperPrint.TextAlign.Center,false);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,Companyaddr1+" "+Companyaddr2,PaperPrint.TextAlign.Center,false);
        	// The phone line appears only when a phone number exists, and the fax is added to it
        	// only when present. The tax line below needs a non-empty tax ID.
        	if(!CompanyTel.equals("")){
        		if(CompanyFax.equals(""))
        			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. " + CompanyTel,PaperPrint.TextAlign.Center,false);
        		else
        			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"โทร. " + CompanyTel  + " แฟกส์. " + CompanyFax,PaperPrint.TextAlign.Center,false);
        	}
        	if(!CompanyTaxID.equals(""))
        		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID ,PaperPrint.TextAlign.Center,false);
    		
			PP.EnterLine(1);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0,0);
			// The title uses the same original flag as read_Print_bill, so the copy and the
			// original differ only here and in the settings that chose to print them.
			String Header_Bill = read_header_bill(original);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill, PaperPrint.TextAlign.Center, false);
			PP.EnterLine(1);

			// Two 24-wide columns: order number and order date on one row, then customer code and
			// sales code on the next.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,24,24,0, 0, 0, 0, 0,0);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : " + orderno.toString(),PaperPrint.TextAlign.Left,true);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate),PaperPrint.TextAlign.Left,false);
        	
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัสลูกค้า : " + custno.toString(),PaperPrint.TextAlign.Left,true);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รหัสพนักงานขาย : " + salesno.toString(),PaperPrint.TextAlign.Left,false);
        	
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ชื่อลูกค้า : " + custname.toString(),PaperPrint.TextAlign.Left,false);
        	TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ที่อยู่ : " + CustAddress1.toString(), PaperPrint.TextAlign.Left, false);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"  " + CustAddress2.toString(), PaperPrint.TextAlign.Left, false);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);

        	
			// Customer phone and tax lines use SetTextCPCL instead of SetTextPrint. For one-time
			// customers, the phone is skipped when it is empty or "-". The branch line needs both
			// a tax ID and a branch ID, and "00000" prints the head-office label.
			if (Customer.OneTime == 1) {

				if(!CustOneTimephone.equals("") && !CustOneTimephone.equals("-")) {
					TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "โทร : " + CustOneTimephone, PaperPrint.TextAlign.Left, false);
				}
				if(!CustOneTimeTaxID.equals("")){
					TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, PaperPrint.TextAlign.Left, false);
					if(!CustOneTimeTaxBranchID.equals("")){
						if(CustOneTimeTaxBranchID.equals("00000")){
							TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + "สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
						}else{
							TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : " + CustOneTimeTaxBranchID.toString(),  PaperPrint.TextAlign.Left, false);
						}
					}
				}
			}else{
				// Regular customers get a phone line when a phone is set and a tax ID line when a
				// tax ID is set. A branch line appears under it only when TaxBranchID is also set.
				if(!Customer.Phone.equals("")) {
					TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"โทร : " + Customer.Phone,  PaperPrint.TextAlign.Left, false);
				}
				if(!Customer.TaxID.equals("")) {
					TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID, PaperPrint.TextAlign.Left, false);
					if(!Customer.TaxBranchID.equals("")) {

						if(Customer.TaxBranchID.equals("00000")){
							TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : " + "สำนักงานใหญ่", PaperPrint.TextAlign.Left, false);
						}else {
							TagHeader += PP.SetTextCPCL(PaperPrint.PaperColumn.Column1,"สาขา : " + Customer.TaxBranchID.toString(),PaperPrint.TextAlign.Left, false);
						}
					}
				}
			}



        	// Payment terms. CA and CQ print fixed labels, and CR adds Customer.Term after a
        	// slash. Any other pay type prints no terms line. This comparison is case-sensitive,
        	// unlike the upper-cased checks elsewhere.
        	if(Customer.PayType.equals("CA")){
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : เงินสด",PaperPrint.TextAlign.Left,false);
        	}else if(Customer.PayType.equals("CQ")){
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : เช็ค",PaperPrint.TextAlign.Left,false);
        	}else if(Customer.PayType.equals("CR")){
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงื่อนไขการชำระเงิน : เครดิต/"+Customer.Term,PaperPrint.TextAlign.Left,false);
        	}
        	
        	// Order.ShipAddr prints as a remark line when it is not empty.
        	if(!Order.ShipAddr.equals("")){
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"หมายเหตุ : "+ Order.ShipAddr,PaperPrint.TextAlign.Left,false);
        	}

			PP.EnterLine(1);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
        	// The separator row depends on RBS.PrinterModel. The first model listed uses _Line,
        	// the second uses _LineZebra, and the third or any other value adds no separator.
        	if (RBS.PrinterModel.equals("Woosim")) {
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Zebra")) {
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Sewoo")){

			}

			// Two-row column header: code and description on 8+40 columns, then unit, quantity,
			// unit price, discount and amount on 8+6+13+9+12. Detail rows use the same widths, so
			// values line up under their headings.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,8,40,0,10, 0, 0, 0,0);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัส",PaperPrint.TextAlign.Left,true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "รายละเอียด",PaperPrint.TextAlign.Left,false);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1,8,6,13,9,12, 0, 0,0);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หน่วยนับ", PaperPrint.TextAlign.Left, true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "จำนวน",PaperPrint.TextAlign.Left,true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ราคาต่อหน่วย",PaperPrint.TextAlign.Right,true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ส่วนลด",PaperPrint.TextAlign.Right,true);
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน",PaperPrint.TextAlign.Right,false);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			if (RBS.PrinterModel.equals("Woosim")) {
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Zebra")) {
				TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Sewoo")){

			}

			// The header goes out as a single send with the current line total. SetNewNumLine(0)
			// is called only when SendDataPrinter returns true, and a false result does not stop
			// the method.
			Boolean CompleteSectionHeader = PP.SendDataPrinter( mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader);
			if(CompleteSectionHeader)
				PP.SetNewNumLine(0);


			//======================================================================
	    	// ------- Order Detail ---------------
        	
        	String  iItemCode = "", iItemDesc = "";
			Double iOrderQty = 0.0, iUnitFactor = 0.0 ;
			String iUnitCode = "", iUnitName = "";
			Double iPrice = 0.0, iAmount = 0.0, iDiscountDetail = 0.0, iNetAmount = 0.0;
			
			Double iSumDiscountDetail = 0.0, iSumNetAmount = 0.0 ;
			String iFreeByPromType = "";String iFlagFree = "";
			
			Double iSumNonVAT = 0.0;

    		// Returns one row per order line, paid (IsFree 0) and free (IsFree 1). Free rows
    		// report SUM(OrderQty) over their group; paid rows report their own quantity.
    		// AmountDetail is Amount less five discount columns, and DiscountDetail is the sum of
    		// those five. For example, Amount 1000 with ItemDisc 50 and AvgGroupDisc 20 gives 930
    		// and 70. The inner join keeps only lines whose item exists, a missing unit leaves
    		// UnitName null, and rows come back in Seq order.
    		StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "+
    				",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail "+
    				",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail "+
    				",D.VatAmount,D.NetAmount,D.ItemPoint ,D.GroupPoint,I.VatStatus,D.GLAccount "+
    				",D.FreeByPromType,D.FreeByPromNo,D.FlagFree"+
    				" FROM OrderDetail D "+
    				" INNER JOIN Item I ON D.ItemCode = I.ItemCode "+
    				" LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode"+
    				" WHERE D.IsFree IN(0,1) AND D.OrderNo = ? "+
    				" GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty "+
    				",D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "+
    				",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) "+
    				",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) "+
    				",D.VatAmount,D.NetAmount,D.ItemPoint "+
    				" ORDER BY D.Seq";

    		Cursor _CurOrder = db.rawQuery(StrSql,new String[]{String.valueOf(orderno)});
    		TotalRows = _CurOrder.getCount();

			Integer iSeq = 0;

			if(_CurOrder.getCount() > 0) {

				if(_CurOrder.moveToFirst()) {
					do{
						iSeq = iSeq + 1;
						
						int iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
						iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
						iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
						iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
						iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
						
						iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
						iUnitCode =_CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));

						iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
						iFlagFree = _CurOrder.getString(_CurOrder.getColumnIndex("FlagFree"));
						
						// Paid rows. The printed net is recomputed as Amount minus DiscountDetail
						// rather than read from NetAmount, and the three sums grow with each row.
						// The stored NetAmount is used only to total lines whose item VatStatus is
						// empty. Example: Amount 1000 with DiscountDetail 70 gives a net of 930.
						if(iIsFree == 0){
							iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
							iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
							
							double iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
							iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail")); 									
							
							String iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
							if(iVatStatus.equals("")){
								iSumNonVAT = iSumNonVAT + _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
							}

							iNetAmount = iAmount - iDiscountDetail;
							
							ISumAmount = ISumAmount + iAmount;
							iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
							iSumNetAmount = iSumNetAmount + iNetAmount;
							
						}else if(iIsFree == 1){
							String iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
							
							iPrice = 0.00;
							iAmount = 0.00;
							iNetAmount = 0.00;
							iDiscountDetail = 0.00;	
							if(iGLAccount.equals("")){
							}else{
								
							}
								
						}

						// quantity printed in the item's unit
						Integer iOrderQtyCS = (int) (iOrderQty / iUnitFactor);
						
						indexRow = indexRow + 1;
						
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,8,40,0,10, 0, 0, 0,0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iItemCode, PaperPrint.TextAlign.Left, true);
						
						// After trimming, descriptions longer than 37 characters are cut to their
						// first 37; shorter ones print as they are.
						String myStrItemDesc = iItemDesc.toString().trim();
						
						if(myStrItemDesc.length() < 37 ) {
							int StringLenght = 37 - myStrItemDesc.length() ;
							for(int i = 0; i<=StringLenght; i++){
								myStrItemDesc = myStrItemDesc + "";
							}
						}else{
							myStrItemDesc = myStrItemDesc.substring(0, 37);
						}
						
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, myStrItemDesc, PaperPrint.TextAlign.Left, false);
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1,8,6,13,9,12, 0, 0,0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iUnitName, PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, iOrderQtyCS + "", PaperPrint.TextAlign.Right, true);
						
																	
						if(iIsFree == 0){
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail), PaperPrint.TextAlign.Right, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, CM.NumberFormat(Common.FormatType.Double, iNetAmount), PaperPrint.TextAlign.Right, false);
						}
						else if(iIsFree == 1){		//free item
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, CM.NumberFormat(Common.FormatType.Double, iPrice), PaperPrint.TextAlign.Right, true);
							TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column4, CM.NumberFormat(Common.FormatType.Double, iDiscountDetail), PaperPrint.TextAlign.Right, true);
							
							// The label in a free row's amount column comes from settings. Without
							// a promotion type, FlagFree "SP" uses the special manual label and
							// any other flag uses the activity label. With a promotion type, the
							// promotion label is used.
							if(iFreeByPromType.equals("")){
								if(iFlagFree.equals("SP")) {
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, RBS.Bill_Print_FreeManual_Special, PaperPrint.TextAlign.Right, false);
								} else {
									TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, RBS.Bill_Print_FreeManual_Activity, PaperPrint.TextAlign.Right, false);
								}
							} else{
								TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column5, RBS.Bill_Print_FreePromotion, PaperPrint.TextAlign.Right, false);
							}
							
						}
					
						// send the detail in blocks of PrintRowsPerRound rows
						if((indexRow % PrintRowsPerRound ) == 0){
							Log.e("PrintConfirmOrder","+++ print test 1 +++");

							Boolean CompleteSectionDetail = PP.SendDataPrinter( mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail);
							if(CompleteSectionDetail)
								PP.SetNewNumLine(0);

							IndexPrint += 1;
							TagDetail = "";
							PP.SetNewNumLine(0);
	        				Log.e("PrintConfirmOrder","+++  print test 2 +++");
						}
					} while(_CurOrder.moveToNext()); 
					// Final flush of the rows left after the last full block.
					if(IsLastPrint == false){
						if(TotalRows > 0){
							Boolean CompleteSectionDetail = PP.SendDataPrinter( mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail);
							if(CompleteSectionDetail){TagDetail = ""; PP.SetNewNumLine(0);}
						}
							
					}
					
				}
				
			}

			_CurOrder.close();
			Double iDiscountHeader = 0.0;
			// The order-level discount is the sum of the shop-type, customer, percent, baht and
			// coupon discounts, so the coupon is counted inside it and also shown on its own line.
			// Example: 50 + 20 + 0 + 10 + 5 gives 85, while the coupon line shows 5.
			iDiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;

			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,32,16,0,0, 0, 0, 0,0);
			// In this layout the first total is the sum of line nets from the detail loop. The
			// later figures come straight from the Order header: TotalAfterDisc, VatTotal and
			// NetTotal.
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รวมทั้งสิ้น :",PaperPrint.TextAlign.Right,true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.NumberFormat(Common.FormatType.Double, iSumNetAmount) , PaperPrint.TextAlign.Right,false);

			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ส่วนลด :", PaperPrint.TextAlign.Right, true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, iDiscountHeader), PaperPrint.TextAlign.Right, false);

			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ส่วนลดคูปอง :",PaperPrint.TextAlign.Right,true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.NumberFormat(Common.FormatType.Double, Order.TotalCoupon) , PaperPrint.TextAlign.Right,false);

			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"มูลค่าสินค้า :",PaperPrint.TextAlign.Right,true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.NumberFormat(Common.FormatType.Double, Order.TotalAfterDisc) , PaperPrint.TextAlign.Right,false);

			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right, true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.VatTotal), PaperPrint.TextAlign.Right, false);
			
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ยอดรวม :", PaperPrint.TextAlign.Right, true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Right, false);

			ThaiBaht bahttext = new ThaiBaht();
    	    // NumberFormat here is the package's own class, not java.text.NumberFormat, which is
    	    // not imported. formatShow writes NetTotal with two decimals, and ThaiBaht turns that
    	    // text into the amount in words printed below.
    	    String strtohaif = NumberFormat.formatShow(Order.NetTotal, 2);
    	    String strtoiNetTotal = bahttext.getText(strtohaif);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, strtoiNetTotal, PaperPrint.TextAlign.Left, false);


			Double dblCN = 0.0;
			Double _PaymentTotal = 0.0;
			String _PaymentNo = "";
			// Credit notes. The payment linked to this order supplies the paid total and the
			// credit-note total; without a payment, both stay 0. The two lines print only when the
			// credit-note total is not zero. Example: a payment of 1000 with notes of 100 prints
			// notes 100 and remaining 900.
			_PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
			if(!_PaymentNo.equals("")){
				_PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(),_PaymentNo);
				dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
			}

    	    _PaymentTotal = _PaymentTotal - dblCN;

			if(dblCN == 0){

			}else{
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);

				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "หักใบลดหนี้ : " + CM.NumberFormat(Common.FormatType.Double, dblCN), PaperPrint.TextAlign.Left, false);
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "คงเหลือ : " + CM.NumberFormat(Common.FormatType.Double, _PaymentTotal), PaperPrint.TextAlign.Left, false);
			}

			// payment details only for cash sales (not credit)
			if(Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR")){

				String ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
				Cursor paytype = db.rawQuery(ipaytype,new String[]{String.valueOf(orderno)});
				Log.i("QX Check","Check : ipaytype "+ipaytype);
				Double IPayAmount = 0.0;
				if(paytype.getCount() > 0) {
					if(paytype.moveToFirst()) {
						do{
							ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
							IPayAmount =  paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
							String iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							String iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
							String iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							String iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));


							Log.i("QX","Check : ipaytype "+ ipaytype );




							if(ipaytype.equals("CQ")) {
								Log.i("QX","Check : ipaytype CQ "+ ipaytype );


								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,10,38,0,0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(IPayAmount, 2), PaperPrint.TextAlign.Left, false);

								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,48,0,0, 0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);

								if (!iNote.equals("")) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
									TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
									TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
								}

							}else if(ipaytype.equals("CA")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,10,38,0,0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(IPayAmount, 2), PaperPrint.TextAlign.Left, false);

							}else if(ipaytype.equals("CQ")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,10,38,0,0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "CHEQUE : ", PaperPrint.TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(IPayAmount, 2), PaperPrint.TextAlign.Left, false);

								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, iBankName + ":  " + iCheqNo, PaperPrint.TextAlign.Left, false);

								if (!iNote.equals("")) {
									PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
									TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "สาขา : " + iNote.toString(), PaperPrint.TextAlign.Left, false);
									TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left, false);
								}

							}else if(ipaytype.equals("CA")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,10,38,0,0, 0, 0, 0,0);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เงินสด : ", PaperPrint.TextAlign.Left, true);
								TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(IPayAmount, 2), PaperPrint.TextAlign.Left, false);

							}else if(ipaytype.equals("DC")) {

							}
						} while(paytype.moveToNext());

					}
				}else{
					TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "รวมยอดเก็บเงิน  : "+ CM.NumberFormat(Common.FormatType.Double, Order.NetTotal), PaperPrint.TextAlign.Left, false);
				}
				paytype.close();
			}


			PP.EnterLine(1);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			// The cheque instructions name the payee from the static Company.CompanyName, not from
			// the Companyname read from the database above.
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม", PaperPrint.TextAlign.Center, false);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "'" + Company.CompanyName + "'", PaperPrint.TextAlign.Center, false);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน", PaperPrint.TextAlign.Center, false);
			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,24,24,0,0, 0, 0, 0,0);
			// Two signature lines of 20 dots each on 24+24 columns, with their labels on the next
			// row.
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1,CM.RepeatString(".",20),PaperPrint.TextAlign.Left,true);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CM.RepeatString(".",20),PaperPrint.TextAlign.Left,false);

			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1,24,24,0,0, 0, 0, 0,0);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "พนักงานขาย",PaperPrint.TextAlign.Left,true);

			// The second signature label is the goods receiver for VS orders and the orderer for
			// all other orders.
			if(Order.OrderType.toUpperCase().startsWith("VS")){
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ผู้รับสินค้า",PaperPrint.TextAlign.Left,false);
			}else{
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ผู้สั่งสินค้า",PaperPrint.TextAlign.Left,false);
			}

			PP.EnterLine(1);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1,48,0,0, 0, 0, 0, 0,0);
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว", PaperPrint.TextAlign.Left, false);
			// The timestamp is the current time from RBS.CurrentDateTime, so it shows when the
			// slip was printed, not the order date shown in the header.
			TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"),PaperPrint.TextAlign.Left,false);

			PP.EnterLine(4);

			if (RBS.PrinterModel.equals("Woosim")) {
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _Line, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Zebra")){
				TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, _LineZebra, PaperPrint.TextAlign.Left, false);
			}else if (RBS.PrinterModel.equals("Sewoo")){

			}

			// Footer send. The method returns true after it, even if this send or an earlier one
			// reported false.
			Boolean CompleteSectionFooter = PP.SendDataPrinter( mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter);
			if(CompleteSectionFooter)
				PP.SetNewNumLine(0);

			return true;
		}
	}

	 /**
	  * General 4-inch layout on 68 columns. It follows print_order_3inch, with these differences:
	  * descriptions are cut at 50 characters, and a short address fits on one line. Separators
	  * come from LineString, and the regular customer's tax line needs both IDs. VS orders may
	  * hide the terms line, and the footer shows TotalBeforeDisc with a discount percent. It
	  * returns false only when read_Print_bill refuses the copy.
	  */
	 public boolean print_order_4inch(boolean original){
		boolean IsLastPrint = false;
		int IndexPrint= 0;
		int indexRow= 0;
		int PrintRowsPerRound= 10;

		// This check runs before the database is opened and before the buffers are cleared, so a
		// refused copy sends nothing and leaves the fields as they were.
		if (!read_Print_bill(original)){
			return false;
		}
		
		MainCreateDBActivity CDBMain = new MainCreateDBActivity(this.getApplicationContext());
		SQLiteDatabase db = CDBMain.openDataBase();

		TagHeader = "";
		TagDetail = "";
		TagFooter = "";
		TagDetail = "";
		
		ISumAmount = 0.00;
		
		StrSql = "";

	    Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
	    String dateFormat;
	    long timenow = cal.getTime().getTime();
	     
        dateFormat = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
	     
        DateFormat _DefDateFormat = new DateFormat(); 
        CharSequence CheckDateTime = _DefDateFormat.format("dd/MM/yyyy kk:mm:ss", new Date((cal.getTime().getYear()), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
	    CharSequence CheckDate = _DefDateFormat.format("yyyy/MM/dd", new Date((cal.getTime().getYear()), cal.getTime().getMonth(), cal.getTime().getDate()));
	     
	    CharSequence CheckTime = _DefDateFormat.format("kk:mm", new Date((cal.getTime().getYear()), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds()));
	     
	    java.text.NumberFormat _numFormat = java.text.NumberFormat.getInstance();
	    _numFormat.setMinimumFractionDigits(2);

		  
        String Companyname = "";
        String Companyaddr1 = "";
        String Companyaddr2 = "";
        String CompanyTel = "";
        String CompanyFax = "";
        String CompanyTaxID = "";
		
		
        String[] colscompany = new String[] { "CompanyName", "Addr1", "Addr2", "Tel", "Fax", "TaxID" };
        String colsconditioncompany = "CompanyID=?";
        // Company row for Sales.CompanyID. The last matching row wins, and null optional columns
        // become empty strings below.
        Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
        curcompany.moveToFirst();
        if (curcompany.getCount() > 0) {
            while (!curcompany.isAfterLast()) {
                Companyname = curcompany.getString(0);
                Companyaddr1 = curcompany.getString(1);
                Companyaddr2 = curcompany.getString(2);
                CompanyTel = curcompany.getString(3);
                CompanyFax = curcompany.getString(4);
                CompanyTaxID = curcompany.getString(5);
                curcompany.moveToNext();
            }
            curcompany.close();
        }
        
        
        if (Companyaddr2 == null){
            Companyaddr2 = "";
        }
        
        if (CompanyTel == null){
            CompanyTel = "";
        }
        
        if (CompanyFax == null){
            CompanyFax = "";
        }
        
        if (CompanyTaxID == null){
            CompanyTaxID = "";
        }
        
        String CompanyTaxBranchID = "สำนักงานใหญ่";
        
        // Branch address replaces the company address when configured
        if ((RBS.Use_Print_CompanyAddress.equals("0")) || (RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) {
        	    String Branchaddr1 = "";
        	    String Branchaddr2 = "";
                String BranchTel = "";
                String BranchFax = "";
                String BranchTaxID = "";
                String BranchTaxBranchID = "";
                

    		    String[] colsbranch = new String[] { "BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID" };
    		    String colsconditionbranch = "BranchCode = ?";
    		    
    		    Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
    		    if (cBranch.getCount() > 0)
    		    {
    		       cBranch.moveToFirst();
    		       while (!cBranch.isAfterLast())
    		        {
    		    	   cBranch.getString(0);
    		    	   Branchaddr1 = cBranch.getString(1);
    		    	   Branchaddr2 = cBranch.getString(2);
    		    	   BranchTel = cBranch.getString(3);
    		    	   BranchFax = cBranch.getString(4);
    		    	   BranchTaxID = cBranch.getString(5);
    		    	   BranchTaxBranchID = cBranch.getString(6);
    		           cBranch.moveToNext();
    		        }
    		       cBranch.close();
    		    }
    		    
    		    
    		    if (Branchaddr1 == null){
    		    	Branchaddr1 = "";
    		    }

    		    if (Branchaddr2 == null){
    		    	Branchaddr2 = "";
    		    }
    		    
    		    if (BranchTel == null){
    		    	BranchTel = "";
    		    }
    		    
    		    if (BranchFax == null){
    		    	BranchFax = "";
    		    }
    		    
    		    if (BranchTaxID == null){
    		    	BranchTaxID = "";
    		    }
    		    
    		    if (BranchTaxBranchID == null){
    		    	BranchTaxBranchID = "";
    		    }
    			
	    	        
    		    Companyaddr1 = Branchaddr1;
    		    Companyaddr2 = Branchaddr2;
    		    CompanyTel = BranchTel;
    		    CompanyFax = BranchFax;
    		    CompanyTaxID = BranchTaxID;
    			
    			// A tax branch of "00000" gives the head-office label. Any other code, including
    			// an empty one when no branch row exists, gives the branch prefix followed by that
    			// code.
    			if (BranchTaxBranchID.equals("00000")) {
    		           CompanyTaxBranchID = "สำนักงานใหญ่";
    		    }
    			else{
    				CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
    		    }
        }
        
        String orderno = Order.OrderNo;
        String custno = Order.CustNo;
        
        // Loads the order's customer into the static Customer fields; the one-time block below may
        // overwrite some of them.
        Customer.GetCustomer(this, custno);


        String salesno = Sales.SalesNo;
        String salesname = Sales.SalesName;
        
        String custname = "";
        
        // One-time record lookup keyed by the sales number and Return.Header.ReturnNo. When a
        // record is found, its values overwrite the static Customer fields read below; otherwise
        // the master name is kept.
        if (Customer.OneTime == 1) {
        	CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Return.Header.ReturnNo);
        
        	if (CustOneTime.Record.IsRecord) {
        		custno = Customer.CustNo;
        		custname = CustOneTime.Record.CustName;
                Customer.ProvCode = CustOneTime.Record.ProvCode;
        		Customer.AmphurCode = CustOneTime.Record.AmphurCode;
        		Customer.Addr1 =  CustOneTime.Record.Addr1;
        		Customer.Addr2 =  CustOneTime.Record.Addr2;
        		Customer.Tumbol = CustOneTime.Record.Tumbol;
        		Customer.Postcode = CustOneTime.Record.Postcode;
        		Customer.TaxID = CustOneTime.Record.TaxID;
        		Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
        		Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
        	}else{
        		custno = Customer.CustNo;
        		custname = Customer.CustName;
        	}
        }
        else{
        	custno = Customer.CustNo;
        	if (Customer.Value1.equals("")){
        		custname = Customer.CustName ;
        	}else{
        		custname = Customer.Value1 + " " + Customer.CustName;
        	}
        }
        
    	// Province and district names for the regular customer's composed address. The cmd
    	// variable is reused for the second query.
    	String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
    	Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
        
    	cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
    	Cursor curamphur = db.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
        	
    	
    	String provincename = "";
    	String amphourname = "";
    	
    	curprovince.moveToFirst();    
        if(curprovince.getCount() > 0){
        	if(curprovince.moveToFirst()){
        		do{
        			provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
        		}while(curprovince.moveToNext());
        	}
        }
        
        curamphur.moveToFirst();    
        if(curamphur.getCount() > 0){
        	if(curamphur.moveToFirst()){
        		do{
        			amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
        		}while(curamphur.moveToNext());
        	}
        }
        curprovince.close();
        curamphur.close();

        // Tax data of a one-time customer is kept in locals, not in the fields
        String CustOneTimeTaxID = "";
        String CustOneTimeTaxBranchID = "";
        String CustAddress1;
        String CustAddress2;
        
        String onetimeaddr1 = "";
        String onetimename = "";
        String onetimeprovincecode = "";
        String onetimeamphourcode = "";
        String onetimetumbol = "";
        String onetimepostcode = "";
        String provincename2 = "";
        String amphourname2 = "";
        String cmdprovince2 = "";
        Cursor curprovince2 = null;
        String cmdamphur2 = "";
        Cursor curamphur2 = null;

        String onetimetaxid = "";
        String onetimetaxbranchid = "";
        
        String cmdonetime;
        Cursor curonetime;
        
        
        if (Customer.OneTime == 1) {
	    	cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
	        curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });
	      	curonetime.moveToFirst();    
	    
	      	if(curonetime.getCount() > 0){
	    	    if(curonetime.moveToFirst()){
	    		do{
	    			
	    		    onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
				    String onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
				    onetimename = curonetime.getString(curonetime.getColumnIndex("CustName")); 
					onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
					onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
					onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
					onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
						
					onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
					onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
					

		        	    cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
		        	    curprovince2 = db.rawQuery(cmdprovince2, new String[] { String.valueOf(onetimeprovincecode) });
		        	        
		        	    cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
		        	    curamphur2 = db.rawQuery(cmdamphur2, new String[] { String.valueOf(onetimeamphourcode) });
		        	        
		    		    curprovince2.moveToFirst();    
		    		    if (curprovince2.getCount() > 0){
		    		    	if (curprovince2.moveToFirst()){
		    		    		do{
		    		    			provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
		    		    		}while(curprovince2.moveToNext());
		    		    	}
		    		    }
		    		    
		    		    curamphur2.moveToFirst();    
		    		    if (curamphur2.getCount() > 0){
		    		    	if (curamphur2.moveToFirst()){
		    		    		do{
		    		    			amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
		    		    		}while(curamphur2.moveToNext());
		    		    	}
		    		    }
		    		    curprovince2.close();
		    		    curamphur2.close();
		    			
		        		    
	    		}while(curonetime.moveToNext());
	    	    }
	        }
	      	curonetime.close();
	      	
	      	custname = onetimename ;
	      	CustOneTimeTaxID = onetimetaxid;
	      	CustOneTimeTaxBranchID = onetimetaxbranchid;
	      	
		    CustAddress1 = onetimeaddr1 + " " + onetimetumbol ;
		    CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode;
        }
        else if ((RBS.Use_Print_Amphur_Province.equals("1"))  || (RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))){
        	    CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
        	    CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
        }
        else{
		    CustAddress1 = Customer.Addr1;
		    CustAddress2 = Customer.Addr2;
        }
	    
        PP.EnterLine(4);

		 // In this method the widths of the columns in use add up to 68, for example 34+34 or
		 // 10+10+14+14+20.
		 PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0); 	    

		 TagHeader += PP.SetTextPrint(Column1, Companyname, TextAlign.Center, false);

		 TagHeader += PP.SetTextPrint(Column1, Companyaddr1 + " " + Companyaddr2, TextAlign.Center, false);
	    	    
		 if(!CompanyTel.equals("")){
			 if(CompanyFax.equals("")){
				 TagHeader += PP.SetTextPrint(Column1, "โทร. " + CompanyTel, TextAlign.Center, false);
			 }
			 else{
				 TagHeader += PP.SetTextPrint(Column1, "โทร. " + CompanyTel + " แฟกส์. " + CompanyFax, TextAlign.Center, false);
			 }
		 }
		 
	    if(!CompanyTaxID.equals("")){
	    	TagHeader += PP.SetTextPrint(Column1, "เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID, TextAlign.Center, false);
	    }
	    


	   PP.EnterLine(1);
	   PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
	   
	   String Header_Bill = read_header_bill(original);
	   TagHeader += PP.SetTextPrint(Column1, Header_Bill, TextAlign.Center, false);
	   
	   PP.EnterLine(1);
	    		  
	   PP.SetColumnPaper(Column2.value, 1 , 34, 34, 0, 0, 0, 0, 0, 0); 
	   
	    		  
	   TagHeader += PP.SetTextPrint(Column1, "เลขที่ : " + orderno.toString() , TextAlign.Left, true);
	   TagHeader += PP.SetTextPrint(Column2, "วันที่ : " + MainFuncActivity.changedateforlistview(Order.OrderDate), TextAlign.Left, false);

	   TagHeader += PP.SetTextPrint(Column1, "รหัสลูกค้า : " + custno.toString() , TextAlign.Left, true); 
	   TagHeader += PP.SetTextPrint(Column2, "รหัสพนักงานขาย : " + salesno.toString() , TextAlign.Left, false);
	   
	   
	   PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0); 	    

	   TagHeader += PP.SetTextPrint(Column1, "ชื่อลูกค้า : " + custname.toString() , TextAlign.Left, false);
	    		   
	   
	   // On 4 inch paper a short address fits on one line
	   if ((RBS.Use_Printer_INCH.equals("4")) || (RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) 
		{
		   
		   // Address layout: if the two lines joined with two spaces exceed 60 characters, they
		   // print on two lines; otherwise on one. Example: 35 and 30 characters give 67, so two
		   // lines; 20 and 25 give 47, so one line. When Done calls this method, the width test
		   // above is already true.
		   if ((CustAddress1.toString() + "  " + CustAddress2.toString()).length() > 60) {
		     TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString(), TextAlign.Left, false);
		     TagHeader += PP.SetTextPrint(Column1, "    " + CustAddress2.toString(), TextAlign.Left, false);
		   }
		   else{
		     TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString() + "  "+ CustAddress2.toString(), TextAlign.Left, false);
		   } 
	      }
	    else
	    {
		     TagHeader += PP.SetTextPrint(Column1, "ที่อยู่ : " + CustAddress1.toString(), TextAlign.Left, false);
		     TagHeader += PP.SetTextPrint(Column1, "    " + CustAddress2.toString(), TextAlign.Left, false);
	     }  
	    
	    PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
        if(Customer.OneTime == 1) { 
	    	if (!CustOneTimeTaxID.equals("")){
            	TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, TextAlign.Left, false);
            	if (!CustOneTimeTaxBranchID.equals("")){
                	if (CustOneTimeTaxBranchID.equals("00000")){
                		TagHeader += PP.SetTextCPCL(Column1, "สาขา : สำนักงานใหญ่", TextAlign.Left, false);
                	}
                	else{
                		TagHeader += PP.SetTextCPCL(Column1, "สาขา : " + CustOneTimeTaxBranchID.toString(), TextAlign.Left, false);
                	}
                }
            }
	    }
	    else{
	    	
            // Regular customers print tax ID and branch on one line, and only when both TaxID and
            // TaxBranchID are non-empty. A branch of "00000" adds the head-office label instead of
            // a branch code.
            if ((!Customer.TaxID.equals("")) && (!Customer.TaxBranchID.equals(""))){
            	    if (Customer.TaxBranchID.equals("00000")){
            	    	TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "     สำนักงานใหญ่", TextAlign.Left, false);
            	    }
            	    else{
            	    	TagHeader += PP.SetTextCPCL(Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID + "     สาขา : " + Customer.TaxBranchID.toString(), TextAlign.Left, false);
            	    }
            }
	    }

	    
	    
		// VS orders print the terms line only when No_Print_PayType is neither "1" nor its second
		// accepted value; other order types always print it. Only CA, CQ and CR produce a line.
		if (Order.OrderType.toUpperCase().startsWith("VS"))
		{
			if((!RBS.No_Print_PayType.equals("1")) && (!RBS.No_Print_PayType.equals("6hNN6qcrlzI="))) 
			{
				if (Customer.PayType.equals("CA")){
		 		       TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เงินสด", TextAlign.Left, false);
                }
		 		else if (Customer.PayType.equals("CQ")) {
		 			TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เช็ค", TextAlign.Left, false);
		 	    }
		 		else if (Customer.PayType.equals("CR")){
		 				 TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term, TextAlign.Left, false);
		 	    }
			}
		}else{
		 		if (Customer.PayType.equals("CA")){
		 		       TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เงินสด", TextAlign.Left, false);
		 		}
		 		else if (Customer.PayType.equals("CQ")) {
		 			TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เช็ค", TextAlign.Left, false);
		 		}
		 		else if (Customer.PayType.equals("CR")){
		 				 TagHeader += PP.SetTextPrint(Column1, "เงื่อนไขการชำระเงิน : เครดิต/" + Customer.Term, TextAlign.Left, false);
		 		}
		 }
			
			
		 // The remark line checks ShipAddr for null before comparing it.
		 if ((Order.ShipAddr != null) && (!Order.ShipAddr.equals(""))) {
			 TagHeader += PP.SetTextPrint(Column1, "หมายเหตุ : " + Order.ShipAddr , TextAlign.Left, false);
		 }
			
    
	        PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0); 	    
			   TagHeader += PP.SetTextPrint(Column1, LineString(), TextAlign.Left, false);
		
			

		    // Column header rows: 15+53 for code and description, then 10+10+14+14+20 for unit,
		    // quantity, price, discount and amount. Detail rows reuse these widths.
		    PP.SetColumnPaper(Column2.value, 1 , 15, 53, 0, 0, 0, 0, 0, 0);
		    
		    TagHeader += PP.SetTextPrint(Column1, "รหัส", TextAlign.Left, true);
		    TagHeader += PP.SetTextPrint(Column2, "รายละเอียด", TextAlign.Left, false);
		    

		    PP.SetColumnPaper(Column5.value, 1 , 10, 10, 14, 14, 20, 0, 0, 0);
		    
		    TagHeader += PP.SetTextPrint(Column1, "หน่วยนับ", TextAlign.Left, true);
		    TagHeader += PP.SetTextPrint(Column2, "จำนวน", TextAlign.Right, true);
		    TagHeader += PP.SetTextPrint(Column3, "ราคาต่อหน่วย", TextAlign.Right, true);
		    TagHeader += PP.SetTextPrint(Column4, "ส่วนลด", TextAlign.Right, true);
		    TagHeader += PP.SetTextPrint(Column5, "จำนวนเงิน", TextAlign.Right, false);

		    PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
	 
			TagHeader += PP.SetTextPrint(Column1, LineString(), TextAlign.Left, false);

			
					
				// Sends the header. SetNewNumLine(0) follows only a successful send.
				if (PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)){
			
					PP.SetNewNumLine(0);
				}
			
			
			// The same detail query as the 3-inch layout, built piece by piece, giving the same
			// row shape: grouped free quantities, AmountDetail and DiscountDetail, and Seq order.
			StrSql = "";
			StrSql += " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
			StrSql += " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";
			StrSql += " ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
			StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
			StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
			StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
			StrSql += " ,D.GroupPoint,I.VatStatus,D.GLAccount ";
			StrSql += " ,D.FreeByPromType,D.FreeByPromNo,D.FlagFree"; 
			StrSql += " FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode ";
			StrSql += " LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode ";
			StrSql += " WHERE D.IsFree IN(0,1) AND D.OrderNo = ?  ";
			StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
			StrSql += " ,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";
			StrSql += " ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
			StrSql += " ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
			StrSql += " ,D.VatAmount,D.NetAmount,D.ItemPoint ";
			
			StrSql += " ORDER BY D.Seq";
				
			
			Cursor _CurOrder = db.rawQuery(StrSql, new String[] { String.valueOf(orderno) });
			// TotalRows is taken before the loop and decides whether the final flush runs.
			int TotalRows = _CurOrder.getCount();

			Integer iSeq = 0; 
			Double iAmount = 0.00;
			Double iOrderQty = 0.00;
			Double iPrice = 0.00;
			Double iUnitFactor = 0.00;
			Double iDiscountDetail = 0.00;
			Double iNetAmount = 0.00;
			Double iSumDiscountDetail = 0.00;
			Double iSumNetAmount = 0.00;
			Double iSumNonVAT = 0.00;

			    if(_CurOrder.getCount() > 0) {

				   	if(_CurOrder.moveToFirst()){
				   		
					    do
					    	{
							    iSeq += 1;

					   		  int iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
					    		
					   		  String iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
					    		  
					   		  String iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
					   		  
					   		  iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
					    		  
					   		  iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
					    	      String iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
					    	      String iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
						          String iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
						          String iFlagFree = _CurOrder.getString(_CurOrder.getColumnIndex("FlagFree"));

						          
					              // Paid rows. The net is Amount minus DiscountDetail, for example
					              // 500 - 25 = 475, and the sums grow with each row. The stored
					              // NetAmount feeds only the non-VAT total.
					              if (iIsFree == 0) {
						              
						                iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
						                iAmount =  _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
						                
						                _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
						                iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
						                
						                String iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
						                
						                if (iVatStatus.equals(""))
						                {
						                  iSumNonVAT += _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
						                }
						                
						                iNetAmount = (iAmount - iDiscountDetail);
						                
						                ISumAmount +=  iAmount;
						                iSumDiscountDetail +=  iDiscountDetail;
						                
						                iSumNetAmount = iSumNetAmount + iNetAmount;
						                        			                
					            } else if (iIsFree == 1) {
					                    String iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));

										if (iGLAccount.equals("")){
						                    }

						                    iPrice = 0.00;
						                    iAmount = 0.00;
						                    iDiscountDetail = 0.00;
					            }

						               // Order-unit quantity, truncated; for example, 30 with
						               // factor 12 prints 2.
						               Integer iOrderQtyCS = (int)(iOrderQty/iUnitFactor);
						               
						               indexRow ++ ;
						               
						               
										PP.SetColumnPaper(Column2.value, 1 , 15, 53, 0, 0, 0, 0, 0, 0);
										
										 TagDetail += PP.SetTextPrint(Column1, iItemCode, TextAlign.Left, true);
									     
									     // Descriptions are trimmed and cut to 50 characters to
									     // fit the 53-wide column.
									     String myStrItemDesc = iItemDesc.toString().trim();

									     if (myStrItemDesc.length() < 50) {
										      int StringLenght = 50 - myStrItemDesc.length();
										      for (int i = 0; i <= StringLenght; i++)
										      {
										        myStrItemDesc = "" + myStrItemDesc;
										      }
									     }
									    else
									    {
									      myStrItemDesc = myStrItemDesc.substring(0, 50);
									    }
												 
										 TagDetail += PP.SetTextPrint(Column2, myStrItemDesc, TextAlign.Left, false);
										 
										 PP.SetColumnPaper(Column5.value, 1 , 10, 10, 14, 14, 20, 0, 0, 0);
										 
										 TagDetail += PP.SetTextPrint(Column1, iUnitName, TextAlign.Left, true);
										 TagDetail += PP.SetTextPrint(Column2, "" + iOrderQtyCS, TextAlign.Right, true);
										
										if (iIsFree == 0) { 										
										     TagDetail += PP.SetTextPrint(Column3, CM.NumberFormat(FormatType.Double, iPrice), TextAlign.Right, true);
										     TagDetail += PP.SetTextPrint(Column4, CM.NumberFormat(FormatType.Double, iDiscountDetail), TextAlign.Right, true);
										     TagDetail += PP.SetTextPrint(Column5, CM.NumberFormat(FormatType.Double, iNetAmount), TextAlign.Right, false);
					                    }

										 else if (iIsFree == 1) {
										     TagDetail += PP.SetTextPrint(Column3, CM.NumberFormat(FormatType.Double, iPrice), TextAlign.Right, true);
										     TagDetail += PP.SetTextPrint(Column4, CM.NumberFormat(FormatType.Double, iDiscountDetail), TextAlign.Right, true);
										    if (iFreeByPromType.equals("")) {
										     
											    if (iFlagFree.equals("SP")){
										       TagDetail += PP.SetTextPrint(Column5, RBS.Bill_Print_FreeManual_Special, TextAlign.Right, false); 
											    }
												else{
											    TagDetail += PP.SetTextPrint(Column5, RBS.Bill_Print_FreeManual_Activity, TextAlign.Right, false); 
												}
										    } else {
											    TagDetail += PP.SetTextPrint(Column5, RBS.Bill_Print_FreePromotion, TextAlign.Right, false); 
										     }		                 
					                 }									 

										
									 // Send the detail lines to the printer in batches
									 if (indexRow%PrintRowsPerRound == 0 ){
										 
										    Log.i("PrintConfirmOrder", "+++ print detail 1 +++");
											if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)){
												PP.SetNewNumLine(0);
											}
											 IndexPrint = IndexPrint + 1;
											 TagDetail ="";
											 
											 PP.SetNewNumLine(0);
											 Log.i("PrintConfirmOrder", "+++  print detail 2 +++");

									 }
									 
					    
					    } while (_CurOrder.moveToNext());
								  	
								// Flush of the last partial block. It is sent even when empty,
								// which happens when the row count is an exact multiple of ten.
								if (!IsLastPrint) {

									if (TotalRows > 0){
								  	   Log.i("PrintConfirmOrder", "+++ print detail 3 +++");
								  	   
									    if (PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine(), TagDetail)) {
										    TagDetail = "";
										    PP.SetNewNumLine(0);
									    }
								    }	
								}
				    		}
						}
			    _CurOrder.close();
			     
				// The footer buffer is cleared and starts with a separator row.
				TagFooter = "";
				
    		    PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0); 	    

				TagFooter += PP.SetTextPrint(Column1, LineString(), TextAlign.Left, false);
				
					
				Log.i("PrintConfirmOrder", "+++ print footer 1 +++");
					
				Double iDiscountHeader = 0.00;
				
				// Order-level discount, coupon included, summed the same way as in the 3-inch
				// layout.
				iDiscountHeader =  Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
				Double iDiscountPercent =  0.00;
						
				
				// Header discount as a percent of the pre-discount total, for example 50 on 1000
				// gives 5.00. A zero TotalBeforeDisc gives 0.
				iDiscountPercent = Order.TotalBeforeDisc == 0 ? 0.0 : (  iDiscountHeader / Order.TotalBeforeDisc) * 100.00;				
				// The percent is rounded to two decimals through RBS.CRound.
				iDiscountPercent = RBS.CRound(this, iDiscountPercent,2);
				
	    		// With Bill_Show_Percent_1_Digit set to "1", the percent is rounded again to one
	    		// decimal: 5.56 becomes 55.6, then 56, then 5.6.
	    		if (RBS.Bill_Show_Percent_1_Digit.equals("1")){
	    			iDiscountPercent = (double)Math.round(iDiscountPercent * 10.000d) / 10.0;
	    		}
    		 
				
		        // Footer rows use 48+20: the label is right-aligned in the wide column and the
		        // figure sits in the narrow one. The first figure is Order.TotalBeforeDisc, and
		        // the discount label carries the percent, for example 5.00%.
		        PP.SetColumnPaper(Column2.value, 1 , 48, 20, 0, 0, 0, 0, 0, 0); 
		        TagFooter += PP.SetTextPrint(Column1, "รวมทั้งสิ้น :", TextAlign.Right, true);
		        TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.TotalBeforeDisc), TextAlign.Right, false);
		        
		        TagFooter += PP.SetTextPrint(Column1, "ส่วนลด  " + CM.NumberFormat(FormatType.Double, iDiscountPercent) + "%  : ", TextAlign.Right, true);
				TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, iDiscountHeader), TextAlign.Right, false);

                
				TagFooter += PP.SetTextPrint(Column1, "ส่วนลดคูปอง :", TextAlign.Right, true);	
				TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.TotalCoupon), TextAlign.Right, false);
				
				
				TagFooter += PP.SetTextPrint(Column1, "มูลค่าสินค้า :", TextAlign.Right, true);
				TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.TotalAfterDisc), TextAlign.Right, false);
				

				TagFooter += PP.SetTextPrint(Column1, "ภาษีมูลค่าเพิ่ม :", TextAlign.Right, true);
				// VAT is formatted with formatShow to two decimals, not with CM.NumberFormat as
				// the other figures are.
				TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(Order.VatTotal, 2), TextAlign.Right, false);
				

			    TagFooter += PP.SetTextPrint(Column1, "ยอดรวม :", TextAlign.Right, true);
			    
			    TagFooter += PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.NetTotal), TextAlign.Right, false);
		    	
	    		String strtoiNetTotal = "";
	    		// Amount in words for NetTotal, printed on its own full-width line.
	    		strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal, 2));

	            PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
	            TagFooter += PP.SetTextPrint(Column1, strtoiNetTotal, TextAlign.Left, false);
			    
				Log.i("PrintConfirmOrder", "+++ print footer 2 +++");

				
				 Double dblCN = 0.00;
				 Double _PaymentTotal = 0.00;
				
			     // Credit-note lines work as in the 3-inch layout. They print only when the
			     // payment linked to the order has a non-zero credit-note total, and show that
			     // total and the payment minus the notes.
			     String _PaymentNo = Payment.GetPaymentNoByInvNo(this.getApplicationContext(), Order.OrderNo);
			
			     if (!_PaymentNo.equals("")) {
			    	 
			    	 _PaymentTotal = Payment.Get_PaymentTotal(this.getApplicationContext(), _PaymentNo);
			        
			    	 dblCN = Payment.GetTotalDiscNote(this.getApplicationContext(), _PaymentNo);
			     }

			     _PaymentTotal = (_PaymentTotal - dblCN);
			     
			     if (dblCN != 0.00){
				     PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
				     TagFooter += PP.SetTextPrint(Column1, "หักใบลดหนี้ : " + CM.NumberFormat(FormatType.Double,dblCN), TextAlign.Left, false);
				     TagFooter += PP.SetTextPrint(Column1, "คงเหลือ : " + CM.NumberFormat(FormatType.Double,_PaymentTotal), TextAlign.Left, false);
			     }
			     
				// Payment breakdown for VS cash and cheque orders, with the same rules as the
				// 3-inch layout. The query string is kept in _SQL, so ipaytype holds only the
				// payment type.
				if (Order.OrderType.toUpperCase().startsWith("VS")) {
					if (!Customer.PayType.toUpperCase().equals("CR")) {
						String ipaytype = "";

						String _SQL = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";

						Cursor paytype = null;

						paytype = db.rawQuery(_SQL, new String[] { String.valueOf(orderno) });

						Log.i("MZ Check", "Check : ipaytype " + _SQL);

						if ((paytype.getCount() > 0)) {
							if (paytype.moveToFirst()) {
								do {
					 				String iCheqNo = "";
									
				 					ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
					 				Double iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
	
					 				iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
				
					 				String iBankName =  paytype.getString(paytype.getColumnIndex("BankName"));
		
					 				String iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
					 				String iCheqDate= paytype.getString(paytype.getColumnIndex("CheqDate"));
					 
		
					 				Log.i("MZ", "Check : ipaytype " +  ipaytype);
	
			   	 	 				if (ipaytype.equals("CQ")) {
			 	 						Log.i("MZ", "Check : ipaytype CQ " +  ipaytype);
									    PP.SetColumnPaper(Column2.value, 1 , 10, 38, 0, 0, 0, 0, 0, 0);
									    
									    TagFooter += PP.SetTextPrint(Column1, "CHEQUE : ", TextAlign.Left, true);
									    TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount, 2), TextAlign.Left, false);

										PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
										TagFooter += PP.SetTextPrint(Column1, iBankName + ":  " + iCheqNo, TextAlign.Left, false);

										if (!iNote.equals("")){
												 PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
												 TagFooter += PP.SetTextPrint(Column1, "สาขา : " + iNote.toString(), TextAlign.Left, false);
												 TagFooter += PP.SetTextPrint(Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), TextAlign.Left, false);
										  } 

	   	 	 				}								
	   	 	 				else if (ipaytype.equals("CA")) {
		     
		 						    PP.SetColumnPaper(Column2.value, 1 , 10, 38, 0, 0, 0, 0, 0, 0);
								    TagFooter += PP.SetTextPrint(Column1, "เงินสด : ", TextAlign.Left, true);
								    TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount, 2), TextAlign.Left, false);
					 				
	   	 	 	 	 			} 
	   	 	 				else if (ipaytype.equals("CQ")) {
		
									PP.SetColumnPaper(Column2.value, 1 , 10, 38, 0, 0, 0, 0, 0, 0);
									
									TagFooter += PP.SetTextPrint(Column1, "CHEQUE : ", TextAlign.Left, true);
									TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount, 2), TextAlign.Left, false);
				                 
										
										PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
										TagFooter += PP.SetTextPrint(Column1, iBankName + ":  " + iCheqNo, TextAlign.Left, false);
										
										if (!iNote.equals("")){
											 PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
											 TagFooter += PP.SetTextPrint(Column1, "สาขา : " + iNote.toString(), TextAlign.Left, false);
									         TagFooter += PP.SetTextPrint(Column1, "เช็คลงวันที่ :" + RBS.DateDDMMYYYY(iCheqDate.toString()), TextAlign.Left, false);
										} 
		 
	   	 	 				}
	   	 	 				else if (ipaytype.equals("CA")) { 
		
		 					    PP.SetColumnPaper(Column2.value, 1 , 10, 38, 0, 0, 0, 0, 0, 0);
								TagFooter += PP.SetTextPrint(Column1, "เงินสด : ", TextAlign.Left, true);
			  				    TagFooter += PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount, 2), TextAlign.Left, false);
									
		 	 	 	 		   } 
	   	 	 				else if (ipaytype.equals("DC")) { 
	   	 	 				 } 

					
			 					} while (paytype.moveToNext());
						    }	
		  				} else {
		  			         TagFooter += PP.SetTextPrint(Column1, "รวมยอดเก็บเงิน  : " + CM.NumberFormat(FormatType.Double, Order.NetTotal), TextAlign.Left, false);
		  				}	 
						paytype.close();
					}
	   			}
				
			// Cheque instructions, then two blank lines before the signature dots.
			PP.EnterLine(1);
		    PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);
		    TagFooter += PP.SetTextPrint(Column1, "กรณีชำระด้วยเช็คกรุณาสั่งจ่ายขีดคร่อม 'หรือผู้ถือ' ในนาม", TextAlign.Center, false);
		    TagFooter += PP.SetTextPrint(Column1, "'"+Company.CompanyName+"'", TextAlign.Center, false);
		    TagFooter += PP.SetTextPrint(Column1, "ใบเสร็จรับเงินจะสมบูรณ์เมื่อเช็คผ่านเข้าบัญชีครบถ้วน", TextAlign.Center, false);
		    PP.EnterLine(2);
			
		    PP.SetColumnPaper(Column2.value, 1 , 34, 34, 0, 0, 0, 0, 0, 0);
		    TagFooter += PP.SetTextPrint(Column1, CM.RepeatString(".", 20), TextAlign.Left, true);
		    TagFooter += PP.SetTextPrint(Column2, CM.RepeatString(".", 20), TextAlign.Left, false);
			
		    PP.SetColumnPaper(Column2.value, 1 , 34, 34, 0, 0, 0, 0, 0, 0);
		    TagFooter += PP.SetTextPrint(Column1, "พนักงานขาย", TextAlign.Left, true);
		    if (Order.OrderType.toUpperCase().startsWith("VS")) {
				 TagFooter += PP.SetTextPrint(Column2, "ผู้รับสินค้า", TextAlign.Left, false);
			}
			else{
				 TagFooter += PP.SetTextPrint(Column2, "ผู้สั่งสินค้า", TextAlign.Left, false);
			}
		    
			// VS orders add the receipt-confirmation sentence before the print time; other orders
			// print only the time.
			if (Order.OrderType.toUpperCase().startsWith("VS")) {
				PP.EnterLine(1); 
				PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);   	    
				TagFooter +=  PP.SetTextPrint(Column1, "ได้รับสินค้าตามรายการข้างต้นไว้ถูกต้องเรียบร้อยแล้ว", TextAlign.Left, false);
				TagFooter +=  PP.SetTextPrint(Column1, RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), TextAlign.Left, false);
				
               }
			else{
				PP.EnterLine(1);
				PP.SetColumnPaper(Column1.value, 1 , 68, 0, 0, 0, 0, 0, 0, 0);   	    
				TagFooter +=  PP.SetTextPrint(Column1, RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss"), TextAlign.Left, false);
			}
					  
			// Three blank lines, a closing separator and the footer send. True is returned
			// whatever the sends reported.
			PP.EnterLine(3);
			TagFooter += PP.SetTextPrint(Column1, LineString(), TextAlign.Left, false);
			
					
				if (PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)){
			
					PP.SetNewNumLine(0);
				}
    	     	
     return true;
	}

	/**
	 * 4-inch format with a selling price and a retail price on each row. CheckPrint plays the role
	 * of original for read_Print_bill and read_header_bill. The company block is left-aligned and
	 * followed by order number and date before the title. Rows show sequence, description, pack
	 * quantity and two price-and-amount pairs, with the retail price taken from Item.Factor7. The
	 * footer has three columns: label, order figure and retail figure. Returns false when the copy
	 * is suppressed.
	 */
	public boolean print_order_4inch_format_1(boolean CheckPrint){
		boolean resultPrint;
		if (!read_Print_bill(CheckPrint))
			resultPrint = false;
		else {
			
		    SQLiteDatabase db = (new MainCreateDBActivity(getApplicationContext())).openDataBase();

			int IndexPrint = 0; // เริ่มนับครั้งหน้า
			int indexRow = 0; // นับรายการสินค้าที่ print
			int PrintRowsPerRound = 10; // จำนวน row ต่อการ Print 1 รอบ
			
			TagHeader = "";
		    TagDetail = "";
		    TagFooter = "";

		    TagDetail = "";
		    
		    ISumAmount = 0.0;
		    StrSql = "";
		    
		    Calendar c1 = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		    
		    long millis = c1.getTime().getTime();
		    String date = (c1.getTime().getMonth() + 1) + "/" + c1.getTime().getDate() + "/" + (c1.getTime().getYear() + 1900) + " " + c1.getTime().getHours() + ":" + c1.getTime().getMinutes() + ":" + c1.getTime().getSeconds();
		    DateFormat dm = new DateFormat();

		    CharSequence dateString = DateFormat.format("dd/MM/yyyy kk:mm:ss", new java.util.Date(c1.getTime().getYear(), c1.getTime().getMonth(), c1.getTime().getDate(),c1.getTime().getHours(),c1.getTime().getMinutes(),c1.getTime().getSeconds()));
		    CharSequence dateString2= DateFormat.format("yyyy/MM/dd", new java.util.Date(c1.getTime().getYear(), c1.getTime().getMonth(), c1.getTime().getDate()));
		    CharSequence dateString3= DateFormat.format("kk:mm", new java.util.Date(c1.getTime().getYear(), c1.getTime().getMonth(), c1.getTime().getDate(),c1.getTime().getHours(),c1.getTime().getMinutes(),c1.getTime().getSeconds()));

		    java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		    nf.setMinimumFractionDigits(2);

		    // Values printed in the header, filled below. The tax branch label starts as head
		    // office and may be replaced by the branch block.
		    String orderno="";
		    String custno="";
		    String custname="";
		    String salesNo="";
		    String salesName="";
		    String custAddress1="";
		    String custAddress2="";
		    String Companyname="";
		    String Companyaddr1="";
		    String Companyaddr2="";
		    String CompanyTel="";
		    String CompanyFax="";
		    String CompanyTaxID="";
		    String CompanyTaxBranchID="สำนักงานใหญ่";			
		    
			String[] colscompany = {"CompanyName",
									"Addr1", 
									"Addr2",
									"Tel", 
									"Fax",
									"TaxID"};
			String colsconditioncompany = "CompanyID = ?";
			// Company row for Sales.CompanyID, keeping the last matching row. The for loop with
			// only a condition works like the while loops in the other methods.
			Cursor curcompany  = db.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
			if (curcompany.getCount() > 0) {
				curcompany.moveToFirst();
				for(;!curcompany.isAfterLast();) {
					Companyname = curcompany.getString(0);
					Companyaddr1 = curcompany.getString(1);
					Companyaddr2 = curcompany.getString(2);
					CompanyTel = curcompany.getString(3);
					CompanyFax = curcompany.getString(4);
					CompanyTaxID = curcompany.getString(5);
					curcompany.moveToNext();
				}
				curcompany.close();
			}
			if (Companyaddr2 == null)
				Companyaddr2 = "";
			if (CompanyTel == null)
				CompanyTel = "";
			if (CompanyFax == null)
				CompanyFax = "";
			if (CompanyTaxID == null)
				CompanyTaxID = "";

			// Branch data replaces the company address under the same setting as in the other
			// layouts, and the head-office or branch label follows the same "00000" rule.
			if ((RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg="))) {
				
				String Branchaddr1 = "";
				String Branchaddr2 = "";
				String BranchTel = "";
				String BranchFax = "";
				String BranchTaxID = "";
				String BranchTaxBranchID = "";				
				
				String[] colsbranch = {"BranchName", 
										"Addr1",
										"Addr2",
										"Tel", 
										"Fax",
										"TaxID",
										"TaxBranchID"};
				String colsconditionbranch = "BranchCode = ?";
				Cursor cBranch  = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
				if (cBranch.getCount() > 0) {
					cBranch.moveToFirst();
					for(;!cBranch.isAfterLast();) {
						cBranch.getString(0);
						Branchaddr1 = cBranch.getString(1);
						Branchaddr2 = cBranch.getString(2);
						BranchTel = cBranch.getString(3);
						BranchFax = cBranch.getString(4);
						BranchTaxID = cBranch.getString(5);
						BranchTaxBranchID = cBranch.getString(6);
						cBranch.moveToNext();
					}
					cBranch.close();
				}
				if (Branchaddr1 == null)
					Branchaddr1 = "";
				if (Branchaddr2 == null)
					Branchaddr2 = "";
				if (BranchTel == null)
					BranchTel = "";
				if (BranchFax == null)
					BranchFax = "";
				if (BranchTaxID == null)
					BranchTaxID = "";
				if (BranchTaxBranchID == null)
					BranchTaxBranchID = "";
				
				Companyaddr1 = Branchaddr1;
				Companyaddr2 = Branchaddr2;
				CompanyTel = BranchTel;
				CompanyFax = BranchFax;
				CompanyTaxID = BranchTaxID;
				if (BranchTaxBranchID.equals("00000")) {
					CompanyTaxBranchID = "สำนักงานใหญ่";
				}else
					CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;	

			}
			
			orderno = Order.OrderNo;
			custno = Order.CustNo;
			
			Customer.GetCustomer(PrintConfirmOrder.this, custno);
			
			salesNo = Sales.SalesNo;
			salesName = Sales.SalesName;
			// One-time record lookup as in the other layouts. When a record is found, it
			// overwrites the static Customer fields.
			if (Customer.OneTime == 1) {
				CustOneTime.Get_CustOneTime(PrintConfirmOrder.this, Sales.SalesNo, Return.Header.ReturnNo);
				
				if (CustOneTime.Record.IsRecord) {
					custno = Customer.CustNo;
					custname = CustOneTime.Record.CustName;
					Customer.ProvCode = CustOneTime.Record.ProvCode;
					Customer.AmphurCode = CustOneTime.Record.AmphurCode;
					Customer.Addr1 = CustOneTime.Record.Addr1;
					Customer.Addr2 = CustOneTime.Record.Addr2;			
					Customer.Tumbol = CustOneTime.Record.Tumbol;
					Customer.Postcode = CustOneTime.Record.Postcode;
					Customer.TaxID = CustOneTime.Record.TaxID;
					Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
					Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
				}else {
					custno = Customer.CustNo;
					custname = Customer.CustName;
				}
			}else {
				custno = Customer.CustNo;
				if (Customer.Value1.equals("")) 
					custname = Customer.CustName;
				else
					custname = Customer.Value1+" " + Customer.CustName;
			}
			
			String cmd = "SELECT  * FROM Province WHERE ProvCode = ?";
			Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
			
			cmd = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
			Cursor curamphur = db.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
			
			String provincename = "";
			String amphourname = "";
			
			curprovince.moveToFirst();
			if (curprovince.getCount() > 0) {
				if (curprovince.moveToFirst()) {
					do {
						provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));
					}while (curprovince.moveToNext());
				}
			}
			
			curamphur.moveToFirst();
			if (curamphur.getCount() > 0) {
				if (curamphur.moveToFirst()) {
					do {
						amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));
					}while (curamphur.moveToNext());
				}
			}
			curprovince.close();
			curamphur.close();
			
			// local tax values for the one-time customer; the fields of the same name are left untouched
			String CustOneTimeTaxID = "";
			String CustOneTimeTaxBranchID = "";
			
			// One-time customers take their data from the CustOneTime row for this order. Unlike
			// the other 4-inch layouts, Use_Print_Amphur_Province applies here too. When it is
			// set, the address is Addr1 with Tumbol, then district, province and postcode;
			// otherwise Addr1 and Addr2 print as stored.
			if (Customer.OneTime == 1) {
				String onetimename = "";
				String onetimeaddr1 = "";
				String onetimeaddr2 = "";
				String onetimetumbol = "";
				String onetimepostcode = "";
				String onetimeprovincecode = "";
				String onetimeamphourcode = "";
				String onetimetaxid = "";
				String onetimetaxbranchid = "";
				String provincename2 = "";
				String amphourname2 = "";
				String cmdonetime = "SELECT  * FROM CustOneTime WHERE DocNo = ?";
				Cursor curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });		
				curonetime.moveToFirst();
				if (curonetime.getCount() > 0) {			
					if (curonetime.moveToFirst()) {
						do {
							onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));
							onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));
							onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));
							onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));
							onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));
							onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));
							onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
							onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
							onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
							
							String cmdprovince2 = "SELECT  * FROM Province WHERE ProvCode = ?";
							Cursor curprovince2 = db.rawQuery(cmdprovince2, new String[] { String.valueOf(onetimeprovincecode) });
							String cmdamphur2 = "SELECT  * FROM Amphur WHERE AmphurCode = ?";
							Cursor curamphur2 = db.rawQuery(cmdamphur2, new String[] { String.valueOf(onetimeamphourcode) });
							
							curprovince2.moveToFirst();
							if (curprovince2.getCount() > 0) {
								if (curprovince2.moveToFirst()) {
									do {
										provincename2 = curprovince2.getString(curprovince2.getColumnIndex("ProvDesc"));
									}while (curprovince2.moveToNext());
								}
							}
							curamphur2.moveToFirst();
							if (curamphur2.getCount() > 0) {
								if (curamphur2.moveToFirst()) {
									do {
										amphourname2 = curamphur2.getString(curamphur2.getColumnIndex("AmphurDesc"));
									}while (curamphur2.moveToNext());
								}
							}
							curprovince2.close();
							curamphur2.close();
						}while (curonetime.moveToNext());
					}
				}
				curonetime.close();
				
				CustOneTimeTaxID = onetimetaxid;
				CustOneTimeTaxBranchID = onetimetaxbranchid;
				custname = onetimename;
				
				if ((RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))) {
					custAddress1 = onetimeaddr1 + " " + onetimetumbol;
					custAddress2 = amphourname2 + " "+ provincename2 + " "+onetimepostcode;
				}else {
					custAddress1 = onetimeaddr1;
					custAddress2 = onetimeaddr2;
				}
			}else {
				// Regular customers. The composed form here joins Addr1 and Tumbol without Addr2,
				// unlike the other layouts.
				if ((RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI="))) {
					custAddress1 = Customer.Addr1 + " " + Customer.Tumbol;
					custAddress2 = amphourname + " "+ provincename + " "+Customer.Postcode;
				}else {
					custAddress1 = Customer.Addr1;
					custAddress2 = Customer.Addr2;
				}
			}
			
			//--------------print------------//			    
			PP.EnterLine(4);
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

			
			//print Company Name
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyname, PaperPrint.TextAlign.Left,false);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Companyaddr1+" "+Companyaddr2, PaperPrint.TextAlign.Left,false);
			if (!CompanyTel.equals("")) {
				if (CompanyFax.equals(""))
					{TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. "+CompanyTel, PaperPrint.TextAlign.Left,false);}
				else
					{TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "โทร. "+CompanyTel+" แฟกส์. "+CompanyFax, PaperPrint.TextAlign.Left,false);}
			}
			
			// The tax line is printed without checking for an empty tax ID. When the ID is empty,
			// it shows only the label and the branch text.
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : "+CompanyTaxID+"  "+CompanyTaxBranchID, PaperPrint.TextAlign.Left,false);

			// In this format, order number and order date are printed as separate lines before the
			// title.
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "เลขที่ : "+orderno.toString(), PaperPrint.TextAlign.Left,false);
			
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "วันที่-เวลา : "+MainFuncActivity.changedateforlistview(Order.OrderDate), PaperPrint.TextAlign.Left,false);

			PP.EnterLine(1);			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			String Header_Bill = read_header_bill(CheckPrint);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, Header_Bill, PaperPrint.TextAlign.Center,false);
			PP.EnterLine(1);
			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ชื่อลูกค้า : "+custname.toString(), PaperPrint.TextAlign.Left,false);
			if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
				if ((custAddress1.toString() + "  " + custAddress2.toString()).length() > 60) {
					TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+custAddress1.toString(), PaperPrint.TextAlign.Left,false);
					TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      "+custAddress2.toString(), PaperPrint.TextAlign.Left,false);
				}else {			
					TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+custAddress1.toString() +"  "+custAddress2.toString(), PaperPrint.TextAlign.Left,false);
				}
			}else {
				TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ที่อยู่ : "+custAddress1.toString(), PaperPrint.TextAlign.Left,false);
				TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "      "+custAddress2.toString(), PaperPrint.TextAlign.Left,false);
			}
			
			if (Customer.OneTime == 1) {
				if (!CustOneTimeTaxID.equals("")) {
					TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + CustOneTimeTaxID, PaperPrint.TextAlign.Left,false);
					if (!CustOneTimeTaxBranchID.equals("")) {
						if (CustOneTimeTaxBranchID.equals("00000"))
							TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left,false);
						else
							TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + CustOneTimeTaxBranchID.toString(), PaperPrint.TextAlign.Left,false);
					}
				}
			}else {		
				
				if (!Customer.TaxID.equals("")) {
					TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID, PaperPrint.TextAlign.Left,false);
					if (!Customer.TaxBranchID.equals("")) {
						if (Customer.TaxBranchID.equals("00000"))
							TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : สำนักงานใหญ่", PaperPrint.TextAlign.Left,false);
						else 
							TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สาขา : " + Customer.TaxBranchID.toString(), PaperPrint.TextAlign.Left,false);
					}
				}
			}
			
			// Ship address. Without a BranchNo on the order, it prints as a remark, and only when
			// non-empty. With a BranchNo, it prints under the delivery-place label even when
			// empty.
			if (Order.BranchNo.equals("")) {
				if (!Order.ShipAddr.equals(""))
					TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "หมายเหตุ : " + Order.ShipAddr.toString(), PaperPrint.TextAlign.Left,false);
			}else {
				TagHeader = TagHeader +  PP.SetTextCPCL(PaperPrint.PaperColumn.Column1, "สถานที่ส่ง : " + Order.ShipAddr.toString(), PaperPrint.TextAlign.Left,false);

			}
			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left,false);			
			
			// Two header rows. The first has five columns (5+17+6+20+20) for sequence, item,
			// quantity and the two price groups. The second has seven (5+17+6+7+13+7+13) and
			// splits each price group into per-pack price and amount. Detail rows use
			// 3+20+5+7+13+7+13, so their first three columns differ from the header's.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column5.value, 1, 5, 17, 6, 20, 20, 0, 0, 0);	
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "ลำดับ", PaperPrint.TextAlign.Left,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "ตรา", PaperPrint.TextAlign.Left,true);		
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "จำนวน", PaperPrint.TextAlign.Center,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "ราคาขาย", PaperPrint.TextAlign.Center,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "ราคาขายปลีก", PaperPrint.TextAlign.Center,false);

			
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value, 1, 5, 17, 6, 7, 13, 7, 13, 0);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, " ", PaperPrint.TextAlign.Left,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2, " ", PaperPrint.TextAlign.Left,true);	
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "ห่อ", PaperPrint.TextAlign.Left,true);		
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column4, "บาท/ห่อ", PaperPrint.TextAlign.Right,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column5, "จำนวนเงิน", PaperPrint.TextAlign.Right,true);
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column6, "บาท/ห่อ", PaperPrint.TextAlign.Right,true);	
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column7, "จำนวนเงิน", PaperPrint.TextAlign.Right,false);

			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);		
			TagHeader = TagHeader +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left,false);	
		    
			if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)){
				PP.SetNewNumLine(0);
			}

			// The same detail query as the other layouts, plus Item.Factor6 and Factor7. FlagFree
			// is not selected, so the free labels here depend only on FreeByPromType.
			StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc "	
				+" ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty "
				+" ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "
				+" ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail "	
				+" ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail "	
				+" ,D.VatAmount,D.NetAmount,D.ItemPoint"
				+" ,D.GroupPoint,I.VatStatus,D.GLAccount "
				+" ,D.FreeByPromType,D.FreeByPromNo " 
				+" ,I.Factor6,I.Factor7 "
				+" FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode "				   
                +" LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode "
                +" WHERE D.IsFree IN(0,1)"					
				+" AND D.OrderNo = ?"
                +" GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty "
                +" ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount "
                +" ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) "	
                +" ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) "												
				+" ,D.VatAmount,D.NetAmount,D.ItemPoint"
				+" ORDER BY D.Seq";
	
		    // The query is bound to orderno directly.
		    Cursor _CurOrder = db.rawQuery(StrSql, new String[] { orderno });
		    
		    int TotalRows = _CurOrder.getCount();
		    
		    Integer iSeq = 0;	    
		    Double iOrderQty = 0.00;
			Double iUnitFactor = 0.00;
			Double iPrice = 0.00;
			Double iAmount = 0.00;
			Double iAmountDetail = 0.00;
			Double iDiscountDetail = 0.00;
			Double iNetAmount = 0.00;
			
			Double iSumDiscountDetail = 0.00;
			Double iSumNetAmount = 0.00;
			Double iSumNonVAT = 0.00;
			
			String iItemCode = "";
			String iItemDesc = "";
			String iUnitName = "";
			String iUnitCode = "";
			Integer iOrderQtyCS = 0;
			String iFreeByPromType = "";			
			String iVatStatus = "";
			Double iPrice_VAT1 = 0.00;
			Double iAmount_VAT1 = 0.00;
			Double iVatAmount_VAT1 = 0.00;
			Double iNetAmount_VAT1 = 0.00;
			int iIsFree = 0;
			String iGLAccount = "";
			
			// Retail totals built from Factor7 prices and adjusted for VatType after the loop.
			Double iSumSubTotal_VAT1 = 0.00;
			Double iSumVatTotal_VAT1 = 0.00;
			Double iSumNetTotal_VAT1 = 0.00;
			
			TagDetail = "";
			
			boolean IsLastPrint = false;
			if (_CurOrder.getCount() > 0) {
				if (_CurOrder.moveToFirst()) {
					do {
						
						iSeq = iSeq+1;
						// Every row, free or not, reads price, amounts and VAT status. The retail
						// unit price is Item.Factor7, and the retail amount is that price times
						// the base quantity; for example, 60 times 10 gives 600. The retail amount
						// and VatAmount are summed for all rows, free ones included.
						iIsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
						iItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
						iItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
						iOrderQty = _CurOrder.getDouble(_CurOrder.getColumnIndex("OrderQty"));
						iUnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
						iUnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
						iUnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
						iPrice = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
						iAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
						iAmountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("AmountDetail"));
						iDiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
						iVatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
						iNetAmount = _CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
						iFreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));						
						Double Factor6 = _CurOrder.getDouble(_CurOrder.getColumnIndex("Factor6"));
						iPrice_VAT1 = _CurOrder.getDouble(_CurOrder.getColumnIndex("Factor7"));
						iAmount_VAT1 = iPrice_VAT1 * iOrderQty;
						iVatAmount_VAT1 = _CurOrder.getDouble(_CurOrder.getColumnIndex("VatAmount"));
						iNetAmount_VAT1 = iAmount_VAT1 ;
						iSumSubTotal_VAT1 = iSumSubTotal_VAT1 + iAmount_VAT1;
						iSumVatTotal_VAT1 = iSumVatTotal_VAT1 + iVatAmount_VAT1;
						iSumNetTotal_VAT1 = iSumNetTotal_VAT1 + iNetAmount_VAT1;
						
						// Paid rows add the stored NetAmount to the non-VAT total before
						// iNetAmount is recomputed as Amount minus DiscountDetail. Free rows zero
						// price, amount and net, so their selling price prints as 0.00 while their
						// retail price still prints.
						if (iIsFree == 0) {
							if (iVatStatus.equals("")) {
								iSumNonVAT = iSumNonVAT + iNetAmount;
							}
							
							iNetAmount = iAmount - iDiscountDetail;
							
							ISumAmount = ISumAmount + iAmount;
							iSumDiscountDetail = iSumDiscountDetail + iDiscountDetail;
							iSumNetAmount = iSumNetAmount + iNetAmount;
						}else if (iIsFree == 1) {
							iGLAccount = _CurOrder.getString(_CurOrder.getColumnIndex("GLAccount"));
							
							if (!iGLAccount.equals("")) {
							}
							iPrice = 0.00;
							iAmount = 0.00;
							iAmountDetail = 0.00;
							iNetAmount = 0.00;
						}

						// Pack quantity: base quantity over the unit factor, truncated; for
						// example, 25 with factor 10 prints 2.
						iOrderQtyCS = (int)(iOrderQty / iUnitFactor);
						
						indexRow += 1; // นับแค่ row ที่ Print รายการสินค้า

						// Descriptions are trimmed and cut to 20 characters.
						String strItemDesc = iItemDesc.toString().trim();
						if (strItemDesc.length() > 20 ) {
							strItemDesc = strItemDesc.substring(0,20);							
						}
						  
						// Detail row: sequence, description and pack quantity, then selling price
						// and amount, then retail price and amount.
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column7.value, 1, 3, 20, 5, 7, 13, 7, 13, 0);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iSeq+"", PaperPrint.TextAlign.Left,true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  strItemDesc, PaperPrint.TextAlign.Left,true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  iOrderQtyCS+"", PaperPrint.TextAlign.Left,true);
						if (iIsFree == 0) {	
							TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,  CM.NumberFormat(Common.FormatType.Double,iPrice) , PaperPrint.TextAlign.Right,true);
							TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,  CM.NumberFormat(Common.FormatType.Double,iAmount) , PaperPrint.TextAlign.Right,true);
							
							TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column6,  CM.NumberFormat(Common.FormatType.Double,iPrice_VAT1) , PaperPrint.TextAlign.Right,true);
							TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column7,  CM.NumberFormat(Common.FormatType.Double,iAmount_VAT1) , PaperPrint.TextAlign.Right,false);
						}else {
							// Free rows print a label in both amount columns: a plain label when
							// there is no promotion type, and one framed with == when the row came
							// from a promotion.
							if (iFreeByPromType.equals("")) {
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,  CM.NumberFormat(Common.FormatType.Double,iPrice) , PaperPrint.TextAlign.Right,true);
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,  "  ของแถม  ", PaperPrint.TextAlign.Right,true);
								
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column6,  CM.NumberFormat(Common.FormatType.Double, iPrice_VAT1), PaperPrint.TextAlign.Right,true);
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column7,  "  ของแถม  ", PaperPrint.TextAlign.Right,false);
							}else {
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,  CM.NumberFormat(Common.FormatType.Double,iPrice) , PaperPrint.TextAlign.Right,true);
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column5,  "==ของแถม==", PaperPrint.TextAlign.Right,true);
								
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column6,  CM.NumberFormat(Common.FormatType.Double,iPrice_VAT1) , PaperPrint.TextAlign.Right,true);
								TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column7,  "==ของแถม==", PaperPrint.TextAlign.Right,false);
							}
						}

						//Print Detail
						if (indexRow % PrintRowsPerRound == 0) {
							Log.e("PrintConfirmOrder", "+++ print test 1 +++");

							if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
								PP.SetNewNumLine(0);
							}									
							IndexPrint += 1;
							TagDetail = "";
							PP.SetNewNumLine(0);
							Log.e("PrintConfirmOrder", "+++  print test 2 +++");
						}
						
					}while (_CurOrder.moveToNext());

					if (!IsLastPrint) {
						// Print Detail
						if (TotalRows > 0) {
							if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
								TagDetail = "";
								PP.SetNewNumLine(0);
							}
						}
					}
				}
			}
			_CurOrder.close();
		
		// Retail totals. All three are set to zero when the retail net sum is 0. Up to this point,
		// net and subtotal hold the same sum of retail amounts. For VatType IV the VAT is taken
		// out of that sum: 1070 net with 70 VAT gives a subtotal of 1000. For any other type it is
		// added: 1000 plus 70 gives a net of 1070.
		if (iSumNetTotal_VAT1 == 0) {
			iSumSubTotal_VAT1 = 0.00;
			iSumVatTotal_VAT1 = 0.00;
			iSumNetTotal_VAT1 = 0.00;
		}

		if (Order.VatType.equals("IV")) {
			iSumSubTotal_VAT1 = iSumNetTotal_VAT1 - iSumVatTotal_VAT1;
		}else {
			iSumNetTotal_VAT1 = iSumSubTotal_VAT1 + iSumVatTotal_VAT1;
		}
		
		TagFooter = "";
		
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  LineString(), PaperPrint.TextAlign.Left,false);

		// Three-column footer on 28+20+20: label, order figure from Order, and retail figure. The
		// retail column shows the computed subtotal, Order.VatTotal and the computed net only when
		// the retail subtotal is above 0; otherwise it shows 0.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 28, 20, 20, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ยอดเงินรวม :", PaperPrint.TextAlign.Right,true);	
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  CM.NumberFormat(Common.FormatType.Double,Order.TotalAfterDisc) , PaperPrint.TextAlign.Right,true);
		if (iSumSubTotal_VAT1 > 0) {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,iSumSubTotal_VAT1) , PaperPrint.TextAlign.Right,false);
		}else {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,Integer.valueOf(0)) , PaperPrint.TextAlign.Right,false);
		}
		
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ภาษีมูลค่าเพิ่ม :", PaperPrint.TextAlign.Right,true);	
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  CM.NumberFormat(Common.FormatType.Double, Order.VatTotal) , PaperPrint.TextAlign.Right,true);
		if (iSumSubTotal_VAT1 > 0) {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,Order.VatTotal) , PaperPrint.TextAlign.Right,false);
		}else {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,Integer.valueOf(0)) , PaperPrint.TextAlign.Right,false);
		}
		
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ยอดเงินสุทธิ :", PaperPrint.TextAlign.Right,true);	
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  CM.NumberFormat(Common.FormatType.Double,Order.NetTotal) , PaperPrint.TextAlign.Right,true);
		if (iSumSubTotal_VAT1 > 0) {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,iSumNetTotal_VAT1) , PaperPrint.TextAlign.Right,false);
		}else {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.NumberFormat(Common.FormatType.Double,Integer.valueOf(0)) , PaperPrint.TextAlign.Right,false);
		}
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  "--------------------" , PaperPrint.TextAlign.Right, false,true,1);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  "--------------------" , PaperPrint.TextAlign.Right, false,true,2);			
	
		// Amount in words for the order's NetTotal, not for the retail total.
		String strtoiNetTotal = (new ThaiBaht()).getText(NumberFormat.formatShow(Order.NetTotal, 2));
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  strtoiNetTotal, PaperPrint.TextAlign.Left,false);

		PP.EnterLine(1);
		
		// Fixed notes about prices and payment, each printed on a full-width line.
		String comment1 = "*ราคายาสูบทุกรายการได้รวมภาษีมูลค่าเพิ่ม,ภาษีเงินได้ร้านค้า และค่าแสตมป์ยาสูบแล้ว*";
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  comment1, PaperPrint.TextAlign.Left,false);	

		PP.EnterLine(1);
		
		String comment2 = "ใบเสร็จนี้จะสมบูรณ์ก็ต่อเมื่อได้รับเงิน ตามที่ระบุเรียบร้อยแล้ว";
		String comment3 = "โปรดชำระค่าสินค้าด้วยเงินสด หรือแคชเชียร์เช็คขีดคร่อมเท่านั้น";
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  comment2, PaperPrint.TextAlign.Left,false);				
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  comment3, PaperPrint.TextAlign.Left,false);
		
		PP.EnterLine(1);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
		// The payment heading prints for every order. Lines under it appear only for credit notes
		// or for payments on VS non-credit orders.
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "การชำระเงิน", PaperPrint.TextAlign.Left,false);
	
		Double dblCN = 0.00;
		Double _PaymentTotal = 0.00;
		// Credit-note lines, computed and shown as in the other layouts.
		String _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
		
		if (!_PaymentNo.equals("")) {
			_PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
			dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
		}
		
		_PaymentTotal = _PaymentTotal - dblCN;
		
		if (dblCN != 0) {
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "หักใบลดหนี้ : "+CM.NumberFormat(Common.FormatType.Double,dblCN), PaperPrint.TextAlign.Left,false);
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "คงเหลือ : "+CM.NumberFormat(Common.FormatType.Double,_PaymentTotal) , PaperPrint.TextAlign.Left,false);
		}
	
		// Payment breakdown for VS non-credit orders, using the same type rules as the other
		// layouts; the query is held in cmdpaytype.
		if ((Order.OrderType.toUpperCase().startsWith("VS")) && (!Customer.PayType.toUpperCase().equals("CR"))) {
			
			String ipaytype = "";
			Double iPayAmount = 0.00;
			String iCheqNo = "";
			String iBankName = "";
			String iNote = "";
			String iCheqDate = "";
			
			String cmdpaytype = ""	
			+"SELECT D.*, B.* FROM PaymentDetail D "							
			+"LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode "							
			+"WHERE D.InvNo = ?";
			Cursor paytype = db.rawQuery(cmdpaytype, new String[] { orderno });
			Log.i("MZ Check", "Check : ipaytype "+cmdpaytype);
			if (paytype.getCount() > 0) {
				if (paytype.moveToFirst()) {
					do {
						ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
						iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
						iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
						iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
						iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
						iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
						
						Log.i("MZ", "Check : ipaytype " + ipaytype);
						if (ipaytype.equals("CQ")) {
							Log.i("MZ", "Check : ipaytype CQ " + ipaytype);
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "CHEQUE : ", PaperPrint.TextAlign.Left,true);
							TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);
							
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iBankName+":  "+iCheqNo, PaperPrint.TextAlign.Left,false);
								
							if (!iNote.equals("")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
								TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "สาขา : "+iNote.toString(), PaperPrint.TextAlign.Left,false);
								TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left,false);
							}

						}else if (ipaytype.equals("CA")) {
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "เงินสด : ", PaperPrint.TextAlign.Left,true);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,   NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);
						}else if (ipaytype.equals("CQ")) {

							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "CHEQUE : ", PaperPrint.TextAlign.Left,true);
							TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);
							
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  iBankName+":  "+iCheqNo, PaperPrint.TextAlign.Left,false);
								
							if (!iNote.equals("")) {
								PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
								TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "สาขา : "+iNote.toString(), PaperPrint.TextAlign.Left,false);
								TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()), PaperPrint.TextAlign.Left,false);
							}
						}else if (ipaytype.equals("CA")) {
							PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value, 1, 10, 38, 0, 0, 0, 0, 0, 0);
							TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "เงินสด : ", PaperPrint.TextAlign.Left,true);
							TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,   NumberFormat.formatShow(iPayAmount, 2), PaperPrint.TextAlign.Left,false);
						}else if (ipaytype.equals("DC")) {
						}
					}while (paytype.moveToNext());
				}
			}else {
				TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "รวมยอดเก็บเงิน  : "+CM.NumberFormat(Common.FormatType.Double,Order.NetTotal) , PaperPrint.TextAlign.Left,false);

			}
			paytype.close();
	
		}
		
		PP.EnterLine(2);

		// Three 22-wide signature blocks, each with dots, a blank date line and a label. The first
		// label is the goods receiver for VS orders and the orderer otherwise; the other two are
		// the money receiver and the authorised signer.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  CM.RepeatString(".", 20) , PaperPrint.TextAlign.Left,true);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  CM.RepeatString(".", 20) , PaperPrint.TextAlign.Left,true);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  CM.RepeatString(".", 20) , PaperPrint.TextAlign.Left,false);
		
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "วันที่..../..../.....", PaperPrint.TextAlign.Left,true);	
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  "วันที่..../..../.....", PaperPrint.TextAlign.Left,true);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  "วันที่..../..../.....", PaperPrint.TextAlign.Left,false);

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, 22, 22, 22, 0, 0, 0, 0, 0);
		if ((Order.OrderType.toUpperCase().startsWith("VS"))) {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ผู้รับสินค้า", PaperPrint.TextAlign.Left,true);			
		}else {
			TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  "ผู้สั่งสินค้า", PaperPrint.TextAlign.Left,true);
		}
		
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column2,  "ผู้รับเงิน", PaperPrint.TextAlign.Left,true);
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column3,  "ผู้มีอำนาจลงนาม", PaperPrint.TextAlign.Left,false);
		
		PP.EnterLine(3);
		
		TagFooter = TagFooter +  PP.SetTextPrint(PaperPrint.PaperColumn.Column1,  LineString(), PaperPrint.TextAlign.Left,false);	
		if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)){
			PP.SetNewNumLine(0);
		}
			
			resultPrint = true;
		}
		
		// resultPrint is false only when the copy was suppressed.
		return resultPrint;
	}	

	/*Print Order 4 inch format 2 Column*/
	public boolean print_order_4inch_format_2twl(boolean DupilcateBill) {
		// Six-column 4-inch layout. DupilcateBill is passed where the other methods pass original,
		// so true selects the original settings. Rows show sequence and name, a quantity that may
		// be fractional, unit, price, discount and net. The footer adds a line-discount total and
		// signature lines that name the salesperson. Process turns false only when the copy is
		// suppressed.
		boolean Process  = true;
		
		// Read Print Bill
		boolean YesPrint = read_Print_bill(DupilcateBill);
		if(YesPrint == false) {
			Process = false;
		}else{
			//Open Database
			MainCreateDBActivity dbHelper = new MainCreateDBActivity(getApplicationContext());   
			SQLiteDatabase db = dbHelper.openDataBase(); 

			int PrintRowsPerRound = 10;
			
			int IndexPrint = 0; 
			int indexRow = 0;

			TagHeader = "";
			TagDetail = "";
			TagFooter = "";
			
			TagDetail = ""; 	
			ISumAmount = 0.0;
			
			StrSql = "";

			//Set Date Time
			Calendar _calendar = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			long _dateInMilli = _calendar.getTime().getTime();
			String payment_date = (_calendar.getTime().getMonth() + 1) + "/" +_calendar.getTime().getDate() + "/" + (_calendar.getTime().getYear() + 1900) +" "+ _calendar.getTime().getHours()+":"+_calendar.getTime().getMinutes()+":"+_calendar.getTime().getSeconds();

			String strdate = DateFormat.format("dd/MM/yyyy kk:mm:ss" ,
					new java.util.Date(_calendar.getTime().getYear(), 
							 _calendar.getTime().getMonth(),
							 _calendar.getTime().getDate(),
							 _calendar.getTime().getHours(), 
							 _calendar.getTime().getMinutes(),
							 _calendar.getTime().getSeconds())).toString();
			
			String strdatestamp = DateFormat.format("yyyy/MM/dd" ,
					new java.util.Date(_calendar.getTime().getYear(), 
							 _calendar.getTime().getMonth(),
							 _calendar.getTime().getDate())).toString();
			
			String strtime = DateFormat.format("kk:mm" ,
					new java.util.Date(_calendar.getTime().getYear(), 
							 _calendar.getTime().getMonth(),
							 _calendar.getTime().getDate(),
							 _calendar.getTime().getHours(), 
							 _calendar.getTime().getMinutes(),
							 _calendar.getTime().getSeconds())).toString();
			
			java.text.NumberFormat formatter = java.text.NumberFormat.getInstance();  
			formatter.setMinimumFractionDigits(2);  
			
			//Declare Field of Table Company
			String Companyname = "";
			String Companyaddr1 = "";
			String Companyaddr2 = "";
			String CompanyTel = "";
			String CompanyFax = "";
			String CompanyTaxID = "";
			
			//Get Data From Company 
			String[] colscompany = new String[] {
					"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"
			};
			String colsconditioncompany = "CompanyID=?";
			// Company row for Sales.CompanyID. The last matching row is kept, and null optional
			// columns are turned into empty strings.
			Cursor curcompany = db.query("Company", colscompany, colsconditioncompany, new String[] { Sales.CompanyID.toString() }, null, null, null);
			curcompany.moveToFirst();
			if(curcompany.getCount() > 0 ){
				while(!curcompany.isAfterLast()){
					Companyname = curcompany.getString(0);
					Companyaddr1 = curcompany.getString(1);				
					Companyaddr2 = curcompany.getString(2);	
					CompanyTel = curcompany.getString(3);	
					CompanyFax = curcompany.getString(4);	
					CompanyTaxID = curcompany.getString(5);	
					
					
					curcompany.moveToNext();
				}
				curcompany.close();
			}
			
			if(Companyaddr2 == null){
				Companyaddr2 = "";
			}
			
			if(CompanyTel == null){
				CompanyTel = "";
			}
			
			if(CompanyFax == null){
				CompanyFax = "";
			}
			
			if(CompanyTaxID == null){
				CompanyTaxID = "";
			}
			
			String CompanyTaxBranchID = "สำนักงานใหญ่";
			// Branch data replaces the company address under the usual setting, with the
			// head-office label for "00000" and the branch prefix otherwise.
			if(RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")){
				
				//Declare Field of Table Branch
				String Branchaddr1 = "";
				String Branchaddr2 = "";
				String BranchTel = "";
				String BranchFax = "";
				String BranchTaxID = "";
				String BranchTaxBranchID = "";
				
				//Get Data From Branch 
				String[] colsbranch = new String[] {
						"BranchName","Addr1","Addr2","Tel","Fax","TaxID","TaxBranchID"
				};
				String colsconditionbranch = "BranchCode = ?";
				Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
				if(cBranch.getCount() > 0 ){
					cBranch.moveToFirst();
					while(!cBranch.isAfterLast()){
						
						cBranch.getString(0);
						Branchaddr1 = cBranch.getString(1);
						
						Branchaddr2 = cBranch.getString(2);				
						BranchTel = cBranch.getString(3);	
						BranchFax = cBranch.getString(4);	
						BranchTaxID = cBranch.getString(5);	
						BranchTaxBranchID = cBranch.getString(6);	
						
						cBranch.moveToNext();
					}
					cBranch.close();
				}
				
				if(Branchaddr1 == null){
					Branchaddr1 = "";
				}
				
				if(Branchaddr2 == null){
					Branchaddr2 = "";
				}
				
				if(BranchTel == null){
					BranchTel = "";
				}
				
				if(BranchFax == null){
					BranchFax = "";
				}
				
				if(BranchTaxID == null){
					BranchTaxID = "";
				}
				
				if(BranchTaxBranchID == null){
					BranchTaxBranchID = "";
				}
				
				Companyaddr1 = Branchaddr1;
				Companyaddr2 = Branchaddr2;
				CompanyTel = BranchTel;
				CompanyFax = BranchFax;
				CompanyTaxID = BranchTaxID;
				
				if(BranchTaxBranchID.equals("00000")){
					CompanyTaxBranchID = "สำนักงานใหญ่";
				}else{
					CompanyTaxBranchID = "สาขา : " + BranchTaxBranchID;
				}

			}  
			
			String orderno = Order.OrderNo;
			
			//Get Data from  Customer, Sales
			String custno = Order.CustNo;
			Customer.GetCustomer(this, custno);
			
			String salesno = Sales.SalesNo;
			String salesname = Sales.SalesName;
			
			String custname = "";
			
			// One-time record lookup as in the other layouts. When a record is found, it
			// overwrites the static Customer fields.
			if (Customer.OneTime == 1) {
				CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Return.Header.ReturnNo);
				if (CustOneTime.Record.IsRecord) {
					custno = Customer.CustNo;
					custname = CustOneTime.Record.CustName;
					//Province
					Customer.ProvCode = CustOneTime.Record.ProvCode;				
					//Amphur
					Customer.AmphurCode = CustOneTime.Record.AmphurCode;		
					Customer.Addr1 = CustOneTime.Record.Addr1;
					Customer.Addr2 = CustOneTime.Record.Addr2;
					Customer.Tumbol = CustOneTime.Record.Tumbol;
					Customer.Postcode = CustOneTime.Record.Postcode;
					Customer.TaxID = CustOneTime.Record.TaxID;
					Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
					Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
				}else{
					custno = Customer.CustNo;
					custname = Customer.CustName;
				}
			}else{
				custno = Customer.CustNo;
				if (Customer.Value1.equals(""))
					custname = Customer.CustName;
				else 
					custname = Customer.Value1 + " " + Customer.CustName;
			}
			
			//Get Province Name
			String cmd = "SELECT  * FROM Province" + " " + "WHERE ProvCode = ?";
			Cursor curprovince = db.rawQuery(cmd, new String[] { String.valueOf(Customer.ProvCode) });
			
			//Get Amphur Name
			cmd = "SELECT  * FROM Amphur" + " " + "WHERE AmphurCode = ?";
			Cursor curamphur = db.rawQuery(cmd, new String[] { String.valueOf(Customer.AmphurCode) });
			
			String provincename = "";
			String amphourname = "";
			
			// The while loop ends with break, so its body runs once. moveToFirst is called, then
			// the do-while reads every row and keeps the last ProvDesc. The district lookup below
			// and the one-time lookups work the same way.
			if(curprovince.moveToFirst()){
				if(curprovince.getCount() > 0 ){
					while(curprovince.moveToFirst()){
						do{
							provincename = curprovince.getString(curprovince.getColumnIndex("ProvDesc"));							
						}while(curprovince.moveToNext());
						break;
					}
				}
			}
			
			if(curamphur.moveToFirst()){
				if(curamphur.getCount() > 0 ){
					while(curamphur.moveToFirst()){
						do{
							amphourname = curamphur.getString(curamphur.getColumnIndex("AmphurDesc"));							
						}while(curamphur.moveToNext());
						break;
					}
				}
			}
			curprovince.close();
			curamphur.close();

			// Local values; the fields of the same name are left unchanged here
			String CustOneTimeTaxID = "";
			String CustOneTimeTaxBranchID = "";
			String CustAddress1 = "";
			String CustAddress2 = "";
			
			// One-time address taken from CustOneTime as in print_order_4inch, without the
			// Use_Print_Amphur_Province choice; regular customers follow that setting.
			if(Customer.OneTime == 1){
				//Get One Time
						
				String onetimeaddr1 = "";
				String onetimetumbol = "";
				String onetimepostcode = "";
				String onetimename = "";
				String onetimeprovincecode = "";
				String onetimeamphourcode = "";
				String provincename2 = "";
				String amphourname2 = "";
				String onetimetaxid = "";
				String onetimetaxbranchid = "";
				String cmdonetime = " SELECT * FROM CustOneTime WHERE DocNo = ?";
				Cursor curonetime = db.rawQuery(cmdonetime, new String[] { String.valueOf(Order.OrderNo) });
				if(curonetime.moveToFirst()){
					if(curonetime.getCount() > 0 ){
						while(curonetime.moveToFirst()){
							do{
								onetimeaddr1 = curonetime.getString(curonetime.getColumnIndex("Addr1"));		
								String onetimeaddr2 = curonetime.getString(curonetime.getColumnIndex("Addr2"));		
								onetimename = curonetime.getString(curonetime.getColumnIndex("CustName"));		
								onetimeprovincecode = curonetime.getString(curonetime.getColumnIndex("ProvCode"));		
								onetimeamphourcode = curonetime.getString(curonetime.getColumnIndex("AmphurCode"));		
								onetimetumbol = curonetime.getString(curonetime.getColumnIndex("Tumbol"));		
								onetimepostcode = curonetime.getString(curonetime.getColumnIndex("Postcode"));
								onetimetaxid = curonetime.getString(curonetime.getColumnIndex("TaxID"));
								onetimetaxbranchid = curonetime.getString(curonetime.getColumnIndex("TaxBranchID"));
			
								String cmdprovince2 = "SELECT  * FROM Province" + " " + "WHERE ProvCode = ?";
								Cursor c_province2 = db.rawQuery(cmdprovince2, new String[] { String.valueOf(onetimeprovincecode) });
								
								//Get Amphur Name
								String cmdamphur2 = "SELECT  * FROM Amphur" + " " + "WHERE AmphurCode = ?";
								Cursor c_amphur2 = db.rawQuery(cmdamphur2, new String[] { String.valueOf(onetimeamphourcode) });
								
								if(c_province2.moveToFirst()){
									if(c_province2.getCount() > 0 ){
										while(c_province2.moveToFirst()){
											do{
												provincename2 = c_province2.getString(c_province2.getColumnIndex("ProvDesc"));							
											}while(c_province2.moveToNext());
											break;
										}
									}
								}
								
								if(c_amphur2.moveToFirst()){
									if(c_amphur2.getCount() > 0 ){
										while(c_amphur2.moveToFirst()){
											do{
												amphourname2 = c_amphur2.getString(c_amphur2.getColumnIndex("AmphurDesc"));							
											}while(c_amphur2.moveToNext());
											break;
										}
									}
								}
								c_province2.close();
								c_amphur2.close();
								
							}while(curonetime.moveToNext());
							break;
						}
					}
				}
				curonetime.close();
				
				CustOneTimeTaxID = onetimetaxid;
				CustOneTimeTaxBranchID = onetimetaxbranchid;
				custname = onetimename;
				CustAddress1 = onetimeaddr1 + " " + onetimetumbol ;
				CustAddress2 = amphourname2 + " " + provincename2 + " " + onetimepostcode ;
			}else{
				if(RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=")){
					CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
					CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
				}else{
					CustAddress1 = Customer.Addr1;
					CustAddress2 = Customer.Addr2;
				}
			}
			
			PP.EnterLine(4);
			 					 
       		// Company block centred in a single 68-wide column.
       		PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
		
			// Print Company Name			
			TagHeader = TagHeader + PP.SetTextPrint(Column1,Companyname,TextAlign.Center, false); 
			
			TagHeader = TagHeader + PP.SetTextPrint(Column1,Companyaddr1 + " " + Companyaddr2,TextAlign.Center, false); 

			if (!CompanyTel.equals("")){
				if(CompanyFax.equals("")){
					TagHeader = TagHeader + PP.SetTextPrint(Column1,"โทร. " + CompanyTel,TextAlign.Center, false);
				}else{ TagHeader = TagHeader + PP.SetTextPrint(Column1,"โทร. " + CompanyTel + " แฟกส์. " + CompanyFax,TextAlign.Center, false);
				}
			}
			
			if (!CompanyTaxID.equals("")){
				TagHeader = TagHeader + PP.SetTextPrint(Column1,"เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " +CompanyTaxBranchID,TextAlign.Center, false);
			}
			
			// Print Blank	
			PP.EnterLine(1);		

			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);

			//Print Header		
				
			String Header_Bill = "";
			Header_Bill = read_header_bill(DupilcateBill);
						
			TagHeader = TagHeader + PP.SetTextPrint(Column1,Header_Bill ,TextAlign.Center, false);
			
			//Print Blank
			PP.EnterLine(1);

			// Order number and date, then customer and sales codes, on 34+34 columns.
			PP.SetColumnPaper(Column2.value, 1,34,34,0,0,0,0,0,0);
			

			TagHeader = TagHeader + PP.SetTextPrint(Column1,"เลขที่"  + " : " + orderno.toString() ,TextAlign.Left, true);
			TagHeader = TagHeader + PP.SetTextPrint(Column2,"วันที่" + " : " + MainFuncActivity.changedateforlistview(Order.OrderDate),TextAlign.Left, false);

			TagHeader = TagHeader + PP.SetTextPrint(Column1,"รหัสลูกค้า" + " : " + custno.toString(),TextAlign.Left, true);
			TagHeader = TagHeader + PP.SetTextPrint(Column2,"รหัสพนักงานขาย" + " : " + salesno.toString(),TextAlign.Left, false);
		
			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);

			TagHeader = TagHeader + PP.SetTextPrint(Column1,"ชื่อลูกค้า" + " : " + custname.toString(),TextAlign.Left, false);	
		
			// The same 60-character rule as print_order_4inch decides between a one-line and a
			// two-line address.
			if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
				if((CustAddress1.toString() + "  " + CustAddress2.toString()).length()>60){
					TagHeader = TagHeader + PP.SetTextPrint(Column1,"ที่อยู่" + " : " + CustAddress1.toString(),TextAlign.Left, false);
					TagHeader = TagHeader + PP.SetTextPrint(Column1,"    " + CustAddress2.toString(),TextAlign.Left, false);
				}else{
					TagHeader = TagHeader + PP.SetTextPrint(Column1,"ที่อยู่" + " : " + CustAddress1.toString() + "  " + CustAddress2.toString(),TextAlign.Left, false);
				}
			}else{
			 	TagHeader = TagHeader + PP.SetTextPrint(Column1,"ที่อยู่" + " : " + CustAddress1.toString() ,TextAlign.Left, false);
			 	TagHeader = TagHeader + PP.SetTextPrint(Column1,"    " + CustAddress2.toString(),TextAlign.Left, false);
			}
			
			 PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			
			//Cus_one_time
			

			 if(Customer.OneTime ==1){
				 if(!CustOneTimeTaxID.equals("")){
					 TagHeader = TagHeader + PP.SetTextCPCL(Column1,"เลขประจำตัวผู้เสียภาษี" + " : " + CustOneTimeTaxID,TextAlign.Left, false);	
					 if(!CustOneTimeTaxBranchID.equals(""))
					 {
						 if(CustOneTimeTaxBranchID.equals("00000")){
						 	TagHeader = TagHeader + PP.SetTextCPCL(Column1,"สาขา"+ " : " + "สำนักงานใหญ่",TextAlign.Left, false);
						 }else{
								TagHeader = TagHeader + PP.SetTextCPCL(Column1,"สาขา"+ " : " + CustOneTimeTaxBranchID.toString(),TextAlign.Left, false);
						 }
					 }
				 }
			 }else{
				 // Regular customers need both a tax ID and a branch ID for the tax line to
				 // appear.
				 if(!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals(""))
				 {	
					 if(Customer.TaxBranchID.equals("00000")){
						 TagHeader = TagHeader + PP.SetTextCPCL(Column1,"เลขประจำตัวผู้เสียภาษี"+ " : " + Customer.TaxID+ "     สำนักงานใหญ่",TextAlign.Left, false);
					 }else{
						 TagHeader = TagHeader + PP.SetTextCPCL(Column1,"เลขประจำตัวผู้เสียภาษี"+ " : " + Customer.TaxID+ "     สาขา : " + Customer.TaxBranchID.toString(),TextAlign.Left, false);
					 }
				 }	
			 }
			 
			 // Terms line for every order type; this layout has no No_Print_PayType check.
			 if(Customer.PayType.equals("CA")){
				 TagHeader = TagHeader + PP.SetTextPrint(Column1,"เงื่อนไขการชำระเงิน" + " : " + "เงินสด",TextAlign.Left, false);	
			 }else if(Customer.PayType.equals("CQ")){
				 TagHeader = TagHeader + PP.SetTextPrint(Column1,"เงื่อนไขการชำระเงิน" + " : " + "เช็ค",TextAlign.Left, false);
			 }else if(Customer.PayType.equals("CR")){
				 TagHeader = TagHeader + PP.SetTextPrint(Column1,"เงื่อนไขการชำระเงิน" + " : " + "เครดิต" + "/" + Customer.Term,TextAlign.Left, false);	
			 }
			 
			 if(Order.ShipAddr!= null && !Order.ShipAddr.equals("")){
				 TagHeader = TagHeader + PP.SetTextPrint(Column1,"หมายเหตุ" + " : " + Order.ShipAddr,TextAlign.Left, false);
			 }	
		
			 PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			
			// Print Line Break
			TagHeader = TagHeader + PP.SetTextPrint(Column1,LineString() ,TextAlign.Left, false);
		
			
			//Print Header Detail
			PP.SetColumnPaper(Column6.value , 1, 30,5,5,10,8,10,0,0);
				
			// Header columns 30+5+5+10+8+10 = 68: name, quantity, unit, price, discount and total.
			// Detail rows use the same widths.
			TagHeader = TagHeader + PP.SetTextPrint(Column1,"ชื่อสินค้า",TextAlign.Left, true); 
			TagHeader = TagHeader + PP.SetTextPrint(Column2,"ปริมาณ",TextAlign.Right, true); 
			TagHeader = TagHeader + PP.SetTextPrint(Column3, "หน่วย", TextAlign.Left, true);
			TagHeader = TagHeader + PP.SetTextPrint(Column4, "ราคา", TextAlign.Right, true); 
			TagHeader = TagHeader + PP.SetTextPrint(Column5, "ส่วนลด", TextAlign.Right, true); 
			TagHeader = TagHeader + PP.SetTextPrint(Column6, "ยอดรวม", TextAlign.Right, false);

			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			TagHeader = TagHeader + PP.SetTextPrint(Column1,LineString() ,TextAlign.Left, false);
			
			if(PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)){
				PP.SetNewNumLine(0);
			}
								
			// The same detail query as the general layouts, without FlagFree.
			StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ";
			StrSql +=  " ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ";   
		    StrSql += ",D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";		
		    StrSql += ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ";
		    StrSql += ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ";
		    StrSql += ",D.VatAmount,D.NetAmount,D.ItemPoint ";
		    StrSql += ",D.GroupPoint,I.VatStatus,D.GLAccount ";
		    StrSql += ",D.FreeByPromType,D.FreeByPromNo ";
		    StrSql += "FROM OrderDetail D INNER JOIN Item I ";
		    StrSql += "ON D.ItemCode = I.ItemCode ";
		    StrSql += "LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode ";
		    StrSql += "WHERE D.IsFree IN(0,1) ";
		    StrSql += "AND D.OrderNo = ? ";
		    StrSql += " GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc";
		    StrSql += " ,D.OrderQty" + " ";
		    StrSql += ",D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ";		
		    StrSql += ",(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ";
		    StrSql += ",(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ";
		    StrSql += ",D.VatAmount,D.NetAmount,D.ItemPoint ";
		    StrSql += " ORDER BY D.Seq";
			Cursor _CurOrder = db.rawQuery(StrSql, new String[] { String.valueOf(orderno) });
		    int TotalRows2 = _CurOrder.getCount();
		    // Sums of the amounts, discounts and nets of paid rows. Only SumDiscountDetail is
		    // printed, in the first footer row.
		    Double SumAmount = 0.00;
		    Double SumDiscountDetail = 0.00;
		    Double SumNetAmount = 0.00;
		    Double SumNonVAT = 0.00;		    
TagDetail = "";
			boolean IsLastPrint = false;
			
			
			if(_CurOrder.getCount() > 0){
				if(_CurOrder.moveToFirst()) {
					//Variable for Print Detail
					Integer Seq = 0;
					String ItemCode = "";
					String _itemdescDisplay = "";
					String ItemDesc = ""; 
					String UnitName = "";
					String UnitCode = "";
					Integer OrderQty = 0;		
					Integer OrderQtyCS = 0;
					Double UnitFactor = 0.00;
					String VatStatus = "";
					
					Double Price = 0.00;
					Double Amount = 0.00;
					Double DiscountDetail = 0.00;
					Double NetAmount = 0.00;
					Integer IsFree = 0;
					String FreeByPromType;
					
					//Order By Normal
					do{
						Seq = Seq + 1;
						IsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
						ItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
						ItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
						
						// OrderQty is read as an int, so any fraction of the base quantity is
						// dropped before the division below.
						OrderQty = _CurOrder.getInt(_CurOrder.getColumnIndex("OrderQty"));
						UnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
						UnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
						UnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
						FreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
						
						if(IsFree==0){
							Price = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price")); //Rate
							
							Amount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
							DiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
							VatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));

							if (VatStatus.equals("")){
								SumNonVAT = SumNonVAT +_CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount"));
							}
							NetAmount = Amount - DiscountDetail;
							SumAmount = SumAmount + Amount;
							SumDiscountDetail = SumDiscountDetail + DiscountDetail;
							SumNetAmount = SumNetAmount + NetAmount;
						}else if(IsFree==1){
							// Free rows zero price, discount and net, and add nothing to the sums.
							Price = 0.00; //Rate
							DiscountDetail = 0.0;
							NetAmount = 0.0;
						}

						// Quantity in order units as a double. Integer divided by Double is
						// floating-point division, so 18 with factor 12 gives 1.5.
						Double DoubleOrderQtyCS = OrderQty / UnitFactor;
						OrderQtyCS = (int) (OrderQty / UnitFactor);
									
						// Names are trimmed and cut to 30 characters; the sequence number and a
						// space are put in front.
						_itemdescDisplay = ItemDesc.toString().trim();
						if(_itemdescDisplay.length()<30){
							Integer StringLenght  = 30 - (_itemdescDisplay.length());
							for(int i=0;i<=StringLenght;i++){
								_itemdescDisplay = "" + _itemdescDisplay;
							}
						}else{
							_itemdescDisplay = _itemdescDisplay.substring(0, 30); 
						}
						indexRow =indexRow + 1;
						
						PP.SetColumnPaper(Column6.value , 1, 30,5,5,10,8,10,0,0);
						
						TagDetail = TagDetail + PP.SetTextPrint(Column1, Seq + " " + _itemdescDisplay,TextAlign.Left, true); 
					
						// Whole results print as integers, so 24 over 12 shows 2; other results go
						// through formatShow with three decimals, as 1.5 does. A factor of 0 gives
						// infinity, which is kept out of the integer branch. 0 over 0 gives NaN,
						// which fails the floor test, so both reach formatShow.
						if (DoubleOrderQtyCS == Math.floor(DoubleOrderQtyCS) && !Double.isInfinite(DoubleOrderQtyCS)) {
							TagDetail = TagDetail + PP.SetTextPrint(Column2, String.valueOf(DoubleOrderQtyCS.intValue()), TextAlign.Right, true); 
						}else{
							TagDetail = TagDetail + PP.SetTextPrint(Column2, NumberFormat.formatShow(DoubleOrderQtyCS,3) ,TextAlign.Right, true); 
						}
						TagDetail = TagDetail + PP.SetTextPrint(Column3, UnitName, TextAlign.Left, true);
						
						//(Check Free Item)
						if(IsFree.equals(0)){
							TagDetail = TagDetail + PP.SetTextPrint(Column4, CM.NumberFormat(FormatType.Double, Price), TextAlign.Right, true); 
							TagDetail = TagDetail + PP.SetTextPrint(Column5, CM.NumberFormat(FormatType.Double, DiscountDetail), TextAlign.Right, true); 
							TagDetail = TagDetail + PP.SetTextPrint(Column6, CM.NumberFormat(FormatType.Double, NetAmount), TextAlign.Right, false);
						}else{
							TagDetail = TagDetail + PP.SetTextPrint(Column4, "0.00", TextAlign.Right, true); 
							TagDetail = TagDetail + PP.SetTextPrint(Column5, "0.00", TextAlign.Right, true);							
							if(FreeByPromType.equals("")){
								TagDetail = TagDetail + PP.SetTextPrint(Column6, " ของแถม ", TextAlign.Right, false);							
							}else{
								TagDetail = TagDetail + PP.SetTextPrint(Column6, "-ของแถม-", TextAlign.Right, false);							
							}						
						}
						
						// check print detail every 10 order items
						if (indexRow % PrintRowsPerRound == 0) {
							Log.i("PrintConfirmOrder", "+++ print detail 1 +++");
							if (PP.SendDataPrinter(mPrintService, Section.Detail,
									PP.TotalNumLine(), TagDetail)) {
								PP.SetNewNumLine(0);
							}
							
							IndexPrint = IndexPrint + 1;
							TagDetail = "";
							PP.SetNewNumLine(0);
							
							Log.i("PrintConfirmOrder", "+++  print detail 2 +++");
						}						
					}while(_CurOrder.moveToNext());
					
					if (!IsLastPrint) {
						if (TotalRows2 > 0) {
							Log.i("PrintConfirmOrder", "+++ print detail 3 +++");
							if (PP.SendDataPrinter(mPrintService, Section.Detail,
									PP.TotalNumLine(), TagDetail)) {
								TagDetail = "";
								PP.SetNewNumLine(0);
							}
						}
					} 
				}									 
			}
			_CurOrder.close();
			//clear Tag Footer			
			TagFooter = "";
			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,LineString() ,TextAlign.Left, false);
			Log.i("PrintConfirmOrder", "+++ print footer 1 +++");
			
			// The header discount is the sum of five order-level discounts, coupon included. The
			// percent is taken against TotalBeforeDisc, for example 150 / 3000 * 100 = 5.00. A
			// TotalBeforeDisc of 0 gives 0.
			Double DiscountHeader = (Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon);
			Double DiscountPercent = 0.0;
			DiscountPercent = Order.TotalBeforeDisc == 0 ? 0.0 : (DiscountHeader / Order.TotalBeforeDisc) * 100;
			// The percent is rounded to two decimals, then optionally to one decimal, for example
			// 5.56 to 5.6.
			DiscountPercent = RBS.CRound(this, DiscountPercent, 2);
			
			if(RBS.Bill_Show_Percent_1_Digit.equals("1")){
				DiscountPercent = Math.round(DiscountPercent * 10) / 10.0;
			}
			
			// First footer row on 50+8+10. The 50 matches name, quantity, unit and price
			// (30+5+5+10), so the line-discount sum sits under the discount column and
			// TotalBeforeDisc under the total column.
			PP.SetColumnPaper(Column3.value , 1, 50,8,10,0,0,0,0,0);
			
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "รวม", TextAlign.Right, true); 
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, SumDiscountDetail), TextAlign.Right, true);
			TagFooter = TagFooter + PP.SetTextPrint(Column3, CM.NumberFormat(FormatType.Double, Order.TotalBeforeDisc), TextAlign.Right, false);
			
			//Discount
			PP.SetColumnPaper(Column2.value , 1, 58,10,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,"ส่วนลด  " + CM.NumberFormat(FormatType.Double, DiscountPercent ) +"% ",TextAlign.Right, true);
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double,DiscountHeader), TextAlign.Right, false); 
			//Coupon
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "ส่วนลดคูปอง", TextAlign.Right, true);
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.TotalCoupon), TextAlign.Right, false); 
			//After Discount
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "มูลค่าสินค้า", TextAlign.Right, true); 
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.TotalAfterDisc), TextAlign.Right, false); 
			//VAT											  
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "ภาษีมูลค่าเพิ่ม", TextAlign.Right, true); 
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.VatTotal), TextAlign.Right, false); 
			//Net  
			TagFooter = TagFooter + PP.SetTextPrint(Column1, "รวมทั้งสิ้น", TextAlign.Right, true); 
			TagFooter = TagFooter + PP.SetTextPrint(Column2, CM.NumberFormat(FormatType.Double, Order.NetTotal), TextAlign.Right, false); 
			String strtoiNetTotal = new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal,2));
		
				
			PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1, strtoiNetTotal, TextAlign.Left, false);
			
		Log.i("PrintConfirmOrder", "+++ print footer 2 +++");
			
			//Check Payment in Payment Detail
			
			Double dblCN = 0.00;
			String _PaymentNo = "";
			Double _PaymentTotal = 0.00;
			_PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
			
			if(!_PaymentNo.equals("")){
				_PaymentTotal  = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
				dblCN =  Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
			}	
			
			_PaymentTotal = _PaymentTotal - dblCN;
			
			// Credit-note lines appear when the linked payment has notes. Here the labels run
			// straight into the amounts without a separator.
			if(dblCN != 0){
				
				PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
				TagFooter = TagFooter + PP.SetTextPrint(Column1, "หักใบลดหนี้" + CM.NumberFormat(FormatType.Double, dblCN), TextAlign.Left, false);
				TagFooter = TagFooter + PP.SetTextPrint(Column1, "คงเหลือ" + CM.NumberFormat(FormatType.Double, _PaymentTotal), TextAlign.Left, false);
			}
			
			// Payment breakdown for VS non-credit orders, with the same type rules as the other
			// layouts.
			if(Order.OrderType.toUpperCase().startsWith("VS") && !Customer.PayType.toUpperCase().equals("CR") ){
				
				String ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
				Cursor paytype = db.rawQuery(ipaytype, new String[] { String.valueOf(orderno) });
				Log.i("MZ Check", "Check : ipaytype " + ipaytype);

				Double dblPayAmount = 0.00;
				
				if(paytype.getCount() > 0){
					if(paytype.moveToFirst()) {
						do {
							ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
							Double iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
							String iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							String iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
							String iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							String iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
							Log.i("MZ", "Check : ipaytype " + ipaytype);
							if(ipaytype.equals("CQ")){
								Log.i("MZ", "Check : ipaytype CQ " + ipaytype);
								PP.SetColumnPaper(Column2.value, 1,10,38,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1, "CHEQUE : ",TextAlign.Left, true); 
								TagFooter = TagFooter + PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount,2) ,TextAlign.Left, false);

								PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1,iBankName +":  " + iCheqNo,TextAlign.Left, false); 		
								if(!iNote.equals("")){
									PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
									TagFooter = TagFooter + PP.SetTextPrint(Column1,"สาขา"+ " : " + iNote.toString() ,TextAlign.Left, false);
									TagFooter = TagFooter + PP.SetTextPrint(Column1,"เช็คลงวันที่"+" :"+RBS.DateDDMMYYYY(iCheqDate.toString()) , TextAlign.Left, false);
								}

							}else if(ipaytype.equals("CA")){
								PP.SetColumnPaper(Column2.value, 1,10,38,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1, "เงินสด : ",TextAlign.Left, true); 
								TagFooter = TagFooter + PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount,2) ,TextAlign.Left, false);
							}else if(ipaytype.equals("CQ")){
								PP.SetColumnPaper(Column2.value, 1,10,38,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1, "CHEQUE : ",TextAlign.Left, true); 
								TagFooter = TagFooter + PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount,2) ,TextAlign.Left, false);
								
								PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1,iBankName +":  " + iCheqNo,TextAlign.Left, false); 		
								if(!iNote.equals("")){
									PP.SetColumnPaper(Column1.value, 1,68,0,0,0,0,0,0,0);
									TagFooter = TagFooter + PP.SetTextPrint(Column1,"สาขา"+ " : " + iNote.toString() ,TextAlign.Left, false);
									TagFooter = TagFooter + PP.SetTextPrint(Column1,"เช็คลงวันที่"+" :"+RBS.DateDDMMYYYY(iCheqDate.toString()) , TextAlign.Left, false);
								}
								
							}else if(ipaytype.equals("CA")){
								PP.SetColumnPaper(Column2.value, 1,10,38,0,0,0,0,0,0);
								TagFooter = TagFooter + PP.SetTextPrint(Column1, "เงินสด : ",TextAlign.Left, true); 
								TagFooter = TagFooter + PP.SetTextPrint(Column2, NumberFormat.formatShow(iPayAmount,2) ,TextAlign.Left, false);
							}else if(ipaytype.equals("DC")){

							}
							
						} while (paytype.moveToNext());
					}	
				}else{
					TagFooter = TagFooter + PP.SetTextPrint(Column1,"รวมยอดเก็บเงิน  : " + CM.NumberFormat(FormatType.Double, Order.NetTotal),TextAlign.Left, false); 
				}
				paytype.close();
			}	
			
			// Signature area on 38+30: the salesperson's name with the money-receiver dots, then
			// two blank lines and the goods-receiver dots.
			PP.EnterLine(1);
			PP.SetColumnPaper(Column2.value, 1,38,30,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,"พนักงานขาย  " +salesname,TextAlign.Left, true);
			TagFooter = TagFooter + PP.SetTextPrint(Column2,"ผู้รับเงิน  " + CM.RepeatString(".", 20),TextAlign.Right, false);
			PP.EnterLine(2);
			
			//Left
			PP.SetColumnPaper(Column2.value, 1,38,30,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,"ผู้รับสินค้า  " + CM.RepeatString(".", 20),TextAlign.Left, false);
			PP.EnterLine(3);
			TagFooter = TagFooter + PP.SetTextPrint(Column1,LineString(),TextAlign.Left, false);
			if(PP.SendDataPrinter(mPrintService, Section.Footer, PP.TotalNumLine(), TagFooter)){
				PP.SetNewNumLine(0);
			}
		}
					
		return Process;
	}


/**
 * Six-column 4-inch layout like print_order_4inch_format_2twl, with extra header data. The van
 * number follows the sales code for VS orders, the shop type follows the terms, and a reference
 * number with ship date, the ship address and a note are added. Names come from Customer helper
 * lookups, units show their factor, and VS footers add a receipt sentence. Returns false only when
 * the copy is suppressed.
 */
public boolean print_order_4inch_format_pr(boolean original) {

	if (read_Print_bill(original) == false)

		return false;
	
	
	
	MainCreateDBActivity con = new MainCreateDBActivity(getApplicationContext());
	SQLiteDatabase db = con.openDataBase();
	
	int IndexPrint = 0;
	int PrintRowsPerRound = 10;
	int indexRow = 0;
	
	TagHeader = "";
	TagDetail = "";
	TagFooter = "";
	
	
	TagDetail = "";
	ISumAmount = 0.0;
		
	StrSql = "";
	
	

	
	
	
	Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
	
	
	//Bangkok Time
	cal.getTime().getTime();
		String bkkdt = ((cal.getTime().getMonth()+1)) + "/" + cal.getTime().getDate() + "/" + (cal.getTime().getYear()+1900) + " " + cal.getTime().getHours() + ":" + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
	String yymmdd = "";
	String systemtime = "";
	
	DateFormat dfx = new DateFormat();
	
	systemtime = dfx.format("dd/MM/yyyy kk:mm:ss", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString().trim();
	yymmdd = dfx.format("yyyy/MM/dd", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate())).toString().trim();
	systemtime = dfx.format("kk:mm", new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal.getTime().getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(), cal.getTime().getSeconds())).toString().trim();
	
	
	java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
	nf.setMinimumFractionDigits(2);
	 
	
	//Company
	
	
	String Companyname="";
	String	Companyaddr1="";
	String	Companyaddr2="";
	String  CompanyTel="";
	String  CompanyFax="";
	String	CompanyTaxID="";
	String	CompanyTaxBranchID = "สำนักงานใหญ่";
	
	String[] colscompany = {"CompanyName","Addr1","Addr2","Tel","Fax","TaxID"};
 	String	colsconditioncompany="CompanyID=?";
 			 
	// Company row for Sales.CompanyID. The last row is kept, and null optional columns are emptied
	// below.
	Cursor curcompany = db.query("Company", colscompany, colsconditioncompany , new String[] { Sales.CompanyID.toString() }, null, null, null);
	curcompany.moveToFirst();
	if (curcompany.getCount() > 0) {
		 while (curcompany.isAfterLast() == false) {
				Companyname = curcompany.getString(0);
				Companyaddr1 = curcompany.getString(1);
				Companyaddr2 = curcompany.getString(2);
				CompanyTel = curcompany.getString(3);
				CompanyFax = curcompany.getString(4);
				CompanyTaxID = curcompany.getString(5);
				curcompany.moveToNext();
			}
		 curcompany.close();
	} 
	
	
	if (Companyaddr2==null) Companyaddr2 = "";
	if (CompanyTel==null) CompanyTel = "";
	if (CompanyFax==null) CompanyFax = "";
	if (CompanyTaxID==null) CompanyTaxID = "";
	
	// Branch data replaces the company address under the usual setting, with the same "00000" rule
	// for the head-office label.
	if (RBS.Use_Print_CompanyAddress.equals("0") || RBS.Use_Print_CompanyAddress.equals("Dm1zfK6tSEg=")) {
		
		String	Branchaddr1 = "";
		String	Branchaddr2 = "";
		String  BranchTel = "";
		String  BranchFax = "";
		String	BranchTaxID = "";
		String	BranchTaxBranchID = ""; 
				
		String[] colsbranch = { "BranchName", "Addr1", "Addr2", "Tel", "Fax", "TaxID", "TaxBranchID" };
		String colsconditionbranch = "BranchCode = ?";

		Cursor cBranch = db.query("Branch", colsbranch, colsconditionbranch, new String[] { Sales.BranchCode.toString() }, null, null, null);
		if (cBranch.getCount() > 0) {
			cBranch.moveToFirst();
			while (cBranch.isAfterLast() == false) {
				cBranch.getString(0);
				Branchaddr1 = cBranch.getString(1);
				Branchaddr2 = cBranch.getString(2);
				BranchTel = cBranch.getString(3);
				BranchFax = cBranch.getString(4);
				BranchTaxID = cBranch.getString(5);
				BranchTaxBranchID = cBranch.getString(6);
				cBranch.moveToNext();
			}
			cBranch.close();
		}

		if (Branchaddr1==null) Branchaddr1 = "";
		if (Branchaddr2==null) Branchaddr2 = "";
		if (BranchTel==null) BranchTel = "";
		if (BranchFax==null) BranchFax = "";
		if (BranchTaxID==null) BranchTaxID = "";
		if (BranchTaxBranchID==null) BranchTaxBranchID = "";
		
		Companyaddr1 = Branchaddr1;
		Companyaddr2 = Branchaddr2;
		CompanyTel = BranchTel;
		CompanyFax = BranchFax;
		CompanyTaxID = BranchTaxID;
		
		if (BranchTaxBranchID.equals("00000")) {
			CompanyTaxBranchID = "สำนักงานใหญ่";
		}else{
			CompanyTaxBranchID =  "สาขา : " + BranchTaxBranchID;
		}
	
	}

	
	
	
	
	
	String orderno = Order.OrderNo;
	String custno = Order.CustNo;
	Customer.GetCustomer(this,custno);
	String salesno = Sales.SalesNo;
	String salesname = Sales.SalesName;
	
	String custname = "";
	
	// These are the fields, not locals as in the other layouts, so they are reset on each call.
	// They hold one-time tax data only when a record is found during this call.
	CustOneTimeTaxID = "";
	CustOneTimeTaxBranchID = "";
	if (Customer.OneTime==1) {
		// Unlike the other layouts, the one-time record is looked up by Order.OrderNo. When found,
		// it also supplies the tax fields above.
		CustOneTime.Get_CustOneTime(this, Sales.SalesNo, Order.OrderNo);
		if (CustOneTime.Record.IsRecord){
			custno = Customer.CustNo;
			custname = CustOneTime.Record.CustName;
			CustOneTimeTaxID = CustOneTime.Record.TaxID;
			CustOneTimeTaxBranchID = CustOneTime.Record.TaxBranchID;
			Customer.ProvCode = CustOneTime.Record.ProvCode;
			Customer.AmphurCode	= CustOneTime.Record.AmphurCode;
			Customer.Addr1 = CustOneTime.Record.Addr1;
			Customer.Addr2 = CustOneTime.Record.Addr2;
			Customer.Tumbol = CustOneTime.Record.Tumbol;
			Customer.Postcode = CustOneTime.Record.Postcode;
			Customer.TaxID = CustOneTime.Record.TaxID;
			Customer.TaxBranchID = CustOneTime.Record.TaxBranchID;
			Customer.ShopTypeCode = CustOneTime.Record.ShopTypeCode;
			Log.i("byDD","0>Print PR>Onetime>CustOneTime.Record.ShopTypeCode:"+CustOneTime.Record.ShopTypeCode+",Customer.ShopTypeCode:"+Customer.ShopTypeCode);
			
		}else{
			custno = Customer.CustNo;
			custname = Customer.CustName;
		}
	}else{
		custno = Customer.CustNo;
		if (Customer.Value1.equals("")) {
			custname = Customer.CustName;
		}else{
			custname = Customer.Value1 + " " + Customer.CustName;
		}
	}
	
	// Province and district names come from Customer helper methods for the codes now stored in
	// Customer; for one-time customers these are the record's codes.
	String provincename = Customer.GetProvinceDesc(this,Customer.ProvCode);
	String amphourname = Customer.GetAmphurDesc(this,Customer.AmphurCode);
	String CustAddress1 = "";
	String CustAddress2 = ""; 
	
	
	
	
	if (RBS.Use_Print_Amphur_Province.equals("1") || RBS.Use_Print_Amphur_Province.equals("6hNN6qcrlzI=") ) {
		CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol;
		CustAddress2 = amphourname + " " + provincename + " " + Customer.Postcode;
	}else{
		CustAddress1 = Customer.Addr1;
		CustAddress2 = Customer.Addr2;
	}
	
	if (Customer.OneTime ==1) {
		CustAddress1 = Customer.Addr1 + " " + Customer.Addr2 + " " + Customer.Tumbol + " " + amphourname;
		CustAddress2 = provincename + " " + Customer.Postcode;
	}
	
	
	PP.EnterLine(4);
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,Companyname,TextAlign.Center,false);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,Companyaddr1 + " " + Companyaddr2,TextAlign.Center,false);
	
	if (!CompanyTel.equals("")) {
		if (CompanyFax.equals("")) {
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"โทร. " + CompanyTel,TextAlign.Center,false);
		}else{ 
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"โทร. " + CompanyTel + " แฟกส์. " + CompanyFax,TextAlign.Center,false);
		}
		
	}
	if (!CompanyTaxID.equals("")) {
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + CompanyTaxID + "  " + CompanyTaxBranchID,TextAlign.Center,false);
	}
	
	PP.EnterLine(1);
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	
	
	String Header_Bill = read_header_bill(original);
	
	// SetFontName is called just before the title line; the other layouts do not call it.
	PP.SetFontName();
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,Header_Bill,TextAlign.Center,false);
	PP.EnterLine(1);
	PP.SetColumnPaper(PaperColumn.Column2.value,1,34,34,0,0,0,0,0,0);
	
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เลขที่ : " +orderno.toString(),TextAlign.Left,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2,"วันที่ : " +MainFuncActivity.changedateforlistview(Order.OrderDate) ,TextAlign.Left,false);
	
	
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"รหัสลูกค้า : " +custno.toString(),TextAlign.Left,true);
	// VS orders append a dash and Order.VanNo to the sales code, so sales code S01 with van 7
	// gives S01-7. Other orders append a single space.
	String xVanNo = " ";
	if (Order.OrderType.startsWith("VS")) {
		xVanNo = "-" + Order.VanNo;
	}
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2,"รหัสพนักงานขาย : " +salesno.toString() + xVanNo ,TextAlign.Left,false);
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ชื่อลูกค้า : " +custname.toString(),TextAlign.Left,false);
	
	
	if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
	
		if ((CustAddress1.toString() + "  " + CustAddress2.toString()).length() > 60 ) {
			
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ที่อยู่ : " +CustAddress1.toString(),TextAlign.Left,false);
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"    " +CustAddress2.toString(),TextAlign.Left,false);
		}else{
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ที่อยู่ : " +CustAddress1.toString() + "  " + CustAddress2.toString(),TextAlign.Left,false);
		}
	
	}else{
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ที่อยู่ : " +CustAddress1.toString(),TextAlign.Left,false);
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"    " +CustAddress2.toString(),TextAlign.Left,false);
	}
	
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	if (Customer.OneTime ==1) {
		if (!CustOneTimeTaxID.equals("")) {
			TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " +CustOneTimeTaxID,TextAlign.Left,false);
			if (!CustOneTimeTaxBranchID.equals("")) {
				if (CustOneTimeTaxBranchID.equals("00000")) {
					TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"สาขา : " + "สำนักงานใหญ่",TextAlign.Left,false);
				}else{
					TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"สาขา : " + CustOneTimeTaxBranchID.toString(),TextAlign.Left,false);
				}
				
			}
		}
	}else{
		// Regular customers need both a tax ID and a branch ID for the tax line.
		if (!Customer.TaxID.equals("") && !Customer.TaxBranchID.equals("")) {
			if (Customer.TaxBranchID.equals("00000")) {
				TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID+"     "+"สำนักงานใหญ่",TextAlign.Left,false);
			}else{
				TagHeader = TagHeader + PP.SetTextCPCL(PaperColumn.Column1,"เลขประจำตัวผู้เสียภาษี : " + Customer.TaxID+"     "+"สาขา : " +Customer.TaxBranchID.toString(),TextAlign.Left,false);
			}
			
		}
	}

	Log.i("byDD","1>Print PR>Onetime>CustOneTime.Record.ShopTypeCode:"+CustOneTime.Record.ShopTypeCode+",Customer.ShopTypeCode:"+Customer.ShopTypeCode);
	// Shop-type text, the code plus the name from GetShopTypeName, is appended to the terms line.
	// Pay types other than CA, CQ and CR print neither.
	String _shoptype = "   ประเภทลูกค้า : "+Customer.ShopTypeCode + " " + Customer.GetShopTypeName(this, Customer.ShopTypeCode);
	if (Customer.PayType.equals("CA")) {
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เงินสด"+_shoptype,TextAlign.Left,false);
	}else if(Customer.PayType.equals("CQ")){
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เช็ค"+_shoptype,TextAlign.Left,false);
	}else if(Customer.PayType.equals("CR")){
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เงื่อนไขการชำระเงิน : "+"เครดิต"+"/"+Customer.Term+_shoptype,TextAlign.Left,false);	
	}
	
	
	// Reference number and ship date share a 34+34 row, printed only when Order.PONo is non-null
	// and non-empty.
	if (Order.PONo != null ) {
		if (!Order.PONo.equals("")) {
	
		PP.SetColumnPaper(PaperColumn.Column2.value,1,34,34,0,0,0,0,0,0);
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"เลขที่อ้างอิง : " + Order.PONo ,TextAlign.Left,true);
		TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2,"วันที่ส่ง : " +MainFuncActivity.changedateforlistview(Order.ShipDate),TextAlign.Left,false);
		}
	}
	
	// Ship address and note each get a full-width line when present; both are checked for null
	// first.
	if (Order.ShipAddr != null ) {
		if (!Order.ShipAddr.equals("")) {
			PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"สถานที่ส่ง : " + Order.ShipAddr ,TextAlign.Left,false);
		}	
	}
	
	if (Order.Note != null ) {
		if (!Order.Note.equals("")) {
			PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"หมายเหตุ : " + Order.Note ,TextAlign.Left,false);
		}	
	}
		
	
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,LineString(),TextAlign.Left,false);
	
	
	// Header columns 30+5+5+10+8+10, matching the detail rows.
	PP.SetColumnPaper(PaperColumn.Column6.value,1,30,5,5,10,8,10,0,0);
	
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,"ชื่อสินค้า",TextAlign.Left,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2,"ปริมาณ",TextAlign.Right,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3,"หน่วย",TextAlign.Left,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column4,"ราคา",TextAlign.Right,true);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column5,"ส่วนลด",TextAlign.Right,true);

	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column6,"ยอดรวม",TextAlign.Right,false);
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1,LineString(),TextAlign.Left,false);

		
	
	if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)==true) {
		PP.SetNewNumLine(0);
	}
	
	
	
	String ItemDescDisplay = "";
	
	// The same detail query as the six-column layout, written on one line.
	StrSql = " SELECT D.IsFree,D.Seq,D.ItemCode,I.ItemDesc ,case when D.IsFree=0 then D.OrderQty else SUM(D.OrderQty) end OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) AS AmountDetail ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) AS DiscountDetail ,D.VatAmount,D.NetAmount,D.ItemPoint ,D.GroupPoint,I.VatStatus,D.GLAccount ,D.FreeByPromType,D.FreeByPromNo FROM OrderDetail D INNER JOIN Item I ON D.ItemCode = I.ItemCode LEFT OUTER JOIN Unit U ON D.UnitCode = U.UnitCode WHERE D.IsFree IN(0,1) AND D.OrderNo = ?  GROUP BY D.IsFree,D.Seq,D.ItemCode,I.ItemDesc,D.OrderQty ,D.UnitFactor,D.UnitCode,U.UnitName,D.Price,D.Amount ,(D.Amount-D.ItemDisc-D.AvgGroupDisc-D.FreeItemDisc-D.FreeAvgGroupDisc-D.AvgDiscComboSet) ,(D.ItemDisc+D.AvgGroupDisc+D.FreeItemDisc+D.FreeAvgGroupDisc+D.AvgDiscComboSet) ,D.VatAmount,D.NetAmount,D.ItemPoint ORDER BY D.Seq";
	Cursor _CurOrder = db.rawQuery(StrSql,new String[] { orderno }); 
	
	int TotalRows = _CurOrder.getCount();

	
	Integer Seq = 0;
	

	Double SumAmount = 0.0;
	Double SumDiscountDetail = 0.0;
	Double SumNetAmount = 0.0;
	Double SumNonVAT = 0.0;
	
	//Detail
	Double Price = 0.0;
	Double Amount = 0.0;
	Double DiscountDetail = 0.0;
	Double NetAmount = 0.0;
	

	TagDetail = "";
	indexRow = 0;
	
	
	boolean IsLastPrint = false; 
	
	if (_CurOrder.getCount() > 0) {
		
		if (_CurOrder.moveToFirst() ) {

			
			do {
				Seq = Seq + 1;
				Integer IsFree = _CurOrder.getInt(_CurOrder.getColumnIndex("IsFree"));
			    String ItemCode = _CurOrder.getString(_CurOrder.getColumnIndex("ItemCode"));
			    String ItemDesc = _CurOrder.getString(_CurOrder.getColumnIndex("ItemDesc"));
			    // OrderQty is read as an int, which drops any fraction of the base quantity.
			    Integer OrderQty = _CurOrder.getInt(_CurOrder.getColumnIndex("OrderQty"));
			    Double UnitFactor = _CurOrder.getDouble(_CurOrder.getColumnIndex("UnitFactor"));
			    String UnitName = _CurOrder.getString(_CurOrder.getColumnIndex("UnitName"));
			    String UnitCode = _CurOrder.getString(_CurOrder.getColumnIndex("UnitCode"));
			    String FreeByPromType = _CurOrder.getString(_CurOrder.getColumnIndex("FreeByPromType"));
			    
			    
			    if (IsFree==0) {
					Price = _CurOrder.getDouble(_CurOrder.getColumnIndex("Price"));
				    Amount = _CurOrder.getDouble(_CurOrder.getColumnIndex("Amount"));
				    DiscountDetail = _CurOrder.getDouble(_CurOrder.getColumnIndex("DiscountDetail"));
				    String VatStatus = _CurOrder.getString(_CurOrder.getColumnIndex("VatStatus"));
				    if (VatStatus.equals("")) {
				    	SumNonVAT +=_CurOrder.getDouble(_CurOrder.getColumnIndex("NetAmount")); //อยู่ใน PR ไม่คิดภาษี 
				    }
					NetAmount = Amount - DiscountDetail;
							
					SumAmount = SumAmount + Amount;
					SumDiscountDetail = SumDiscountDetail + DiscountDetail;
					SumNetAmount = SumNetAmount + NetAmount; 
					
				}else if(IsFree==1){
					Price = 0.0;
					Amount = 0.0;
					DiscountDetail = 0.0;
					NetAmount = 0.0;
				}
			    
			    
			    // Integer divided by Double is floating-point division, and the cast then
			    // truncates: 18 with factor 12 prints 1. A factor of 0 gives Integer.MAX_VALUE for
			    // a positive quantity.
			    Integer OrderQtyCS = (int) (OrderQty / UnitFactor);
			    // Names are trimmed and cut to 30 characters, then prefixed by the sequence
			    // number.
			    ItemDescDisplay = ItemDesc.toString().trim();
				if (ItemDescDisplay.length() < 30 ) {
					int StringLenght = (30-(ItemDescDisplay.length()));
					for (int i1 = 0; i1 <= StringLenght; i1++) {
						ItemDescDisplay = "" + ItemDescDisplay; 
					}
				}else{
					ItemDescDisplay = ItemDescDisplay.substring(0, 30);
				}
				
				indexRow = indexRow + 1;
				PP.SetColumnPaper(PaperColumn.Column6.value,1,30,5,5,10,8,10,0,0);
				TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1,  Seq + " " + ItemDescDisplay,TextAlign.Left,true);
				TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2,  OrderQtyCS.toString(),TextAlign.Right,true);
				// Unit name followed by the integer part of the factor in brackets; a unit with
				// factor 12 prints as its name followed by (12).
				TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3,  UnitName+"("+UnitFactor.intValue()+")",TextAlign.Left,true);
				if (IsFree.equals(0)) {
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column4,CM.NumberFormat(FormatType.Double,Price),TextAlign.Right,true);
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column5,CM.NumberFormat(FormatType.Double,DiscountDetail),TextAlign.Right,true);
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column6,CM.NumberFormat(FormatType.Double,NetAmount),TextAlign.Right,false);
				}else{
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column4,"0.00",TextAlign.Right,true);
					TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column5,"0.00",TextAlign.Right,true);
					if (FreeByPromType.equals("")) {
						TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column6," ของแถม ",TextAlign.Right,false);
					}else{
						TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column6,"-ของแถม-",TextAlign.Right,false);
					}
					
				}
				
				
				// send the detail lines to the printer in batches
				if ((indexRow % PrintRowsPerRound)== 0) {	 
					
					Log.i("PrintConfirmOrder", "+++ print detail 1 +++");

					if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)==true) {
						PP.SetNewNumLine(0);
					}
					IndexPrint = IndexPrint + 1;
	
					
					TagDetail = "";
					PP.SetNewNumLine(0);
					
					Log.i("PrintConfirmOrder", "+++  print detail 2 +++");
				}
				
												
			} while (_CurOrder.moveToNext());
			
			
			// The flush sends whatever is left, even an empty block when the row count is a
			// multiple of ten.
			if (IsLastPrint==false && TotalRows > 0 ) {
				
									
				Log.i("PrintConfirmOrder", "+++ print detail 3 +++");

				if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)==true) {
					TagDetail = "";
					PP.SetNewNumLine(0);
				}
				
				
			}

			
			
		}	 
	}
	_CurOrder.close();
	
	
	TagFooter = "";
	
	
	PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
	
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,LineString(),TextAlign.Left,false);
		
		Log.i("PrintConfirmOrder", "+++ print footer 1 +++");

		
		
		// Header discount, coupon included, and its percent of TotalBeforeDisc with a zero guard:
		// 150 on 3000 gives 5.00, and a total of 0 gives 0.
		Double DiscountHeader = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht + Order.TotalCoupon;
		Double DiscountPercent = 0.00;;
		DiscountPercent = Order.TotalBeforeDisc == 0 ? 0.0 : ((DiscountHeader / Order.TotalBeforeDisc) * 100);
		DiscountPercent = RBS.CRound(this, DiscountPercent, 2);
		
		
		// Optional one-decimal rounding, for example 5.56 to 5.6.
		if (RBS.Bill_Show_Percent_1_Digit.equals("1")) {
			DiscountPercent = Math.round(DiscountPercent * 10.0) / 10.0 ;						
		}


		// Footer rows follow print_order_4inch_format_2twl: 50+8+10 for the line-discount sum and
		// TotalBeforeDisc, then 58+10 for the order-level figures.
		PP.SetColumnPaper(PaperColumn.Column3.value,1,50,8,10,0,0,0,0,0);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"รวม",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double,SumDiscountDetail),TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column3,CM.NumberFormat(FormatType.Double,Order.TotalBeforeDisc),TextAlign.Right,false);
		
		
		PP.SetColumnPaper(PaperColumn.Column2.value,1,58,10,0,0,0,0,0,0);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ส่วนลด  "+CM.NumberFormat(FormatType.Double, DiscountPercent)+"% ",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, DiscountHeader),TextAlign.Right,false);
		
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ส่วนลดคูปอง",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, Order.TotalCoupon),TextAlign.Right,false);
		
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"มูลค่าสินค้า",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, Order.TotalAfterDisc),TextAlign.Right,false);
	
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ภาษีมูลค่าเพิ่ม",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, Order.VatTotal),TextAlign.Right,false);
				
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"รวมทั้งสิ้น",TextAlign.Right,true);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,CM.NumberFormat(FormatType.Double, Order.NetTotal),TextAlign.Right,false);
		
		
		
		// Amount in words for NetTotal, printed on a full-width line.
		String strtoiNetTotal =  new ThaiBaht().getText(NumberFormat.formatShow(Order.NetTotal, 2));;
		PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,strtoiNetTotal,TextAlign.Left,false);
		
		Log.i("PrintConfirmOrder", "+++ print footer 2 +++");
		
		
		Double dblCN = 0.0;
		Double _PaymentTotal = 0.0;
		// Credit-note lines appear when the linked payment has notes, and the payment minus the
		// notes is printed as the remaining amount.
		String _PaymentNo = Payment.GetPaymentNoByInvNo(getApplicationContext(), Order.OrderNo);
		if (!_PaymentNo .equals("")) {
			_PaymentTotal = Payment.Get_PaymentTotal(getApplicationContext(), _PaymentNo);
			dblCN = Payment.GetTotalDiscNote(getApplicationContext(), _PaymentNo);
		}
		_PaymentTotal = _PaymentTotal - dblCN;
		
		
		if (dblCN != 0 ) {
			PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"หักใบลดหนี้"+CM.NumberFormat(FormatType.Double,dblCN),TextAlign.Left,false);
			TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"คงเหลือ"+CM.NumberFormat(FormatType.Double,_PaymentTotal),TextAlign.Left,false);
		} 
		
	
		
		// Payment values reused across rows; each row overwrites them.
		String ipaytype = "";
		Double iPayAmount = 0.0;
		String iCheqNo = "";
		String iBankName = "";
		String iNote = "";
		String iCheqDate = "";
		
		// Payment breakdown for VS non-credit orders. The nested if-else chain applies the same
		// type rules as the other layouts.
		if ((Order.OrderType.toUpperCase().startsWith("VS"))) {
			if (!Customer.PayType.toUpperCase().equals("CR")) {
					ipaytype = "SELECT D.*, B.* FROM PaymentDetail D LEFT OUTER JOIN Bank B ON B.BankCode = D.BankCode WHERE D.InvNo = ?";
					Cursor paytype = db.rawQuery(ipaytype,new String[] { orderno }); 
		    		Log.i("MZ Check", "Check : ipaytype " +  ipaytype);
					
					Double PayTotal = 0.00;
					
					// Without payment rows, one collection line shows NetTotal.
					if (paytype.getCount() > 0) {
						if (paytype.moveToFirst() ) {
							do  {
							    ipaytype = paytype.getString(paytype.getColumnIndex("PaymentType"));
							    iPayAmount = paytype.getDouble(paytype.getColumnIndex("PaymentAmt"));
							    iCheqNo = paytype.getString(paytype.getColumnIndex("CheqNo"));
							    iBankName = paytype.getString(paytype.getColumnIndex("BankName"));
							    iNote = paytype.getString(paytype.getColumnIndex("PayInBank"));
							    iCheqDate = paytype.getString(paytype.getColumnIndex("CheqDate"));
							    Log.i("MZ", "Check : ipaytype " +  ipaytype);
							    
							    
							    if (ipaytype.equals("CQ")) {
							    	Log.i("MZ", "Check : ipaytype CQ " +  ipaytype);
			
									PP.SetColumnPaper(PaperColumn.Column2.value,1,10,38,0,0,0,0,0,0);
									TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"CHEQUE : ",TextAlign.Left,true);
									TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(iPayAmount, 2),TextAlign.Left,false);										
									
									PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
									TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,iBankName+":  "+iCheqNo,TextAlign.Left,false);
									if (iNote.equals("")) {
									}else{
										PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
										TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"สาขา : "+iNote.toString(),TextAlign.Left,false);
										TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()),TextAlign.Left,false);
									}
								}else{
									
									if (ipaytype.equals("CA")) {
										
										PP.SetColumnPaper(PaperColumn.Column2.value,1,10,38,0,0,0,0,0,0);
										TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"เงินสด : ",TextAlign.Left,true);
										TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(iPayAmount,2),TextAlign.Left,false);
										
									}else{
										if (ipaytype.equals("CQ")) {
											
											PP.SetColumnPaper(PaperColumn.Column2.value,1,10,38,0,0,0,0,0,0);
											TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"CHEQUE : ",TextAlign.Left,true);
											TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(iPayAmount, 2),TextAlign.Left,false);										
			
											
											PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
											TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,iBankName+":  "+iCheqNo,TextAlign.Left,false);
											if (iNote.equals("")) {
											}else{
												PP.SetColumnPaper(PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
												TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"สาขา : "+iNote.toString(),TextAlign.Left,false);
												TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"เช็คลงวันที่ :"+RBS.DateDDMMYYYY(iCheqDate.toString()),TextAlign.Left,false);
											}
										}else{
											if (ipaytype.equals("CA")) {
												
												PP.SetColumnPaper(PaperColumn.Column2.value,1,10,38,0,0,0,0,0,0);
												TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"เงินสด : ",TextAlign.Left,true);
												TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(iPayAmount,2),TextAlign.Left,false);
											}else{
												if (ipaytype.equals("DC")) {
													
												}
											}
										}
									
									}
								}
							} while (paytype.moveToNext());
						}
					}else{
							
							TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"รวมยอดเก็บเงิน  : " + CM.NumberFormat(FormatType.Double,Order.NetTotal),TextAlign.Left,false);
					}
					paytype.close();
		    }
		}
			

	
	
	
	PP.EnterLine(1);
	// Signature area on 38+30 with the salesperson's name, then the goods-receiver dots.
	PP.SetColumnPaper(PaperColumn.Column2.value,1,38,30,0,0,0,0,0,0);
	
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"พนักงานขาย  "+salesname,TextAlign.Left,true);
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2,"ผู้รับเงิน  "+CM.RepeatString(".", 20),TextAlign.Right,false);
	
	PP.EnterLine(2);

	PP.SetColumnPaper(PaperColumn.Column2.value,1,38,30,0,0,0,0,0,0);
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ผู้รับสินค้า  "+CM.RepeatString(".", 20),TextAlign.Left,false);
	
	// VS orders add a sentence about when the receipt is complete.
	if (Order.OrderType.startsWith("VS")) {
		TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,"ใบเสร็จรับเงินฉบับนี้จะสมบูรณ์ต่อเมื่อมีการเซ็นต์รับเงิน และธนาคารเรียกเก็บเช็คเรียบร้อย",TextAlign.Left,true);
	}
	
	
	PP.EnterLine(3);
	
	TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1,LineString(),TextAlign.Left,false);
	
	
	
	if (PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)==true) {
		PP.SetNewNumLine(0);
	}
	
	
		
	
	return true;
	}	
			

    /**
     * Separator text for the 4-inch layouts, chosen by RBS.PrinterModel. The first model checked
     * gets 68 dashes on 4-inch paper and 48 otherwise. The second model gets 78 dashes, and the
     * third model or any unknown value gets an empty string.
     */
    private String LineString()
    {
    	String linestring ="";		
		if (RBS.PrinterModel.equals("Woosim")) {
			linestring = RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") ? CM.RepeatString("-", 68) : CM.RepeatString("-", 48);
		}
		else if (RBS.PrinterModel.equals("Zebra")) {
			linestring = CM.RepeatString("-", 78);	
		}
		else if (RBS.PrinterModel.equals("Sewoo"))
		{

		}		
		return linestring;
    }
    private String LineSpaceString()
    {
    	String linestring ="";		
		if (RBS.PrinterModel.equals("Woosim")) {
			linestring = RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=") ? CM.RepeatString(" ", 68) : CM.RepeatString(" ", 48);
		}
		else if (RBS.PrinterModel.equals("Zebra")) {
			linestring = CM.RepeatString(" ", 78);	
		}
		else if (RBS.PrinterModel.equals("Sewoo"))
		{

		}		
		return linestring;
    }

    /**
     * Done off and Cancel on: the state before a connection and after a failure message.
     */
    private void showDisabled()
	{
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}
    private void showDisabled_2()
	{
		btnDone.setEnabled(false);
		btnCancel.setEnabled(false);
	}
    /**
     * Both buttons on, set by mHandler once a device name arrives.
     */
    private void showEnabled()
	{
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}
    /**
     * Reads the whole text file for the address ("A") or the name ("N"); case and surrounding
     * spaces in the type are ignored. Lines are joined with no separator and the result is
     * trimmed, so lines "ab" and " cd" give "ab cd". Any other type leaves the file null, and the
     * stream constructor throws NullPointerException. That exception, a missing file or a read
     * error is caught and gives an empty string.
     */
    static String ReadPrinterFromFile(String _Type)
	{
		File myFile = null;
		String aBuffer = "";
		String StrResult="";
		String mType=_Type.trim().toUpperCase();
		try
		    {
				if (mType.equals("A"))
					myFile = new File( "/sdcard/data/link/btdeviceaddress.txt" );
				else if (mType.equals("N"))
					myFile = new File( "/sdcard/data/link/btdevicename.txt" );
		        FileInputStream fIn = new FileInputStream(myFile);
		        BufferedReader myReader = new BufferedReader(	                    new InputStreamReader(fIn));
		        String aDataRow = "";
		        while ((aDataRow = myReader.readLine()) != null) {
		                aBuffer += aDataRow;
		        }
		        StrResult=aBuffer;
		        myReader.close();
		    }
		    catch (Exception e)
		    {StrResult="";}
		    return StrResult.trim();
	}
    /**
     * Picks the printer address from the paired devices. PrinterBSID is cleared first, so the
     * first device returned by the bonded set's iterator is always taken. Set promises no order,
     * so with several paired devices this code does not fix which one is chosen. With none paired,
     * both values stay empty.
     */
    private void getBluetoothDevice()
	{
		PrinterBSID="";DeviceName="";
		// Bluetooth Setting
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Take the first of the currently paired devices
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        if (pairedDevices.size() > 0) 
        {
             Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
             if ( iterator.hasNext() ) 
             {
                  BluetoothDevice device = iterator.next();
                  if (PrinterBSID.equals(""))
                  {
                	  PrinterBSID=device.getAddress();
                      DeviceName=device.getName();
                  }
             }
        } 
        Log.i("BB", "Device : "+PrinterBSID);        
	}
    /**
     * Connects the shared print service to PrinterBSID and does nothing when no device was found.
     * secure selects the connection mode passed to BluetoothPrintService.connect.
     */
    private void connectDevice(boolean secure) {
        String address = PrinterBSID;
        if (address.equals("")) return;
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        mPrintService.connect(device, secure);

    }
    /**
     * Creates the static print service only if none exists, connects to the chosen device, and
     * shows a cancellable waiting dialog that a background thread dismisses after five seconds.
     * The service is given mHandler, whose messages then enable or disable the buttons.
     */
    public void onStart() {   
        super.onStart();
        Log.i("PrintConfirmOrder", "++ ON START ++");
        
        if( mPrintService == null )
        {
            mPrintService = new BluetoothPrintService(this, mHandler);
        }
       
		connectDevice(true);     
         
        final ProgressDialog myPd_ring=ProgressDialog.show(PrintConfirmOrder.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);        
        // Close the waiting dialog after five seconds
        new Thread(new Runnable() {
        public void run() {
        try{Thread.sleep(5000);}
        catch (Exception e) { }
        myPd_ring.dismiss();
        }
        }).start();        
        
    }
    public synchronized void onResume() {
        super.onResume();
        Log.i("PrintConfirmOrder", "+ ON RESUME +");
        
        // Checks only a service already created in onStart; nothing is started when it is null.
        if( mPrintService != null ) {
            // Start the Bluetooth services only while the service is idle (state 0)
            if( mPrintService.getState() == BluetoothPrintService.STATE_NONE ) {
                mPrintService.start();
            }
        }
        
       
    }
    
    /**
     * Stops the service and sets the static field to null, so the next onStart creates a new
     * service with the new screen's handler.
     */
    public void onDestroy() {
    	super.onDestroy();
    	Log.i("PrintConfirmOrder", "--- ON DESTROY ---");
    	
    	if( mPrintService != null )
    		mPrintService.stop();
    	mPrintService=null;
    	Runtime.getRuntime().gc();
    	System.gc();
    	super.onDestroy();    	
    }
    
    /**
     * Handles the three request codes: reconnect in secure or insecure mode, or, after Bluetooth
     * is enabled, create a new service. If Bluetooth stays off, the screen closes with a message.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("PrintConfirmOrder", "onActivityResult: " + resultCode);
 
        switch(requestCode)
        {
        case REQUEST_BT_CONNECT_SECURE:
            if( resultCode == Activity.RESULT_OK )
            {
                connectDevice( true );
            }
            break;
        case REQUEST_BT_CONNECT_INSECURE:
            if( resultCode == Activity.RESULT_OK )
            {
                connectDevice( false );
            }
            break;
        case REQUEST_ENABLE_BT:
            if( resultCode == Activity.RESULT_OK )
            {
                // Bluetooth is now enabled, so set up the print service
                mPrintService = new BluetoothPrintService( this, mHandler );
            }
            else
            {
                // User did not enable Bluetooth or an error occurred
                Log.e("PrintConfirmOrder", "BT is not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                finish();
            }
            break;
        }
    }

    /**
     * Disables the keyguard while the window is attached. The lock is kept in keyguardLock so that
     * onDetachedFromWindow can re-enable it.
     */
    @Override
    public void onAttachedToWindow() {
        Log.d("BB", "onAttachedToWindow");
        KeyguardManager keyguardManager =((KeyguardManager) getSystemService("keyguard"));
        keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        keyguardLock.disableKeyguard();
        super.onAttachedToWindow();        
    }    

    /**
     * Set in onAttachedToWindow and null until then, which is why the detach method checks it.
     */
    KeyguardManager.KeyguardLock keyguardLock;

    @Override
    public void onDetachedFromWindow() {
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }
    
    /**
     * Back, menu and home keys only show a short toast and are reported as handled, so Back does
     * not close this screen. Other keys go to the default handling.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean Result = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
		    Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		}else if(keyCode == KeyEvent.KEYCODE_HOME){
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		}else{
			Result = super.onKeyDown(keyCode, event);
		}
		return Result;
	}
}
