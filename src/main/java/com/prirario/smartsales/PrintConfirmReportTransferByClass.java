/*
 * Shows a print-confirm screen that connects to a paired Bluetooth printer and, on Done, prints a
 * transfer-by-class report built from the rows of RBS.rCursor. onCreate picks the printer address,
 * onStart creates the shared BluetoothPrintService and asks it to connect, and mHandler enables
 * Done only after a device-name message arrives. print_report_sales lays out a header, a detail
 * and a footer through the PaperPrint instance and sends each section with SendDataPrinter,
 * sending the detail in batches of ten rows. Done and Cancel both open ActivityReportSalesByClass
 * and finish this screen, and onDestroy stops the service and clears its static reference.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

public class PrintConfirmReportTransferByClass extends Activity {
	
	Common CM;
	/**
	 * Holds the column setup used by SetTextPrint and the value that TotalNumLine() passes to each
	 * SendDataPrinter call; after each successful send it is set back with SetNewNumLine(0).
	 */
	PaperPrint PP;
	PaperPrint.PrinterType PT;
	
	/**
	 * Row count of RBS.rCursor, read when the detail section starts; it is the total that decides
	 * whether a last, partial batch still has to be sent.
	 */
	int getContReportSales = 0;
	
	private BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * Address of the chosen printer. It stays empty when nothing is bonded, and connectDevice then
	 * returns without connecting because checkBluetoothAddress rejects it.
	 */
	private String PrinterBSID = "";
	private String DeviceName = "";
	
	private Double sumNetTotal = 0.0;
	private Double GrandNetTotal = 0.0;
	
	// Tag Header/Detail/Footer
	String TagHeader = "",TagDetail = "",TagFooter = "";
	
	private String old_date, current_date;
	
	private Button btnDone;
	private Button btnCancel;
	
	/**
	 * Switch for the lifecycle logs and the "+++" traces in print_report_sales; each of them is
	 * guarded by it.
	 */
	private static final boolean D = true;
	private static final String TAG = "PrintConfirm";
	
	/**
	 * Static, so one service is shared by every instance of this activity. onStart creates it only
	 * when it is null, and onDestroy stops it and sets it back to null so the next start builds a
	 * new one.
	 */
	protected static BluetoothPrintService mPrintService = null;
	
	/**
	 * mHandler switches on these codes: MESSAGE_DEVICE_NAME reads a String under DEVICE_NAME, and
	 * MESSAGE_TOAST reads an int under TOAST. MESSAGE_READ has no case there and is ignored.
	 */
	protected static final int MESSAGE_DEVICE_NAME = 1;
	protected static final int MESSAGE_TOAST = 2;
	protected static final int MESSAGE_READ = 3;
	protected static final String DEVICE_NAME = "device_name";
	protected static final String TOAST = "toast";
	
	/**
	 * Request codes matched in onActivityResult: 1 and 2 reconnect in secure and insecure mode,
	 * and 3 either rebuilds the service or leaves the screen.
	 */
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;
	
	private static final byte ESC = 0x1B;
	private static final byte[] cmd_init_prt = {ESC,'@'};
	
	private static final String LEFT = "LEFT";
	private static final String RIGHT = "RIGHT";
	private static final String CENTER = "CENTER";
	private static final String SPACE = " ";
	private static final String CRLF = "\r\n";
	private static final String EXCL = "!";
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";

	private String BTName,BTAddress;
	
	/**
	 * Kept so that onDestroy can dismiss the connect dialog if the activity closes during its
	 * five-second display.
	 */
	private ProgressDialog mConnectDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// first after super.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.confirmprint);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		Log.i("BB", "Print 1");
		
		bindWidgets();
		// Done starts disabled. It is enabled only when mHandler receives MESSAGE_DEVICE_NAME, so
		// printing cannot begin before the printer has reported a connection.
		showDisabled();
		
		// PP and CM must exist before Done can be pressed, because print_report_sales and
		// LineString use them.
		PP = new PaperPrint();
		CM = new Common();
		
		getBluetoothDevice();
		
		setWidgetsEventListener();
		
	}
	
	
	private void showDisabled() {
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}

	private void showEnabled() {
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}
	
	private void bindWidgets() {
		btnDone = (Button)findViewById(R.id.printdone);
		btnCancel = (Button)findViewById(R.id.printcancel);
	}

	private void setWidgetsEventListener() {
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Either value selects the 4-inch width.
				if((RBS.Use_Printer_INCH.equals("4"))||(RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) {
					print_report_sales(40, 14, 14);
				}
				else {
					print_report_sales(28, 10, 10);
				}

				// Runs only after print_report_sales has returned, so every section has been
				// handed to the service before this screen finishes.
				Intent intent = new Intent(PrintConfirmReportTransferByClass.this, ActivityReportSalesByClass.class);
				startActivityForResult(intent, 8);
				PrintConfirmReportTransferByClass.this.finish();
			}
		});
	
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Leaves the same way as Done, but without printing anything.
				Intent viewreport = new Intent(PrintConfirmReportTransferByClass.this, ActivityReportSalesByClass.class);
		        startActivityForResult(viewreport, 8);
		        PrintConfirmReportTransferByClass.this.finish();
	        
			}
		});
	}
	
	
	/**
	 * Keeps the first device that getBondedDevices yields; the PrinterBSID.equals("") test stops
	 * later devices from replacing it. With several paired devices, the pick depends on the set's
	 * iteration order.
	 */
	private void getBluetoothDevice() {
		
		PrinterBSID = "";
		DeviceName = "";
		
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if(pairedDevices.size() > 0) {
			for(BluetoothDevice d : pairedDevices) {
				if(PrinterBSID.equals("")) {
					PrinterBSID = d.getAddress();
					DeviceName = d.getName();
				}
			}
		}
		Log.i("BB", "Device : " + PrinterBSID);
		
	}

	
	/**
	 * The report in columns of wDesc, wQty and wCode letters: 40 + 14 + 14 = 68 on 4-inch paper,
	 * 28 + 10 + 10 = 48 on 3-inch.
	 */
	private void print_report_sales(int wDesc, int wQty, int wCode) {
		// Full line width in characters, used for the single-column lines (title, dates, class
		// headings and rules); it is 68 on the 4-inch layout.
		int width = wDesc + wQty + wCode;
		
		// These are fields that keep their text between calls, so they are cleared before this
		// report is appended to them.
		TagHeader = "";
		TagDetail = "";
		TagDetail = "";
		
		// Open database
		MainCreateDBActivity rDB = new MainCreateDBActivity(getApplicationContext());
		rDB.openDataBase();
		
		// Print Date Time
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long time = cal.getTime().getTime();
		String printdatetime = (cal.getTime().getMonth()+1)
				+ "/" + cal.getTime().getDate()
			    + "/" + (cal.getTime().getYear() + 1900)
			    + " "+ cal.getTime().getHours()
			    + ":" + cal.getTime().getMinutes()
			    + ":" + cal.getTime().getSeconds();
		
		DateFormat myprintdatetimefm = new DateFormat();
		// This formatted value, in the Asia/Bangkok zone, is the one that the header prints after
		// "Print Date".
		CharSequence myprintdatetime = myprintdatetimefm.format("dd/MM/yyyy kk:mm:ss", cal);
		
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		String CompNo = MainParameter.ParamSystemSaleNo ;
		String CompDesc = Sales.SalesName ;
		String StartDate = RBS.rFromDate;
		String EndDate = RBS.rToDate;
		
		DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
		
		Double AmtNetTotal = 0.0;
		Double DiscAmtTotal = 0.0;
		Double BahtDisAmtTotal = 0.0;
		Double OthDisAmtTotal = 0.0;
		Double BillTotal = 0.0;
		Double AmtRoundTotal = 0.0;
		Double AmtRoundMinus = 0.0;
		Double AmtRoundPlus = 0.0;
		
		// Header: three EnterLine calls, then four single-column lines (title, print date,
		// salesman and date range), all sent together as one Header section.
		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Transfer By Class Report",
				 PaperPrint.TextAlign.Center, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Print Date : " + myprintdatetime,
				 PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Salesman : " + Sales.SalesNo + " " + Sales.SalesName,
				 PaperPrint.TextAlign.Left, false);
		// rFromDate and rToDate must have the layout that StringDDMMYYYY reads, or the substring
		// calls there throw.
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "From Date :  " + StringDDMMYYYY(RBS.rFromDate) + "   To Date :  " + StringDDMMYYYY(RBS.rToDate) ,
				 PaperPrint.TextAlign.Left, false);

		if(D) Log.i(TAG, "+++ print header 1 +++");
		// Only a successful send resets the value with SetNewNumLine(0), so that the next
		// section's TotalNumLine() covers just its own lines; a failed send leaves it as it is.
		if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)) PP.SetNewNumLine(0);
		if(D) Log.i(TAG, "+++ print header 2 +++");
		
		getContReportSales = RBS.rCursor.getCount();
		// IndexPrint counts successful detail sends and indexRow counts the rows read; the
		// batching below compares these two counts.
		int  IndexPrint = 0;
		int indexRow = 0;
		int TotalRows = getContReportSales;

		// The column heading (a rule, then Description, Quantity and Code, then another rule) goes
		// into TagDetail, so it travels with the first batch of rows.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
		// The three columns add up to width, as the single-column layout and LineString for Woosim
		// do.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wDesc, wQty, wCode, 0, 0, 0, 0, 0);
		// The last argument is true for every column except the last one of a row and false for
		// that last one; each row in this method follows the same pattern.
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Description", PaperPrint.TextAlign.Left, true);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "Quantity", PaperPrint.TextAlign.Left, true);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "Code", PaperPrint.TextAlign.Left, false);
		
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);

		
		// An empty cursor, or a failed moveToFirst, skips the loop. TagDetail then holds only the
		// column heading, and the remainder test below (0 < 0) does not send it.
		if (RBS.rCursor.getCount() > 0) {
			if (RBS.rCursor.moveToFirst()) {
		        
				String tmpClassCode = "";
				
		        do {
					indexRow++;
					
					
		        	// getColumnIndexOrThrow throws IllegalArgumentException if the query that
		        	// built the cursor lacks any of these column names.
		        	String ClassCode = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ClassCode"));
		        	String ClassName = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ClassName"));
		        	String ItemCode = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ItemCode"));
		        	String ItemDesc = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ItemDesc"));
		        	Integer Qty = RBS.rCursor.getInt(RBS.rCursor.getColumnIndexOrThrow("Qty"));
		        	
		        	// Turns Qty into display text for this item. An empty result is replaced below
		        	// by a single space, so the Quantity column is still written before Code.
		        	String DisplayQty = OrderLogic.Show_Onhand(PrintConfirmReportTransferByClass.this, ItemCode, Qty);
		        	
		        	// Class heading whenever the class changes
		        	if (!ClassCode.equals(tmpClassCode)) {
		        		// tmpClassCode starts empty, so a non-empty first ClassCode always gets a
		        		// heading. A class whose rows are not next to each other in the cursor
		        		// gets a new heading each time it reappears.
		        		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		        		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, ClassCode + "  " + ClassName, PaperPrint.TextAlign.Left, false);
		        		tmpClassCode = ClassCode;
		        	}
		        	
		        	// Switched back to three columns on every row, because a class heading may
		        	// have just set a single column.
		        	PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wDesc, wQty, wCode, 0, 0, 0, 0, 0);
		        	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, ItemDesc, PaperPrint.TextAlign.Left, true);
		        	if (!DisplayQty.equals("")) {
		        		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, DisplayQty, PaperPrint.TextAlign.Left, true);
		        	} else {
		        		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, " ", PaperPrint.TextAlign.Left, true);
		        	}
		        	TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, ItemCode, PaperPrint.TextAlign.Left, false);
					
				   
					// Every tenth row sends the text built so far as a Detail section. With 23
					// rows, sends happen after rows 10 and 20 and IndexPrint becomes 2. If a send
					// fails, TagDetail is kept, so the next send carries both batches, and
					// IndexPrint is not advanced.
					if ((indexRow % 10) == 0) {
						
						if(D) Log.i(TAG, "+++ print detail 1 +++");
						if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
							IndexPrint++;
							TagDetail = "";
							PP.SetNewNumLine(0);
					    }
						if(D) Log.i(TAG, "+++  print detail 2 +++");
					}
				   
					
				} while (RBS.rCursor.moveToNext());
			}
		}
		
		// Sends whatever the loop left. With 23 rows, 2*10 = 20 < 23, so the last three rows go
		// out; with exactly 20 rows, 20 < 20 is false and nothing more is sent. After a failed
		// batch send, IndexPrint*10 stays lower than the rows read, so this test is true then as
		// well.
		if((IndexPrint * 10) < TotalRows) {
			if(D) Log.i(TAG, "+++  print detail 3 +++");
			if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)) {
				IndexPrint++;
				TagDetail = "";
				PP.SetNewNumLine(0);
		    }
			if(D) Log.i(TAG, "+++  print detail 4 +++");
		}


		// *** FOOTER ***
		TagFooter = "";
		
		// Footer: three EnterLine calls and one rule line, sent as a Footer section.
		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
		if(D) Log.i(TAG, "+++  print footer 1 +++");
		if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)) PP.SetNewNumLine(0);
		if(D) Log.i(TAG, "+++  print footer 2 +++");
		
	}
	
	/**
	 * Rule text per printer model. Woosim gets CM.RepeatString("-", 68) under the same 4-inch test
	 * as the Done handler, and 48 otherwise, matching the widths 40+14+14 and 28+10+10. Zebra gets
	 * 78, and Sewoo or any other model gets an empty string.
	 */
	private String LineString() {
		String linestring = "";
		
		if(RBS.PrinterModel.equals("Woosim")) {
			if((RBS.Use_Printer_INCH.equals("4"))||(RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))) {
				linestring = CM.RepeatString("-",68);
			}
			else {
				linestring = CM.RepeatString("-",48);
			}
		}
		else if(RBS.PrinterModel.equals("Zebra")) {
			linestring = CM.RepeatString("-",78);
		}
		else if(RBS.PrinterModel.equals("Sewoo")) {
			
		}
		
		return linestring;
	}
	
	
	private String showReadData(String numbernonread) {
		
		String[] txtnumread = new String[10];
		txtnumread[0] = "ศูนย์";
		txtnumread[1] = "หนึ่ง";
		txtnumread[2] = "สอง";
		txtnumread[3] = "สาม";
		txtnumread[4] = "สี่";
		txtnumread[5] = "ห้า";
		txtnumread[6] = "หก";
		txtnumread[7] = "เจ็ด";
		txtnumread[8] = "แปด";
		txtnumread[9] = "เก้า";
		
		String[] txtpointread = new String[7] ;
		txtpointread[0] = "บาท";
		txtpointread[1] = "สิบ";
		txtpointread[2] = "ร้อย";
		txtpointread[3] = "พัน";
		txtpointread[4] = "หมื่น";
		txtpointread[5] = "แสน";
		txtpointread[6] = "ล้าน";

		String[] txtdigitread = new String[7] ;
		txtdigitread[0] = "สตางค์";
		txtdigitread[1] = "สิบ";
		txtdigitread[2] = "ร้อย";
		txtdigitread[3] = "พัน";
		txtdigitread[4] = "หมื่น";
		txtdigitread[5] = "แสน";
		txtdigitread[6] = "ล้าน";
		
		String[] txtdigitreadzero = new String[2] ;
		txtdigitreadzero[0] = "ถ้วน";
		txtdigitreadzero[1] = "";

		String[] txtnumreadonpoint = new String[10] ;
		txtnumreadonpoint[0] = "";
		txtnumreadonpoint[1] = "";
		txtnumreadonpoint[2] = "ยี่";
		txtnumreadonpoint[3] = "สาม";
		txtnumreadonpoint[4] = "สี่";
		txtnumreadonpoint[5] = "ห้า";
		txtnumreadonpoint[6] = "หก";
		txtnumreadonpoint[7] = "เจ็ด";
		txtnumreadonpoint[8] = "แปด";
		txtnumreadonpoint[9] = "เก้า";
		
		String[] txtnumreadenpoint = new String[10] ;
		txtnumreadenpoint[0] = "";
		txtnumreadenpoint[1] = "เอ็ด";
		txtnumreadenpoint[2] = "สอง";
		txtnumreadenpoint[3] = "สาม";
		txtnumreadenpoint[4] = "สี่";
		txtnumreadenpoint[5] = "ห้า";
		txtnumreadenpoint[6] = "หก";
		txtnumreadenpoint[7] = "เจ็ด";
		txtnumreadenpoint[8] = "แปด";
		txtnumreadenpoint[9] = "เก้า";
		
		String inputdata = numbernonread;
		String removespace = inputdata.replaceAll(" ", "");
		String removecomma = removespace.replaceAll(",", "");
		String removesignbaht = removecomma.replaceAll("฿", "");
		String removesigndolla = removesignbaht.replaceAll("$", "");
		String totalnumber;
		String totaldigit;
		
		// check datetype number
		int havedigit = removesigndolla.length();
		int runnumber = 0;
		int rundigit = 0;
		String readatposition;
		String readatpoint;
		String readatdigit;
		String showdataread = "";
		String showdigitread = "";
		if (havedigit<=0) {
			showdataread = "";
		} else {
			totalnumber = removesigndolla.toString().substring( 0, Integer.parseInt(""+removesigndolla.toString().indexOf(".")) ).toString();
			totaldigit = removesigndolla.toString().substring( Integer.parseInt(""+removesigndolla.toString().indexOf(".")) + 1,Integer.parseInt(""+removesigndolla.length()) ).toString();
			
			int length_totalnumber = totalnumber.length();
			int length_totaldigit = totaldigit.length();
			double atpoint;
			
			java.text.NumberFormat nf = java.text.NumberFormat.getInstance ();
			nf.setMinimumFractionDigits(3);
			
			while (runnumber<=length_totalnumber-1) {
			
				String charatposition = ""+totalnumber.charAt(runnumber);
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
				int checkposition = Integer.parseInt(charatposition);
				int checkpoint = length_totalnumber - runnumber - 1;
				int checkpointov = length_totalnumber - runnumber - 7;
				atpoint = Double.parseDouble("" + (length_totalnumber - runnumber)) / Double.parseDouble("7");
								
				if (atpoint<=0) {
					readatpoint = "" + txtpointread[0].toString();
				} else {
					if (atpoint<=1) {
						readatpoint = txtpointread[(length_totalnumber - runnumber - 1)].toString();
						
						if (checkposition<=0) {
							if (checkpoint<=0) {
								showdataread = showdataread + "" + readatpoint + "" ;
							} else if (checkpoint==1) {
								showdataread = showdataread + "" ;
							} else {
								showdataread = showdataread + "" ;
							}
						} else {
							if (checkpoint<=0) {
								String checklastnum = ""+totalnumber.charAt(runnumber-1);
								if (checklastnum.contentEquals("0")) {
									readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
								} else {
									readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
								}
							} else if (checkpoint==1) {
								readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
							} else {
								if (totalnumber.length() <= 7) {
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
								} else {
									readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
								}
							}
						}
					} else {
						readatpoint = txtpointread[(length_totalnumber - runnumber - 7)].toString();
						if (checkposition<=0) {
							if (checkpointov<=0) {
								showdataread = showdataread + "" + readatpoint + "" ;
							} else {
								showdataread = showdataread + "" ;
							}
						} else {
							if (checkpointov<=0) {
								String checklastnum = ""+totalnumber.charAt(runnumber-1);
								if (checklastnum.contentEquals("0")) {
									readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
								} else {
									readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
									showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
								}
							} else if (checkpointov==1) {
								readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
							} else {
								showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
							}
						}
					}
				}
				
				runnumber++;
			}
			
			while (rundigit<=length_totaldigit-1) {
				
				String charatposition = ""+totaldigit.charAt(rundigit);
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
				int checkposition = Integer.parseInt(charatposition);
				int checkpoint = length_totaldigit - rundigit - 1;
				atpoint = Double.parseDouble("" + (length_totaldigit - rundigit)) / Double.parseDouble("2");
				
				if (atpoint<=0) {
					readatdigit = "[" + txtdigitread[0].toString() + "]";
				} else {
					if (atpoint<=1) {
						String readatdigitnumber;
						if (checkposition<=0) {
							txtdigitreadzero[(length_totaldigit - rundigit - 1)].toString();
							if (checkpoint<=0) {
								String checklastnum = ""+totaldigit.charAt(rundigit-1);
								if (checklastnum.contentEquals("0")) {
									readatdigitnumber = txtdigitreadzero[(length_totaldigit - rundigit - 1)].toString();
									showdigitread = showdigitread + "" + readatdigitnumber + "" ;
								} else {
									readatdigitnumber = txtdigitread[(length_totaldigit - rundigit - 1)].toString();
									showdigitread = showdigitread + "" + readatdigitnumber + "" ;
								}
							} else {
								showdigitread = showdigitread + "" ;
							}
						} else {
							readatdigitnumber = txtdigitread[(length_totaldigit - rundigit - 1)].toString();
							if (checkpoint<=0) {
								String checklastnum = ""+totaldigit.charAt(rundigit-1);
								if (checklastnum.contentEquals("0")) {
									readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
									showdigitread = showdigitread + "" + readatposition + "" + readatdigitnumber + "" ;
								} else {
									readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
									showdigitread = showdigitread + "" + readatposition + "" + readatdigitnumber + "" ;
								}
							} else if (checkpoint==1) {
								readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
								showdigitread = showdigitread + "" + readatposition + "" + readatdigitnumber + "" ;
							} else {
								if (totaldigit.length() <= 2) {
									showdigitread = showdigitread + "" + readatposition + "" + readatdigitnumber + "" ;
								} else {
									readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
									showdigitread = showdigitread + "" + readatposition + "" + readatdigitnumber + "" ;
								}
							}
						}
					} else { }
				}
				rundigit++;
			}
			showdataread = showdataread + "" + showdigitread;
		}
		
		return showdataread;
	}
	
	// Funtion for show date format dd/mm/yyyy
	public String StringDDMMYYYY(String valueYYYYMMDD) {
		String DD = valueYYYYMMDD.substring(8, 10);
		String MM = valueYYYYMMDD.substring(5, 7);
		String YYYY = valueYYYYMMDD.substring(0, 4);
		return DD + "/" + MM + "/" + YYYY;
	}
	
	/**
	 * Returns silently for an invalid address, such as the empty PrinterBSID left when nothing is
	 * paired. Otherwise it asks mPrintService to connect, so the service must already exist, as
	 * onStart ensures.
	 */
	private void connectDevice(boolean secure) {
		String address = PrinterBSID;
		if(!BluetoothAdapter.checkBluetoothAddress(address)) {
			return;
		}
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		mPrintService.connect(device, secure);
	}
	
	/**
	 * Created on the main thread, so it runs there and may change the buttons. A device-name
	 * message enables Done; a toast message shows the toast, then an alert dialog, and disables
	 * Done again.
	 */
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case MESSAGE_DEVICE_NAME:
					String deviceName = msg.getData().getString(DEVICE_NAME);
					Toast.makeText(getApplicationContext(), "Connected to " + deviceName, Toast.LENGTH_SHORT).show();
					
					showEnabled();
					
					break;
				case MESSAGE_TOAST:
					// The int under TOAST goes to the resource-id overload of Toast.makeText, so
					// it has to be a string resource id.
					Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
					
					Function.Msg(PrintConfirmReportTransferByClass.this, 
								 "แจ้งเตือน", 
								 "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
					
					showDisabled();
					
					break;
			}
		}
	};

	private void writeData(String printData) {
		ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
		try {
			buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
			buffer.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		mPrintService.write(buffer.toByteArray());
	}
		
	
	@Override
	public void onStart() {
		super.onStart();
		if(D) Log.i(TAG, "++ ON START ++");

		// A service already held in the static field is reused; a new one, reporting to this
		// mHandler, is made only when the field is null.
		if(mPrintService == null) {
			mPrintService = new BluetoothPrintService(this, mHandler);
		}
		// Connects right after the service is ensured. The outcome reaches mHandler, which is what
		// enables or disables Done.
		connectDevice(true);
		
		// Cancelable progress dialog shown during the connect. The thread below dismisses it after
		// 5000 ms whether or not the connection succeeded, and an interrupt simply ends the wait
		// early.
		final ProgressDialog myPd_ring = ProgressDialog.show(PrintConfirmReportTransferByClass.this, 
				"กรุณา รอซักครู่", 
				"กำลังเชื่อมต่อเครื่องพิมพ์", 
				true);
		
		myPd_ring.setCancelable(true);
		mConnectDialog = myPd_ring;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep( 5000 );
				} catch (Exception e) {
					// ignore interruption
				}
				myPd_ring.dismiss();
			}
		}).start();
		
	}
	
	@Override
	public synchronized void onResume() {
		super.onResume();
		if(D) Log.i(TAG, "+ ON RESUME +");
		
		if(mPrintService != null) {
			// restart the service when it is idle
			if(mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
				mPrintService.start();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(D) Log.i(TAG, "--- ON DESTROY ---");
		
		if(mConnectDialog != null && mConnectDialog.isShowing()) {
			mConnectDialog.dismiss();
		}
		
		// Stops the shared service and clears the static field, so the next onStart creates a new
		// one.
		if(mPrintService != null) {
			mPrintService.stop();
		}
		mPrintService = null;
		
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(D) Log.d(TAG, "onActivityResult: " + resultCode);
		
		switch(requestCode) {
			case REQUEST_BT_CONNECT_SECURE:
				// Secure and insecure results reconnect to PrinterBSID in the matching mode; any
				// result other than RESULT_OK is ignored.
				if(resultCode == Activity.RESULT_OK) {
					connectDevice(true);
				}
				break;
			case REQUEST_BT_CONNECT_INSECURE:
				if(resultCode == Activity.RESULT_OK) {
					connectDevice(false);
				}
				break;
			case REQUEST_ENABLE_BT:
				// When Bluetooth was turned on, a new service bound to this mHandler replaces the
				// field. When it was refused, the bt_not_enabled_leaving message is shown and the
				// screen finishes.
				if(resultCode == Activity.RESULT_OK) {
					mPrintService = new BluetoothPrintService(this, mHandler);
				} else {
					Log.e(TAG, "BT is not enabled");
					Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					finish();
				}
		}
	}

	/**
	 * Turns off the keyguard while the window is attached; onDetachedFromWindow turns it back on
	 * through the same mLock.
	 */
	public void onAttachedToWindow() 
	{
	    Log.d("BB", "onAttachedToWindow");
	    KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
	    mLock = mKeyGuardManager.newKeyguardLock("keyguard");
	    mLock.disableKeyguard();
	    super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock mLock;

	@Override
	public void onDetachedFromWindow() {
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	/**
	 * Back, Menu and Home only show a toast and return true, so Back does not close this screen
	 * and Done or Cancel are the ways out. All other keys go to the default handling.
	 */
	@Override 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		 
		 boolean bRet = true;
		 
	 if (keyCode == KeyEvent.KEYCODE_BACK) { 
		Toast.makeText(getBaseContext(),"Back", Toast.LENGTH_SHORT).show();
		
	 }else if (keyCode == KeyEvent.KEYCODE_MENU) {
		Toast.makeText(getBaseContext(),"Menu", Toast.LENGTH_SHORT).show();
	 }else if (keyCode == KeyEvent.KEYCODE_HOME) {
		Toast.makeText(getBaseContext(),"Home", Toast.LENGTH_SHORT).show();
		 
	 } else {
		 
	 bRet = super.onKeyDown(keyCode, event); 
	 
	 }
	 return bRet; 
	 }
}
