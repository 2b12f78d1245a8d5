/*
 * Shows a print confirmation screen for the sales report and sends that report to a bonded
 * Bluetooth printer. onCreate binds the Done and Cancel buttons with Done disabled and takes the
 * address of the first bonded device it meets. onStart creates the shared BluetoothPrintService,
 * connects to that address and shows a short wait dialog, and mHandler enables Done only when the
 * service reports a connected device name. Done builds the report as header, detail and footer
 * text through PaperPrint, reading order rows from the database, and sends each section to the
 * service before opening ActivityReportSales and finishing. Report filters, printer model and
 * paper width all come from static fields of RBS and Sales.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

public class PrintConfirmReportSales extends Activity{
	
	/**
	 * Both are created in onCreate, and every print method and LineString calls them, so none of
	 * those may run before onCreate.
	 */
	Common CM; 
	PaperPrint PP;
	/**
	 * Row count of the report cursor, set by each print method and printed in the footer as the
	 * bill count; it includes cancelled rows, since it is taken straight from the cursor.
	 */
	int getContReportSales = 0;
	
	
	/**
	 * old_date holds the OrderDate string of the date group now being printed and current_date the
	 * date of the row just read; old_date stays null until a print method finds at least one row,
	 * which is why the 3-inch footer tests it for null.
	 */
	private String old_date,current_date;
	
	private BluetoothAdapter mBluetoothAdapter = null;
	private String BTAddress, BTName;
	private Button btnDone,btnCancel;
	
	/**
	 * Bluetooth address of the chosen printer, filled in by getBluetoothDevice; an empty string
	 * means no bonded device was found, and connectDevice then returns without connecting.
	 */
	private String PrinterBSID="";
	private String DeviceName="";
	

	/**
	 * sumNetTotal is the running subtotal of the current date group and is zeroed at each date
	 * change; GrandNetTotal starts at 0.00 with each activity instance and the print methods only
	 * ever add to it.
	 */
	private Double sumNetTotal = 0.00, GrandNetTotal = 0.00;
	
	/**
	 * Text buffers for the three sections handed to PP.SendDataPrinter: the header is sent once,
	 * the detail in batches and the footer once at the end. TagHeader and TagDetail are emptied
	 * when a print method starts, TagFooter just before the footer is built.
	 */
	String TagHeader ="";
	String TagDetail ="";
	String TagFooter ="";
	int getContReportstock = 0;

	private static final String TAG = "PrintConfirmReportSales";
	private static final boolean D = true;

	private static final byte ESC = 0x1B;
	private static final String CRLF = "\r\n";
	private static final String LEFT = "LEFT";
	private static final String CENTER = "CENTER";
	private static final String RIGHT = "RIGHT";
	private static final String EXCL = "!";
	
	
	    /**
	     * _Line is the separator the 3-inch layout prints for Woosim printers and _LineZebra the
	     * longer one for Zebra; Sewoo printers get no separator line in that layout.
	     */
	    String _Line = "------------------------------------------------";
	    String _LineZebra = "--------------------------------------------------------------------------";
		private static final String SPACE = " ";
	 // Intent request codes
		private static final int REQUEST_ENABLE_BT = 3;



		PaperPrint.PrinterType PT;

		// Message types sent from the BluetoothPrintService Handler
		protected static final int MESSAGE_DEVICE_NAME = 1;
		/**
		 * Request codes checked in onActivityResult; they share numbers with the MESSAGE_
		 * constants, but those travel through mHandler as Message.what values, so the two sets are
		 * never compared with each other.
		 */
		private static final int REQUEST_BT_CONNECT_SECURE = 1;
		private static final int REQUEST_BT_CONNECT_INSECURE = 2;
		protected static final int MESSAGE_TOAST = 2;
		protected static final int MESSAGE_READ = 3;
		/**
		 * Bundle keys of the service's messages: DEVICE_NAME carries a string, TOAST an int that
		 * mHandler passes to Toast.makeText as a string resource id.
		 */
		protected static final String DEVICE_NAME = "device_name";
		protected static final String TOAST = "toast";

		/**
		 * ESC @, the ESC/POS initialise command, which writeData puts ahead of every payload it
		 * writes.
		 */
		private static final byte[] cmd_init_prt = new byte[] { ESC, '@' };
		
		/**
		 * Static, so one service object is shared by every instance of this activity: onStart
		 * creates it only when it is null, and onDestroy stops it and sets it back to null so the
		 * next screen builds a fresh one.
		 */
		protected static BluetoothPrintService mPrintService = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the layout.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.confirmprint);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		Log.i("BB","Print 1");
		
		// The buttons are bound first because showDisabled and setWidgetsEventListener use them;
		// Done stays disabled until mHandler receives a device name.
		bindWidgets();
		showDisabled();
		
		 PP = new PaperPrint();
		 CM =new Common();

		 // Runs in onCreate so PrinterBSID is already filled when onStart calls connectDevice.
		 getBluetoothDevice();
		 setWidgetsEventListener();
		
		
	}

	/**
	 * Used at start and after a connection failure, so a report can only be printed once a device
	 * name message has arrived.
	 */
	private void showDisabled() {
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);		
	}
	
	/**
	 * Called from mHandler when the service reports a connected device.
	 */
	private void showEnabled() {
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}
	
	private void bindWidgets() {
		btnDone = (Button)findViewById(R.id.printdone);
		btnCancel = (Button)findViewById(R.id.printcancel);		
	}

	private void setWidgetsEventListener() {
		// Set the listener.
		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {						
				// The width setting picks the layout: "4" or the other value tested here selects
				// the English 68-character 4-inch report, anything else the Thai 48-character
				// 3-inch report. Printing runs on the UI thread and returns before the next screen
				// starts; finish then leads to onDestroy, which stops the shared service.
				if (RBS.Use_Printer_INCH.equals("4") ||RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))
				{
					print_report_sales_4inch_twl();
				}
				else
				{
					print_report_sales_3inch();	
			 	}
					
								
				Intent intent = new Intent(PrintConfirmReportSales.this, ActivityReportSales.class);
				startActivityForResult(intent, 8);									    	    		        	
				finish();
				
			}
		});
		
		// Cancel prints nothing and returns to the report screen the same way Done does after
		// printing.
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
								
	            Intent viewreport = new Intent(PrintConfirmReportSales.this, ActivityReportSales.class);
				startActivityForResult(viewreport, 8);									    	    		        	
				finish();
                                
			}
		});
	}
	
	///////////////////////////////////////////////// <<Print Start>> ///////////////////////////////////////////////////////	
		    
	   
	    private void getBluetoothDevice() {
	    	
	    	// Cleared first so the choice is made afresh. The loop visits every bonded device but
	    	// keeps only the first one it meets, and a Set has no defined order, so with several
	    	// paired devices the chosen one depends on iteration order.
	    	PrinterBSID="";
	    	DeviceName="";
	    	mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	    	Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
	    	if ( pairedDevices.size() > 0 ) 
	    	{
	    		for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator.hasNext();) 
	    		{
	    			BluetoothDevice device = iterator.next();
	    			// Only the first paired device is used
	    			if (PrinterBSID.equals("")) 
	    			{   	
	    				
	    				PrinterBSID= device.getAddress();
	    				DeviceName=device.getName();
	    			}
	    		}
	    	}	
	    	
	    	Log.i("BB","Device : "+PrinterBSID);	    	
	    }
	   

		/**
		 * Builds the 3-inch report in three sends: a header with title, print time, salesman and
		 * date range; a detail section with column heading, per-date groups and rows, flushed
		 * every PrintRowsPerRound rows; and a footer with the last date's subtotal, bill count,
		 * grand total and, for VS reports, cash and credit totals. Each line is 48 characters: the
		 * widths after the leading 1 in every SetColumnPaper call add to 48, as 13+11+12+12 for
		 * the heading or 14+22+12 for a cancelled row.
		 */
		private void print_report_sales_3inch()
	    {
	    	    	
			// Grouping with exactly two decimals, so 1234.5 prints as 1,234.50.
			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			TagHeader ="";
		    TagDetail ="";
		    TagDetail="";
		   
		      MainCreateDBActivity CDB = new MainCreateDBActivity(getApplicationContext());  
		      DBAdapter db = new DBAdapter(this);
		    		      
			  // Print time is taken in the Asia/Bangkok zone whatever the device zone is;
			  // mypaydatetime is the text shown in the header.
			  Calendar cal=new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			  cal.getTime().getTime();
			  String SysDate= cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
			  
			  CharSequence mypaydatetime = DateFormat.format("dd/MM/yyyy kk:mm:ss",cal);

			  
		      Double  TotalSales=0.00;
		      Double  CancelSaless=0.00;
		      Double  TotalPayment=0.00;		 
			  
		      java.text.NumberFormat nf = java.text.NumberFormat.getInstance();		      
		      nf.setMinimumFractionDigits(2);

			String Salesman_No = MainParameter.ParamSystemSaleNo;
			String Salesman_Name = Sales.SalesName;
			String fdt = RBS.rFromDate;
			String tdt = RBS.rToDate;	
				
			 Double TotalCA=0.0;
			 Double TotalCQ=0.0;
			 Double GrandTotalCA=0.0;
			 Double TotalCR=0.0;
			 Double GrandTotalCR=0.0;
					
     		 int TotalRows = 0;
			 // Detail lines go out in batches of this many rows; IndexPrint counts successful
			 // batch sends and TotalRows holds the cursor rows, and the test after the loop
			 // compares the two.
			 int PrintRowsPerRound=10;
			 int IndexPrint=0;
			 
			
			 
			// Blank lines ahead of the header, the same call the footer uses for its blank line.
			PP.EnterLine(3);
		       
			// A single 48-wide column, so each SetTextPrint call below produces one full-width
			// line.
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
			// VS selects the van-sales title and every other type gets the order-booking title,
			// while the detail loop below only draws rows for VS and OB.
			if (RBS.ReportSalsechooseType.equals("VS"))
		      {
		          
				TagHeader =TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รายงานขาย  หน่วยรถ",PaperPrint.TextAlign.Center, false);
				
		      }
		      else
		      {
		          
		    	  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รายงานขาย  สั่งจอง ",PaperPrint.TextAlign.Center, false);
      			     			    	  
		      }
						
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่พิมพ์ "+mypaydatetime,PaperPrint.TextAlign.Left, false);
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย "+Sales.SalesName,PaperPrint.TextAlign.Left, false);
			  // StringDDMMYYYY needs RBS.rFromDate and RBS.rToDate in year-month-day form of at
			  // least 10 characters.
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่ "+StringDDMMYYYY(RBS.rFromDate)+"   ถึงวันที่ "+ StringDDMMYYYY(RBS.rToDate),PaperPrint.TextAlign.Left, false);
		                
				// The header goes out before the query runs. SendDataPrinter takes the service,
				// the section kind, PP's line count and the text; only when it returns true is the
				// line number set back to 0, and a failed header is not sent again.
				if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Header, PP.TotalNumLine(),TagHeader))
				{			
					PP.SetNewNumLine(0);
				}
					
			      // Rows for the chosen date range and the van in Sales.VanNo. The grouping below
			      // expects the rows of one date to be adjacent, because a date that shows up
			      // again later opens a new group with its own subtotal.
			      Cursor cItem = db.getReportSales(RBS.rFromDate, RBS.rToDate,Sales.VanNo);
			      					
			      getContReportSales = cItem.getCount(); 
			      TotalRows = getContReportSales;
			      
			      				
					String OrderDate;
					String OrderNo;
					String OrderStatus;
					String CustName;
					String OrderType;
					String iOrderType = "";

						
					Double NetTotal= 0.00;
					Double TotalAfterDisc= 0.00;						
					int indexRow=0;
					int indexs=0;
	
				
						// The column heading and its separator sit in TagDetail and are sent only
						// with the first detail batch. With no rows, the final send after the
						// loop carries the heading alone.
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,1,13,11,12,12,0,0,0,0);
						// The flag is true on each cell except the last one of a line, here
						// Column4.
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ใบกำกับ",PaperPrint.TextAlign.Left, true); 
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ลูกค้า",PaperPrint.TextAlign.Left, true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"ก่อน Vat" ,PaperPrint.TextAlign.Right, true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"ยอดรวม",PaperPrint.TextAlign.Right, false);
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
						// Which separator is added depends on PrinterModel: Woosim and Zebra get
						// their own dash lines, while Sewoo or any other model gets none.
						if(RBS.PrinterModel.equals("Woosim"))	
	      				{TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,_Line,PaperPrint.TextAlign.Left, false) ;	
					}else if (RBS.PrinterModel.equals("Zebra"))
						{
							TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,_LineZebra,PaperPrint.TextAlign.Left, false) ;
						}
	      				else if (RBS.PrinterModel.equals("Sewoo"))
	      				{
		      						
	      				}
					
					if (cItem.getCount() > 0)
					{
						
						// old_date is reset to "" so the first row always differs from it and
						// opens the first date group; sumNetTotal and iOrderType start empty for
						// the same pass.
						if (cItem.moveToFirst())
						{				
							old_date = "";
							sumNetTotal = 0.00;
							iOrderType="";
							
								do 
								{			
								
									OrderDate = cItem.getString(cItem.getColumnIndexOrThrow("OrderDate"));									
								    OrderNo = cItem.getString(cItem.getColumnIndexOrThrow("OrderNo"));
								    CustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));								 				    				       
								    // NetTotal is read as a string and passed through CM's
								    // NumberFormat and NumberDouble calls before it is used as a
								    // Double.
								    NetTotal = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("NetTotal"))));
								    
									OrderStatus = cItem.getString(cItem.getColumnIndexOrThrow("OrderStatus"));	
									TotalAfterDisc = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalAfterDisc"));
									OrderType = cItem.getString(cItem.getColumnIndexOrThrow("OrderType"));			
									current_date = OrderDate.toString();												
									
									// Counts every row, cancelled ones included; the batch test at
									// the end of the loop relies on it.
									indexRow=indexRow+1;									
									
									// Whole OrderDate strings are compared. For dates A, A, B the
									// first A opens group 1 with no subtotal; the B row raises
									// indexs to 2, so the subtotal of the two A rows is printed
									// and cleared before the B heading. The last group's subtotal
									// is printed by the footer.
									if (!old_date.equals(current_date))
									{ 					
										///Sum ก่อนเปลี่ยน วัน									    	
										indexs = indexs + 1;
										if (indexs > 1)
										{
											// 36+12=48: a right-aligned label column followed by
											// the amount.
											PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,36,12,0,0,0,0,0,0);
											 TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ยอดรวม  "+StringDDMMYYYY(old_date),PaperPrint.TextAlign.Right, true);
											 TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal , 2),PaperPrint.TextAlign.Right, false);
											 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
											 	if(RBS.PrinterModel.equals("Woosim"))	
							      				{TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,_Line,PaperPrint.TextAlign.Left, false) ;	
										}else if (RBS.PrinterModel.equals("Zebra"))
											{
											     TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,_LineZebra,PaperPrint.TextAlign.Left, false) ;
												}
							      				else if (RBS.PrinterModel.equals("Sewoo"))
							      				{
								      						
							      				}
					
											
											 sumNetTotal =0.00;
										}
										
										
										 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
										 // Date heading with the R.string.Date label and OrderDate
										 // turned into DD/MM/YYYY; old_date then takes the new
										 // date.
										 TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,getString(R.string.Date)+" "+StringDDMMYYYY(OrderDate),PaperPrint.TextAlign.Left, false) ;
										 
										 //Update  วันที่ วันก่อน
										old_date = current_date;   
									
									}
									

											// VS rows: a cancelled row (status C) shows the
											// cancelled label instead of the customer and 0.00 on
											// one 14+22+12 line. Any other row takes two lines,
											// invoice and customer on 13+35, then payment label,
											// amount before VAT and net total on 24+12+12.
											if (RBS.ReportSalsechooseType.equals("VS"))
											{
												
												if (OrderStatus.equals("C"))
												{
													CustName="ยกเลิก";
													NetTotal =0.00;
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,14,22,12,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,df.format(NetTotal),PaperPrint.TextAlign.Right, false);
												}
												else{
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,13,35,0,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, false);																														
													// CA and CQ print as cash and CR as credit.
													if(OrderType.equals("VSCA")||OrderType.equals("VSCQ"))
													{					
														iOrderType = "เงินสด";	
													}
													else if(OrderType.equals("VSCR"))
													{
													
														iOrderType = "เครดิต";	
													}
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,24,12,12,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iOrderType,PaperPrint.TextAlign.Right, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,df.format(TotalAfterDisc),PaperPrint.TextAlign.Right, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,df.format(NetTotal),PaperPrint.TextAlign.Right, false);
												}												
												// Cancelled rows add nothing: the subtotal skips
												// status C, and each grand bucket repeats the test.
												// VSCA 100, VSCQ 50, VSCR 30 and a cancelled VSCA
												// give GrandTotalCA 150, GrandTotalCR 30 and
												// GrandNetTotal 180; a row of another type still
												// enters the day subtotal but no grand total.
												if (!OrderStatus.equals("C"))
												{
													sumNetTotal = sumNetTotal + NetTotal;
												}	
												if (OrderType.equals("VSCA"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCA=GrandTotalCA + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;
													}
												}
												else if (OrderType.equals("VSCR"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCR=GrandTotalCR + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;	
													}
												}
												else if (OrderType.equals("VSCQ"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCA=GrandTotalCA + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;
													}
												}
												
											}
											else if(RBS.ReportSalsechooseType.equals("OB"))
											{
												
												// Same rules for OB rows, with OBCA and OBCQ in the
												// cash bucket and OBCR in credit; the second line
												// carries no payment label, only the amount before
												// VAT and net total on 36+12.
												if (OrderStatus.equals("C"))
												{
													CustName="ยกเลิก";
													NetTotal =0.00;
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,14,22,12,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,df.format(NetTotal),PaperPrint.TextAlign.Right, false);
												}
												else{
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,13,35,0,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, false);																		 
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,36,12,0,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,df.format(TotalAfterDisc),PaperPrint.TextAlign.Right, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,df.format(NetTotal),PaperPrint.TextAlign.Right, false);
													
												}		 
												if (!OrderStatus.equals("C"))
												{
													sumNetTotal = sumNetTotal + NetTotal;
												}	
												if (OrderType.equals("OBCA"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCA=GrandTotalCA + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;
													}
												}
												else if (OrderType.equals("OBCR"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCR=GrandTotalCR + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;

													}
												}
												else if (OrderType.equals("OBCQ"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCA=GrandTotalCA + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;
													}
												}
												
											}

									
									
									// After every tenth row the collected detail text is sent. On
									// success TagDetail is emptied and IndexPrint counts the
									// batch; on failure the text stays and goes out with the next
									// batch.
									if ((indexRow % PrintRowsPerRound) == 0)
									{		
										
										Log.e(TAG,"+++ print test 1 +++");
												
										if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(),TagDetail))
										{											
											IndexPrint=IndexPrint+1;
											TagDetail ="";																
											PP.SetNewNumLine(0);
										}			
										
										Log.e(TAG,"+++  print test 2 +++");
									}
										
								
								} while (cItem.moveToNext());
						}

					}
			//////end database;				
			    							
					if ((PrintRowsPerRound * IndexPrint) < TotalRows || TotalRows == 0)
					{				
						// Reached when rows remain after the last full batch, or when there were
						// no rows. With 23 rows the sends at rows 10 and 20 make IndexPrint 2, and
						// 20 < 23 sends the last 3 rows here; with exactly 20 rows this is
						// skipped; with 0 rows the heading alone goes out.
						Log.e(TAG,"+++  print test 3 +++");
						if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(),TagDetail))
						{

							TagDetail ="";
							PP.SetNewNumLine(0);
						}				
						
						Log.e(TAG,"+++  print test 4 +++");
					}
			
			// The footer is built only after the loop because it needs the last group's
			// sumNetTotal and the finished grand totals.
			TagFooter="";
			PP.EnterLine(1);//blank line	
			   //Total	
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,32,16,0,0,0,0,0,0);
			 // Everything still needed is held in locals and fields, so the cursor can be closed
			 // before the footer text is built.
			 cItem.close();
			 // Subtotal of the last date group, which the loop never prints itself; with no rows
			 // old_date is null, so the label carries no date and sumNetTotal keeps its starting
			 // 0.00.
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ยอดรวม  "+(old_date == null ? "" : StringDDMMYYYY(old_date)),PaperPrint.TextAlign.Right, true);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal , 2),PaperPrint.TextAlign.Right, false);
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0,0,0);
			 if(RBS.PrinterModel.equals("Woosim"))	
			{
				TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,_Line,PaperPrint.TextAlign.Left, false) ;	
			}else if (RBS.PrinterModel.equals("Zebra"))
			{
				TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,_LineZebra,PaperPrint.TextAlign.Left, false) ;
			}
			else if (RBS.PrinterModel.equals("Sewoo"))
			{
		      						
			}

			 //total
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,12,36,0,0,0,0,0,0);
			 // A 12+36 line: bill count on the left, grand total on the right; the count comes
			 // from the cursor, so cancelled bills are included.
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รวมบิล "+getContReportSales,PaperPrint.TextAlign.Left, true);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รวมทั้งสิ้น "+df.format(GrandNetTotal).trim(),PaperPrint.TextAlign.Right, false);
			

			// Only VS reports split the total into cash, which holds CA and CQ, and credit.
			if (RBS.ReportSalsechooseType.equals("VS"))
			{
			
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,32,16,0,0,0,0,0,0);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงินสด /เช็ค:",PaperPrint.TextAlign.Right, true) ;
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,df.format(GrandTotalCA).trim(),PaperPrint.TextAlign.Right, false);

			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,32,16,0,0,0,0,0,0);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เครดิต:",PaperPrint.TextAlign.Right, true) ;
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,df.format(GrandTotalCR).trim(),PaperPrint.TextAlign.Right, false);
			 
			}

			 // Blank lines before the closing separator.
			 PP.EnterLine(4);
			 
			 if(RBS.PrinterModel.equals("Woosim"))	
			{
				TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,_Line,PaperPrint.TextAlign.Left, false) ;	
			}else if (RBS.PrinterModel.equals("Zebra"))
			{
				TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,_LineZebra,PaperPrint.TextAlign.Left, false) ;
			}
			else if (RBS.PrinterModel.equals("Sewoo"))
			{
		      						
			}

				// The footer is the last send of the report; after it the click handler moves on
				// to ActivityReportSales.
				if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Footer,PP.TotalNumLine(),TagFooter))
				{
					PP.SetNewNumLine(0);
										
				}			
	    }
	    
	    
	    /**
	     * Builds the same report as the 3-inch method in Thai on a 68-character line, but runs its
	     * own query instead of going through DBAdapter. The widths after the leading 1 add to 68,
	     * as 14+14+20+20 for the heading or 15+33+20 for a cancelled row, and separators come from
	     * LineString.
	     */
	    private void print_report_sales_4inch_old()
	    {
	    	    	
			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			TagHeader ="";
		    TagDetail ="";
		    TagDetail="";
		   
		                  
			// Opens the database through MainCreateDBActivity.openDataBase; the query below runs
			// on it with rawQuery.
			SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext()).openDataBase();
		    		      
			  Calendar cal=new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			  cal.getTime().getTime();
			  String SysDate= cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
			  
			  CharSequence mypaydatetime = DateFormat.format("dd/MM/yyyy kk:mm:ss",cal);

			  
		      Double  TotalSales=0.00;
		      Double  CancelSaless=0.00;
		      Double  TotalPayment=0.00;		 
			  
		      java.text.NumberFormat nf = java.text.NumberFormat.getInstance();		      
		      nf.setMinimumFractionDigits(2);

			String Salesman_No = MainParameter.ParamSystemSaleNo;
			String Salesman_Name = Sales.SalesName;
			String fdt = RBS.rFromDate;
			String tdt = RBS.rToDate;	
				
			 Double TotalCA=0.0;
			 Double TotalCQ=0.0;
			 Double GrandTotalCA=0.0;
			 Double TotalCR=0.0;
			 Double GrandTotalCR=0.0;
					
     		 int TotalRows = 0;
			 int PrintRowsPerRound=10;
			 int IndexPrint=0;
						 
			
			 
			PP.EnterLine(3);
		       //0123456789012345678901234567890123456789
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			if (RBS.ReportSalsechooseType.equals("VS"))
		      {
		          
				TagHeader =TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รายงานขาย  หน่วยรถ",PaperPrint.TextAlign.Center, false);
				
		      }
		      else
		      {
		          
		    	  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รายงานขาย  สั่งจอง ",PaperPrint.TextAlign.Center, false);
      			     			    	  
		      }
						
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่พิมพ์ "+mypaydatetime,PaperPrint.TextAlign.Left, false);
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย "+Sales.SalesName,PaperPrint.TextAlign.Left, false);
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่ "+StringDDMMYYYY(RBS.rFromDate)+"   ถึงวันที่ "+ StringDDMMYYYY(RBS.rToDate),PaperPrint.TextAlign.Left, false);
		                
				if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Header, PP.TotalNumLine(),TagHeader))
				{
						PP.SetNewNumLine(0);
					}
					
					
				
				// Joins each order header to its customer to get CustName. The type list is fixed
				// by the report kind, both date bounds are inclusive and bound through the ?
				// placeholders, status N rows are left out, and ordering by OrderDate then OrderNo
				// keeps each date's rows together for the grouping.
				String Fav =
						" SELECT H.OrderNo,H.OrderDate,H.CustNo,H.DiscPer,H.DiscPerAmt,H.DiscBaht "+
						",H.TotalAfterDisc,H.VatTotal,H.NetTotal ,H.OrderType,H.OrderStatus"+	
						",H.SyncStatus ,H.OrderDate "+
						" AS DisplayDate ,C.CustName FROM OrderHeader H INNER JOIN Customer C ON H.CustNo = C.CustNo";
			      
			      if(RBS.ReportSalsechooseType.equals("VS"))
			      {
			    	  Fav=Fav+ " WHERE H.OrderType IN('VSCA','VSCR','VSCQ')";
			      }
			      else
			      {
			    	  Fav=Fav+ " WHERE H.OrderType IN('OBCA','OBCR','OBCQ')";
			      }
			            
			      Fav=Fav+ " AND (OrderDate >= ? AND OrderDate <= ?) AND H.OrderStatus <>'N'"+
							 " ORDER BY H.OrderDate,H.OrderNo";
			      
			      Log.i("Query    = ",Fav);
			     
			      Cursor cItem =db.rawQuery(Fav,new String[] { RBS.rFromDate, RBS.rToDate });			
					// Cursor row count, kept for the footer's bill count and the final batch test.
					getContReportSales = cItem.getCount(); 
					
					TotalRows = getContReportSales;
					
					String OrderDate;
					String OrderNo;
					String OrderStatus;
					String CustName;
					String OrderType;
					String iOrderType = "";
					
					Double NetTotal= 0.00;
					Double TotalAfterDisc= 0.00;						
					int indexRow=0;
					int indexs=0;
	
			                             //0123456789012345678901234567890123456789
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
						// The heading is framed by a separator above and below, both from
						// LineString.
						TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false) ;
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,1,14,14,20,20,0,0,0,0);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ใบกำกับ",PaperPrint.TextAlign.Left, true); 
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"ลูกค้า",PaperPrint.TextAlign.Left, true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"ก่อน Vat" ,PaperPrint.TextAlign.Right, true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"ยอดรวม",PaperPrint.TextAlign.Right, false);
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
					
						TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false) ;
					
					if (cItem.getCount() > 0)
					{
						
						if (cItem.moveToFirst())
						{				
							old_date = "";
							sumNetTotal = 0.00;
							iOrderType="";
							
								do 
								{			
								
									OrderDate = cItem.getString(cItem.getColumnIndexOrThrow("OrderDate"));									
								    OrderNo = cItem.getString(cItem.getColumnIndexOrThrow("OrderNo"));
								    CustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));								 				    				       
								    NetTotal = CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, cItem.getString(cItem.getColumnIndexOrThrow("NetTotal"))));
								    
									OrderStatus = cItem.getString(cItem.getColumnIndexOrThrow("OrderStatus"));	
									TotalAfterDisc = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalAfterDisc"));
									OrderType = cItem.getString(cItem.getColumnIndexOrThrow("OrderType"));			
									current_date = OrderDate.toString();												
									
									indexRow=indexRow+1;
									
		
									
									// Same date grouping as the 3-inch method, with the group
									// subtotal on a 48+20 line.
									if (!old_date.equals(current_date))
									{ 					
										///Sum ก่อนเปลี่ยน วัน									    	
										indexs = indexs + 1;
										if (indexs > 1)
										{
											PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,48,20,0,0,0,0,0,0);
											 TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ยอดรวม  "+StringDDMMYYYY(old_date),PaperPrint.TextAlign.Right, true);
											 TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal , 2),PaperPrint.TextAlign.Right, false);
											 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
											 TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false) ;
											 sumNetTotal =0.00;
										}
										 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
										 TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,getString(R.string.Date)+" "+StringDDMMYYYY(OrderDate),PaperPrint.TextAlign.Left, false) ;
										
										 //Update  วันที่ วันก่อน
										old_date = current_date;   
									
									}
									

											// VS rows on 68 characters: a cancelled row uses
											// 15+33+20; any other row uses 15+53 for invoice and
											// customer, then 28+20+20 for payment label, amount
											// before VAT and net total.
											if (RBS.ReportSalsechooseType.equals("VS"))
											{
												
												if (OrderStatus.equals("C"))
												{
													CustName="ยกเลิก";
													NetTotal =0.00;
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,15,33,20,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,df.format(NetTotal),PaperPrint.TextAlign.Right, false);
												}
												else{
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,15,53,0,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, false);																														
													if(OrderType.equals("VSCA")||OrderType.equals("VSCQ"))
													{					
														iOrderType = "เงินสด";	
													}
													else if(OrderType.equals("VSCR"))
													{
													
														iOrderType = "เครดิต";	
													}
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,28,20,20,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,iOrderType,PaperPrint.TextAlign.Right, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,df.format(TotalAfterDisc),PaperPrint.TextAlign.Right, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,df.format(NetTotal),PaperPrint.TextAlign.Right, false);
												}												
												if (!OrderStatus.equals("C"))
												{
													sumNetTotal = sumNetTotal + NetTotal;
												}	
												if (OrderType.equals("VSCA"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCA=GrandTotalCA + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;
													}
												}
												else if (OrderType.equals("VSCR"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCR=GrandTotalCR + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;	
													}
												}
												else if (OrderType.equals("VSCQ"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCA=GrandTotalCA + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;
													}
												}
												
											}
											else if(RBS.ReportSalsechooseType.equals("OB"))
											{
												
												// OB rows: 15+33+20 when cancelled, otherwise 15+53
												// then 48+20; totals follow the same type buckets as
												// in the 3-inch method.
												if (OrderStatus.equals("C"))
												{
													CustName="ยกเลิก";
													NetTotal =0.00;
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,15,33,20,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,df.format(NetTotal),PaperPrint.TextAlign.Right, false);
												}
												else{
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,15,53,0,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, false);																		 
													PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,48,20,0,0,0,0,0,0);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,df.format(TotalAfterDisc),PaperPrint.TextAlign.Right, true);
													TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,df.format(NetTotal),PaperPrint.TextAlign.Right, false);
													
												}		 
												if (!OrderStatus.equals("C"))
												{
													sumNetTotal = sumNetTotal + NetTotal;
												}	
												if (OrderType.equals("OBCA"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCA=GrandTotalCA + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;
													}
												}
												else if (OrderType.equals("OBCR"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCR=GrandTotalCR + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;

													}
												}
												else if (OrderType.equals("OBCQ"))
												{
													if(!OrderStatus.equals("C"))	
													{
													GrandTotalCA=GrandTotalCA + NetTotal;
													GrandNetTotal=GrandNetTotal + NetTotal;
													}
												}
												
											}

									
									
									// Same batching as the 3-inch method: every tenth row flushes
									// TagDetail, and only a successful send counts in IndexPrint.
									if ((indexRow % PrintRowsPerRound) == 0)
									{		
										
										Log.e(TAG,"+++ print test 1 +++");
												
										if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(),TagDetail))
										{											
											IndexPrint=IndexPrint+1;
											TagDetail ="";																
											PP.SetNewNumLine(0);
										}			
										
										Log.e(TAG,"+++  print test 2 +++");
									}
										
								
								} while (cItem.moveToNext());
						}

					}
			//////end database;				
						
					
					if ((PrintRowsPerRound * IndexPrint) < TotalRows)
					{				
						// This test has no zero-row case, so with no rows the heading held in
						// TagDetail is not sent here.
						Log.e(TAG,"+++  print test 3 +++");
						if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(),TagDetail))
						{
							TagDetail ="";
							PP.SetNewNumLine(0);
						}				
						
						Log.e(TAG,"+++  print test 4 +++");
					}
			
			// Footer: last group subtotal on 48+20, a separator, then bill count, label and grand
			// total on 20+20+28.
			TagFooter="";
			PP.EnterLine(1);//blank line	
			   //Total	
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,48,20,0,0,0,0,0,0);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ยอดรวม  "+StringDDMMYYYY(old_date),PaperPrint.TextAlign.Right, true);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal , 2),PaperPrint.TextAlign.Right, false);
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			 TagFooter = TagFooter +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false) ;	
			 
			 //total
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,20,20,28,0,0,0,0,0);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รวมบิล "+getContReportSales,PaperPrint.TextAlign.Left, true);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รวมทั้งสิ้น",PaperPrint.TextAlign.Right, true);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,df.format(GrandNetTotal).trim(),PaperPrint.TextAlign.Right, false);
			

			if (RBS.ReportSalsechooseType.equals("VS"))
			{
			
			 // VS only: cash and credit totals on 40+28 lines.
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,40,28,0,0,0,0,0,0);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เงินสด /เช็ค:",PaperPrint.TextAlign.Right, true) ;
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,df.format(GrandTotalCA).trim(),PaperPrint.TextAlign.Right, false);

			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,40,28,0,0,0,0,0,0);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เครดิต:",PaperPrint.TextAlign.Right, true) ;
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,df.format(GrandTotalCR).trim(),PaperPrint.TextAlign.Right, false);
			 
			}

			 PP.EnterLine(3);
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);	
			 TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false);	
			 			 
				if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Footer,PP.TotalNumLine(),TagFooter))
				{

						PP.SetNewNumLine(0);
										
				}			
	    }
	    
	    /**
	     * English 68-character layout used for the 4-inch setting. Rows come from
	     * DBAdapter.getReportSales as in the 3-inch method, but every row is printed the same way
	     * on a 15+28+15+10 line ending with the raw OrderStatus. Rows do not branch on VS or OB,
	     * and the footer shows only the last group's subtotal and the grand total.
	     */
	    private void print_report_sales_4inch_twl()
	    {
	    	    	
			DecimalFormat df = new DecimalFormat("#,###,##0.00");
			TagHeader ="";
		    TagDetail ="";
		    TagDetail="";
		   
		    MainCreateDBActivity CDB = new MainCreateDBActivity(getApplicationContext());  
		    DBAdapter db = new DBAdapter(this);
		    		      
			  Calendar cal=new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			  cal.getTime().getTime();
			  String SysDate= cal.getTime().getMonth()+1+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
			  
			  CharSequence mypaydatetime = DateFormat.format("dd/MM/yyyy kk:mm:ss",cal);

			  
		      Double  TotalSales=0.00;
		      Double  CancelSaless=0.00;
		      Double  TotalPayment=0.00;		 
			  
		      java.text.NumberFormat nf = java.text.NumberFormat.getInstance();		      
		      nf.setMinimumFractionDigits(2);

			String Salesman_No = MainParameter.ParamSystemSaleNo;
			String Salesman_Name = Sales.SalesName;
			String fdt = RBS.rFromDate;
			String tdt = RBS.rToDate;	
				
			 Double TotalCA=0.0;
			 Double TotalCQ=0.0;
			 Double GrandTotalCA=0.0;
			 Double TotalCR=0.0;
			 Double GrandTotalCR=0.0;
					
     		 int TotalRows = 0;
			 int PrintRowsPerRound=10;
			 int IndexPrint=0;
						 
			
			 
			PP.EnterLine(3);
		       //0123456789012345678901234567890123456789012345678901234567890123456789012345678
			PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			if (RBS.ReportSalsechooseType.equals("VS"))
		      {
		          
				// The title names the report kind: VS for van sales, everything else OB.
				TagHeader =TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Sales Report (VS)",PaperPrint.TextAlign.Center, false);
				
		      }
		      else
		      {
		          
		    	  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Sales Report (OB)",PaperPrint.TextAlign.Center, false);
      			     			    	  
		      }
						
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Print Date :  "+mypaydatetime,PaperPrint.TextAlign.Left, false);
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Salesman :  "+Sales.SalesName,PaperPrint.TextAlign.Left, false);
			  TagHeader = TagHeader + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"From Date :  "+StringDDMMYYYY(RBS.rFromDate)+"     To Date :  "+ StringDDMMYYYY(RBS.rToDate),PaperPrint.TextAlign.Left, false);
		                
				if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Header, PP.TotalNumLine(),TagHeader))
				{
						PP.SetNewNumLine(0);
					}
					
					
				
					
					Cursor cItem = db.getReportSales(RBS.rFromDate, RBS.rToDate,Sales.VanNo);
					
					getContReportSales = cItem.getCount();
					TotalRows = getContReportSales;
										
					
					String OrderDate;
					String OrderNo;
					String OrderStatus;
					String CustName;
					String OrderType;
					
					Double NetTotal= 0.00;
					Double TotalAfterDisc= 0.00;						
					int indexRow=0;
					int indexs=0;
	
			                                 //0123456789012345678901234567890123456789012345678901234567890123456789012345678
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
						TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false) ;
						// Heading widths 15+28+15+10 match the row lines below, so the subtotal
						// line's first 43 columns cover invoice and customer and its amount falls
						// under Net Total.
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,1,15,28,15,10,0,0,0,0);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Invoice No.",PaperPrint.TextAlign.Left, true); 
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"Customer",PaperPrint.TextAlign.Left, true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"Net Total" ,PaperPrint.TextAlign.Right, true);
						TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"Status",PaperPrint.TextAlign.Center, false);
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
					
						TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false) ;
					
					if (cItem.getCount() > 0)
					{
						
						if (cItem.moveToFirst())
						{				
							old_date = "";
							sumNetTotal = 0.00;
							
								do 
								{			
								
									OrderDate = cItem.getString(cItem.getColumnIndexOrThrow("OrderDate"));									
								    OrderNo = cItem.getString(cItem.getColumnIndexOrThrow("OrderNo"));
								    CustName = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));								 				    				       
								    // NetTotal is read here as a double, unlike the 3-inch method,
								    // and then passed through CM's NumberFormat and NumberDouble
								    // calls.
								    NetTotal = cItem.getDouble(cItem.getColumnIndexOrThrow("NetTotal"));
								    								    
								    NetTotal= CM.NumberDouble(CM.NumberFormat(Common.FormatType.Double, NetTotal));
									OrderStatus = cItem.getString(cItem.getColumnIndexOrThrow("OrderStatus"));	
									TotalAfterDisc = cItem.getDouble(cItem.getColumnIndexOrThrow("TotalAfterDisc"));
									OrderType = cItem.getString(cItem.getColumnIndexOrThrow("OrderType"));			
									current_date = OrderDate.toString();												
									
									indexRow=indexRow+1;
									
		
									
									// Same date grouping: indexs counts date groups, and from the
									// second one on the previous group's subtotal and a separator
									// are added before the new Date heading.
									if (!old_date.equals(current_date))
									{ 					
										///Sum ก่อนเปลี่ยน วัน									    	
										indexs = indexs + 1;
										if (indexs > 1)
										{
											PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,43,15,10,0,0,0,0,0);
											 TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Total : ",PaperPrint.TextAlign.Right, true);
											 TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal , 2),PaperPrint.TextAlign.Right, false);
											 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
											 TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false) ;
											 sumNetTotal =0.00;
										}
										 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
										 TagDetail = TagDetail +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Date : "+StringDDMMYYYY(OrderDate),PaperPrint.TextAlign.Left, false) ;
										
										 //Update  วันที่ วันก่อน
										old_date = current_date;   
									
									}
									

											// A cancelled row shows 0.00 but keeps its customer
											// name and status C; any other status adds to both the
											// day subtotal and the grand total, whatever its
											// OrderType.
											if(OrderStatus.equals("C"))
											{
												NetTotal =0.00;
											}
											else
										    {
												sumNetTotal = sumNetTotal + NetTotal;
												GrandNetTotal=GrandNetTotal + NetTotal;
										    }
											
											PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,1,15,28,15,10,0,0,0,0);
											TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,OrderNo,PaperPrint.TextAlign.Left, true);
											TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CustName,PaperPrint.TextAlign.Left, true);
											TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column3,NumberFormat.formatShow(NetTotal,2) ,PaperPrint.TextAlign.Right, true);
											TagDetail = TagDetail + PP.SetTextPrint(PaperPrint.PaperColumn.Column4,OrderStatus ,PaperPrint.TextAlign.Center, false);
											
																							
									
									// Every tenth row flushes TagDetail; a failed send keeps the
									// text for the next batch.
									if ((indexRow % PrintRowsPerRound) == 0)
									{		
										
										Log.e(TAG,"+++ print test 1 +++");
												
										if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(),TagDetail))
										{											
											IndexPrint=IndexPrint+1;
											TagDetail ="";																
											PP.SetNewNumLine(0);
																
										}			
									}
										
								
								} while (cItem.moveToNext());
						}

					}
			//////end database;				
						
					
					if ((PrintRowsPerRound * IndexPrint) < TotalRows || TotalRows == 0)
					{				
						// Same end test as the 3-inch method: rows left after the last full batch,
						// or no rows at all, which sends the heading alone.
						Log.e(TAG,"+++  print test 2 +++");
						if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Detail,PP.TotalNumLine(),TagDetail))
						{
							TagDetail ="";
							PP.SetNewNumLine(0);
						}				
						
						Log.e(TAG,"+++  print test 3 +++");
					}
			
			TagFooter="";
			PP.EnterLine(1);//blank line	
			   //Total	
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,43,15,10,0,0,0,0,0);
			 // The cursor is closed before the footer, which only needs sumNetTotal and
			 // GrandNetTotal.
			 cItem.close();
			 // Subtotal of the last date group on the same 43+15+10 line as the in-loop subtotals,
			 // labelled without a date.
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Total : ",PaperPrint.TextAlign.Right, true);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal , 2),PaperPrint.TextAlign.Right, false);
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);
			 TagFooter = TagFooter +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false) ;	
			 
			 //total
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value,1,43,15,10,0,0,0,0,0);
			 // Grand total of all non-cancelled rows, aligned under the Net Total column.
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"Grand Total : ",PaperPrint.TextAlign.Right, true);
			 TagFooter = TagFooter + PP.SetTextPrint(PaperPrint.PaperColumn.Column2,NumberFormat.formatShow(GrandNetTotal , 2),PaperPrint.TextAlign.Right, false);
			

			 PP.EnterLine(3);
			 PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0,0,0);	
			 TagFooter = TagFooter +PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left, false);	
			 			 
				if(PP.SendDataPrinter(mPrintService,PaperPrint.Section.Footer,PP.TotalNumLine(),TagFooter))
				{

						PP.SetNewNumLine(0);
										
				}			
	    }
	    
	    /**
	     * Returns the separator text for the 4-inch layouts. With RBS.Printer set to "None" its
	     * length follows the width setting, 68 dashes for the 4-inch values and 48 otherwise; with
	     * a printer set, Zebra gets 78 dashes and Woosim, Sewoo or any other model get an empty
	     * string.
	     */
	    private String LineString()
	    {
	    	String linestring = "";
	    	
	    	if (RBS.Printer.equals("None"))
	    	{
		    	if (RBS.Use_Printer_INCH.equals("4") ||RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))
		    	{
		    		//0123456789012345678901234567890123456789012345678901234567890123456789012345678
		    		linestring= CM.RepeatString("-", 68);
		    	}
		    	else
		    	{
		    		//01234567890123456789012345678901234567890123456789
		    		linestring= CM.RepeatString("-", 48);
		    	}
	    	}
	    	else
	    	{
	    		if(RBS.PrinterModel.equals("Woosim"))
	    		{
	    			
	    		}
	    		else if (RBS.PrinterModel.equals("Zebra"))
	    		{
	    			//0123456789012345678901234567890123456789012345678901234567890123456789012345678901234567890123456789012345678
	    			linestring= CM.RepeatString("-", 78);
	    		}
	    		else if (RBS.PrinterModel.equals("Sewoo"))
	    		{
	    			
	    		}
	    	}
	    	
	    	
	    	return linestring;
	    }
	   
	   

		// Spells out an amount as Thai words (baht and satang)
		private  String showReadData(String numbernonread)
			{
												            
		        // Word tables: txtnumread holds the digit names 0 to 9, txtpointread the place
		        // words from the units (บาท) up to ล้าน, txtdigitread the same places for the
		        // fraction starting at สตางค์, txtdigitreadzero the ending for a zero fraction,
		        // txtnumreadonpoint the tens-place forms (1 silent, 2 as ยี่) and
		        // txtnumreadenpoint the units forms (1 as เอ็ด).
		        String txtnumread[] = {"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
		        String txtpointread[] = {"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
		        String txtdigitread[] = {"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
		        String txtdigitreadzero[] = {"ถ้วน",""};
		        String txtnumreadonpoint[] = {"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
		        String txtnumreadenpoint[] = {"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
		    
			   // Spaces, commas and baht and dollar signs are removed first; if nothing is left,
			   // an empty string is returned.
			   String  inputdata=numbernonread;
				String removespace=inputdata.replaceAll(" ", "");
				String removecomma=removespace.replaceAll(",", "");
				String removesignbaht=removecomma.replaceAll("฿", "");
				String removesigndolla=removesignbaht.replace("$", "");
				int havedigit=removesigndolla.length();
				
				String totalnumber="";			       
				int lenghttotalnumber=0;
				String totaldigit="";
				int lenghttotaldigit=0;
				
				int runnumber;
				int rundigit;
				
				String showdataread="";
				String showdigitread="";
				
				
				if(havedigit <= 0)
				{
					showdataread="";
				}
				else
				{ 
					
				  // The cleaned text must contain a decimal point: totalnumber is the part before
				  // it and totaldigit the part after it.
				  totalnumber=removesigndolla.toString().substring(0,Integer.parseInt(removesigndolla.toString().indexOf(".")+"")).toString(); 
				   totaldigit=removesigndolla.toString().substring(Integer.parseInt(removesigndolla.toString().indexOf(".")+"")+1,Integer.parseInt(removesigndolla.length()+"")).toString(); 
				            lenghttotalnumber=totalnumber.length();
							lenghttotaldigit=totaldigit.length();
				    
					java.text.NumberFormat nf = java.text.NumberFormat.getInstance();		      
		            nf.setMinimumFractionDigits(3);
				   
								    // Integer digits are read from left to right; checkpoint is
								    // the digit's place counted from the units (0 units, 1 tens),
								    // and atpoint is the number of digits left, this one included,
								    // divided by 7, so places 0 to 6 take the first branch and
								    // higher places take the second.
								    for(runnumber=0;runnumber <= lenghttotalnumber-1;runnumber++)
									{
											String charatposition=totalnumber.charAt(runnumber)+"";				
												
																
											String readatposition=txtnumread[Integer.parseInt(charatposition)].toString();
												int checkposition= Integer.parseInt(charatposition);
											int checkpoint=(lenghttotalnumber-runnumber)-1;
											int checkpointov=(lenghttotalnumber-runnumber)-7;

												  
											double atpoint=Double.parseDouble((lenghttotalnumber-runnumber)+"")/Double.parseDouble("7");				


											String readatpoint;

				   
											if(atpoint<= 0.00)
											{
												String showpointread="";
												   showpointread=showpointread+""+txtpointread[0].toString(); 
											}
											else
											{
												 
												   if(atpoint <= 1)
												   {
													   
													   readatpoint=txtpointread[(lenghttotalnumber-runnumber)-1].toString(); 
													   
													   // A zero prints nothing except in the units place,
													   // where only บาท is added, so 10 ends in บาท with no
													   // digit word.
													   if(checkposition <= 0)
													   {

														   if(checkpoint <= 0 )
														   {
															    showdataread=showdataread+""+readatpoint+"";
														   }
														   else
														   {
															     if(checkpoint == 1)
															   {
																  showdataread=showdataread+"";
															   }
															   else
															   {
																  showdataread=showdataread+""; 
															   }
														    }
													   }
														   else
														   {
														   
															   // A nonzero units digit uses its plain name after a
															   // zero tens digit and the เอ็ด form otherwise, so 21
															   // ends in เอ็ดบาท.
															   if(checkpoint <= 0 )
															   {
																   
																   String checklastnum=""+totalnumber.charAt(runnumber-1);
																   
																   if(checklastnum.contentEquals("0"))
																   {
																	   readatposition=txtnumread[Integer.parseInt(charatposition)].toString();
																	   showdataread=showdataread+""+readatposition+""+""+readatpoint+"";
																   }
																   else
																   {
																	   readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
																	   showdataread=showdataread+""+readatposition+""+""+readatpoint+""; 
																   }
															   }
															   else
															   {
																   // The tens place uses the tens forms, giving สิบ for
																   // 1 and ยี่สิบ for 2; other places use the plain
																   // name, or the เอ็ด form when the integer part has
																   // more than seven digits.
																   if(checkpoint == 1)
																   {
																   readatposition=txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
																   showdataread=showdataread+""+readatposition+""+""+readatpoint+"";   
																   }
																   else
																   {
																	   if(totalnumber.length() <= 7)
																   {     
																   showdataread=showdataread+""+readatposition+""+""+readatpoint+"";
																   }
																   else
																   {
																   readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
																   showdataread=showdataread+""+readatposition+""+""+readatpoint+"";
																   }
																   }
															   }
														   }
													}
													  
												   else
												   {
												   // more than seven digits: the part before the millions
												
												   readatpoint=txtpointread[(lenghttotalnumber-runnumber)-7].toString(); 
												   // Above the millions place the word index is the
												   // place minus 6; zeros there add nothing, the
												   // ten-millions digit uses the tens forms and higher
												   // digits use plain names. For 12000000.00, the 1
												   // gives สิบ, the 2 at place 6 gives สองล้าน from the
												   // first branch, the zeros add only บาท at the units,
												   // and the fraction adds ถ้วน: สิบสองล้านบาทถ้วน.
												   if(checkposition <= 0)
												   {
												   
												   if(checkpointov <= 0 )
												   {
												      showdataread=showdataread+""+readatpoint+"";
												  }
												  else
												  {
													   showdataread=showdataread+"";
												   }
												   
												  }
												  else
												  {
													  if(checkpointov <= 0 )
													   {
														   
														   String checklastnum=""+totalnumber.charAt(runnumber-1);
														   
														   if(checklastnum.contentEquals("0"))
														   {
															   readatposition=txtnumread[Integer.parseInt(charatposition)].toString();
															   showdataread=showdataread+""+readatposition+""+""+readatpoint+"";
														   }
														   else
														   {
															   readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
															   showdataread=showdataread+""+readatposition+""+""+readatpoint+""; 
														   }
													   }
													   else
													   {
														   if(checkpointov == 1)
														   {
														   readatposition=txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
														   showdataread=showdataread+""+readatposition+""+""+readatpoint+""; 
														   }
														   else
														   {
														   showdataread=showdataread+""+readatposition+""+""+readatpoint+"";
														   }
													   }
													   
												  }
												 
					}
															
				}
												
			  
			}		
					//End Number ////	  ---- Digit --		   
										    		   
					    for(rundigit=0;rundigit <= lenghttotaldigit-1;rundigit++)
						{
												
												        // Fraction digits follow the same pattern against
												        // txtdigitread: the tens digit uses the tens forms
												        // with สิบ, and a nonzero last digit adds สตางค์. A
												        // zero last digit adds ถ้วน when the tens digit was
												        // also zero and bare สตางค์ otherwise, so .50 reads
												        // ห้าสิบสตางค์ and .00 reads ถ้วน.
												        String charatposition=totaldigit.charAt(rundigit)+"";				
														String readatposition=txtnumread[Integer.parseInt(charatposition)].toString();
														int checkposition= Integer.parseInt(charatposition);
														int checkpoint=(lenghttotaldigit-rundigit)-1;
			   
														double atpoint=Double.parseDouble((lenghttotaldigit-rundigit)+"")/Double.parseDouble("2");				

														

														   if(atpoint<= 0.00)
														   {
			          
																String showpointread="[";
																	  showpointread=showpointread+txtdigitread[0].toString()+"]";
														   }
														   else
														   {
															   if(atpoint <= 1)
															   {
										 									
																   String readatpoint;
																   
																   if(checkposition <= 0)
																   {
																	   
																	   String checkpointoverread=txtdigitreadzero[(lenghttotaldigit-rundigit)-1].toString();


																	   if(checkpoint <= 0)
																	   {
																		   String checklastnum=""+totaldigit.charAt(rundigit-1);
																		   if(checklastnum.contentEquals("0"))
																		   {
																			   readatpoint=txtdigitreadzero[(lenghttotaldigit-rundigit)-1].toString();
																			   showdigitread=showdigitread+""+readatpoint+"";
																		   }
																		   else
																		   {
																			   readatpoint=txtdigitread[(lenghttotaldigit-rundigit)-1].toString();
																			   showdigitread=showdigitread+""+readatpoint+"";
																			   
																		   }
																		   
																		   
																	   }
																	   else
																	   {
																		   showdigitread=showdigitread+"";
																	   }
																	   
															}
																   else
																   {
																	   readatpoint=txtdigitread[(lenghttotaldigit-rundigit)-1].toString(); 

																	   if(checkpoint <= 0 )
																	   {
																		
						 
																		  String checklastnum=""+totaldigit.charAt(rundigit-1);
						 
																		  
																		  if(checklastnum.contentEquals("0"))
																		  {
																			  readatposition=txtnumread[Integer.parseInt(charatposition)].toString();
																			   showdigitread=showdigitread+""+readatposition+""+""+readatpoint+"";
																		  }
																		  else
																		  {
																			  readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
																			   showdigitread=showdigitread+""+readatposition+""+""+readatpoint+""; 
																			  
															}
																		  
																	   }
																	   else
																	   {
																		    if(checkpoint == 1)
																		  {
																			  
																			  readatposition=txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
																			   showdigitread=showdigitread+""+readatposition+""+""+readatpoint+""; 
																			  
																		  }
																		  else
																		  {
																			  if(totaldigit.length() <= 2)
																				{     
																					   showdigitread=showdigitread+""+readatposition+""+""+readatpoint+"";
																				}
																				else
																				{
																					readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
																					showdigitread=showdigitread+""+readatposition+""+""+readatpoint+""; 
																			   }
																		  }
																	   }
																	   
															   }		   
														   }
														   
											        }	
												
					    }
										// Integer words come first, then fraction words: 21.50
										// gives ยี่สิบเอ็ดบาทห้าสิบสตางค์ and 10.00 gives
										// สิบบาทถ้วน.
										showdataread=showdataread+""+showdigitread;
										
										}		
					

						
						
										  
						return showdataread;
						
			}
				
		
				/**
				 * Reorders a year-month-day string with one separator between parts by reading
				 * characters 0 to 3, 5 to 6 and 8 to 9, and returns DD/MM/YYYY. Anything after
				 * position 10, such as a time, is dropped, and input shorter than 10 characters
				 * throws StringIndexOutOfBoundsException.
				 */
				public String StringDDMMYYYY(String valueYYYYMMDD)
				{
				                        
					String	DD = valueYYYYMMDD.substring(8,10);
					String	MM = valueYYYYMMDD.substring(5,7);
					String  YYYY = valueYYYYMMDD.substring(0,4);		
					
					return DD+"/"+MM+"/"+YYYY;
					

				}
	    
	//////////////////////////////////////////////// <<Print End>> ///////////////////////////////////////////////////////	

	private void connectDevice(boolean secure) {
	        // PrinterBSID comes from getBluetoothDevice. When nothing is paired it is "", and
	        // no connection is tried.
	        String address = this.PrinterBSID;
	        if (address.equals("")) return;
	        // getRemoteDevice builds a device object from the address; the service makes the
	        // connection itself and reports the outcome through mHandler.
	        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
	        // Attempt to connect to the device
	        mPrintService.connect(device, secure);
	}
	
	
	/**
	 * Puts the initialise command ahead of the text, encoded as TIS-620, and writes both to the
	 * shared service in one call; the buffer starts at 1024 bytes and grows as data is appended.
	 * If the charset is unavailable, the exception is printed and only the initialise command is
	 * written.
	 */
	private void writeData(String PrintData) {
    	 ByteArrayBuffer bb = new ByteArrayBuffer(1024);
         try {
         	bb.append(cmd_init_prt, 0, cmd_init_prt.length);
         	
         	// The text is sent in the TIS-620 (Thai) character set
         	bb.append(PrintData.getBytes("TIS-620"), 0, PrintData.getBytes("TIS-620").length);
         	
         } catch (UnsupportedEncodingException e1) {
 			e1.printStackTrace();
 		}
        
        mPrintService.write(bb.toByteArray());
    }
	
	// The Handler that gets information back from the BluetoothPrintService
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A DEVICE_NAME message means the connection succeeded, so the name is shown and Done
            // is enabled. A TOAST message counts as a failure: its int is shown as a string
            // resource, a warning dialog appears through Function.Msg, and Done is disabled again.
            // All other what values, MESSAGE_READ included, are ignored.
            switch (msg.what) {
            case MESSAGE_DEVICE_NAME:
                Bundle bundle = msg.getData();
                String deviceName = bundle.getString(DEVICE_NAME);
                Toast.makeText(getApplicationContext(), "Connected to " +deviceName, Toast.LENGTH_SHORT).show();
                showEnabled();
                break;
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
				Function.Msg(PrintConfirmReportSales.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                showDisabled();
                break;
            }
        }
    };
    
    
    @Override
    public void onStart() {
       
    	super.onStart();
        Log.i(TAG, "++ ON START ++");

        		// The shared service is created only when none exists, then a secure connection to
        		// the printer chosen in onCreate is tried; onStart runs each time the screen comes
        		// back to the foreground, so the connection is tried again each time.
        		if(mPrintService==null)
        		{
        			mPrintService = new BluetoothPrintService(this,mHandler);
        		}

        		connectDevice(true);
        //-----------------------------//
    	 final ProgressDialog myPd_ring = ProgressDialog.show(PrintConfirmReportSales.this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
    	 // The user can cancel the dialog; otherwise a background thread closes it after 5 seconds
    	 // whether or not a connection was made. Done is enabled by mHandler, not by this dialog.
    	 myPd_ring.setCancelable(true);
		  new Thread(new Runnable() {
		      public void run() {
		       try {
		     
		        Thread.sleep(5000);
		       } catch (Exception e) { }
		       myPd_ring.dismiss();
		      }
		     }).start();
		  //-----------------------------//
    }

		 
    @Override
    public synchronized void onResume() {
        super.onResume();
        Log.i(TAG, "+ ON RESUME +");
        // onResume follows onStart, so the service already exists here; start is called only in
        // STATE_NONE, so a service that is already running is not started again.
        if (mPrintService != null) {
            // Start the service only if it has not been started yet (state 0)
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
              // Start the Bluetooth services
              mPrintService.start();
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "--- ON DESTROY ---");
        // Stopping and clearing the static service ends the printer connection when this screen
        // closes, including right after Done; the next instance creates a new service in onStart.
        if (mPrintService != null) mPrintService.stop();
        mPrintService = null;
        
        Runtime.getRuntime().gc();
		System.gc();        
		super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult: " +resultCode);
        // Only the three Bluetooth request codes are handled, and code 8, used when starting
        // ActivityReportSales, matches none of them. A granted Bluetooth request replaces the
        // service with a new one, and a refused one finishes this screen.
        switch(requestCode)
        {
	        case REQUEST_BT_CONNECT_SECURE:
	            if(resultCode == Activity.RESULT_OK) {
	                connectDevice(true);
	            }
            
	        	break;
	        
	        case REQUEST_BT_CONNECT_INSECURE:
	            if(resultCode == Activity.RESULT_OK) 
	            {
	                connectDevice(false);
	            }
	        	break;
	        	
	        case REQUEST_ENABLE_BT:
	            // When the request to enable Bluetooth returns
	            if (resultCode == Activity.RESULT_OK) {
	                // Bluetooth is now enabled, so set up the Print session
	                mPrintService = new BluetoothPrintService(this, mHandler);
	            } else {
	                // User did not enable Bluetooth or an error occured
	                Log.e(TAG, "BT is not enabled");
	                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
	                finish();
	            }
	        	break;
        }
        

    }
	
	@Override
	public void onAttachedToWindow()
	{
		Log.d("BB","onAttachedToWindow");
		// The lock screen stays off for as long as this window is attached; onDetachedFromWindow
		// turns it back on through the same lock object kept in keyguardLock.
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();              	
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock keyguardLock;

	@Override
	public void onDetachedFromWindow() {
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Menu and Back return true after a toast, so neither one leaves the screen and the user
		// must go through Done or Cancel; Home gets the same treatment if it arrives here. Every
		// other key returns false without calling super.
		boolean Result= false;
		  if(
				   (keyCode == KeyEvent.KEYCODE_MENU)||
				   (keyCode == KeyEvent.KEYCODE_BACK)
				 )
		   {
		    Result= true;
		    Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		   }
		  
		  if(keyCode == KeyEvent.KEYCODE_HOME)
		  {
			  Result= true;			  
			  Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		  }
		  return Result;
	}

}
