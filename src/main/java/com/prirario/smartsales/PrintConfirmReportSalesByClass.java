/*
 * Asks the user to confirm printing the sales-by-class report and, once confirmed, sends it to a
 * bonded Bluetooth printer. onCreate binds the Done and Cancel buttons, keeps Done disabled and
 * takes the address of the first bonded device. onStart then creates the shared
 * BluetoothPrintService with mHandler and connects to that address; the handler enables Done once
 * the service reports a connected device name. Done lays out rows from the cursor held in RBS and
 * sends header, detail chunks and footer to the service in that order, then opens
 * ActivityReportSalesByClass and finishes. Cancel goes to the same screen without printing, and
 * onDestroy stops and clears the shared service.
 */
package com.prirario.smartsales;

import android.annotation.SuppressLint;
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
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

@SuppressLint("DefaultLocale")
public class PrintConfirmReportSalesByClass extends Activity {
	
	private static final String TAG = "PrintConfirm";

	/**
	 * Gates the tagged log lines in onStart, onResume, onDestroy and onActivityResult; the "BB"
	 * log lines are written regardless.
	 */
	private static final boolean D = true;
	
	private static final byte ESC = 0x1B;
	
	private static final String CRLF = "\r\n";
	
	private static final String SPACE = " ";
	
	private static final String EXCL = "!";
	
	// Alignment
	private static final String LEFT = "LEFT";
    private static final String CENTER = "CENTER";
    private static final String RIGHT = "RIGHT";
    
    // Woosim : Reset Printer
    private static final byte[] cmd_init_prt = {ESC,(byte)'@'};
    
    private Button btnDone, btnCancel;
    private String current_date,old_date;
    /**
     * Row count of RBS.rCursor, read again at the start of every print.
     */
    int getContReportSales = 0;
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Address of the first bonded device found by getBluetoothDevice; it stays empty when nothing
     * is bonded, and connectDevice then returns without connecting.
     */
    private String PrinterBSID = "";
    private String DeviceName = "";
    private Double sumNetTotal  = 0.00,GrandNetTotal  = 0.00;
	PaperPrint PP;
	Common CM;
    PaperPrint.PrinterType PT;
    /**
     * Section text for one print; print_report_sales resets them, and TagDetail is also emptied
     * after each successful detail send so no text is sent twice.
     */
    String TagHeader = "", TagDetail = "", TagFooter = "";
    int getContReportstock = 0;
    String _Line = "------------------------------------------------";
    String _LineZebra = "--------------------------------------------------------------------------"; 
    
 // Message types sent from the BluetoothPrintService Handler
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_READ = 3;
    
//	Key names received from the BluetoothPrintService Handler
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";
    
 // Member object for the services
    protected static BluetoothPrintService mPrintService = null;
    private String BTAddress;
    private String BTName;
    /**
     * Request codes for onActivityResult: 1 and 2 reconnect with the secure flag true or false,
     * and 3 is the answer to a Bluetooth enable request.
     */
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;
    private static final int REQUEST_ENABLE_BT = 3;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress feature has to be requested before setContentView, because the framework
        // rejects feature requests after the content is set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
     
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        Log.i("BB","Print 1");
        
        bindWidgets();
		
		// Done stays off until mHandler gets a device-name message from the print service; Cancel
		// is usable at once.
		showDisabled();
		
        PP = new PaperPrint();
        CM = new Common();
        
	    // Only the address is picked here; the connection attempt starts in onStart, which runs
	    // after onCreate.
	    getBluetoothDevice();
		
		setWidgetsEventListener();
    }
    
    

    private void showDisabled() {
	
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);
	}

	/**
	 * Called from mHandler once the print service reports a connected device; a later toast
	 * message from the service turns Done off again.
	 */
	private void showEnabled() {
		
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}
	
	  private void bindWidgets() {
		  btnDone = (Button)this.findViewById(R.id.printdone);
		  btnCancel = (Button)this.findViewById(R.id.printcancel);
	  }
	  
	  private void setWidgetsEventListener() {
		  	btnDone.setOnClickListener(new View.OnClickListener(){
	        	
	        	@Override
	            public void onClick(View v){   	
	        		
//	        	--- Print report by paper width ---
	    			if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
	    				// Either of the two stored paper values selects the wide 34 + 14 + 20
	    				// layout; any other value, including an unset one, falls to 28 + 8 + 12.
	    				print_report_sales(34, 14, 20);
	    			}else{
	    				print_report_sales(28, 8, 12);
	    			}

	    			
	    			// The report screen starts only after print_report_sales returns. finish then
	    			// drops this screen, so leaving the report screen does not land back on the
	    			// confirmation.
	    			Intent intent = new Intent(PrintConfirmReportSalesByClass.this, ActivityReportSalesByClass.class);
	    			startActivityForResult(intent, 8);
	    			
	    			finish();
	            }
			});
		  	
		  	btnCancel.setOnClickListener(new View.OnClickListener(){
	        	
	        	@Override
	            public void onClick(View v){
	        		
	        		// Cancel prints nothing but returns to the same report screen as Done.
	        		Intent viewreport; 
	        		viewreport = new Intent(PrintConfirmReportSalesByClass.this,ActivityReportSalesByClass.class);
	        		startActivityForResult(viewreport, 8);
	        		finish();
	            }
			});
	  }
	  
	  
	  private void getBluetoothDevice(){
		  PrinterBSID="";
		  DeviceName="";
		  mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		  Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
			
		  if (pairedDevices.size() > 0) {
              for (BluetoothDevice device : pairedDevices) {
                  // Only the first device yielded by the iteration is kept. A bonded-device set
                  // promises no order, so with several bonded devices the printer is simply
                  // whichever comes first.
                  if(PrinterBSID.equals("")){
                	  PrinterBSID=device.getAddress();
                	  DeviceName=device.getName();
                  }
              }
          }
          
          Log.i("BB","Device : "+PrinterBSID);
	  }


  
	/**
	 * The report in columns of wDesc, wQty and wAmt letters: 34 + 14 + 20 = 68 on 4-inch paper,
	 * 28 + 8 + 12 = 48 on 3-inch.
	 */
	private void print_report_sales(int wDesc, int wQty, int wAmt){
		int width = wDesc + wQty + wAmt;

		// All three section buffers are rebuilt on every call; TagFooter is reset just before the
		// footer is built.
		TagHeader = "";
		TagDetail = "";
		TagDetail = "";
		
		/*=== Create New Temporary Database ===*/
		MainCreateDBActivity dbCreate = new MainCreateDBActivity(getApplicationContext());
		dbCreate.openDataBase();
		
		// The calendar is fixed to the Asia/Bangkok zone, so the printed time ignores the device's
		// own zone setting.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		cal.getTime(); 
		long mydatetime = cal.getTime().getTime();
		String myprintdatetime;
		myprintdatetime = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();

		DateFormat df = new DateFormat();
		// "kk" prints hours 1-24.
		myprintdatetime = df.format("dd/MM/yyyy kk:mm:ss",cal).toString();

		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		/*--- PAPER PRINT ---*/
		//Initial Print Text
		PP.EnterLine(3);
		
		// The layout must be set before SetTextPrint is called: here one column spans the whole
		// width for every header line.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Sales By Class Report (Include CN)", PaperPrint.TextAlign.Center, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Print Date : "+myprintdatetime, PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Salesman : "+Sales.SalesNo+" "+Sales.SalesName, PaperPrint.TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "From Date :  "+StringDDMMYYYY(RBS.rFromDate)+"   To Date :  "+StringDDMMYYYY(RBS.rToDate)+"", PaperPrint.TextAlign.Left, false);
		
		// Only the exact, case-sensitive value "include" prints the included wording; anything
		// else prints the excluded one.
		if(RBS.Rpt_SalesByClass_Free_IncludeExclude.equals("include")){
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Included free item", PaperPrint.TextAlign.Left, false);
		}else{
			TagHeader += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Excluded free item", PaperPrint.TextAlign.Left, false);
		}
		
		Log.i(TAG, "+++ print header 1 +++");
		// SetNewNumLine(0) runs only when the send reports success.
		if( PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader) ){
			PP.SetNewNumLine(0);
		}
		Log.i(TAG, "+++ print header 2 +++");

		// TotalRows keeps this count for the final detail send test after the loop.
		getContReportSales = RBS.rCursor.getCount();
		Log.i("BB","getContReportSales : "+getContReportSales);
		//Detail
		int IndexPrint = 0;
		int indexRow = 0;
		int TotalRows = getContReportSales;
		
		// The detail section opens with rule line, column headings and rule line. The layout
		// switches from one column to three and back, and each switch must come before the text it
		// shapes.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
		// The three detail columns add up to width, as the single full-width column and the Woosim
		// rule line do.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wDesc, wQty, wAmt, 0, 0, 0, 0, 0);
		// The final flag is true on each cell that has another cell after it on the same row, and
		// false on a row's last cell and on single-column lines.
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Description", PaperPrint.TextAlign.Left, true);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, "Quantity", PaperPrint.TextAlign.Left, true);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, "Amount", PaperPrint.TextAlign.Right, false);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
		
		// sumNetAmount and SumQtyOfCategory hold per-class totals, while GrandNetAmount and
		// SumQtyOfGrand cover the whole report. tmpClassCode holds the previous row's class and
		// starts empty.
		Double sumNetAmount = 0.0,GrandNetAmount = 0.0;
 		String tmpClassCode = "";
 		Integer SumQtyOfCategory = 0, SumQtyOfGrand = 0;
 		// Rows are grouped by comparing each ClassCode with the previous row's, so the cursor must
 		// return the rows of one class next to each other. A class split across the result gets
 		// two headings and two subtotals.
 		if (RBS.rCursor.getCount() > 0) {
			if (RBS.rCursor.moveToFirst()){
				do {
					
				indexRow++;
				
				// Each named column must exist in the cursor; getColumnIndexOrThrow throws
				// IllegalArgumentException otherwise.
				String ClassCode = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ClassCode"));
				String ClassName = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ClassName"));
				String ItemCode = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ItemCode"));
				String ItemDesc = RBS.rCursor.getString(RBS.rCursor.getColumnIndexOrThrow("ItemDesc"));
				Integer OrderQty = RBS.rCursor.getInt(RBS.rCursor.getColumnIndexOrThrow("OrderQty"));
				Double NetOrder = RBS.rCursor.getDouble(RBS.rCursor.getColumnIndexOrThrow("OrderNet"));
				Integer RefundQty = RBS.rCursor.getInt(RBS.rCursor.getColumnIndexOrThrow("RefundQty"));
				Double NetRefund = RBS.rCursor.getDouble(RBS.rCursor.getColumnIndexOrThrow("RefundNet"));
				// Refunds are netted per item. An order of 10 with 2 refunded prints 8, and an
				// order net of 500.00 with 100.00 refunded prints 400.00.
				Integer Qty = OrderQty-RefundQty;
				
				Double NetAmount = NetOrder-NetRefund;
				// DisplayQty is used only for printing; the sums below add the raw Qty.
				String DisplayQty = OrderLogic.Show_Onhand(this,ItemCode,Qty);
				
				if(!ClassCode.equals(tmpClassCode)){

					// On a class change, the finished class's subtotal is printed before the new
					// heading. This is skipped before the first class, while tmpClassCode is still
					// empty. The last class has no later change, so its subtotal is printed in the
					// footer.
					if(!tmpClassCode.equals("")){
						
						PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wDesc, wQty, wAmt, 0, 0, 0, 0, 0);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Total (Smallest Unit)", PaperPrint.TextAlign.Right, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, Integer.toString(SumQtyOfCategory), PaperPrint.TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(sumNetAmount,2), PaperPrint.TextAlign.Right, false);
						
					}
					
					PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
					TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, ClassCode+"  "+ClassName, PaperPrint.TextAlign.Left, false);
					
					// The sums restart after the heading, so the current row is the first amount
					// counted for the new class.
					sumNetAmount=0.0;
					SumQtyOfCategory=0;
					
					tmpClassCode = ClassCode;
				}
				
				sumNetAmount +=NetAmount;
				GrandNetAmount+=NetAmount;
				SumQtyOfCategory+=Qty;
				SumQtyOfGrand+=Qty;
				
				// Switches back to three columns for the item row, because a class heading just
				// above may have set one full-width column.
				PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wDesc, wQty, wAmt, 0, 0, 0, 0, 0);
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, ItemDesc, PaperPrint.TextAlign.Left, true);
				// An empty DisplayQty still writes a one-space cell, so the row keeps all three
				// cells.
				if(!DisplayQty.equals("")){
					TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, DisplayQty, PaperPrint.TextAlign.Left, true);
				}else{
					TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, " ", PaperPrint.TextAlign.Left, true);
				}
				TagDetail += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(NetAmount,2), PaperPrint.TextAlign.Right, false);
				
					// Send to the printer every 10 rows
					if (indexRow % 10 == 0){
						// indexRow counts rows from 1, so sends happen after rows 10, 20, 30 and
						// so on. A failed send leaves TagDetail filled, and that text goes out
						// with the next send.
						Log.i(TAG, "+++ print detail 1 +++");
						if( PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail) ){
							IndexPrint++;
							TagDetail="";
							PP.SetNewNumLine(0);
						}
						Log.i(TAG, "+++  print detail 2 +++");
					}

				} while (RBS.rCursor.moveToNext());
			}
 		}
		
 		// Sends whatever the periodic sends left. With 23 rows, the sends at 10 and 20 make
 		// IndexPrint 2, and 20 < 23 sends the last three rows. With exactly 20 rows nothing is
 		// left and no send happens. With no rows, only the headings are sent.
 		if(IndexPrint*10 < TotalRows || TotalRows == 0){
			Log.i(TAG, "+++  print detail 3 +++");
			if( PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail) ){
				IndexPrint++;
				TagDetail="";
				PP.SetNewNumLine(0);
			}
			Log.i(TAG, "+++  print detail 4 +++");
 		}
 		
 		//Footer
		TagFooter = "";
		
		// The footer's first row is the last class's subtotal, still held in sumNetAmount and
		// SumQtyOfCategory; with no rows both are zero.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wDesc, wQty, wAmt, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Total (Smallest Unit)", PaperPrint.TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, Integer.toString(SumQtyOfCategory), PaperPrint.TextAlign.Left, true);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(sumNetAmount,2), PaperPrint.TextAlign.Right, false);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column3.value, 1, wDesc, wQty, wAmt, 0, 0, 0, 0, 0);
		// Grand totals add every row across all classes.
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, "Grand Total (Smallest Unit)", PaperPrint.TextAlign.Right, true);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column2, Integer.toString(SumQtyOfGrand), PaperPrint.TextAlign.Left, true);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column3, NumberFormat.formatShow(GrandNetAmount,2), PaperPrint.TextAlign.Right, false);
		
		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value, 1, width, 0, 0, 0, 0, 0, 0, 0);
		TagFooter += PP.SetTextPrint(PaperPrint.PaperColumn.Column1, LineString(), PaperPrint.TextAlign.Left, false);
		
		Log.i(TAG, "+++  print footer 1 +++");
		if( PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter) ){
			PP.SetNewNumLine(0);
		}
		Log.i(TAG, "+++  print footer 2 +++");
	}
	
	  /**
	   * Builds the rule line from "-" according to RBS.PrinterModel: 68 or 48 for the first model
	   * depending on the paper value, 78 for the second model, and an empty string for the third
	   * model or any other value.
	   */
	  private String LineString(){
			/*--- WooSim ---*/
			String linestring = "";
			if(RBS.PrinterModel.equals("Woosim")){
							
				if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
					linestring = CM.RepeatString("-", 68);
				}else{
					linestring = CM.RepeatString("-", 48);
				}
				
			}else if(RBS.PrinterModel.equals("Zebra")){
				
				linestring = CM.RepeatString("-", 78);
				
			}else if(RBS.PrinterModel.equals("Sewoo")){
				
			}
			
			return linestring;
		}
	  
		/**
		 * Spells an amount string in words taken from the tables below. Spaces, commas and two
		 * currency signs are stripped first. The text before the first "." is read as the whole
		 * part and the text after it as the fraction. The input must contain a "." because the
		 * substring calls throw without one, and every other remaining character must be a digit
		 * for Integer.parseInt.
		 */
		private String showReadData(String numbernonread) {
			
			/*--- บาท ---*/
			String[] txtnumread = new String[10];
	    	// Plain digit words, indexed by digit value 0 to 9.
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
	    	
	    	String[] txtpointread = new String[7];
	    	// Place words for the whole part, indexed by a digit's position from the right minus
	    	// 1, for positions 1 to 7. Positions 8 and above index it by position minus 7.
	    	txtpointread[0] = "บาท";
	    	txtpointread[1] = "สิบ";
	    	txtpointread[2] = "ร้อย";
	    	txtpointread[3] = "พัน";
	    	txtpointread[4] = "หมื่น";
	    	txtpointread[5] = "แสน";
	    	txtpointread[6] = "ล้าน";
	    	
	    	/*--- สตางค์ ---*/
	    	String[] txtdigitread = new String[7];
	    	// Place words for the fraction, indexed the same way. Only indexes 0 and 1 are
	    	// reached, because the fraction loop reads just the last two digits.
	    	txtdigitread[0] = "สตางค์";
	    	txtdigitread[1] = "สิบ";
	    	txtdigitread[2] = "ร้อย";
	    	txtdigitread[3] = "พัน";
	    	txtdigitread[4] = "หมื่น";
	    	txtdigitread[5] = "แสน";
	    	txtdigitread[6] = "ล้าน";

	    	String[] txtdigitreadzero = new String[2];
	    	// Index 0 is appended when a fraction ends in two zeros; index 1 is empty.
	    	txtdigitreadzero[0] = "ถ้วน";
	    	txtdigitreadzero[1] = "";
	    	
	    	/*--- บาท ---*/
	    	String[] txtnumreadonpoint = new String[10];
	    	// Used for a tens-place digit. Index 1 is empty, so a tens digit of 1 prints only the
	    	// place word, and index 2 differs from the plain table.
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
	    	
	    	/*--- บาท ---*/
	    	String[] txtnumreadenpoint = new String[10];
	    	// Used for a ones digit that follows a non-zero digit. Index 0 is empty and index 1
	    	// differs from the plain table; digits 2 to 9 match it.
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
	    	
	    	String inputdata;
	    	inputdata = numbernonread;
	    	
	    	/*--- input filter ---*/
	    	String removespace;
	    	removespace = inputdata.replaceAll(" ", "");
	    	
	    	String removecomma;
	    	removecomma = removespace.replaceAll(",", "");
	    	
	    	String removesignbaht;
	    	// The dollar sign is removed with replace rather than replaceAll, because as a regular
	    	// expression "$" matches the end of the string and would remove nothing.
	    	removesignbaht = removecomma.replaceAll("฿", "");
	    	
	    	String removesigndolla;
	    	removesigndolla = removesignbaht.replace("$", "");
	    	
	    	/*--- back data ---*/
	    	String backspace = removesigndolla;
	    	int havedigit = backspace.length();
	    	
	    	/*--- show data ---*/
	    	/*--- number ---*/
	    	String showdataread = "";
	    	/*--- digit ---*/
	    	String showdigitread = "";
	    		    	
	    	/*--run number ---*/
	    	int runnumber = 0;
	    	/*--run digit ---*/
	    	int rundigit = 0;
	    	
	    	// An empty input, or one made only of stripped characters, returns an empty string.
	    	if(havedigit <= 0){
	    		showdataread = "";
	    	}else{
	    	
	        /*--- number ---*/
	    	String totalnumber = removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
	    	
	        /*--- digit ---*/
	    	String totaldigit = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1,Integer.parseInt(""+removesigndolla.length())).toString();
	    	
	        // For "21.50", the whole part is "21" and the fraction is "50".
	        int length_totalnumber = (totalnumber).length();
	        int length_totaldigit = (totaldigit).length();
	        
	        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(3);
			
	    	/*-- number --*/
	    	for(;runnumber <= (length_totalnumber -1); runnumber++){
	    		// Walks the whole part from left to right. length_totalnumber - runnumber is the
	    		// digit's position from the right, starting at 1, so checkpoint is 0 on the last
	    		// digit and 1 on the tens digit.
	    		String charatposition = ""+totalnumber.charAt(runnumber);
	    		String readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    		String readatpoint;
	    		
	    		/*------ check number -----*/
	    		int checkposition = Integer.parseInt(charatposition);
	    		
	    		int checkpoint = (length_totalnumber-runnumber)-1;
	    		int checkpointov = (length_totalnumber-runnumber)-7;
	    		
	    		// atpoint is position / 7, so positions 1 to 7 take the first branch and higher
	    		// positions take the second.
	    		double atpoint = ((Double.parseDouble(""+(length_totalnumber-runnumber)))/(Double.parseDouble("7")));
	    		
	    		if(atpoint <= 0){
	    			
	    			String readatpoint2 = ""+txtpointread[0].toString();
	    			
	    		}else if(atpoint <= 1){
	    			
	    			// readatpoint is this position's place word. A zero digit adds nothing, except
	    			// on the last position, where only place word 0 is added.
	    			readatpoint = txtpointread[(length_totalnumber-runnumber)-1].toString();
	    			
	    			/*--- check data ---*/
	    			if(checkposition <= 0){
	    				
	    				/*--- check point ---*/
	    				if(checkpoint <= 0){
	    					showdataread = showdataread+""+readatpoint+"";
	    				}else if(checkpoint == 1){
	    					showdataread = showdataread+""+"";
	    				}else{
	    					showdataread = showdataread+""+"";
	    				}
	    			}else{
	    				
	    				/*--- check point ---*/
	    				if(checkpoint <= 0){
	    					
	    					// A ones digit after a zero uses the plain word; after any other digit
	    					// it uses the txtnumreadenpoint word. In "21.50", the 1 follows the 2
	    					// and takes index 1 of that table, then place word 0.
	    					String checklastnum = ""+totalnumber.charAt(runnumber-1);
	    					
	    					if(checklastnum.contentEquals("0")){
	    						readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    						showdataread = showdataread+""+readatposition+""+readatpoint+"";
	    					}else{
	    						readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
	    						showdataread = showdataread+""+readatposition+""+readatpoint+"";
	    					}
	    					
	    				}else if(checkpoint == 1){
							// The tens digit always uses txtnumreadonpoint, so in "21.50" the 2
							// comes from its index 2, followed by place word 1.
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread = showdataread+""+readatposition+""+readatpoint+"";
						}else{
							
							// Other positions use the plain digit word when the whole part has at
							// most 7 digits, and the txtnumreadenpoint word when it is longer.
							if((totalnumber).length() <=7){
								showdataread = showdataread+""+readatposition+""+readatpoint+"";
							}else{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread+""+readatposition+""+readatpoint+"";
							}
						}
	    			}
	    			
	    		}else{
	    			
	    			// Positions above 7 reuse the place table from index 1: position 8 gives index
	    			// 1 and position 9 gives index 2.
	    			readatpoint = txtpointread[(length_totalnumber-runnumber)-7].toString();
		    		
	    			/*--- check data ---*/
	    			if(checkposition <= 0){
	    				
	    				/*--- check point ---*/
	    				if(checkpointov <= 0){
	    					showdataread = showdataread+""+readatpoint+"";
	    				}else{
	    					showdataread = showdataread+""+"";
	    				}
	    			}else{
	    				
	    				/*--- check point ---*/
	    				if(checkpointov <= 0){
	    					
	    					String checklastnum = ""+totalnumber.charAt(runnumber-1);
	    					
	    					if(checklastnum.contentEquals("0")){
	    						readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    						showdataread = showdataread+""+readatposition+""+readatpoint+"";
	    					}else{
	    						readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
	    						showdataread = showdataread+""+readatposition+""+readatpoint+"";
	    					}
	    					
	    				}else if(checkpointov == 1){
							// Position 8, where checkpointov is 1, is read like a tens digit
							// through txtnumreadonpoint; higher positions use the plain digit
							// word.
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread = showdataread+""+readatposition+""+readatpoint+"";
						}else{
							showdataread = showdataread+""+readatposition+""+readatpoint+"";
						}
	    			}
	    		}
	    	}
	
	    	/*-- digit --*/
	    	for(;rundigit <= (length_totaldigit -1); rundigit++){
	    		// Walks the fraction. length_totaldigit - rundigit is the position from the right
	    		// and atpoint is position / 2, so only the last two digits reach a branch; any
	    		// earlier fraction digits are skipped.
	    		String charatposition = ""+totaldigit.charAt(rundigit);
	    		String readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    		String readatpoint;
	    		
	    		/*------ check number -----*/
	    		int checkposition = Integer.parseInt(charatposition);
	    		int checkpoint = (length_totaldigit-rundigit)-1;
	    		double atpoint = ((Double.parseDouble(""+(length_totaldigit-rundigit)))/(Double.parseDouble("2")));
	    		
	    		if(atpoint <= 0){
	    			
	    			String readatpoint3 = "["+txtdigitread[0].toString()+"]";
	    			
	    		}else if(atpoint <= 1){
	    			
	    			/*--- check data ---*/
	    			if(checkposition <= 0){

	    				String readatpoint3 = txtdigitreadzero[(length_totaldigit-rundigit)-1].toString();
	    				
	    				/*--- check point ---*/
	    				if(checkpoint <= 0){
	    					// A final zero after a zero appends txtdigitreadzero[0], and after a
	    					// non-zero digit it appends place word 0. So "00" gives only
	    					// txtdigitreadzero[0], and "50" gives the tens reading of 5 and then
	    					// place word 0.
	    					String checklastnum = ""+totaldigit.charAt(rundigit-1);
	    					
	    					if(checklastnum.contentEquals("0")){
	    						readatpoint = txtdigitreadzero[(length_totaldigit-rundigit)-1].toString();
	        					showdigitread = showdigitread+""+readatpoint+"";
	    					}else{
	    						readatpoint = txtdigitread[(length_totaldigit-rundigit)-1].toString();
	        					showdigitread = showdigitread+""+readatpoint+"";
	    					}
	    				}else{
	    					showdigitread = showdigitread+""+"";
	    				}
	    			}else{
	    				
	    				/*--- digit ---*/
	    				readatpoint = txtdigitread[(length_totaldigit-rundigit)-1].toString();
	    				
	    				/*--- check point ---*/
	    				if(checkpoint <= 0){
	    					
	    					String checklastnum = ""+totaldigit.charAt(rundigit-1);
	    					
	    					if(checklastnum.contentEquals("0")){
	    						readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
	    						showdigitread = showdigitread+""+readatposition+""+readatpoint+"";
	    					}else{
	    						readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
		    					showdigitread = showdigitread+""+readatposition+""+readatpoint+"";
	    					}
	    					
	    				}else if(checkpoint == 1){

	    					readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdigitread = showdigitread+""+readatposition+""+readatpoint+"";
							
						}else{
							
							if((totaldigit).length() <=2){
								showdigitread = showdigitread+""+readatposition+""+readatpoint+"";
							}else{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread = showdigitread+""+readatposition+""+readatpoint+"";
							}
						}
	    			}
	    		}
	    	}
	    	
	    	// Whole-part words come first, then fraction words, with no separator.
	    	showdataread = showdataread+""+showdigitread;
	    	}
	    	
			return showdataread;
		}
		
		/**
		 * Reorders a YYYY-MM-DD string to DD/MM/YYYY by fixed positions: year from characters 0 to
		 * 3, month from 5 to 6 and day from 8 to 9. The separators are not checked, and a string
		 * shorter than 10 characters throws StringIndexOutOfBoundsException.
		 */
		public String StringDDMMYYYY(String valueYYYYMMDD){
			String DD = valueYYYYMMDD.substring(8, 10);
		    String MM = valueYYYYMMDD.substring(5, 7);
		    String YYYY = valueYYYYMMDD.substring(0, 4);
		    
		    valueYYYYMMDD = DD+"/"+MM+"/"+YYYY;
		    
			return valueYYYYMMDD;
		}
		

	
	/**
	 * Connects the print service to PrinterBSID, and does nothing when no bonded device was found.
	 * getRemoteDevice throws IllegalArgumentException for a malformed address. This call only
	 * starts the attempt; Done is enabled later by mHandler's device-name message.
	 */
	private void connectDevice(boolean secure) {
        // Get the device MAC address
        String address = PrinterBSID;
        if (address.equals("")) {
            return;
        }
        // Get the BluetoothDevice object
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Attempt to connect to the device
        mPrintService.connect(device, secure);
    }
	
	/**
     * The Handler that gets information back from the BluetoothPrintService
     */
    private final Handler mHandler = new Handler() {
        // A Handler built with no arguments uses the looper of the thread creating it, here the
        // activity's main thread, so it may change buttons and show toasts. A device-name message
        // enables Done. A toast message shows the string resource whose id is under TOAST, plus an
        // alert, and disables Done. Other codes, including MESSAGE_READ, fall through unhandled.
        @SuppressWarnings("deprecation")
		@Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_DEVICE_NAME:
                // save the connected device's name
            	String DUserName = msg.getData().getString(DEVICE_NAME);
            	Toast.makeText(getApplicationContext(),"Connected to "+DUserName, Toast.LENGTH_SHORT).show();
            	showEnabled();
                break;
            case MESSAGE_TOAST:
            	Toast.makeText(getApplicationContext(),msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
            	Function.Msg(PrintConfirmReportSalesByClass.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
            	showDisabled();
            	break;
            }
        }
    };
	
	/**
	 * Builds one write: the reset command, then the text encoded as TIS-620, the Thai single-byte
	 * charset. ByteArrayBuffer grows past its initial 1024 bytes as needed. If the charset is
	 * missing, the exception leaves only the reset bytes, and those are still written.
	 */
	private void writeData(String printData) { 
	        //Initial data to write to printer
	        ByteArrayBuffer data = new ByteArrayBuffer(1024);
	        try {
	            // Initial printer(Woosim)
	            data.append(cmd_init_prt, 0, cmd_init_prt.length);
	            data.append(printData.getBytes("TIS-620"), 0, printData.getBytes("TIS-620").length);
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        }
	        mPrintService.write(data.toByteArray());
	    }
	
	 @Override
    public void onStart() {
        super.onStart();
        
        if(D) Log.i(TAG, "++ ON START ++");
        
        // Get a printService to prepare connects
        if (mPrintService == null){
        	// mPrintService is static, so a service left by an earlier instance is reused;
        	// onDestroy sets it back to null.
        	mPrintService = new BluetoothPrintService(this, mHandler);
        }
        // Runs on every start, so returning to this screen retries the connection.
        connectDevice(true);
        
        // The dialog is only a timed wait. A background thread dismisses it after 5 seconds
        // whether or not the printer connected, and the user may cancel it sooner.
        final ProgressDialog myPd_ring=ProgressDialog.show(this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
	       myPd_ring.setCancelable(true);
	      // call progress dialog
	     new Thread(new Runnable() {
	           @Override
	           public void run() {
		          // try to sleep for 5 seconds
		          try {
		 	          Thread.sleep(5000);
		          } catch (Exception e) {
		          }
		       //dismiss the dialog
		       myPd_ring.dismiss();
	           }
       }).start();
    }
	
	@Override
    public synchronized void onResume() {
        super.onResume();
        
        if(D) Log.i(TAG, "+ ON RESUME +");

        // The service is started only from STATE_NONE, so a resume while it is connecting or
        // connected does not restart it.
        if (mPrintService != null) {
            // Only if the state is 0 (none), do we know that we haven't started already
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
              // Start the Bluetooth print services
            	mPrintService.start();
            }
        }
    }
	
	@Override
    public void onDestroy() {
        super.onDestroy();
        if(D) Log.i(TAG, "--- ON DESTROY ---");
        // Stops the shared service and clears the static field, so the next instance's onStart
        // builds a new service bound to its own handler.
        if (mPrintService != null){
        	mPrintService.stop();
        }
        mPrintService = null;
        Runtime.getRuntime().gc();
    	System.gc();
        super.onDestroy();
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(D) Log.d(TAG, "onActivityResult: "+resultCode);
        
        // A refused Bluetooth enable request shows a toast and ends the activity. An accepted one
        // replaces the service with a new one bound to mHandler.
        switch (requestCode) {
        case REQUEST_BT_CONNECT_SECURE:
            if (resultCode == Activity.RESULT_OK) {
                connectDevice(true);
            }
            break;
        case REQUEST_BT_CONNECT_INSECURE:
            if (resultCode == Activity.RESULT_OK) {
                connectDevice(false);
            }
            break;
        case REQUEST_ENABLE_BT:
            if (resultCode == Activity.RESULT_OK) {
                mPrintService = new BluetoothPrintService(this, mHandler);
            } else {
                Log.e(TAG, "BT is not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
	  
	 @Override
	  public void onAttachedToWindow() {
	  	Log.d("BB", "onAttachedToWindow");
	  		// Turns off the keyguard while the window is attached, so the lock screen does not
	  		// cover this screen; onDetachedFromWindow turns it back on through the same lock.
	  		KeyguardManager kf = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
	  		lock = kf.newKeyguardLock("keyguard");
	  		lock.disableKeyguard();
	  		super.onAttachedToWindow(); 
	 }

	 /**
	  * Set in onAttachedToWindow and null before that, which onDetachedFromWindow checks.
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
	        // Back, Menu and Home only show a toast and return true, which consumes the key, so
	        // Back does not close this screen. Every other key gets the default handling.
	        boolean returnInfo = true;

	        //Check Back key
	        if (keyCode==KeyEvent.KEYCODE_BACK)
	        {
	            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	        }
	        else if (keyCode==KeyEvent.KEYCODE_MENU)
	        {
	        	Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	        }
	        else if (keyCode==KeyEvent.KEYCODE_HOME)
	        {
	        	Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	        } 
	        else
	        {
	            returnInfo = super.onKeyDown(keyCode, event);
	        }

	        return returnInfo;
	    }

	
	
}
