/*
 * Prints a stock-count sheet for the count whose number is in CountStock.CountNo, over a paired
 * Bluetooth printer, with a header, one block per counted item and a footer rule. onCreate binds
 * the two buttons, keeps Done disabled and picks a paired device. onStart creates the shared
 * static BluetoothPrintService and asks it to connect, and mHandler enables Done once the service
 * reports a connected device name. Done builds the sheet in a 3-inch or 4-inch layout through
 * PaperPrint and then opens ActivityInventory, while Cancel returns to ActivityCountStockDetail.
 * onDestroy stops the service and clears the static reference so the next instance starts a fresh
 * one.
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
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Activity behind the print-confirmation screen; its print methods share the PP layout state and
 * the static mPrintService connection.
 */
public class PrintConfirmCountStock extends Activity {

	//PaperPrint Gobal Paramiter
	PaperPrint.PrinterType PT ;
	/**
	 * Layout helper that turns cell text into printable lines. The print methods pass its
	 * TotalNumLine() with each send and call SetNewNumLine(0) after each send that succeeds.
	 */
	PaperPrint PP;
	/**
	 * Used only by LineString, to repeat the dash character.
	 */
	Common CM;
	/**
	 * Set to the query's row count at the start of each print method and copied into TotalRows for
	 * the final batch check.
	 */
	int getContReportSales =0;
	// Debugging
	private static final String TAG = "PrintConfirmCountStock";
	/**
	 * When true, the lifecycle methods and onActivityResult write log lines.
	 */
	private static final boolean D = true;

	//START--- ประกาศตัวแปรที่จำเป็น BCS --------

	// Message types sent from the BluetoothPrintService Handler
	protected static final int MESSAGE_READ = 3;
	// Intent request codes
	private static final int REQUEST_ENABLE_BT = 3;
	/**
	 * Filled by getBluetoothDevice and used again by connectDevice to turn the saved address into
	 * a BluetoothDevice.
	 */
	private BluetoothAdapter mBluetoothAdapter = null;
	// Member object for the print service
	protected static BluetoothPrintService mPrintService = null;

	private static final String LEFT = "LEFT";
	private static final String CRLF = "\r\n";
	private static final String CENTER = "CENTER";
	private static final String RIGHT = "RIGHT";
	private static final String EXCL = "!";
	private static final String SPACE = " ";
	private String BTName ,BTAddress;

	/**
	 * Escape byte that begins printer control sequences.
	 */
	private static final byte ESC = 0x1b;
	/**
	 * Request codes that onActivityResult maps to a secure or an insecure connect.
	 */
	private static final int REQUEST_BT_CONNECT_SECURE = 1;
	private static final int REQUEST_BT_CONNECT_INSECURE = 2;

	/**
	 * ESC @ printer initialise sequence; writeData puts it in front of every payload so each write
	 * starts from default printer settings.
	 */
	private static final byte[] cmd_init_prt = {0x1b,0x40};
	//END--------------------------------------

	private String PrinterBSID = "",DeviceName = "";

	/**
	 * Text buffers for the header, detail and footer sections; each is filled through
	 * PP.SetTextPrint and handed to PP.SendDataPrinter.
	 */
	String TagHeader = "";
	String TagDetail = "";
	String TagFooter = "";
	private Button btnDone;
	private Button btnCancel;

	int getContReportstock =  0;

	String _Line = "------------------------------------------------";
	String _LineZebra = "--------------------------------------------------------------------------";

	/**
	 * The order of calls matters: bindWidgets must run before showDisabled and
	 * setWidgetsEventListener, which both use the buttons, and PP and CM must exist before Done
	 * can be pressed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature only takes effect when called before setContentView.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.confirmprint);

		// Keeps the soft keyboard hidden, since this screen has only buttons.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//Start form
		Log.i("BB", "Print 1");
		bindWidgets();
		showDisabled();
		PP = new PaperPrint();
		CM = new Common();
		getBluetoothDevice();
		setWidgetsEventListener();
	}//End on Create

	/**
	 * Done stays disabled until mHandler gets MESSAGE_DEVICE_NAME; Cancel is always usable, so the
	 * user can leave when no printer connects.
	 */
	private void showDisabled(){
		btnDone.setEnabled(false);
		btnCancel.setEnabled(true);

	}
	private void showEnabled(){
		btnDone.setEnabled(true);
		btnCancel.setEnabled(true);
	}
	private void bindWidgets() {
		btnDone = (Button) findViewById(R.id.printdone);
		btnCancel = (Button) findViewById(R.id.printcancel);

	}

	/**
	 * Both buttons finish this activity after starting the next screen, so pressing Back does not
	 * return here.
	 */
	private void setWidgetsEventListener() {

		btnDone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				// Chooses the 68-character layout when the configured width is "4" or the other
				// stored value; any other value gets the 48-character layout.
				if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
					print_count_stock_4inch();
				}else{
					print_count_stock_3inch();
				}

				// Runs whatever the sends returned, because the print methods return nothing and
				// report no failure.
				Intent intent = new Intent(PrintConfirmCountStock.this, ActivityInventory.class);
				startActivityForResult(intent, 8);
				finish();
			}
		});


		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent viewreport = new Intent(PrintConfirmCountStock.this, ActivityCountStockDetail.class);
				startActivityForResult(viewreport, 8);
				finish();
			}
		});
	}

	/**
	 * Keeps the address and name of the first bonded device the iterator yields, whatever kind of
	 * device it is. With no bonded devices PrinterBSID stays "", and connectDevice then returns
	 * without connecting, so Done stays disabled.
	 */
	private void getBluetoothDevice() {
		PrinterBSID = "" ;
		DeviceName = "";
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for (Iterator<BluetoothDevice> iterator = pairedDevices.iterator(); iterator.hasNext();) {
				BluetoothDevice device = iterator.next();
				if (PrinterBSID.equals("")) {
					PrinterBSID = device.getAddress();
					DeviceName = device.getName();
				}
			}
		}
		Log.i("BB", "Device : "+ PrinterBSID);
	}

	/**
	 * Builds and sends the 48-character sheet in three steps: header, detail rows in batches of
	 * PrintRowsPerRound, then the footer rule. Each step resets the PP line count only when its
	 * send succeeds.
	 */
	private void print_count_stock_3inch(){
		TagHeader = ""; TagDetail = "" ;  TagDetail = "";

		MainCreateDBActivity mDbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = mDbHelper.openDataBase();

		//Date stamp
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long datetime = cal.getTime().getTime();
		String reportdatetimestamp = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
		DateFormat df = new DateFormat();
		CharSequence cs = df.format("dd/MM/yyyy kk:mm:ss",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);

		String SaleNo = MainParameter.ParamSystemSaleNo;
		String SaleName = Sales.SalesName;
		DecimalFormat decimalFormat = new DecimalFormat( "#,###,##0.00" );

		PP.EnterLine(3);
		// One 48-wide column. In every SetColumnPaper call in this method, the widths add up to
		// 48, the same length LineString gives a 3-inch Woosim rule, so change them together.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0 ,0,0,0, 0, 0 );
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ใบตรวจนับสินค้าบนรถ",PaperPrint.TextAlign.Center,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,24,24,0 ,0,0,0, 0, 0 );
		// In each call here, true marks a cell that another cell follows on the same line, and
		// false marks the last cell of a line.
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : "+CountStock.CountNo.toString(),PaperPrint.TextAlign.Left,true));
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่พิมพ์ "+ MainFuncActivity.changedateforlistview(RBS.CurrentDate),PaperPrint.TextAlign.Left,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0 ,0,0,0, 0, 0 );
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่ : "+ MainFuncActivity.changedateforlistview(CountStock.Header.CountDate),PaperPrint.TextAlign.Left,false));
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย "+Sales.SalesName,PaperPrint.TextAlign.Left,false));

		//Send Header
		if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)){
			// A failed header send is not retried; the header text is simply not printed again.
			PP.SetNewNumLine(0);
		}

		// The inner join drops detail rows whose count number has no header row. The left join
		// keeps items missing from the item table, with a null ItemDesc that the loop replaces
		// with "". Rows come out in item-code order.
		String Fav = " select d.CountNo,d.ItemCode,d.OnhandQty,d.CountQty,d.DiffQty ,d.OnhandAmt,d.CountAmt,d.DiffAmt ,i.ItemDesc from CountStkDetail d inner join CountStkHeader h on d.CountNo=h.CountNo left outer join item i on d.ItemCode=i.ItemCode where d.CountNo = ? order by d.ItemCode";
		Cursor cItem = db.rawQuery(Fav, new String[]{ String.valueOf(CountStock.CountNo) });
		getContReportSales = cItem.getCount();
		// IndexPrint counts successful batch sends and indexRow counts rows read; the check after
		// the loop uses both to decide whether anything is left unsent.
		int IndexPrint = 0,indexRow = 0;
		int TotalRows = getContReportSales;
		int PrintRowsPerRound = 10;

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0 ,0,0,0, 0, 0 );
		// The rule and the column titles go into TagDetail ahead of the rows, so they travel with
		// the first detail batch and are not sent on their own.
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1, 12,36,0 ,0,0,0, 0, 0 );
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัส",PaperPrint.TextAlign.Left,true));
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รายละเอียด",PaperPrint.TextAlign.Left,false));

		// Four columns of 3+15+15+15; the empty first cell indents the quantities below the item
		// code.
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,1,3,15,15,15,0,0, 0, 0);
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"",PaperPrint.TextAlign.Left,true));
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"Counted",PaperPrint.TextAlign.Left,true));
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"Booked",PaperPrint.TextAlign.Left,true));
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"Diff",PaperPrint.TextAlign.Left,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0 ,0,0,0, 0, 0 );
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false));

		if (cItem.getCount() > 0) {
			if (cItem.moveToFirst()) {
				Integer Counted=0,Booked=0,Diff=0;
				do {
					String ItemCode = cItem.getString(cItem.getColumnIndexOrThrow("ItemCode"));
					String ItemDesc = cItem.getString(cItem.getColumnIndexOrThrow("ItemDesc"));
					Counted = cItem.getInt(cItem.getColumnIndexOrThrow("CountQty"));
					Booked = cItem.getInt(cItem.getColumnIndexOrThrow("OnhandQty"));
					Diff = cItem.getInt(cItem.getColumnIndexOrThrow("DiffQty"));

					// Each raw quantity becomes display text through OrderLogic.Show_Onhand for
					// the row's item code before it is placed in its column.
					String CountedDisplay = OrderLogic.Show_Onhand(this, ItemCode, Counted);
					String BookedDisplay = OrderLogic.Show_Onhand(this, ItemCode, Booked);
					String DiffDisplay = OrderLogic.Show_Onhand(this, ItemCode, Diff);

					Log.i("",ItemCode+" : "+ Counted + " - " + Booked + " = " + Diff);


					indexRow++;
					if (ItemDesc == null) ItemDesc = "";
					// Caps the description at 32 characters inside its 36-wide column. The length
					// test uses the trimmed text, but the cut is made on the raw text.
					if (ItemDesc.trim().length() > 32) {
						ItemDesc = ItemDesc.substring(0, 32);
					}

					PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1, 12,36,0 ,0,0,0, 0, 0 );
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,ItemCode,PaperPrint.TextAlign.Left,true));
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,ItemDesc,PaperPrint.TextAlign.Left,false));

					PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,1,3,15,15,15,0,0, 0, 0);
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"",PaperPrint.TextAlign.Left,true));
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CountedDisplay,PaperPrint.TextAlign.Left,true));
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column3,BookedDisplay,PaperPrint.TextAlign.Left,true));
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column4,DiffDisplay,PaperPrint.TextAlign.Left,false));


					// Send the details in batches of PrintRowsPerRound rows
					if(indexRow %PrintRowsPerRound == 0){
						Log.e(TAG,"+++ print 1 +++");
						// Every tenth row the accumulated text is sent. If a send fails, TagDetail
						// is kept and IndexPrint is not incremented, so the next batch sends those
						// rows again together with the new ones. For example, a failed send at row
						// 10 means row 20 sends rows 1 to 20.
						if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
							IndexPrint++;
							TagDetail = "";
							PP.SetNewNumLine(0);
						}
						Log.e(TAG,"+++  print 2 +++");
					}

				} while (cItem.moveToNext());
			}
		}

		// Sends any rows left over from the last full batch. With 25 rows, sends after rows 10 and
		// 20 make IndexPrint 2, and 20 < 25 sends rows 21 to 25. With exactly 20 rows nothing more
		// is sent. With 0 rows, 0 < 0 is false, so the detail heading built above is never sent.
		if(PrintRowsPerRound*IndexPrint < TotalRows){
			Log.e(TAG,"+++  print 3 +++");
			if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){ TagDetail=""; PP.SetNewNumLine(0); }
			Log.e(TAG,"+++  print 4 +++");
		}

		//Footer
		TagFooter = "";
		PP.EnterLine(1);
		PP.EnterLine(3);
		// The cursor and database are closed before the footer, which needs no query data.
		cItem.close();
		db.close();
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,48,0,0,0,0,0, 0, 0 );
		TagFooter += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false));

		//Send Footer
		if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)){ PP.SetNewNumLine(0); }

	}

	/**
	 * Same flow as print_count_stock_3inch on a 68-character line. It uses 34+34, 14+54 and
	 * 8+20+20+20 columns, caps descriptions at 50 characters, and writes no per-row log.
	 */
	private void print_count_stock_4inch(){
		TagHeader = ""; TagDetail = "" ;  TagDetail = "";

		MainCreateDBActivity mDbHelper = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = mDbHelper.openDataBase();

		//Date stamp
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long datetime = cal.getTime().getTime();
		String reportdatetimestamp = (cal.getTime().getMonth()+1)+"/"+cal.getTime().getDate()+"/"+(cal.getTime().getYear()+1900)+" "+cal.getTime().getHours()+":"+cal.getTime().getMinutes()+":"+cal.getTime().getSeconds();
		DateFormat df = new DateFormat();
		CharSequence cs = df.format("dd/MM/yyyy kk:mm:ss",new Date(cal.getTime().getYear(),cal.getTime().getMonth(),cal.getTime().getDate(),cal.getTime().getHours(),cal.getTime().getMinutes(),cal.getTime().getSeconds()));
		java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);

		String SaleNo = MainParameter.ParamSystemSaleNo;
		String SaleName = Sales.SalesName;
		DecimalFormat decimalFormat = new DecimalFormat( "#,###,##0.00" );

		PP.EnterLine(3);
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0 ,0,0,0, 0, 0 );
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"ใบตรวจนับสินค้าบนรถ",PaperPrint.TextAlign.Center,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1,34,34,0 ,0,0,0, 0, 0 );
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"เลขที่ : "+CountStock.CountNo.toString(),PaperPrint.TextAlign.Left,true));
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"วันที่พิมพ์ "+ MainFuncActivity.changedateforlistview(RBS.CurrentDate),PaperPrint.TextAlign.Left,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0 ,0,0,0, 0, 0 );
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"วันที่ : "+ MainFuncActivity.changedateforlistview(CountStock.Header.CountDate),PaperPrint.TextAlign.Left,false));
		TagHeader += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"พนักงานขาย "+Sales.SalesName,PaperPrint.TextAlign.Left,false));

		//Send Header
		if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Header, PP.TotalNumLine(), TagHeader)){
			PP.SetNewNumLine(0);
		}

		String Fav = " select d.CountNo,d.ItemCode,d.OnhandQty,d.CountQty,d.DiffQty ,d.OnhandAmt,d.CountAmt,d.DiffAmt ,i.ItemDesc from CountStkDetail d inner join CountStkHeader h on d.CountNo=h.CountNo left outer join item i on d.ItemCode=i.ItemCode where d.CountNo = ? order by d.ItemCode";
		Cursor cItem = db.rawQuery(Fav, new String[]{ String.valueOf(CountStock.CountNo) });
		getContReportSales = cItem.getCount();
		int IndexPrint = 0,indexRow = 0;
		int TotalRows = getContReportSales;
		int PrintRowsPerRound = 10;

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0 ,0,0,0, 0, 0 );
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1, 14,54,0 ,0,0,0, 0, 0 );
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"รหัส",PaperPrint.TextAlign.Left,true));
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"รายละเอียด",PaperPrint.TextAlign.Left,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,1,8,20,20,20,0,0, 0, 0);
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"",PaperPrint.TextAlign.Left,true));
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,"Counted",PaperPrint.TextAlign.Left,true));
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column3,"Booked",PaperPrint.TextAlign.Left,true));
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column4,"Diff",PaperPrint.TextAlign.Left,false));

		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0 ,0,0,0, 0, 0 );
		TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false));

		if (cItem.getCount() > 0) {
			if (cItem.moveToFirst()) {
				Integer Counted=0,Booked=0,Diff=0;
				do {
					String ItemCode = cItem.getString(cItem.getColumnIndexOrThrow("ItemCode"));
					String ItemDesc = cItem.getString(cItem.getColumnIndexOrThrow("ItemDesc"));
					Counted = cItem.getInt(cItem.getColumnIndexOrThrow("CountQty"));
					Booked = cItem.getInt(cItem.getColumnIndexOrThrow("OnhandQty"));
					Diff = cItem.getInt(cItem.getColumnIndexOrThrow("DiffQty"));

					String CountedDisplay = OrderLogic.Show_Onhand(this, ItemCode, Counted);
					String BookedDisplay = OrderLogic.Show_Onhand(this, ItemCode, Booked);
					String DiffDisplay = OrderLogic.Show_Onhand(this, ItemCode, Diff);

					indexRow++;
					if (ItemDesc == null) ItemDesc = "";
					if (ItemDesc.trim().length() > 50) {
						ItemDesc = ItemDesc.substring(0, 50);
					}

					PP.SetColumnPaper(PaperPrint.PaperColumn.Column2.value,1, 14,54,0 ,0,0,0, 0, 0 );
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,ItemCode,PaperPrint.TextAlign.Left,true));
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,ItemDesc,PaperPrint.TextAlign.Left,false));

					PP.SetColumnPaper(PaperPrint.PaperColumn.Column4.value,1,8,20,20,20,0,0, 0, 0);
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,"",PaperPrint.TextAlign.Left,true));
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column2,CountedDisplay,PaperPrint.TextAlign.Left,true));
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column3,BookedDisplay,PaperPrint.TextAlign.Left,true));
					TagDetail += (PP.SetTextPrint(PaperPrint.PaperColumn.Column4,DiffDisplay,PaperPrint.TextAlign.Left,false));

					// Send the details in batches of PrintRowsPerRound rows
					if(indexRow %PrintRowsPerRound == 0){
						Log.e(TAG,"+++ print 1 +++");
						if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){
							IndexPrint++;
							TagDetail = "";
							PP.SetNewNumLine(0);
						}
						Log.e(TAG,"+++  print 2 +++");
					}

				} while (cItem.moveToNext());
			}
		}

		// Same leftover-batch rule as the 3-inch method: with 25 rows it sends rows 21 to 25, and
		// with 0 rows the detail heading is not sent.
		if(PrintRowsPerRound*IndexPrint < TotalRows){
			Log.e(TAG,"+++  print 3 +++");
			if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Detail, PP.TotalNumLine(), TagDetail)){ TagDetail=""; PP.SetNewNumLine(0); }
			Log.e(TAG,"+++  print 4 +++");
		}

		//Footer
		TagFooter = "";
		PP.EnterLine(1);
		PP.EnterLine(3);
		cItem.close();
		db.close();
		PP.SetColumnPaper(PaperPrint.PaperColumn.Column1.value,1,68,0,0,0,0,0, 0, 0 );
		TagFooter += (PP.SetTextPrint(PaperPrint.PaperColumn.Column1,LineString(),PaperPrint.TextAlign.Left,false));

		//Send Footer
		if(PP.SendDataPrinter(mPrintService, PaperPrint.Section.Footer, PP.TotalNumLine(), TagFooter)){ PP.SetNewNumLine(0); }

	}

	/**
	 * Woosim gets 68 dashes for the 4-inch setting and 48 otherwise, matching the layout widths;
	 * Zebra gets 78. Sewoo or any other model gets "", so the rule lines print as empty text.
	 */
	private String LineString(){
		String linestring = "" ;
		if(RBS.PrinterModel.equals("Woosim")){
			if (RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")) {
				linestring = CM.RepeatString("-",68);
			}else{
				linestring = CM.RepeatString("-",48);
			}
		}else if(RBS.PrinterModel.equals("Zebra")){
			linestring =  CM.RepeatString("-",78);
		}else if(RBS.PrinterModel.equals("Sewoo")){
		}
		return linestring;
	}

	// Reads an amount out in Thai words (baht and satang)
	private String showReadData(String numbernonread) {
		// Thai words for the digits 0 to 9, indexed by digit value.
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
		// Place words for the whole part, indexed by how many digits follow the current one; index
		// 0 is the currency unit and is appended after the ones digit.
		String[] txtpointread = new String[7];
		txtpointread[0] = "บาท";
		txtpointread[1] = "สิบ";
		txtpointread[2] = "ร้อย";
		txtpointread[3] = "พัน";
		txtpointread[4] = "หมื่น";
		txtpointread[5] = "แสน";
		txtpointread[6] = "ล้าน";
		// Place words for the fraction part; index 0 is the unit appended after its last digit.
		String[] txtdigitread = new String[7];
		txtdigitread[0] = "สตางค์";
		txtdigitread[1] = "สิบ";
		txtdigitread[2] = "ร้อย";
		txtdigitread[3] = "พัน";
		txtdigitread[4] = "หมื่น";
		txtdigitread[5] = "แสน";
		txtdigitread[6] = "ล้าน";
	 	// Index 0 is appended when the fraction's last two digits are both 0; index 1 is an empty
	 	// string used for a zero in the tens place.
	 	String[] txtdigitreadzero = new String[2];
		txtdigitreadzero[0] = "ถ้วน";
		txtdigitreadzero[1] = "";
		// Forms used in the tens place: 1 maps to "", so the tens word stands alone, and 2 has its
		// own form.
		String[] txtnumreadonpoint = new String[10];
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
		// Forms used in the ones place when the tens digit is not 0; 1 has its own form there.
		String[] txtnumreadenpoint = new String[10];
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

		String inputdata = numbernonread ;
	 	// Strips spaces, thousands separators and the baht sign before splitting, so "1,234.50"
	 	// becomes "1234.50".
	 	String  removespace = inputdata.replaceAll(" ", "");
	 	String  removecomma = removespace.replaceAll(",", "");
	 	String  removesignbaht = removecomma.replaceAll("฿", "");
	 	String  removesigndolla = removesignbaht.replaceAll("$", "");
		int havedigit = removesigndolla.length();
		String totalnumber , totaldigit;
		int length_totalnumber , length_totaldigit ;
		// Check Total Digit Of inputdata ;
		int runnumber = 0 , rundigit = 0;
		String readoutdata ;
		String showdataread = "" ;
		String showdigitread = "" ;

		// Empty input returns an empty string.
		if (havedigit<=0){
			readoutdata = showdataread;
		}else{
			// Set Input Digit Total & Digit Number
			totalnumber = removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString() ;
			totaldigit = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1,Integer.parseInt(""+removesigndolla.length())).toString() ;

			length_totalnumber = totalnumber.length();
			length_totaldigit = totaldigit.length();

			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(3);


			// Reads the whole part left to right. Worked through "1234.50": 1 gets txtnumread[1]
			// plus the thousands word, 2 gets the hundreds word, 3 is in the tens place and uses
			// txtnumreadonpoint[3], and 4 follows a non-zero tens digit so it uses
			// txtnumreadenpoint[4] plus the unit word.
			while(runnumber<=(length_totalnumber-1)){
				//  Check At Number Position
				String  charatposition = ""+totalnumber.charAt(runnumber);
				String  readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
				int checkposition = Integer.parseInt(charatposition);
				int checkpoint = length_totalnumber -runnumber-1;
				int checkpointov = length_totalnumber -runnumber-7;
				String readatpoint ;
				// atpoint is the count of remaining digits divided by 7. It is at most 1 from the
				// millions place down; digits further left take place words again from index
				// length-runnumber-7, so the tens-of-millions digit reuses the tens word.
				double atpoint =  (Double.parseDouble(""+(length_totalnumber -runnumber))/Double.parseDouble("7")) ;

				if (atpoint<=0) {
					readatpoint = ""+ txtpointread[0].toString();

				} else if (atpoint<=1) {
					// Check At Number Position
					readatpoint = txtpointread[length_totalnumber-runnumber-1].toString();
					// A zero adds nothing except in the ones place, where the unit word is still
					// appended.
					if (checkposition<=0){ // digit=.00
						if (checkpoint<=0) {
							showdataread = showdataread + "" + readatpoint + "";
						} else if (checkpoint==1) {
							showdataread  = showdataread + "" ;
						} else  {
							showdataread  = showdataread + "" ;
						}
					} else { // digit>0
						// Ones place: after a zero tens digit, or with no tens digit, the plain
						// digit word is used; otherwise the ones-form table is used.
						if (checkpoint<=0) {
							String checklastnum =""+totalnumber.charAt(runnumber-1);
							if (checklastnum.contentEquals("0"))
							{
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
							}
							else
							{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
							}
						} else if (checkpoint==1) {
							// Tens place takes the tens-form table, so 10 reads as the tens word
							// alone and 20 uses the special form.
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
						} else {
							// From hundreds up to millions, the plain digit word is used when the
							// whole part has at most 7 digits. With more digits the ones-form
							// table is used instead.
							if (totalnumber.length()<=7){
								showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
							}else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
							}
						}
					}
				} else  {
					// Check At Number Position
					readatpoint = txtpointread[length_totalnumber-runnumber-7].toString();
					if (checkposition<=0) { // digit=.00
						if (checkpointov<=0) {
							showdataread  = showdataread + "" + readatpoint + "";
						}else{
							showdataread  = showdataread + "" ;
						}
					}else{ // digit>0
						if (checkpointov<=0) {
							String checklastnum =""+totalnumber.charAt(runnumber-1);
							if (checklastnum.contentEquals("0"))
							{
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
							}
							else
							{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
							}
						} else if (checkpointov==1) {
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
						} else {
							showdataread  = showdataread + "" + readatposition + ""+readatpoint+"";
						}
					}
				}
				runnumber = runnumber+1;
			}

			// Reads the fraction part; atpoint is the count of remaining digits over 2. In "50", 5
			// is in the tens place and gets txtnumreadonpoint[5] plus txtdigitread[1]. The
			// trailing 0 follows a non-zero digit, so it appends txtdigitread[0].
			while(rundigit<=(length_totaldigit-1)){
				String  charatposition = ""+totaldigit.charAt(rundigit);
				String  readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
				int checkposition = Integer.parseInt(charatposition);
				int checkpoint = length_totaldigit -rundigit-1;
				double atpoint = (Double.parseDouble(""+(length_totaldigit -rundigit))/Double.parseDouble("2")) ;
				String readatpoint ;
				if (atpoint<=0) {
					readatpoint = "["+ txtdigitread[0].toString()+"]";
				}else if (atpoint<=1) {
					// Check At Number Position
					if (checkposition<=0) { // digit=.00
						// For a zero, the zero-table word is picked first, but only the last
						// position appends anything: ".00" appends txtdigitreadzero[0], and ".50"
						// appends the fraction unit word.
						readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();
						if (checkpoint<=0) {
							String checklastnum =""+totaldigit.charAt(rundigit-1);
							if (checklastnum.contentEquals("0"))
							{
								readatpoint = txtdigitreadzero[length_totaldigit-rundigit-1].toString();
								showdigitread  = showdigitread + "" + readatpoint + "";
							}
							else
							{
								readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();
								showdigitread  = showdigitread + "" + readatpoint + "";
							}

						} else{
							showdigitread  = showdigitread + "" ;
						}

					} else {

						// Check At Number Position
						readatpoint = txtdigitread[length_totaldigit-rundigit-1].toString();
						if (checkpoint<=0) {
							String checklastnum =""+totaldigit.charAt(rundigit-1);
							if (checklastnum.contentEquals("0"))
							{
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdigitread  = showdigitread + "" + readatposition + ""+readatpoint+"";
							}
							else
							{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread  = showdigitread + "" + readatposition + ""+readatpoint+"";
							}

						} else if (checkpoint==1) {
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdigitread  = showdigitread + "" + readatposition + ""+readatpoint+"";
						} else {
							if (totaldigit.length()<=2){
								showdigitread  = showdigitread + "" + readatposition + ""+readatpoint+"";
							}else{
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread  = showdigitread + "" + readatposition + ""+readatpoint+"";
							}

						}
					}
				}
				rundigit = rundigit+1;
			}
			// The result is the whole-part words followed directly by the fraction words, with no
			// separator.
			showdataread  = showdataread + "" + showdigitread ;
			readoutdata = showdataread;
		}

		return readoutdata;
	}


	/**
	 * Reorders a text date with the year in characters 0–3, month in 5–6 and day in 8–9 into
	 * day/month/year with slashes. Input shorter than 10 characters throws.
	 */
	public String StringDDMMYYYY(String valueYYYYMMDD){
		String DD =  valueYYYYMMDD.substring(8, 10);
		String MM  =  valueYYYYMMDD.substring(5, 7);
		String YYYY =  valueYYYYMMDD.substring(0, 4);
		return DD+"/"+MM+"/"+YYYY;
	}

	/**
	 * Resolves the saved address through the adapter and asks the shared print service to connect.
	 * Success or failure comes back later through mHandler, not as a return value.
	 */
	private void connectDevice(boolean secure) {
		String address = this.PrinterBSID;
		if (address.equals("")) {
			return;
		}
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		mPrintService.connect(device, secure);
	}

	/**
	 * Sends the init sequence followed by the text encoded as TIS-620, the Thai single-byte
	 * charset. If that encoding is unsupported, only the init bytes are written.
	 */
	private void writeData(String printData) {
		ByteArrayBuffer buffer = new ByteArrayBuffer(1024);
		try {
			buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
			buffer.append(printData.getBytes("TIS-620"), 0,
					printData.getBytes("TIS-620").length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mPrintService.write(buffer.toByteArray());
	}


	/**
	 * Receives connection events from BluetoothPrintService. This is the only place Done becomes
	 * enabled, and it is disabled again on a failure message.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_DEVICE_NAME:
				String mConnectedDeviceName = msg.getData().getString(
						DEVICE_NAME);
				Toast.makeText(getApplicationContext(),
						"Connected to " + mConnectedDeviceName,
						Toast.LENGTH_SHORT).show();

				showEnabled();
				break;
			case MESSAGE_TOAST:
				// The value under TOAST is used as a string resource id, then a Thai alert dialog
				// is shown as well.
				int toast = msg.getData().getInt(TOAST);
				Toast.makeText(getApplicationContext(), toast,
						Toast.LENGTH_SHORT).show();

				Function.Msg(PrintConfirmCountStock.this, "แจ้งเตือน", "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
				showDisabled();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Bundle keys and message codes that must match what BluetoothPrintService puts in its
	 * messages to mHandler.
	 */
	protected static final String DEVICE_NAME = "device_name";
	protected static final String TOAST = "toast";

	// Message types sent from the BluetoothPrintService Handler
	protected static final int MESSAGE_DEVICE_NAME = 1;
	protected static final int MESSAGE_TOAST = 2;

	/**
	 * Creates the service only if no instance exists yet; the static field is shared by every
	 * instance of this screen. connectDevice runs here, before onResume calls start on the
	 * service.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (D)
			Log.i(TAG, "++ ON START ++");
		if (mPrintService == null) {
			mPrintService = new BluetoothPrintService(this, mHandler);
		}
		connectDevice(true);
		// The dialog closes after a fixed 5 seconds whether or not the connection succeeded, or
		// earlier if the user cancels it.
		final ProgressDialog myPd_ring=ProgressDialog.show(PrintConfirmCountStock.this,
				"กรุณา รอซักครู่", "กำลังเชื่อมต่อเครื่องพิมพ์", true);
		myPd_ring.setCancelable(true);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try
				{
					Thread.sleep(5000);
				} catch (Exception e) { }
				myPd_ring.dismiss();
			}
		}).start();

	}

	/**
	 * Starts the service only when it reports STATE_NONE, so resuming an already running or
	 * connecting service leaves it alone.
	 */
	@Override
	public synchronized void onResume() {
		super.onResume();
		if (D)
			Log.i(TAG, "+ ON RESUME +");
		if (mPrintService != null) {
			if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
				mPrintService.start();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (D)
			Log.i(TAG, "--- ON DESTROY ---");
		// Stop the Bluetooth print service
		if (mPrintService != null)
			mPrintService.stop();
		// Clearing the static reference makes the next onStart build a new service bound to the
		// new activity's handler.
		mPrintService = null;
		java.lang.Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();

	}

	/**
	 * Handles three request codes: secure connect, insecure connect, and Bluetooth enabling.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (D)
			Log.d(TAG, "onActivityResult: " + resultCode);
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
			// When the request to enable Bluetooth returns
			if (resultCode == Activity.RESULT_OK) {
				// A new service replaces any existing one once Bluetooth is turned on; if the user
				// refuses, the screen closes.
				mPrintService = new BluetoothPrintService(this, mHandler);
			} else {
				// User did not enable Bluetooth or an error occured
				Log.e(TAG, "BT is not enabled");
				Toast.makeText(this, R.string.bt_not_enabled_leaving,
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	/**
	 * Turns off the keyguard while this window is attached; onDetachedFromWindow turns it back on.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager mKeyGuardManager= (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
		lock = mKeyGuardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	/**
	 * Held between attach and detach so the same lock can re-enable the keyguard.
	 */
	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Back and Menu show only a toast and are consumed, so Back does not close this screen; other
	 * keys get default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consume = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // Back
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) { // Menu
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) { // Home
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			 consume = super.onKeyDown(keyCode, event);
		 }

		 return consume;
	}
}
