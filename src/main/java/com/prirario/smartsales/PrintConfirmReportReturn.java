/*
 * Prints a report of refund records for a date range to a Bluetooth printer. onCreate keeps the
 * Done button disabled and records the address of a bonded device. onStart creates the static
 * BluetoothPrintService, connects to that address and shows a wait dialog for five seconds.
 * mHandler enables Done when the service reports a device name and disables it when the service
 * sends a toast message. Pressing Done reads RefundHeader joined to Customer from SQLite and
 * builds header, detail and footer text for 3-inch or 4-inch paper. Each section goes to the
 * printer through PP.SendDataPrinter, then ActivityReportRefund starts and this screen finishes.
 * The print methods share the fields sumNetTotal, GrandNetTotal and old_date.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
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

import com.prirario.smartsales.Common.FormatType;
import com.prirario.smartsales.PaperPrint.PaperColumn;
import com.prirario.smartsales.PaperPrint.Section;
import com.prirario.smartsales.PaperPrint.TextAlign;

public class PrintConfirmReportReturn extends Activity
{
	private static final String TAG = "ReportReturn";
	private static final boolean D = true;
	PaperPrint PP;
	Common CM;

	// Message types sent from the BluetoothService Handler
	protected static final int MESSAGE_DEVICE_NAME = 1;
	/**
	 * msg.what values that mHandler switches on: MESSAGE_DEVICE_NAME enables Done and
	 * MESSAGE_TOAST disables it. MESSAGE_READ has no case there, so such messages are ignored.
	 */
	protected static final int MESSAGE_TOAST = 2;
	protected static final int MESSAGE_READ = 3;

	// Key names received from the BluetoothService Handler
	protected static final String DEVICE_NAME = "device_name";
	protected static final String TOAST = "toast";

	// Intent request codes
	private static final int REQUEST_BT_CONNECT_SECURE = 1; //BT activity result code
	/**
	 * Matched in onActivityResult; secure and insecure connect results differ only in the flag
	 * passed to connectDevice.
	 */
	private static final int REQUEST_BT_CONNECT_INSECURE = 2; //BT activity result code
	private static final int REQUEST_ENABLE_BT = 3; //BT activity result code

	// Member object for the service
	protected static BluetoothPrintService mPrintService = null;

	/**
	 * Filled in getBluetoothDevice during onCreate and used again by connectDevice to turn the
	 * stored address back into a BluetoothDevice.
	 */
	private BluetoothAdapter mBluetoothAdapter = null;
	/**
	 * An empty PrinterBSID means no bonded device was found, and connectDevice then returns
	 * without starting a connection.
	 */
	private String PrinterBSID="",DeviceName="";
	private Button btnDone ,btnCancel;
	/**
	 * sumNetTotal is the subtotal for the current refund date and is reset at each date change.
	 * GrandNetTotal is only ever added to inside the print methods and is never reset there, so it
	 * totals every row printed by this activity instance.
	 */
	private Double sumNetTotal=0.00, GrandNetTotal=0.00;
	/**
	 * Raw RefundDate strings from the cursor; a row whose date differs from old_date starts a new
	 * date group.
	 */
	private String old_date, current_date;
	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";
	
	/**
	 * Each section's text is built by appending PP.SetTextPrint results and is cleared only after
	 * a successful SendDataPrinter call or at the start of a print run.
	 */
	String TagHeader = "",TagDetail = "",TagFooter = "";
    private static final String SPACE = " ";
    private static final String EXCL = "!";
    
    private static final byte ESC = 0x1B;
    
    private static final String CENTER = "CENTER";
    private static final String LEFT = "LEFT";
    private static final String RIGHT = "RIGHT";
    private static final String CRLF = "\r\n";
    
    PaperPrint.PrinterType PT;
    private static final byte[] cmd_init_prt = { 0x1B,0x40 }; // Reset Printer

    /**
     * Row count of the last report query; the footer prints it as the bill count, so cancelled
     * refunds are counted too.
     */
    int getContReportReturn = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, otherwise the platform throws
        // an exception.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        // Set up the window layout
        setContentView(R.layout.confirmprint);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Log.i("BB","Print 1");
        
        // The buttons must be bound before showDisabled and setWidgetsEventListener use them.
        // getBluetoothDevice runs here so that PrinterBSID is ready when onStart calls
        // connectDevice.
        bindWidgets();
        showDisabled();
        
        PP = new PaperPrint();
        CM = new Common();
        
        setWidgetsEventListener();
        
		getBluetoothDevice();
        
    }

    /**
     * Done stays disabled until mHandler receives MESSAGE_DEVICE_NAME. Cancel is always available
     * so the user can leave without a printer.
     */
    private void showDisabled() 
    {
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }

    private void showEnabled() 
    {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }
    
    private void bindWidgets()
    {
        btnDone = (Button) findViewById(R.id.printdone);
        btnCancel = (Button) findViewById(R.id.printcancel);
    }
    
    private void setWidgetsEventListener()
    {
    	//--- Listener for Print ---//
    	btnDone.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
				// This is the same width test that LineString uses, so the chosen layout and its
				// separator lengths always agree. Any other value falls through to the 3-inch
				// layout.
				if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))
				{
					//--- 4 inch paper ---//
					print_report_return_4inch();
				}
				else
				{
					//--- 3 inch paper ---//
					print_report_return_3inch();
				}

                //--- Next Activity ---//
                Intent i = new Intent(PrintConfirmReportReturn.this, ActivityReportRefund.class);
                // finish() follows at once, so this screen is not returned to. Its onDestroy then
                // stops and clears the shared print service.
                startActivityForResult(i, 8);
                finish();
			}
		});
    	
    	//--- Listener for Cancel Button ---//
    	btnCancel.setOnClickListener(new View.OnClickListener() 
    	{
			public void onClick(View v) 
			{
                //--- Next Activity ---//
                Intent i = new Intent(PrintConfirmReportReturn.this, ActivityReportRefund.class);
                startActivityForResult(i, 8);
                finish();
			}
		});
    }
    
    /**
     * Runs in three phases, each sent on its own: the header, the detail rows in batches of ten,
     * and the footer. When the refund date changes, the previous date's subtotal and a separator
     * are written, followed by a heading for the new date. The last date's subtotal is written in
     * the footer. Column widths always add up to 48 in this layout.
     */
    private void print_report_return_3inch ()
	{
		//--- เคลียร์ Variable สำหรับส่ง String ไปพิมพ์ ---//
		TagHeader = "";
		TagDetail = "";

		Double PriterNet_value = 0.00;
		Double PrintNetTotal_value = 0.00;
		Double PrintPromotionAmount_value = 0.00;
		Double PrintDiscountAmount_value = 0.00;	
		Double PrintAmount_value = 0.00;
		
		SQLiteDatabase db;
		MainCreateDBActivity DBCreate = new MainCreateDBActivity(getApplicationContext()); 
		db = DBCreate.openDataBase();
		
		//-------- Format Date --------//
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
    	long ms = cal.getTime().getTime();
    	
    	String mypaydate = cal.getTime().getMonth()+1 +"/"+ cal.getTime().getDate() +"/"+
    						(cal.getTime().getYear()+1900) +" "+
    						cal.getTime().getHours() +":"+ cal.getTime().getMinutes() +":"+ 
    						cal.getTime().getSeconds();
    	CharSequence mypaydatetime = DateFormat.format("dd/MM/yyyy kk:mm:ss",cal);	
    	//-----------------------------//
    	
    	java.text.NumberFormat nf = java.text.NumberFormat.getInstance();		
		nf.setMinimumFractionDigits(2);
		
		String getTaxNo = MainParameter.ParamSystemSaleNo;
		String getSalesman = Sales.SalesName;
        String getDateFrom = RBS.rFromDate;
        String getDateTo = RBS.rToDate;

		DecimalFormat df =new DecimalFormat("#,###,##0.00");
		
		Double totalamount_summary_value = 0.00;
	    Double vattotal_summary_value = 0.00;	 
	    Double nettotal_summary_value = 0.00;	  
		Double vatamount_summary_value = 0.00;
		Double vanvatamount_summary_value = 0.00;
		Double discountamount_summary_value = 0.00;
		
	  //--- พิมพ์ข้อมูล Header ---//
		PP.EnterLine(3);
		// A single 48-wide column is used for each header line.
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1,"รายงาน รายการรับคืน", TextAlign.Center, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1,"วันที่พิมพ์ "+mypaydatetime, TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1,"พนักงานขาย "+Sales.SalesName, TextAlign.Left, false);
		TagHeader += PP.SetTextPrint(PaperColumn.Column1,"วันที่ "+StringDDMMYYYY(RBS.rFromDate)+"   ถึงวันที่ "+StringDDMMYYYY(RBS.rToDate), TextAlign.Left, false);
		
		// The header is sent on its own; only a successful send resets the line count to zero for
		// the detail section.
		if (PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader)) 
		{
			PP.SetNewNumLine(0);
		}
		
		//--- พิมพ์ข้อมูล Detail ---//
		//--- ส่วนหัวข้อ (header detail) ---//
		PP.SetColumnPaper(PaperColumn.Column3.value, 1, 14, 22, 12, 0, 0, 0, 0, 0);
		// The three columns are 14 + 22 + 12 = 48 wide, and only the last column ends its line
		// (false as the last argument).
		TagDetail += PP.SetTextPrint(PaperColumn.Column1,"ใบกำกับ" , TextAlign.Left, true);
		TagDetail += PP.SetTextPrint(PaperColumn.Column2,"ลูกค้า" , TextAlign.Left, true);
		TagDetail += PP.SetTextPrint(PaperColumn.Column3,"ยอดรวม" , TextAlign.Right, false);
		
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		
		// The separator depends on the printer model string. The third model, or any unknown
		// model, gets no separator line.
		if(RBS.PrinterModel.equals("Woosim"))
		{		
			TagDetail += PP.SetTextPrint(PaperColumn.Column1,_Line, TextAlign.Left, false);	
		}
		else if(RBS.PrinterModel.equals("Zebra"))
		{
			TagDetail += PP.SetTextPrint(PaperColumn.Column1,_LineZebra, TextAlign.Left, false);
		}
		else if(RBS.PrinterModel.equals("Sewoo"))
		{
			
		}
		
		//-------------- Cursor Item -----------------//
		String Fav = "SELECT H.RefundNo,H.RefundDate,H.CustNo,H.InvNumber,H.TotalAmount," +
						"H.VatTotal,H.NetTotal ,H.RefundStatus ,C.CustName " +
						"FROM RefundHeader H " +
						"INNER JOIN Customer C ON RTRIM(H.CustNo) = RTRIM(C.CustNo) " +
                        "WHERE H.RefundStatus <> 'N' " +
                        "AND (H.RefundDate >= ? AND H.RefundDate <= ?) " +
						"ORDER BY H.RefundDate,H.RefundNo";
		// The query selects refunds whose status is not 'N' within the inclusive date range and
		// joins them to Customer on trimmed customer numbers. A refund with no matching customer
		// is left out. The bounds are compared as strings, so they must use the stored yyyy-MM-dd
		// form. The ORDER BY on RefundDate is what makes the date-change grouping below correct.
		Cursor cItem = db.rawQuery(Fav, new String[] { RBS.rFromDate, RBS.rToDate });
		
		getContReportReturn = cItem.getCount();
		
		int IndexPrint = 0;
		int indexRow   = 0;
		int TotalRows  = getContReportReturn;
		// Detail text is flushed to the printer after every tenth row.
		int PrintRowsPerRound = 10;
        int indexs = 0;
		boolean IsLastPrint = false;
		if(cItem.getCount() > 0)
		{
			if (cItem.moveToFirst())
			{			
  			  //--- ข้อมูลสรุป ---//
				old_date = "";
				sumNetTotal = 0.00;
				do
				{		
					String RefundDate    = cItem.getString(cItem.getColumnIndexOrThrow("RefundDate"));
					String RefundNo      = cItem.getString(cItem.getColumnIndexOrThrow("RefundNo"));
					String CustName      = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));
					
					Double NetTotal = CM.NumberDouble(
							CM.NumberFormat(FormatType.Double, 
									cItem.getString(cItem.getColumnIndexOrThrow("NetTotal"))));
					
					String RefundStatus    = cItem.getString(cItem.getColumnIndexOrThrow("RefundStatus"));		
					
					//--------------- ตรวจสอบวันที่ -------------// 
					current_date = RefundDate.toString();
					
					indexRow += 1; 
                    // indexs counts the date groups seen so far. The first group prints only its
                    // date heading; each later group first closes the previous one. For example,
                    // with dates A, A, B: row 3 writes A's subtotal (rows 1 and 2), a separator
                    // and B's heading, then resets sumNetTotal.
                    if (!old_date.equals(current_date)){
                        indexs+=1;
                        if (indexs > 1){
                            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 36, 12, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperColumn.Column1,"ยอดรวม  "+StringDDMMYYYY(old_date), TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal,2), TextAlign.Right, false);

                            PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

                            if(RBS.PrinterModel.equals("Woosim"))
                            {
                                TagDetail += PP.SetTextPrint(PaperColumn.Column1,_Line, TextAlign.Left, false);
                            }
                            else if(RBS.PrinterModel.equals("Zebra"))
                            {
                                TagDetail += PP.SetTextPrint(PaperColumn.Column1,_LineZebra, TextAlign.Left, false);
                            }
                            else if(RBS.PrinterModel.equals("Sewoo"))
                            {

                            }


                            sumNetTotal = 0.00;
                        }


                        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperColumn.Column1,
                                getString(R.string.Date)+" "+StringDDMMYYYY(RefundDate),
                                TextAlign.Left, false);

                        old_date = current_date;
                    }

					//-------------------------------------------------//
					PP.SetColumnPaper(PaperColumn.Column3.value, 1, 14, 22, 12, 0, 0, 0, 0, 0);
					// Status "C" rows print a cancel label in place of the customer name. NetTotal
					// is forced to 0.00 before it is added, so these rows add nothing to the
					// subtotal or the grand total.
					if(RefundStatus.equals("C"))
					{
						NetTotal = 0.00;		
						TagDetail += PP.SetTextPrint(PaperColumn.Column1,RefundNo, TextAlign.Left,true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column2,"ยกเลิก", TextAlign.Left,true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column3,df.format(NetTotal), TextAlign.Right,false);
						sumNetTotal += NetTotal;
					}
					else
					{
						TagDetail += PP.SetTextPrint(PaperColumn.Column1,RefundNo, TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column2,CustName, TextAlign.Left, true);
						TagDetail += PP.SetTextPrint(PaperColumn.Column3,df.format(NetTotal), TextAlign.Right, false);
						sumNetTotal += NetTotal;
					}
					
					//-----------------------------------------------------//
					GrandNetTotal += NetTotal;
					// With 25 rows, sends happen after rows 10 and 20, and the last 5 rows go out
					// with the final send after the loop. If a send returns false, TagDetail is
					// kept and keeps growing until the next attempt.
					if (indexRow % PrintRowsPerRound == 0)
					{
						
						Log.e(TAG, "+++ print test 1 +++"); 
						if (PP.SendDataPrinter(mPrintService,Section.Detail, PP.TotalNumLine(), TagDetail))
						{ 
							IndexPrint+=1; 
							TagDetail = ""; 
							PP.SetNewNumLine(0); 
						}
						Log.e(TAG, "+++  print test 2 +++");							
					}	
				}while (cItem.moveToNext());
			}
		}
		
		// The cursor and the database are closed before the final sends; everything after this
		// point uses only in-memory values.
		cItem.close();
		db.close();
		
		//--- พิมพ์ Line สุดท้าย ---//
		if(!IsLastPrint)
		{		
			// This send also runs when TagDetail is empty, for example when there are no rows or
			// when the row count is a multiple of ten.
			if (PP.SendDataPrinter(mPrintService,Section.Detail, PP.TotalNumLine(), TagDetail))
			{
				TagDetail = ""; 
				PP.SetNewNumLine(0);
			}
		}
		
		//--- เคลียของ FOOTER
		TagFooter = ""; 
		PP.EnterLine(1);
		//--- ยอดสรุป ---//
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 36, 12, 0, 0, 0, 0, 0, 0);
        // The loop writes a subtotal only when the date changes, so the last date's subtotal is
        // written here. With no rows, old_date would not hold a date for StringDDMMYYYY to read.
        if (TotalRows > 0)
        {
            TagFooter += PP.SetTextPrint(PaperColumn.Column1,"ยอดรวม  "+StringDDMMYYYY(old_date), TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal,2), TextAlign.Right, false);
        }
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		
		if(RBS.PrinterModel.equals("Woosim"))
		{		
			TagFooter += PP.SetTextPrint(PaperColumn.Column1,_Line, TextAlign.Left, false);	
		}
		else if(RBS.PrinterModel.equals("Zebra"))
		{
			TagFooter += PP.SetTextPrint(PaperColumn.Column1,_LineZebra, TextAlign.Left, false);
		}
		else if(RBS.PrinterModel.equals("Sewoo"))
		{
			
		}
		
		//---------- ส่วนปิดงาน ---------//
		PP.SetColumnPaper(PaperColumn.Column2.value, 1, 12, 36, 0, 0, 0, 0, 0, 0);
		// Columns of 12 + 36 = 48. The bill count is the cursor count, while the total excludes
		// cancelled rows because their NetTotal was zeroed.
		TagFooter += PP.SetTextPrint(PaperColumn.Column1,"รวมบิล "+getContReportReturn, TextAlign.Left, true);
		TagFooter += PP.SetTextPrint(PaperColumn.Column2,"รวมทั้งสิ้น "+df.format(GrandNetTotal).trim(), TextAlign.Right, false);
		
		PP.EnterLine(4);
		PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
		//--- พิมพ์เส้น ---//
		if(RBS.PrinterModel.equals("Woosim"))
		{		
			TagFooter += PP.SetTextPrint(PaperColumn.Column1,_Line, TextAlign.Left, false);	
		}
		else if(RBS.PrinterModel.equals("Zebra"))
		{
			TagFooter += PP.SetTextPrint(PaperColumn.Column1,_LineZebra, TextAlign.Left, false);
		}
		else if(RBS.PrinterModel.equals("Sewoo"))
		{
			
		}
		
		//--- พิมพ์ Footer ---//
		if (PP.SendDataPrinter(mPrintService,Section.Footer, PP.TotalNumLine(), TagFooter))
		{
			PP.SetNewNumLine(0);
		}
	}
    
    /**
     * Follows the same flow as the 3-inch report, with widths that add up to 68. Separators come
     * from LineString, and the column headings have a line above and below. The footer puts the
     * bill count, the total label and the amount in three separate columns.
     */
    private void print_report_return_4inch()
	{
        //--- เคลียร์ Variable สำหรับส่ง String ไปพิมพ์ ---//
        TagHeader = "";
        TagDetail = "";

        Double PriterNet_value = 0.00;
        Double PrintNetTotal_value = 0.00;
        Double PrintPromotionAmount_value = 0.00;
        Double PrintDiscountAmount_value = 0.00;
        Double PrintAmount_value = 0.00;

        SQLiteDatabase db;
        MainCreateDBActivity DBCreate = new MainCreateDBActivity(getApplicationContext());
        db = DBCreate.openDataBase();

        //-------- Format Date --------//
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        long ms = cal.getTime().getTime();

        String mypaydate = cal.getTime().getMonth()+1 +"/"+ cal.getTime().getDate() +"/"+
                (cal.getTime().getYear()+1900) +" "+
                cal.getTime().getHours() +":"+ cal.getTime().getMinutes() +":"+
                cal.getTime().getSeconds();
        CharSequence mypaydatetime = DateFormat.format("dd/MM/yyyy kk:mm:ss",cal);
        //-----------------------------//

        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        String getTaxNo = MainParameter.ParamSystemSaleNo;
        String getSalesman = Sales.SalesName;
        String getDateFrom = RBS.rFromDate;
        String getDateTo = RBS.rToDate;

        DecimalFormat df =new DecimalFormat("#,###,##0.00");

        Double totalamount_summary_value = 0.00;
        Double vattotal_summary_value = 0.00;
        Double nettotal_summary_value = 0.00;
        Double vatamount_summary_value = 0.00;
        Double vanvatamount_summary_value = 0.00;
        Double discountamount_summary_value = 0.00;

        //--- พิมพ์ข้อมูล Header ---//
        PP.EnterLine(3);
        // A single 68-wide column is used for each header line.
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader += PP.SetTextPrint(PaperColumn.Column1,"รายงาน รายการรับคืน", TextAlign.Center, false);
        TagHeader += PP.SetTextPrint(PaperColumn.Column1,"วันที่พิมพ์ "+mypaydatetime, TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperColumn.Column1,"พนักงานขาย "+Sales.SalesName, TextAlign.Left, false);
        TagHeader += PP.SetTextPrint(PaperColumn.Column1,"วันที่ "+StringDDMMYYYY(RBS.rFromDate)+"   ถึงวันที่ "+StringDDMMYYYY(RBS.rToDate), TextAlign.Left, false);

        if (PP.SendDataPrinter(mPrintService, Section.Header, PP.TotalNumLine(), TagHeader))
        {
            PP.SetNewNumLine(0);
        }

        //--- พิมพ์ข้อมูล Detail ---//
        //--- ส่วนหัวข้อ (header detail) ---//
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperColumn.Column1,LineString(), TextAlign.Left, false);

        // The three columns are 15 + 33 + 20 = 68 wide.
        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 15, 33, 20, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperColumn.Column1,"ใบกำกับ" , TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperColumn.Column2,"ลูกค้า" , TextAlign.Left, true);
        TagDetail += PP.SetTextPrint(PaperColumn.Column3,"ยอดรวม" , TextAlign.Right, false);

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagDetail += PP.SetTextPrint(PaperColumn.Column1,LineString(), TextAlign.Left, false);

        //-------------- Cursor Item -----------------//
        String Fav = "SELECT H.RefundNo,H.RefundDate,H.CustNo,H.InvNumber,H.TotalAmount," +
                "H.VatTotal,H.NetTotal ,H.RefundStatus ,C.CustName " +
                "FROM RefundHeader H " +
                "INNER JOIN Customer C ON RTRIM(H.CustNo) = RTRIM(C.CustNo) " +
                "WHERE H.RefundStatus <> 'N' " +
                "AND (H.RefundDate >= ? AND H.RefundDate <= ?) " +
                "ORDER BY H.RefundDate,H.RefundNo";
        Cursor cItem = db.rawQuery(Fav, new String[] { RBS.rFromDate, RBS.rToDate });

        getContReportReturn = cItem.getCount();

        int IndexPrint = 0;
        int indexRow   = 0;
        int TotalRows  = getContReportReturn;
        int PrintRowsPerRound = 10;
        int indexs = 0;
        boolean IsLastPrint = false;
        if(cItem.getCount() > 0)
        {
            if (cItem.moveToFirst())
            {
                //--- ข้อมูลสรุป ---//
                old_date = "";
                sumNetTotal = 0.00;
                do
                {
                    String RefundDate    = cItem.getString(cItem.getColumnIndexOrThrow("RefundDate"));
                    String RefundNo      = cItem.getString(cItem.getColumnIndexOrThrow("RefundNo"));
                    String CustName      = cItem.getString(cItem.getColumnIndexOrThrow("CustName"));

                    Double NetTotal = CM.NumberDouble(
                            CM.NumberFormat(FormatType.Double,
                                    cItem.getString(cItem.getColumnIndexOrThrow("NetTotal"))));

                    String RefundStatus    = cItem.getString(cItem.getColumnIndexOrThrow("RefundStatus"));

                    //--------------- ตรวจสอบวันที่ -------------//
                    current_date = RefundDate.toString();

                    indexRow += 1;
                    if (!old_date.equals(current_date)){
                        indexs+=1;
                        if (indexs > 1){
                            // The date subtotal uses a 48 + 20 = 68 split.
                            PP.SetColumnPaper(PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperColumn.Column1,"ยอดรวม  "+StringDDMMYYYY(old_date), TextAlign.Right, true);
                            TagDetail += PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal,2), TextAlign.Right, false);

                            PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                            TagDetail += PP.SetTextPrint(PaperColumn.Column1,LineString(), TextAlign.Left, false);


                            sumNetTotal = 0.00;
                        }

                        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                        TagDetail += PP.SetTextPrint(PaperColumn.Column1,
                                getString(R.string.Date)+" "+StringDDMMYYYY(RefundDate),
                                TextAlign.Left, false);

                        old_date = current_date;
                    }

                    //-------------------------------------------------//
                    PP.SetColumnPaper(PaperColumn.Column3.value, 1, 15, 33, 20, 0, 0, 0, 0, 0);
                    // Cancelled refunds are printed but count as zero, as in the 3-inch report.
                    if(RefundStatus.equals("C"))
                    {
                        NetTotal = 0.00;
                        TagDetail += PP.SetTextPrint(PaperColumn.Column1,RefundNo, TextAlign.Left,true);
                        TagDetail += PP.SetTextPrint(PaperColumn.Column2,"ยกเลิก", TextAlign.Left,true);
                        TagDetail += PP.SetTextPrint(PaperColumn.Column3,df.format(NetTotal), TextAlign.Right,false);
                        sumNetTotal += NetTotal;
                    }
                    else
                    {
                        TagDetail += PP.SetTextPrint(PaperColumn.Column1,RefundNo, TextAlign.Left, true);
                        TagDetail += PP.SetTextPrint(PaperColumn.Column2,CustName, TextAlign.Left, true);
                        TagDetail += PP.SetTextPrint(PaperColumn.Column3,df.format(NetTotal), TextAlign.Right, false);
                        sumNetTotal += NetTotal;
                    }

                    //-----------------------------------------------------//
                    GrandNetTotal += NetTotal;
                    // A batch is sent every ten rows; a failed send keeps the text for the next
                    // attempt.
                    if (indexRow % PrintRowsPerRound == 0)
                    {

                        Log.e(TAG, "+++ print test 1 +++");
                        if (PP.SendDataPrinter(mPrintService,Section.Detail, PP.TotalNumLine(), TagDetail))
                        {
                            IndexPrint+=1;
                            TagDetail = "";
                            PP.SetNewNumLine(0);
                        }
                        Log.e(TAG, "+++  print test 2 +++");
                    }
                }while (cItem.moveToNext());
            }
        }

        cItem.close();
        db.close();

        //--- พิมพ์ Line สุดท้าย ---//
        if(!IsLastPrint)
        {
            // This sends whatever rows are left after the last full batch of ten.
            if (PP.SendDataPrinter(mPrintService,Section.Detail, PP.TotalNumLine(), TagDetail))
            {
                TagDetail = "";
                PP.SetNewNumLine(0);
            }
        }

        //--- เคลียของ FOOTER
        TagFooter = "";
        PP.EnterLine(1);
        //--- ยอดสรุป ---//
        PP.SetColumnPaper(PaperColumn.Column2.value, 1, 48, 20, 0, 0, 0, 0, 0, 0);
        // This writes the last date group's subtotal, which the loop never reaches.
        if (TotalRows > 0)
        {
            TagFooter += PP.SetTextPrint(PaperColumn.Column1,"ยอดรวม  "+StringDDMMYYYY(old_date), TextAlign.Right, true);
            TagFooter += PP.SetTextPrint(PaperColumn.Column2,NumberFormat.formatShow(sumNetTotal,2), TextAlign.Right, false);
        }
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperColumn.Column1,LineString(), TextAlign.Left, false);



        //---------- ส่วนปิดงาน ---------//
        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 20, 20, 28, 0, 0, 0, 0, 0);
        // Three footer columns, 20 + 20 + 28 = 68 wide.
        TagFooter += PP.SetTextPrint(PaperColumn.Column1,"รวมบิล "+getContReportReturn, TextAlign.Left, true);
        TagFooter += PP.SetTextPrint(PaperColumn.Column2,"รวมทั้งสิ้น", TextAlign.Right, true);
        TagFooter += PP.SetTextPrint(PaperColumn.Column3,df.format(GrandNetTotal).trim(), TextAlign.Right, false);

        PP.EnterLine(3);
        //--- พิมพ์เส้น ---//
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter += PP.SetTextPrint(PaperColumn.Column1,LineString(), TextAlign.Left, false);



        //--- พิมพ์ Footer ---//
        if (PP.SendDataPrinter(mPrintService,Section.Footer, PP.TotalNumLine(), TagFooter))
        {
            PP.SetNewNumLine(0);
        }
	}

    /**
     * Returns a dash line sized to the printer model and paper width: 68 or 48 dashes for the
     * first model depending on the width setting, 78 for the second model, and an empty string for
     * any other model.
     */
    private String LineString()
    {
        String linestring = "";


        if(RBS.PrinterModel.equals("Woosim"))
        {
            if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))
            {
                linestring = CM.RepeatString("-", 68);
            }
            else
            {
                linestring = CM.RepeatString("-", 48);
            }
        }
        else if(RBS.PrinterModel.equals("Zebra"))
        {
            linestring = CM.RepeatString("-", 78);
        }
        else if(RBS.PrinterModel.equals("Sewoo"))
        {

        }

        return linestring;
    }

    /**
     * Takes whichever bonded device the set's iterator returns first and ignores the rest. The
     * order of a Set is not defined, so with several paired devices the chosen one may vary.
     * PrinterBSID is left empty when nothing is paired.
     */
    private void getBluetoothDevice()
    {
    	PrinterBSID="";
    	DeviceName = "";
    	// Get the local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        
        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		        // If there are paired devices
		        if (pairedDevices.size() > 0) 
		        {
		        	Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
		            // Take the first paired device as the printer
		            if (iterator.hasNext()) 
		            {
		            	BluetoothDevice device = iterator.next();
		            	if(PrinterBSID.equals(""))
		            	{
		            		PrinterBSID = device.getAddress();
		            		DeviceName =  device.getName();
		            	}
		            }
		        }
		        
		        Log.i("BB","Device : "+PrinterBSID);
    }
    
    /**
     * Spells an amount string as Thai words: the integer part first, using digit words and place
     * words up to millions, then the fraction as subunits. Spaces, commas and the baht sign are
     * removed first. The input must contain a '.', because both substrings are cut at
     * indexOf(".").
     */
    private String showReadData(String numbernonread)
	{
		//-------------- Read Text Thai No. ----------------//
		String [] txtnumread = new String[10];
		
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
		
		//--------------- Read Text Thai Unit ---------------//
		String [] txtpointread = new String[7];
		
		txtpointread[0] = "บาท";
		txtpointread[1] = "สิบ";
		txtpointread[2] = "ร้อย";
		txtpointread[3] = "พัน";
		txtpointread[4] = "หมื่น";
		txtpointread[5] = "แสน";
		txtpointread[6] = "ล้าน";
		
		//------------ Read Text Thai Digit -----------------//
		String [] txtdigitread = new String[7];
		
		txtdigitread[0] = "สตางค์";
		txtdigitread[1] = "สิบ";
		txtdigitread[2] = "ร้อย";
		txtdigitread[3] = "พัน";
		txtdigitread[4] = "หมื่น";
		txtdigitread[5] = "แสน";
		txtdigitread[6] = "ล้าน";
		
		//------- Read Text Thai Digit include Zero ---------//
		String [] txtdigitreadzero = new String[2];
		
		txtdigitreadzero[0] = "ถ้วน";
		txtdigitreadzero[1] = "";
		
		//------------ Read Text Thai on point --------------//
		String [] txtnumreadonpoint = new String[10];
		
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
		
		//------------- Read Text Thai end point -----------//
		String [] txtnumreadenpoint = new String[10];
		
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
				
		String inputdata ;
				
		inputdata = numbernonread ;
				
		String removespace;
		String removecomma;
		String removesignbaht;
		String removesigndolla;
				
		removespace = inputdata.replaceAll(" ", "");
				
		removecomma = removespace.replaceAll(",", "");
				
		removesignbaht = removecomma.replaceAll("฿","");
				
		// Everything before the dot is read as the integer part and everything after it as the
		// fraction.
		removesigndolla = removesignbaht.replaceAll("$", "");
				
		int havedigit = removesigndolla.length();
				
		int runnumber = 0;
		String charatposition;
		String readatposition;
		String readatpoint;
		String totalnumber;
		int checkposition;
		int checkpoint;
		int checkpointov;
		double atpoint ;
				
		int rundigit = 0;
		String totaldigit;
		int length_totalnumber;
		int length_totaldigit;
				
		String showdataread = "";
		String showdigitread = "";
				
		String checklastnum;
		
	if(havedigit<=0)
	{
		showdataread = "";
	}
	else
	{
		//------------- Start Read Number --------------//
		
		totalnumber = removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();		
		
		//------------- Start Read Digit --------------//
		totaldigit = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1, Integer.parseInt(""+removesigndolla.length())).toString();			
						
		length_totalnumber = totalnumber.length();
		length_totaldigit = totaldigit.length();
		
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();		
    	nf.setMinimumFractionDigits(3);
	
//-------------------------------- Read Text Number --------------------------------
		//--put text thai read numbers
	while (runnumber <= length_totalnumber-1)
		{
			//--check position on read text thai			
			charatposition = ""+totalnumber.charAt(runnumber);
			
			//--numbers position same with read text thai
			readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
			checkposition = Integer.parseInt(charatposition);
						
			//--get point read text thai
			checkpoint = length_totalnumber-runnumber-1;
			checkpointov = length_totalnumber-runnumber-7;
						
			// atpoint is the number of remaining places divided by 7. A value up to 1 means the
			// digit lies within units to millions and indexes txtpointread by its place. Larger
			// values reuse the table from index place minus 6.
			atpoint = Double.parseDouble(""+(length_totalnumber-runnumber))/Double.parseDouble("7");
						
				if(atpoint<=0.00)
				{
					readatpoint = txtpointread[0].toString();
				} 
				else if(atpoint<=1.00)
				{
					// For "21", the '2' has checkpoint 1, so it uses txtnumreadonpoint[2] with
					// txtpointread[1]. The '1' has checkpoint 0 after a non-zero digit, so it uses
					// txtnumreadenpoint[1] with txtpointread[0].
					readatpoint = txtpointread[length_totalnumber-runnumber-1].toString();
							
					// A zero digit adds no digit word; only in the units place does it still add
					// the unit word.
					if(checkposition<=0)
					{
						if(checkpoint<=0)
						{
							showdataread += ""+""+readatpoint+"";
						}
						else if (checkpoint==1)
						{	
							showdataread += ""+"";
						} else {
							showdataread += ""+"";
						}						
					}
					else
					{
								
						if(checkpoint<=0)
						{
							checklastnum = ""+totalnumber.charAt(runnumber-1);
								if(checklastnum.contentEquals("0"))
								{
									readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
									showdataread += ""+readatposition+""+readatpoint+"";
								}
								else
								{
									readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
									showdataread += ""+readatposition+""+readatpoint+"";
								}										
						} 
						else if(checkpoint==1)
						{
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread += ""+readatposition+""+readatpoint+"";
						}
						else
						{
							// For numbers of up to seven digits, higher places use the plain digit
							// word. Longer numbers use txtnumreadenpoint instead.
							if(totalnumber.length()<=7)
							{
									showdataread += ""+readatposition+""+readatpoint+"";
							}
							else
							{
										readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();		
										showdataread += ""+readatposition+""+readatpoint+"";		
							}
						}
									
					}			
							
							
				} else {
					
					readatpoint = txtpointread[length_totalnumber-runnumber-7].toString();
							
					if(checkposition<=0)
					{
						if(checkpointov<=0)
						{
							showdataread += ""+""+readatpoint+"";
						}
						else
						{
							showdataread += ""+"";
						}
								
					}
					else
					{
								
						if(checkpointov<=0)
						{
							checklastnum = ""+totalnumber.charAt(runnumber-1);
							if(checklastnum.contentEquals("0"))
							{
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread += ""+readatposition+""+readatpoint+"";		
							}
							else
							{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();		
								showdataread += ""+readatposition+""+readatpoint+"";
							}										
						} 
						else if(checkpointov==1)
						{
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread += ""+readatposition+""+readatpoint+"";
						}
						else
						{
							showdataread += ""+readatposition+""+readatpoint+"";
						}
									
					}										
				}							
				runnumber++;	
	}
				
//-------------------------------- Read Text Digit --------------------------------
		//--put text thai read digit	
	while(rundigit <= length_totaldigit-1)
		{
			charatposition = ""+totaldigit.charAt(rundigit);
									
			//--numbers position same with read text thai
			readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
			checkposition = Integer.parseInt(charatposition);
							
			//--get point read text thai
			checkpoint = length_totaldigit-rundigit-1;
			
			// Only the last two fraction digits give atpoint ≤ 1. Any earlier fraction digits
			// match neither branch and add nothing.
			atpoint = Double.parseDouble(""+(length_totaldigit-rundigit))/Double.parseDouble("2");	
			if(atpoint<=0.00)
			{
				readatpoint = '['+txtdigitread[0].toString()+']';
			}
			else if(atpoint<=1.00)
			{
							
				if(checkposition<=0)
				{
					// For ".00", the first '0' adds nothing. The second '0' follows a '0', so it
					// adds txtdigitreadzero[0].
					readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();
								
					if(checkpoint<=0)
					{
						checklastnum = ""+totaldigit.charAt(rundigit-1);
						if(checklastnum.contentEquals("0"))
						{
							readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();			
							showdigitread += ""+readatpoint+"";
						}
						else
						{
							readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();			
							showdigitread += ""+readatpoint+"";
						}	
									
					}
					else
					{
						showdigitread += ""+"";
					}
				}
				else
				{
					// For ".50", the '5' adds txtnumreadonpoint[5] with txtdigitread[1]. The final
					// '0' follows a non-zero digit, so it adds txtdigitread[0].
					readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();
								
					if(checkpoint<=0)
					{
						checklastnum = ""+totaldigit.charAt(rundigit-1);
						if(checklastnum.contentEquals("0"))
						{
									
							readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
							showdigitread += ""+readatposition+""+readatpoint+"";															
						}
						else
						{
							readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdigitread += ""+readatposition+""+readatpoint+"";		
						}										
					} 
					else if(checkpoint==1)
					{
						readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
						showdigitread += ""+readatposition+""+readatpoint+"";
					} 
					else
					{
						if(totaldigit.length()<=2)
						{
							showdigitread += ""+readatposition+""+readatpoint+"";
						}
						else 
						{
							readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
							showdigitread += ""+readatposition+""+readatpoint+"";
						}
					}				
							
				}		
			} 
							
			rundigit++;
		}		
			// The fraction words are appended after the integer words. Empty input returns an
			// empty string.
			showdataread += ""+showdigitread;	
		}
			
					
	return showdataread;
	}
	
	/**
	 * Rearranges a yyyy-MM-dd string by fixed positions, so "YYYY-MM-DD" becomes "DD/MM/YYYY".
	 * Input shorter than 10 characters throws StringIndexOutOfBoundsException.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD)
	{	
		String result = "";
		String DD = "",MM = "",YYYY = "";
		
		// input is yyyy-MM-dd
		DD = valueYYYYMMDD.substring(8,10);
		MM = valueYYYYMMDD.substring(5,7);
		YYYY = valueYYYYMMDD.substring(0,4);
		
		result = DD+"/"+MM+"/"+YYYY;
		
		return result;
	}
    
    /**
     * Uses the address found in onCreate. The secure flag is passed through unchanged from onStart
     * (always true) or onActivityResult.
     */
    private void connectDevice(boolean secure)
	{
		// Address of the paired printer
		String address = PrinterBSID;
		if (address.equals(""))
		{
			return;
		}
		// Get the BluetoothDevice object
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		mPrintService.connect(device,secure);
	}
    
    private void writeData(String printData)
	{
		// The reset command always comes first, so each write starts from the printer's initial
		// state. The text is encoded as TIS-620 for Thai characters.
		ByteArrayBuffer buffer = new ByteArrayBuffer(1024);		
		try {
			buffer.append(cmd_init_prt,0,cmd_init_prt.length);
			buffer.append(printData.getBytes("TIS-620"),0,printData.getBytes("TIS-620").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mPrintService.write(buffer.toByteArray());
		
	}
    
	/**
	 * Created along with the activity on the main thread, so messages from the print service are
	 * handled on the UI thread, where widgets and toasts can be used.
	 */
	private final Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
	            case MESSAGE_DEVICE_NAME:
	                // show the connected device's name
	                String deviceName = msg.getData().getString(DEVICE_NAME);
	                
	            	Toast.makeText(getApplicationContext(), "Connected to "
	                               + deviceName, Toast.LENGTH_SHORT).show();
	                // Printing becomes possible only here, once the service has reported a
	                // connected device name.
	                showEnabled();
	            	
	                break;
	            case MESSAGE_TOAST:        
	                // The TOAST value is read as an int and passed to makeText as a string
	                // resource id. A warning dialog follows, and Done is disabled again.
	                Toast.makeText(getApplicationContext(), msg.getData().getInt(TOAST),
	                               Toast.LENGTH_SHORT).show();             
	
	                Function.Msg(PrintConfirmReportReturn.this, "แจ้งเตือน", 
	                		"ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
	                
	                showDisabled();
	            	
	                break;
            }
        }
    };

	@Override
	public void onStart() 
	{
		super.onStart();
		if(D)
		{
			Log.i(TAG,"++ ON START ++");
		}

		// mPrintService is static, so an instance left by an earlier screen is reused unless
		// onDestroy has cleared it.
		if (mPrintService == null) 
    	{ 
    		mPrintService = new BluetoothPrintService(this, mHandler); 
    	}
        // Called on every onStart; nothing happens if onCreate found no bonded device.
        connectDevice(true);
        
        //---------- Show Dailog ------------//
		final ProgressDialog myPd_ring = ProgressDialog.show(this, "กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);
		// The dialog closes after a fixed five seconds whatever the connection result; Done
		// enables itself separately through mHandler.
		new Thread(new Runnable() 
		{
			public void run() 
			{
				try 
				{
					// keep the dialog up while the printer connects
					Thread.sleep(5000);
				} catch (Exception e) {}
				myPd_ring.dismiss();
			}
		}).start();
		//------------------------------------//
	}

	@Override
	public synchronized void onResume() 
	{
		super.onResume();
		if (D) 
		{
			Log.i(TAG, "+ ON RESUME +");
        }

        // state 0: the service is not running
        if (mPrintService != null) 
        {
            // The service is started only from its idle STATE_NONE state, so resuming does not
            // restart a running or connected service.
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) 
            {
              // Start the Bluetooth services
              mPrintService.start();
            }
        }
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		if (D) 
		{
			Log.i(TAG, "--- ON DESTROY ---");
        }
		// The static field is cleared as well as stopped, so the next onStart builds a fresh
		// service bound to the new activity's handler.
		if (mPrintService != null)
		{
			mPrintService.stop();
		}
		mPrintService = null;
		Runtime.getRuntime().gc();
		System.gc();
	    super.onDestroy();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
        Log.d(TAG, "onActivityResult: " + resultCode);
        // Request code 8, used when starting ActivityReportRefund, has no case here. If Bluetooth
        // is not enabled, a toast is shown and the screen closes.
        switch (requestCode) 
        {
	        case REQUEST_BT_CONNECT_SECURE:
	            if (resultCode == Activity.RESULT_OK) 
	            {
	                connectDevice(true);
	            }
	            break;
	        case REQUEST_BT_CONNECT_INSECURE:
	            if (resultCode == Activity.RESULT_OK) 
	            {
	                connectDevice(false);
	            }
	            break;
	        case REQUEST_ENABLE_BT:
	            // When the request to enable Bluetooth returns
	            if (resultCode == Activity.RESULT_OK) 
	            {
	                // Bluetooth is now enabled, so set up a session
	            	mPrintService = new BluetoothPrintService(this, mHandler); 
	            } 
	            else 
	            {
	                // User did not enable Bluetooth or an error occurred
	                Log.e(TAG, "BT is not enabled");
	                Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
	                finish();
	            }
        }
    }
	
	@Override
	public void onAttachedToWindow() 
	{
		Log.d("BB","onAttachedToWindow");
		// disable keyguard
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		lock = km.newKeyguardLock(KEYGUARD_SERVICE);
		lock.disableKeyguard();
	    super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	
	
	/**
	 * Back, Menu and Home presses only show a toast and return true, so Back does not close the
	 * screen; Done and Cancel are the ways out. All other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;		
	    if(keyCode == KeyEvent.KEYCODE_BACK)
	    {
	        Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
	    }
	    else if(keyCode == KeyEvent.KEYCODE_MENU)
	    {
	        Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
	    }
	    else if(keyCode == KeyEvent.KEYCODE_HOME)
	    {
	        Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
	    }
	    else
	    {
	    	result = super.onKeyDown(keyCode, event);
	    }
	    
	    return result;
	}    
}
