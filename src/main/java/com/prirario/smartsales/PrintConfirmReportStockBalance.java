/*
 * Prints a van stock-balance report on a paired Bluetooth receipt printer, then returns to
 * ActivityReportStockBalance. onCreate picks the first bonded Bluetooth device. onStart creates
 * the shared static BluetoothPrintService and connects it to that device. mHandler enables the
 * Done button once the service reports a connected device name. Pressing Done picks a report
 * builder from the paper-width and format settings held in RBS; each builder queries StockOnVan
 * with RBS filters, formats header, detail and footer through the PaperPrint instance PP, and
 * sends each section with SendDataPrinter, detail rows in batches of ten.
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

import com.prirario.smartsales.PaperPrint.PaperColumn;
import com.prirario.smartsales.PaperPrint.PrinterType;
import com.prirario.smartsales.PaperPrint.Section;
import com.prirario.smartsales.PaperPrint.TextAlign;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;

/**
 * One activity holds both the confirm screen and every report layout. The i-prefixed fields below
 * are scratch values that each builder overwrites for every cursor row, so after a print they hold
 * only the last row read.
 */
public class PrintConfirmReportStockBalance extends Activity {
    // Debugging
    private static final String TAG = "ReportStockBalance";
    /**
     * When true, the lifecycle and result callbacks log through Log.i and Log.d. It is a
     * compile-time constant, so the compiler drops those guarded calls when it is false.
     */
    private static final boolean D = true;

    // Message types sent from the BluetoothPrintService Handler
    protected static final int MESSAGE_DEVICE_NAME = 1;
    protected static final int MESSAGE_TOAST = 2;
    protected static final int MESSAGE_READ = 3;

    /**
     * Request code for onActivityResult. It has the value 3, the same as MESSAGE_READ, but one is
     * compared with requestCode and the other with msg.what, so the two never meet.
     */
    private static final int REQUEST_ENABLE_BT = 3;
    // Intent request codes
    private static final int REQUEST_BT_CONNECT_SECURE = 1;
    private static final int REQUEST_BT_CONNECT_INSECURE = 2;

    /**
     * CM supplies RepeatString for the dash rules. PP is the one PaperPrint that all report output
     * goes through: each builder calls SetColumnPaper before a group of SetTextPrint calls and
     * calls SetNewNumLine(0) after each successful send.
     */
    Common CM;
    PaperPrint PP;
    PaperPrint.PrinterType PT;
    // Key names received from the BluetoothPrintService Handler
    protected static final String DEVICE_NAME = "device_name";
    protected static final String TOAST = "toast";
    private static final String SPACE = " ";

    private static final String CENTER = "CENTER";
    private static final String RIGHT = "RIGHT";
    private static final byte ESC = 0x1B;

    // Local Bluetooth adapter
    private BluetoothAdapter mBluetoothAdapter = null;

    // Member object for the print services
    protected static BluetoothPrintService mPrintService = null;
    /**
     * Holds the MAC address of the bonded device chosen in getBluetoothDevice. An empty value
     * makes connectDevice return without trying to connect. DeviceName holds the same device's
     * name.
     */
    private String PrinterBSID = "";
    private String DeviceName = "";
    /**
     * Filled from the two text files in onCreate; a missing file leaves them empty. onCreate only
     * logs their lengths, and the printer is chosen from the bonded-device set, not from these
     * values.
     */
    private String BTName;
    private String BTAddress;

    /**
     * Per-row values copied from the report cursor. iOnhandQty and iDamageQty are boxed Integers
     * filled from Cursor.getInt by autoboxing.
     */
    private String iItemCode = "";
    private String sItemDesc = "";
    private Integer iOnhandQty = 0;
    private Integer iDamageQty = 0;

    private String iClassCode = "";
    private String iClassName = "";
    private String iCategoryCode = "";
    private String iCategoryName = "";

    /**
     * Grouping state for the class-ordered reports. old_ClassCode is reset to "" before each row
     * loop, so the first printed row always counts as a class change; after that, a change is
     * found by comparing new_ClassCode with old_ClassCode.
     */
    private String new_ClassCode;
    private String old_ClassCode;

    private Cursor cItem;
    private Cursor cItemStock;

    private Button btnDone;
    private Button btnCancel;

    /**
     * Text buffers for the three report sections. Each builder clears all three at its start, and
     * TagDetail is emptied again after every successful batch send.
     */
    String TagHeader = "";
    String TagDetail = "";
    String TagFooter = "";
    /**
     * Row count of the most recent report query. Each builder copies it into TotalRows for the
     * final-batch check after the row loop.
     */
    int getContReportstock = 0;
    /**
     * Fixed dash rule that the 3-inch builder uses for Woosim printers; _LineZebra is the longer
     * rule it uses for Zebra printers.
     */
    String _Line = "------------------------------------------------";
    String _LineZebra = "--------------------------------------------------------------------------";

    /**
     * The ESC @ bytes that writeData places ahead of every payload. In the ESC/POS command set
     * this sequence resets the printer to its default state.
     */
    private static final byte[] cmd_init_prt = {
            27,  //  Esc
            64,  //  @
    };

    /**
     * Builds the confirm screen and prepares printing. The buttons are bound before showDisabled
     * and the listeners run, because both use btnDone and btnCancel. Done stays disabled until
     * mHandler receives MESSAGE_DEVICE_NAME. PP and CM are created here because every print path
     * and rule helper uses them. The print service itself is created later, in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before setContentView, because Android refuses window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.confirmprint);
        // Keeps the soft keyboard from opening when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Log.i("BB", "Print 1");
        bindWidgets();
        showDisabled();
        setWidgetsEventListener();
        PP = new PaperPrint();
        CM = new Common();
        // Both readers return "" on any failure, so the logged lengths are 0 when the files are
        // missing; that does not stop onCreate.
        BTName = readBTNameFromFile();
        Log.i("Check", "Length : BTName =" + BTName.length());
        BTAddress = readBTAddreesFromFile();
        Log.i("Check", "Length : BTAddress =" + BTAddress.length());
        getBluetoothDevice();
    }

    /**
     * State while no printer is connected: Done is locked, but Cancel stays enabled so the user
     * can still leave the screen.
     */
    private void showDisabled() {
        btnDone.setEnabled(false);
        btnCancel.setEnabled(true);
    }

    /**
     * Called from mHandler when the service reports a connected device; this is the only place
     * that unlocks Done.
     */
    private void showEnabled() {
        btnDone.setEnabled(true);
        btnCancel.setEnabled(true);
    }

    /**
     * Reads a fixed path on external storage and joins every line with no separator, so an address
     * split over two lines comes back as one string. Any exception, including a missing file, is
     * swallowed and the method returns "".
     */
    public static String readBTAddreesFromFile() {
        String ret = "";

        try {
            File myFile = new File("/sdcard/data/link/btdeviceaddress.txt");
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(
                    new InputStreamReader(fIn));
            String aDataRow = "";
            String aBuffer = "";
            while ((aDataRow = myReader.readLine()) != null) {
                aBuffer += aDataRow;
            }
            ret = aBuffer;
            myReader.close();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Same reading logic as readBTAddreesFromFile, applied to the device-name file. It returns ""
     * when the file cannot be read.
     */
    public static String readBTNameFromFile() {
        String ret = "";

        try {
            File myFile = new File("/sdcard/data/link/btdevicename.txt");
            FileInputStream fIn = new FileInputStream(myFile);
            BufferedReader myReader = new BufferedReader(
                    new InputStreamReader(fIn));
            String aDataRow = "";
            String aBuffer = "";
            while ((aDataRow = myReader.readLine()) != null) {
                aBuffer += aDataRow;
            }
            ret = aBuffer;
            myReader.close();
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Looks up the two buttons of R.layout.confirmprint. It must run after setContentView;
     * otherwise findViewById finds no view and returns null.
     */
    private void bindWidgets() {
        btnDone = (Button) findViewById(R.id.printdone);
        btnCancel = (Button) findViewById(R.id.printcancel);
    }

    // ############### BEGIN ON CLICK  ###############
    private void setWidgetsEventListener() {

        // Done prints inside the click handler, and only after the builder returns does it open
        // the report screen and finish. Every SendDataPrinter call of the report has therefore
        // been made before this screen goes away.
        btnDone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // Width choice: Use_Printer_INCH equal to "4", or to the second value accepted
                // here, selects a 68-column 4-inch layout; any other value falls back to the
                // 48-column 3-inch layout. Within 4-inch, Use_Print_Invoice_Format "2TW", or its
                // second accepted value, selects the ungrouped layout sorted by item code alone.
                if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M=")){
                    if(RBS.Use_Print_Invoice_Format.equals("2TW") || RBS.Use_Print_Invoice_Format.equals("yh9jSGPruxU="))
                        print_report_stockbalance_4inch_twl();
                    else
                        print_report_stockbalance_4inch();
                }
                else{
                    print_report_stockbalance_3inch();
                }

                // Launches the report screen and finishes this activity in the same click, so the
                // confirm screen does not stay on the back stack.
                Intent intent1 = new Intent(PrintConfirmReportStockBalance.this, ActivityReportStockBalance.class);
                startActivityForResult(intent1, 8);
                PrintConfirmReportStockBalance.this.finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // Cancel goes back to the same report screen without printing anything.
                Intent intent2 = new Intent(PrintConfirmReportStockBalance.this, ActivityReportStockBalance.class);
                startActivityForResult(intent2, 8);
                PrintConfirmReportStockBalance.this.finish();
            }
        });
    }
    // ############### END ON CLICK  ###############

    private void getBluetoothDevice(){
        // Picks the printer as the first device the bonded-device set yields. A Set has no defined
        // order, so with several paired devices the choice is not fixed. If nothing is paired,
        // PrinterBSID stays "" and connectDevice later does nothing.
        PrinterBSID = "";
        DeviceName = "";
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        if (pairedDevices.size() > 0) {
            // Take the first paired device
            Iterator<BluetoothDevice> iterator = pairedDevices.iterator();
            if (iterator.hasNext()) {
                BluetoothDevice device = iterator.next();
                if (PrinterBSID.equals("")) {
                    PrinterBSID = device.getAddress();
                    DeviceName = device.getName();
                }
            }
        }
        Log.i("BB", "Device : " + PrinterBSID);
    }


    /**
     * Builds and sends the 48-column report. The header is built and sent first. The filtered
     * StockOnVan query is then walked with class separators and sent ten rows at a time, followed
     * by any leftover rows and finally a footer with the printed-row count.
     * RBS.ReportStockBalandchooseType ("Onhand" or "Damage") decides which quantity is shown. Any
     * other value gives a header with no title and no rows.
     */
    private void print_report_stockbalance_3inch(){
        TagHeader = "";
        TagDetail = "";
        TagFooter = "";

        // The database is opened for each print and closed right after the row loop; the footer
        // needs no database access.
        MainCreateDBActivity myDBHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = myDBHelper.openDataBase();

        // The calendar is set to the Asia/Bangkok zone, so the printed time does not depend on the
        // device's zone setting.
        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        cal.getTime().getTime();
        String s = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/"
                + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":"
                + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat myDateFormat = new DateFormat();
        // This formatted value is the print time shown in the header: day/month/year, then the
        // time.
        CharSequence mypaydatetime = myDateFormat.format("dd/MM/yyyy kk:mm:ss", cal);
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        int indexRow=0;
        int indexs = 0, i;
        int getCountOnhand_Damage=0;
        String sC="";
        String sCat="";

        String iSaleNo = MainParameter.ParamSystemSaleNo;
        String iSalesName = Sales.SalesName;
        String iFromDate = RBS.rFromDate;
        String iToDate = RBS.rToDate;

        DecimalFormat df = new DecimalFormat("#,###,##0.00");
        DecimalFormat dfQty = new DecimalFormat("#,###,##0");

        Double iShowBalance = 0.00;

        PP.EnterLine(3);

        // A single 48-wide column for the title block. The three-column layouts below split the
        // same 48 into 9+21+18 for the labels and 9+24+15 for the rows.
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

        // The title and the third column label depend on the mode. The comparison is exact and
        // case-sensitive, so only "Onhand" and "Damage" produce a title.
        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของดี)", TextAlign.Center, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของเสีย)", TextAlign.Center, false);
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime, TextAlign.Left, false);
        // The salesperson name comes from the static Sales.SalesName, so it shows whoever is set
        // there when Done is pressed.
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย " + iSalesName, TextAlign.Left, false);

        // Looks up the class name for the header. The do/while keeps the name from the last
        // matching row; with no match, sC stays "". The category lookup below fills sCat the same
        // way.
        String FavClass="SELECT ClassCode, ClassName FROM Class WHERE ClassCode=?";
        Cursor cClass = db.rawQuery(FavClass, new String[]{String.valueOf(RBS.rClass)});
        if (cClass.getCount()>0) {
            if (cClass.moveToFirst()) {
                do {
                    sC = cClass.getString(cClass.getColumnIndexOrThrow("ClassName"));
                } while (cClass.moveToNext());
            }
        }

        String FavCategory="SELECT CategoryCode, CategoryName FROM Category WHERE CategoryCode=?";
        Cursor cCategory = db.rawQuery(FavCategory, new String[]{String.valueOf(RBS.rCategory)});
        if (cCategory.getCount()>0) {
            if (cCategory.moveToFirst()) {
                do {
                    sCat = cCategory.getString(cCategory.getColumnIndexOrThrow("CategoryName"));
                } while (cCategory.moveToNext());
            }
        }
        String strClass="";
        // "-2" is the all-classes selection. Otherwise the header shows the class code, a space,
        // then the name found above, or just the code and a space when no name was found.
        if("-2".equals(RBS.rClass)){
            strClass="-All Class-";
        }
        else{
            strClass = RBS.rClass + " " + sC;
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม : " + strClass, TextAlign.Left, false);

        //Show Type
        String strCategory="";
        // The category is shown by its code, or by the all-categories text when it is "-2".
        if("-2".equals(RBS.rCategory)){
            strCategory="-All Category-";
        }
        else{
            strCategory = RBS.rCategory;
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "ประเภท : " + strCategory,  TextAlign.Left, false);

        // The lookup cursors are closed before the main query; their values are already copied
        // into sC and sCat.
        cClass.close();
        cCategory.close();

        PP.EnterLine(1);
        // Column label row: the widths 9, 21 and 18 add up to the 48 columns. The last
        // SetTextPrint argument is true on the first two cells and false on the row's last cell,
        // the same pattern every multi-column row in this class follows.
        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 9, 21, 18, 0, 0, 0, 0, 0);

        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รหัสสินค้า", TextAlign.Left, true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2, "ชื่อสินค้า", TextAlign.Left, true);
        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3, "ของดี", TextAlign.Right, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3, "ของเสีย", TextAlign.Right, false);
        }

        // Returns to a single 48-wide column for the rule under the labels. UnderLine picks the
        // dashes from PP's printer type; a Sewoo type gets an empty rule.
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, UnderLine(),TextAlign.Left, false);

        // The header is sent on its own before the row query runs. On success, SetNewNumLine(0)
        // resets the count that TotalNumLine reports, so the detail section starts counting from
        // zero.
        if(PP.SendDataPrinter(mPrintService, Section.Header,PP.TotalNumLine() ,TagHeader)){
            PP.SetNewNumLine(0);
        }

        // Selects this van's stock rows joined with item, class and category names. Because these
        // are INNER JOINs, a stock row is left out when its item, class or category code has no
        // matching row. The query uses bind parameters, and FavArgs collects their values in the
        // same order as the ? marks.
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty " +
                ",0.00 AS OnhandAmount,0.00 AS DamageAmount " +
                ",Item.ItemDesc " +
                ",Item.ClassCode,Class.ClassName" +
                ",Item.CategoryCode,Category.CategoryName " +
                "FROM StockOnVan S " +
                "INNER JOIN Item ON S.ItemCode = Item.ItemCode " +
                "INNER JOIN Class ON Item.ClassCode=Class.ClassCode " +
                "INNER JOIN Category ON Item.CategoryCode=Category.CategoryCode " +
                "WHERE S.VanNo = ?";
        List<String> FavArgs = new ArrayList<String>();
        // VanNo is always the first bind value, matching the ? in the WHERE clause; each clause
        // added below appends its own values after it.
        FavArgs.add(String.valueOf(Sales.VanNo));
        // Filter table by (rClass, rCategory): (-2, -2 or -1) adds no filter; (-2, a code) filters
        // by category only; (a code, -2) filters by class only; (a code, anything else, -1
        // included) filters by both, with -1 bound as a literal category code. Example: rClass
        // "05" and rCategory "-2" give args [VanNo, "05"] and one extra clause on Item.ClassCode.
        if ("-2".equals(RBS.rClass)) {
            if ("-2".equals(RBS.rCategory) || "-1".equals(RBS.rCategory)) {
                // RBS.rCategory = -2 หรือ -1
            } else {
                // แต่ละประเภท
                Fav += " AND Item.CategoryCode = ?";
                FavArgs.add(String.valueOf(RBS.rCategory));
            }
        } else {
            if ("-2".equals(RBS.rCategory)) {
                // แต่ละกลุ่ม ทุกประเภท
                Fav += " AND Item.ClassCode = ?";
                FavArgs.add(String.valueOf(RBS.rClass));
            } else {
                if ("-1".equals(RBS.rCategory)) {
                    // แต่ละกลุ่ม ไม่มีประเภท
                    Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    FavArgs.add(String.valueOf(RBS.rClass));
                    FavArgs.add(String.valueOf(RBS.rCategory));
                } else {
                    // แต่ละกลุ่ม แต่ละประเภท
                    Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    FavArgs.add(String.valueOf(RBS.rClass));
                    FavArgs.add(String.valueOf(RBS.rCategory));
                }
            }
        }
        // Keeps rows that have stock in either column, so a row can reach the loop with zero in
        // the chosen quantity. Ordering by ClassCode first keeps each class's rows together, which
        // the class-change grouping below depends on.
        Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0) ORDER BY Item.ClassCode,S.ItemCode";
        Log.e("Debug Query = ", Fav);

        Cursor mCursor = db.rawQuery(Fav, FavArgs.toArray(new String[0]));

        // The count is taken before the loop and covers every returned row, including rows the
        // loop later skips.
        getContReportstock = mCursor.getCount();

        int IndexPrint=0;
        int TotalRows = getContReportstock;
        // Batch size: the detail buffer is sent each time the printed-row count reaches a multiple
        // of 10.
        int PrintRowsPerRound = 10;

        indexRow= 0;
        TagDetail = "";
        if (mCursor.getCount() > 0 && mCursor.moveToFirst())
        {
            // Reset once per report so a class code left from an earlier print cannot hide the
            // first group heading.
            old_ClassCode="";
            do {
                iItemCode="";
                iItemCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemCode"));
                sItemDesc = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemDesc"));

                iClassCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassCode"));
                iClassName =  mCursor.getString(mCursor.getColumnIndexOrThrow("ClassName"));

                iCategoryCode = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryCode"));
                iCategoryName =  mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryName"));

                iOnhandQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("OnhandQty"));
                iDamageQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("DamageQty"));

                // Copied before the mode check so that both branches compare the same class code.
                new_ClassCode = iClassCode.toString();
                if(RBS.ReportStockBalandchooseType.equals("Onhand")){

                    // OrderLogic.Show_Onhand turns the quantity into display text. A row is
                    // printed and counted only when that text is non-empty; an empty result skips
                    // the row without moving any counter or the group marker.
                    String iOnhand = OrderLogic.Show_Onhand(PrintConfirmReportStockBalance.this, iItemCode, iOnhandQty);

                    if (!iOnhand.equals("")){
                        indexRow++;
                        getCountOnhand_Damage++;
                        // A class change on a printed row starts a new group. indexs counts the
                        // groups: from the second group on, a separator rule goes in first. A
                        // class heading is added only when both filters are "-2".
                        if(!old_ClassCode.equals(new_ClassCode)){
                            indexs++;

                            if(indexs>1){
                                //เส้นแบ่ง
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                                // Separator by printer model: Woosim uses _Line and Zebra uses
                                // _LineZebra. Sewoo, or any other model value, adds nothing.
                                if(RBS.PrinterModel.equals("Woosim")){
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, _Line,TextAlign.Left, false);
                                }
                                else if(RBS.PrinterModel.equals("Zebra")){
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, _LineZebra,TextAlign.Left, false);
                                }
                                else if(RBS.PrinterModel.equals("Sewoo")){

                                }
                            }
                            if("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)){
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม " + iClassCode + "-" + iClassName, TextAlign.Left, false);
                            }

                            // Updated only when a printed row starts a group, so skipped rows
                            // never move the group marker.
                            old_ClassCode=new_ClassCode;
                        }
                        // The row layout 9+24+15 also adds up to 48, but it differs from the label
                        // row's 9+21+18, so here the name column is 3 wider and the quantity
                        // column 3 narrower than the labels above them.
                        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 9, 24, 15, 0, 0, 0, 0, 0);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, iItemCode,TextAlign.Left, true);

                        String myStrItemDesc=sItemDesc;
                        int StringLenght=0;

                        // Names of 24 or more characters are cut to their first 24, the width of
                        // the name column.
                        if(myStrItemDesc.length()<24){
                            StringLenght = 24 - myStrItemDesc.length();
                            for(i=0;i<=StringLenght;i++){
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        }
                        else{
                            myStrItemDesc = myStrItemDesc.substring(0, 24);
                        }
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc,TextAlign.Left, true);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3, iOnhand, TextAlign.Right, false);

                        // Every 10th printed row sends TagDetail. For example, 23 printed rows
                        // give sends after rows 10 and 20, leaving 3 rows for the final send.
                        // IndexPrint grows only on a successful send. After a failed send, the
                        // text and line count are kept and go out with the next batch.
                        if(indexRow % PrintRowsPerRound==0){
                            Log.e(TAG,"+++ print test 1 +++");

                            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(),TagDetail)){
                                IndexPrint++;
                                TagDetail = "";               //Start New Page of Print
                                PP.SetNewNumLine(0);           //Reset NumLine
                            }

                            Log.e(TAG,"+++  print test 2 +++");
                        }
                    }
                }
                else if(RBS.ReportStockBalandchooseType.equals("Damage")){

                    // Damage mode follows the Onhand branch but passes DamageQty to the same
                    // Show_Onhand formatter, so the same empty-string rule decides which rows
                    // appear.
                    String iDamage = OrderLogic.Show_Onhand(PrintConfirmReportStockBalance.this, iItemCode, iDamageQty);

                    if (!iDamage.equals("")){
                        indexRow++;
                        getCountOnhand_Damage++;
                        if(!old_ClassCode.equals(new_ClassCode)){
                            indexs++;

                            if(indexs>1){
                                //เส้นแบ่ง
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                                if(RBS.PrinterModel.equals("Woosim")){
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, _Line,TextAlign.Left, false);
                                }
                                else if(RBS.PrinterModel.equals("Zebra")){
                                    TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, _LineZebra,TextAlign.Left, false);
                                }
                                else if(RBS.PrinterModel.equals("Sewoo")){

                                }
                            }
                            if("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)){
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม " + iClassCode + "-" + iClassName, TextAlign.Left, false);
                            }

                            old_ClassCode=new_ClassCode;
                        }

                        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 9, 24, 15, 0, 0, 0, 0, 0);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, iItemCode,TextAlign.Left, true);

                        String myStrItemDesc=sItemDesc;
                        int StringLenght=0;

                        if(myStrItemDesc.length()<24){
                            StringLenght = 24 - myStrItemDesc.length();
                            for(i=0;i<=StringLenght;i++){
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        }
                        else{
                            myStrItemDesc = myStrItemDesc.substring(0, 24);
                        }
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc,TextAlign.Left, true);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3, iDamage, TextAlign.Right, false);

                        // The same batch rule as in Onhand mode: a send every 10th printed row,
                        // with IndexPrint counting only successful sends.
                        if(indexRow % PrintRowsPerRound==0){
                            Log.e(TAG,"+++ print test 1 +++");

                            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(),TagDetail)){
                                IndexPrint++;
                                TagDetail = "";               //Start New Page of Print
                                PP.SetNewNumLine(0);           //Reset NumLine
                            }

                            Log.e(TAG,"+++  print test 2 +++");
                        }
                    }
                }
            }
            while(mCursor.moveToNext());
        }

        // Closed before the final send and the footer, which use only values already copied out of
        // the cursor.
        mCursor.close();
        db.close();

        // Final send for rows not yet sent in a full batch. For example, 23 rows with two
        // successful batches give 20 < 23, so the last 3 rows are sent; 20 rows with two batches
        // leave nothing and the send is skipped. TotalRows also counts rows the loop skipped, so
        // this send can carry an empty detail string.
        if(PrintRowsPerRound*IndexPrint < TotalRows){
            Log.e(TAG,"+++  print test 3 +++");

            if(PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine() ,TagDetail)){
                TagDetail = "";               //Start New Page of Print
                PP.SetNewNumLine(0);           //Reset NumLine
            }

            Log.e(TAG,"+++  print test 4 +++");
        }

        // Footer: a right-aligned count of printed rows for the chosen mode, a rule, then a second
        // rule after EnterLine(4). Sewoo and any other model get no rules.
        TagFooter = "";
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 48, 0, 0, 0, 0, 0, 0, 0);

        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, "จำนวนสินค้า  (ของดี) " + String.valueOf(getCountOnhand_Damage) + " รายการ", TextAlign.Right, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, "จำนวนสินค้า  (ของเสีย) "+ String.valueOf(getCountOnhand_Damage) + " รายการ", TextAlign.Right, false);
        }
        if(RBS.PrinterModel.equals("Woosim")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, _Line,TextAlign.Left, false);
        }
        else if(RBS.PrinterModel.equals("Zebra")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, _LineZebra,TextAlign.Left, false);
        }
        else if(RBS.PrinterModel.equals("Sewoo")){

        }

        PP.EnterLine(4);
        if(RBS.PrinterModel.equals("Woosim")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, _Line,TextAlign.Left, false);
        }
        else if(RBS.PrinterModel.equals("Zebra")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, _LineZebra,TextAlign.Left, false);
        }
        else if(RBS.PrinterModel.equals("Sewoo")){

        }

        // On success, the footer buffer and line count are cleared, leaving PP ready for the next
        // report.
        if(PP.SendDataPrinter(mPrintService, Section.Footer,PP.TotalNumLine(), TagFooter)){
            TagFooter ="";
            PP.SetNewNumLine(0);
        }
    }


    //######## 4 INCH #######
    private void print_report_stockbalance_4inch_old(){
        // A 68-column, three-column report: item code, name and quantity. It follows the same
        // header, batch and footer order as the 3-inch builder, but draws rules with LineString
        // and has no value column. The layout widths 13, 35 and 20 add up to 68.
        TagHeader = "";
        TagDetail = "";
        TagFooter = "";

        MainCreateDBActivity myDBHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = myDBHelper.openDataBase();

        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        cal.getTime().getTime();
        String s = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/"
                + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":"
                + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat myDateFormat = new DateFormat();
        CharSequence mypaydatetime = myDateFormat.format("dd/MM/yyyy kk:mm:ss", cal);
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        int indexRow=0;
        int indexs = 0, i;
        int getCountOnhand_Damage=0;
        String sC="";
        String sCat="";

        String iSaleNo = MainParameter.ParamSystemSaleNo;
        String iSalesName = Sales.SalesName;
        String iFromDate = RBS.rFromDate;
        String iToDate = RBS.rToDate;

        DecimalFormat df = new DecimalFormat("#,###,##0.00");
        DecimalFormat dfQty = new DecimalFormat("#,###,##0");

        Double iShowBalance = 0.00;

        PP.EnterLine(3);

        // One 68-wide column for the title block, the full width used by every 4-inch layout.
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของดี)", TextAlign.Center, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของเสีย)", TextAlign.Center, false);
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime, TextAlign.Left, false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย " + iSalesName, TextAlign.Left, false);

        String FavClass="SELECT ClassCode, ClassName FROM Class WHERE ClassCode=?";
        Cursor cClass = db.rawQuery(FavClass, new String[]{String.valueOf(RBS.rClass)});
        if (cClass.getCount()>0) {
            if (cClass.moveToFirst()) {
                do {
                    sC = cClass.getString(cClass.getColumnIndexOrThrow("ClassName"));
                } while (cClass.moveToNext());
            }
        }

        String FavCategory="SELECT CategoryCode, CategoryName FROM Category WHERE CategoryCode=?";
        Cursor cCategory = db.rawQuery(FavCategory, new String[]{String.valueOf(RBS.rCategory)});
        if (cCategory.getCount()>0) {
            if (cCategory.moveToFirst()) {
                do {
                    sCat = cCategory.getString(cCategory.getColumnIndexOrThrow("CategoryName"));
                } while (cCategory.moveToNext());
            }
        }
        String strClass="";
        if("-2".equals(RBS.rClass)){
            strClass="-All Class-";
        }
        else{
            strClass = RBS.rClass + " " + sC;
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม : " + strClass, TextAlign.Left, false);

        //Show Type
        String strCategory="";
        if("-2".equals(RBS.rCategory)){
            strCategory="-All Category-";
        }
        else{
            strCategory = RBS.rCategory;
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "ประเภท : " + strCategory,  TextAlign.Left, false);
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        // LineString picks the rule from RBS.PrinterModel and the inch setting, so on Woosim
        // 4-inch settings it spans all 68 columns.
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        // The labels use the same 13+35+20 split as the rows below, so each label sits over its
        // column. Unlike the 3-inch labels, all three are left-aligned.
        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 13, 35, 20, 0, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รหัสสินค้า", TextAlign.Left, true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2, "ชื่อสินค้า", TextAlign.Left, true);
        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3, "ของดี", TextAlign.Left, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3, "ของเสีย", TextAlign.Left, false);
        }

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        if(PP.SendDataPrinter(mPrintService, Section.Header,PP.TotalNumLine() ,TagHeader)){
            PP.SetNewNumLine(0);
        }

        // The same query, joins and filter table as the 3-inch builder, including the class-first
        // ordering that the grouping needs.
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty " +
                ",0.00 AS OnhandAmount,0.00 AS DamageAmount " +
                ",Item.ItemDesc " +
                ",Item.ClassCode,Class.ClassName" +
                ",Item.CategoryCode,Category.CategoryName " +
                "FROM StockOnVan S " +
                "INNER JOIN Item ON S.ItemCode = Item.ItemCode " +
                "INNER JOIN Class ON Item.ClassCode = Class.ClassCode " +
                "INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode " +
                "WHERE S.VanNo = ?";
        List<String> FavArgs = new ArrayList<String>();
        FavArgs.add(String.valueOf(Sales.VanNo));
        if ("-2".equals(RBS.rClass)) {
            if ("-2".equals(RBS.rCategory) || "-1".equals(RBS.rCategory)) {
                // RBS.rCategory = -2 หรือ -1
            } else {
                // แต่ละประเภท
                Fav += " AND Item.CategoryCode = ?";
                FavArgs.add(String.valueOf(RBS.rCategory));
            }
        } else {
            if ("-2".equals(RBS.rCategory)) {
                // แต่ละกลุ่ม ทุกประเภท
                Fav += " AND Item.ClassCode = ?";
                FavArgs.add(String.valueOf(RBS.rClass));
            } else {
                if ("-1".equals(RBS.rCategory)) {
                    // แต่ละกลุ่ม ไม่มีประเภท
                    Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    FavArgs.add(String.valueOf(RBS.rClass));
                    FavArgs.add(String.valueOf(RBS.rCategory));
                } else {
                    // แต่ละกลุ่ม แต่ละประเภท
                    Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    FavArgs.add(String.valueOf(RBS.rClass));
                    FavArgs.add(String.valueOf(RBS.rCategory));
                }
            }
        }
        Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0) ORDER BY Item.ClassCode,S.ItemCode";

        Log.e("Debug Query = ",Fav);
        // The bind values come from FavArgs in clause order, with VanNo first.
        Cursor mCursor = db.rawQuery(Fav, FavArgs.toArray(new String[0]));

        getContReportstock = mCursor.getCount();

        int IndexPrint=0;
        int TotalRows = getContReportstock;
        int PrintRowsPerRound = 10;

        indexRow= 0;
        TagDetail = "";
        // The row loop matches the 3-inch one apart from widths: separators come from LineString,
        // and the optional class heading is still added only when both filters are "-2".
        if (mCursor.getCount() > 0 && mCursor.moveToFirst())
        {
            old_ClassCode="";
            do {
                iItemCode="";
                iItemCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemCode"));
                sItemDesc = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemDesc"));

                iClassCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassCode"));
                iClassName =  mCursor.getString(mCursor.getColumnIndexOrThrow("ClassName"));

                iCategoryCode = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryCode"));
                iCategoryName =  mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryName"));

                iOnhandQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("OnhandQty"));
                iDamageQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("DamageQty"));

                new_ClassCode = iClassCode.toString();
                if(RBS.ReportStockBalandchooseType.equals("Onhand")){

                    String iOnhand = OrderLogic.Show_Onhand(PrintConfirmReportStockBalance.this, iItemCode, iOnhandQty);

                    if (!iOnhand.equals("")){
                        indexRow++;
                        getCountOnhand_Damage++;
                        if(!old_ClassCode.equals(new_ClassCode)){
                            indexs++;

                            if(indexs>1){
                                //เส้นแบ่ง
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);
                            }

                            if("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)){
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม " + iClassCode + "-" + iClassName, TextAlign.Left, false);
                            }

                            old_ClassCode=new_ClassCode;
                        }
                        // Each row uses the 13/35/20 split. The quantity is left-aligned, like its
                        // label.
                        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 13, 35, 20, 0, 0, 0, 0, 0);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, iItemCode,TextAlign.Left, true);

                        String myStrItemDesc=sItemDesc;
                        int StringLenght=0;

                        // Names of 35 or more characters are cut to 35, the width of the name
                        // column.
                        if(myStrItemDesc.length()<35){
                            StringLenght = 35 - myStrItemDesc.length();
                            for(i=0;i<=StringLenght;i++){
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        }
                        else{
                            myStrItemDesc = myStrItemDesc.substring(0, 35);
                        }
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3, iOnhand, TextAlign.Left, false);

                        // A batch is sent every 10th printed row, as in the other builders. A
                        // failed send keeps its text for the next batch.
                        if(indexRow % PrintRowsPerRound==0){
                            Log.e(TAG,"+++ print test 1 +++");

                            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(),TagDetail)){
                                IndexPrint++;
                                TagDetail = "";               //Start New Page of Print
                                PP.SetNewNumLine(0);           //Reset NumLine
                            }

                            Log.e(TAG,"+++  print test 2 +++");
                        }
                    }
                }
                else if(RBS.ReportStockBalandchooseType.equals("Damage")){

                    String iDamage = OrderLogic.Show_Onhand(PrintConfirmReportStockBalance.this, iItemCode, iDamageQty);

                    if (!iDamage.equals("")){
                        indexRow++;
                        getCountOnhand_Damage++;
                        if(!old_ClassCode.equals(new_ClassCode)){
                            indexs++;

                            if(indexs>1){
                                //เส้นแบ่ง
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);
                            }
                            if("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)){
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม " + iClassCode + "-" + iClassName, TextAlign.Left, false);
                            }

                            old_ClassCode=new_ClassCode;
                        }

                        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 13, 35, 20, 0, 0, 0, 0, 0);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, iItemCode,TextAlign.Left, true);

                        String myStrItemDesc=sItemDesc;
                        int StringLenght=0;

                        if(myStrItemDesc.length()<35){
                            StringLenght = 35 - myStrItemDesc.length();
                            for(i=0;i<=StringLenght;i++){
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        }
                        else{
                            myStrItemDesc = myStrItemDesc.substring(0, 35);
                        }
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3, iDamage, TextAlign.Left, false);

                        if(indexRow % PrintRowsPerRound==0){
                            Log.e(TAG,"+++ print test 1 +++");

                            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(),TagDetail)){
                                IndexPrint++;
                                TagDetail = "";               //Start New Page of Print
                                PP.SetNewNumLine(0);           //Reset NumLine
                            }

                            Log.e(TAG,"+++  print test 2 +++");
                        }
                    }
                }
            }
            while(mCursor.moveToNext());
        }

        // The same leftover-rows check as the other builders: it sends whatever remains when fewer
        // than TotalRows rows went out in full batches.
        if(PrintRowsPerRound*IndexPrint < TotalRows){
            Log.e(TAG,"+++  print test 3 +++");

            if(PP.SendDataPrinter(mPrintService, Section.Detail, PP.TotalNumLine() ,TagDetail)){
                TagDetail = "";               //Start New Page of Print
                PP.SetNewNumLine(0);           //Reset NumLine
            }

            Log.e(TAG,"+++  print test 4 +++");
        }

        // Footer: the right-aligned printed-row count, EnterLine(3), then one 68-wide rule.
        TagFooter = "";
        PP.EnterLine(1);
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, "จำนวนสินค้า  (ของดี) " + String.valueOf(getCountOnhand_Damage) + " รายการ", TextAlign.Right, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, "จำนวนสินค้า  (ของเสีย) "+ String.valueOf(getCountOnhand_Damage) + " รายการ", TextAlign.Right, false);
        }

        PP.EnterLine(3);

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        if(PP.SendDataPrinter(mPrintService, Section.Footer,PP.TotalNumLine(), TagFooter)){
            TagFooter ="";
            PP.SetNewNumLine(0);
        }
    }

    /**
     * The four-column, 68-wide report used for 4-inch paper in the default format: item code,
     * name, quantity and value. Each printed row's value comes from OrderLogic.Show_Onhand_Price,
     * given the same quantity as the quantity text, and the values are summed for the footer. Rows
     * are grouped by class, as in the 3-inch builder.
     */
    private void print_report_stockbalance_4inch(){
        TagHeader = "";
        TagDetail = "";
        TagFooter = "";

        MainCreateDBActivity myDBHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = myDBHelper.openDataBase();

        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        cal.getTime().getTime();
        String s = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/"
                + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":"
                + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat myDateFormat = new DateFormat();
        CharSequence mypaydatetime = myDateFormat.format("dd/MM/yyyy kk:mm:ss", cal);
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        int indexRow=0;
        int indexs = 0, i;
        Double iAmount;
        int getCountOnhand_Damage=0;
        String sC="";
        String sCat="";

        String iSaleNo = MainParameter.ParamSystemSaleNo;
        String iSalesName = Sales.SalesName;
        String iFromDate = RBS.rFromDate;
        String iToDate = RBS.rToDate;

        DecimalFormat df = new DecimalFormat("#,###,##0.00");
        DecimalFormat dfQty = new DecimalFormat("#,###,##0");

        Double iShowBalance = 0.00;
        // Running total of the value column. It starts at 0.00, and only printed rows add to it.
        Double iSumAmount=0.00;

        PP.EnterLine(3);

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของดี)", TextAlign.Center, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของเสีย)", TextAlign.Center, false);
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime, TextAlign.Left, false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย " + iSalesName, TextAlign.Left, false);

        String FavClass="SELECT ClassCode, ClassName FROM Class WHERE ClassCode=?";
        Cursor cClass = db.rawQuery(FavClass, new String[]{String.valueOf(RBS.rClass)});
        if (cClass.getCount()>0) {
            if (cClass.moveToFirst()) {
                do {
                    sC = cClass.getString(cClass.getColumnIndexOrThrow("ClassName"));
                } while (cClass.moveToNext());
            }
        }

        String FavCategory="SELECT CategoryCode, CategoryName FROM Category WHERE CategoryCode=?";
        Cursor cCategory = db.rawQuery(FavCategory, new String[]{String.valueOf(RBS.rCategory)});
        if (cCategory.getCount()>0) {
            if (cCategory.moveToFirst()) {
                do {
                    sCat = cCategory.getString(cCategory.getColumnIndexOrThrow("CategoryName"));
                } while (cCategory.moveToNext());
            }
        }
        String strClass="";
        if("-2".equals(RBS.rClass)){
            strClass="-All Class-";
        }
        else{
            strClass = RBS.rClass + " " + sC;
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม : " + strClass, TextAlign.Left, false);

        //Show Type
        String strCategory="";
        if("-2".equals(RBS.rCategory)){
            strCategory="-All Category-";
        }
        else{
            strCategory = RBS.rCategory;
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "ประเภท : " + strCategory,  TextAlign.Left, false);

        // The lookup cursors are closed once their names are copied, before the rule and label
        // rows are built.
        cClass.close();
        cCategory.close();
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        // The widths 13, 30, 15 and 10 add up to 68. The value label is right-aligned to match the
        // right-aligned amounts below it.
        PP.SetColumnPaper(PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รหัสสินค้า", TextAlign.Left, true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2, "ชื่อสินค้า", TextAlign.Left, true);
        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3, "ของดี", TextAlign.Left, true);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3, "ของเสีย", TextAlign.Left, true);
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column4, "มูลค่า", TextAlign.Right, false);

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        // The header goes out before the row query, and the line count is reset on success so the
        // detail section counts from zero.
        if(PP.SendDataPrinter(mPrintService, Section.Header,PP.TotalNumLine() ,TagHeader)){
            PP.SetNewNumLine(0);
        }

        // The same joins, filter table and class-first ordering as the other grouped builders.
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty " +
                ",0.00 AS OnhandAmount,0.00 AS DamageAmount " +
                ",Item.ItemDesc " +
                ",Item.ClassCode,Class.ClassName" +
                ",Item.CategoryCode,Category.CategoryName " +
                "FROM StockOnVan S " +
                "INNER JOIN Item ON S.ItemCode = Item.ItemCode " +
                "INNER JOIN Class ON Item.ClassCode = Class.ClassCode " +
                "INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode " +
                "WHERE S.VanNo = ?";
        List<String> FavArgs = new ArrayList<String>();
        FavArgs.add(String.valueOf(Sales.VanNo));
        if ("-2".equals(RBS.rClass)) {
            if ("-2".equals(RBS.rCategory) || "-1".equals(RBS.rCategory)) {
                // RBS.rCategory = -2 หรือ -1
            } else {
                // แต่ละประเภท
                Fav += " AND Item.CategoryCode = ?";
                FavArgs.add(String.valueOf(RBS.rCategory));
            }
        } else {
            if ("-2".equals(RBS.rCategory)) {
                // แต่ละกลุ่ม ทุกประเภท
                Fav += " AND Item.ClassCode = ?";
                FavArgs.add(String.valueOf(RBS.rClass));
            } else {
                if ("-1".equals(RBS.rCategory)) {
                    // แต่ละกลุ่ม ไม่มีประเภท
                    Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    FavArgs.add(String.valueOf(RBS.rClass));
                    FavArgs.add(String.valueOf(RBS.rCategory));
                } else {
                    // แต่ละกลุ่ม แต่ละประเภท
                    Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    FavArgs.add(String.valueOf(RBS.rClass));
                    FavArgs.add(String.valueOf(RBS.rCategory));
                }
            }
        }
        Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0) ORDER BY Item.ClassCode,S.ItemCode";

        Log.e("Debug Query = ",Fav);
        Cursor mCursor = db.rawQuery(Fav, FavArgs.toArray(new String[0]));

        getContReportstock = mCursor.getCount();

        int IndexPrint=0;
        int TotalRows = getContReportstock;
        int PrintRowsPerRound = 10;

        indexRow= 0;
        TagDetail = "";
        // Besides the quantity text, each row now also yields a value. Grouping and batching work
        // as in the 3-inch builder.
        if (mCursor.getCount() > 0 && mCursor.moveToFirst())
        {
            old_ClassCode="";
            do {
                iItemCode="";
                iItemCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemCode"));
                sItemDesc = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemDesc"));

                iClassCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassCode"));
                iClassName =  mCursor.getString(mCursor.getColumnIndexOrThrow("ClassName"));

                iCategoryCode = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryCode"));
                iCategoryName =  mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryName"));

                iOnhandQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("OnhandQty"));
                iDamageQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("DamageQty"));

                new_ClassCode = iClassCode.toString();
                if(RBS.ReportStockBalandchooseType.equals("Onhand")){

                    String iOnhand = OrderLogic.Show_Onhand(PrintConfirmReportStockBalance.this, iItemCode, iOnhandQty);
                    // The value is fetched before the empty-string check, but it is added to
                    // iSumAmount only when the row prints.
                    iAmount = OrderLogic.Show_Onhand_Price(PrintConfirmReportStockBalance.this, iItemCode, iOnhandQty);

                    if (!iOnhand.equals("")){
                        indexRow++;
                        getCountOnhand_Damage++;
                        // A class change adds a LineString separator from the second group on, and
                        // a class heading only when both filters are "-2".
                        if(!old_ClassCode.equals(new_ClassCode)){
                            indexs++;

                            if(indexs>1){
                                //เส้นแบ่ง
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);
                            }

                            if("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)){
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม " + iClassCode + "-" + iClassName, TextAlign.Left, false);
                            }

                            old_ClassCode=new_ClassCode;
                        }

                        String myStrItemDesc=sItemDesc;
                        int StringLenght=0;

                        // Names of 30 or more characters are cut to 30, the width of the name
                        // column.
                        if(myStrItemDesc.length()<30){
                            StringLenght = 30 - myStrItemDesc.length();
                            for(i=0;i<=StringLenght;i++){
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        }
                        else{
                            myStrItemDesc = myStrItemDesc.substring(0, 30);
                        }

                        // For example, printed rows valued 120.50 and 79.50 leave iSumAmount at
                        // 200.00, which the footer prints with NumberFormat.formatShow and 2 as
                        // its second argument.
                        iSumAmount=iSumAmount + iAmount ;

                        // The row uses the same 13/30/15/10 split as the labels. The quantity is
                        // left-aligned and the amount right-aligned to the 68th column.
                        PP.SetColumnPaper(PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, iItemCode,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3, iOnhand, TextAlign.Left, true);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column4, NumberFormat.formatShow(iAmount,2), TextAlign.Right, false);

                        // A batch is sent every 10th printed row. IndexPrint counts only
                        // successful sends, and a failed batch stays in TagDetail.
                        if(indexRow % PrintRowsPerRound==0){
                            Log.e(TAG,"+++ print test 1 +++");

                            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(),TagDetail)){
                                IndexPrint++;
                                TagDetail = "";               //Start New Page of Print
                                PP.SetNewNumLine(0);           //Reset NumLine
                            }

                            Log.e(TAG,"+++  print test 2 +++");
                        }
                    }
                }
                else if(RBS.ReportStockBalandchooseType.equals("Damage")){

                    String iDamage = OrderLogic.Show_Onhand(PrintConfirmReportStockBalance.this, iItemCode, iDamageQty);
                    // Damage mode values the damaged quantity through the same price lookup, so
                    // the footer total is the value of damaged stock.
                    iAmount = OrderLogic.Show_Onhand_Price(PrintConfirmReportStockBalance.this, iItemCode, iDamageQty);

                    if (!iDamage.equals("")){
                        indexRow++;
                        getCountOnhand_Damage++;
                        if(!old_ClassCode.equals(new_ClassCode)){
                            indexs++;

                            if(indexs>1){
                                //เส้นแบ่ง
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);
                            }
                            if("-2".equals(RBS.rClass) && "-2".equals(RBS.rCategory)){
                                PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
                                TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม " + iClassCode + "-" + iClassName, TextAlign.Left, false);
                            }

                            old_ClassCode=new_ClassCode;
                        }
                        String myStrItemDesc=sItemDesc;
                        int StringLenght=0;

                        if(myStrItemDesc.length()<30){
                            StringLenght = 30 - myStrItemDesc.length();
                            for(i=0;i<=StringLenght;i++){
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        }
                        else{
                            myStrItemDesc = myStrItemDesc.substring(0, 30);
                        }

                        iSumAmount=iSumAmount + iAmount ;

                        PP.SetColumnPaper(PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, iItemCode,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3, iDamage, TextAlign.Left, true);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column4, NumberFormat.formatShow(iAmount,2), TextAlign.Right, false);

                        if(indexRow % PrintRowsPerRound==0){
                            Log.e(TAG,"+++ print test 1 +++");

                            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(),TagDetail)){
                                IndexPrint++;
                                TagDetail = "";               //Start New Page of Print
                                PP.SetNewNumLine(0);           //Reset NumLine
                            }

                            Log.e(TAG,"+++  print test 2 +++");
                        }
                    }
                }
            }
            while(mCursor.moveToNext());
        }

        // The cursor and database are closed before the final send and the footer; iSumAmount and
        // the row count already hold everything those need.
        mCursor.close();
        db.close();

        // Sends the rows left over after the last full batch; the check is the same as in the
        // 3-inch builder.
        if(PrintRowsPerRound*IndexPrint < TotalRows){
            Log.e(TAG,"+++  print test 3 +++");

            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(), TagDetail)){
                TagDetail = "";               //Start New Page of Print
                PP.SetNewNumLine(0);           //Reset NumLine
            }

            Log.e(TAG,"+++  print test 4 +++");
        }

        TagFooter = "";
        PP.EnterLine(1);
        // Footer row 43+5+20 = 68: the printed-row count, a short total label, and the summed
        // value right-aligned so it ends at the same column as the row amounts.
        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 43, 5, 20, 0, 0, 0, 0, 0);

        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, "จำนวนสินค้า (ของดี) " + String.valueOf(getCountOnhand_Damage) + " รายการ", TextAlign.Left, true);
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2, "รวม", TextAlign.Left, true);
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column3, NumberFormat.formatShow(iSumAmount,2), TextAlign.Right, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, "จำนวนสินค้า (ของเสีย) "+ String.valueOf(getCountOnhand_Damage) + " รายการ", TextAlign.Left, true);
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2, "รวม", TextAlign.Left, true);
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column3, NumberFormat.formatShow(iSumAmount,2), TextAlign.Right, false);
        }

        PP.EnterLine(3);

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        // On success, the footer buffer and line count are cleared for the next report.
        if(PP.SendDataPrinter(mPrintService, Section.Footer,PP.TotalNumLine(), TagFooter)){
            TagFooter ="";
            PP.SetNewNumLine(0);
        }
    }

    /**
     * The same four-column output and totals as print_report_stockbalance_4inch, but without class
     * grouping: no separators and no class headings. The query orders by item code only, so items
     * of different classes can be mixed together.
     */
    private void print_report_stockbalance_4inch_twl(){
        TagHeader = "";
        TagDetail = "";
        TagFooter = "";

        MainCreateDBActivity myDBHelper = new MainCreateDBActivity(getApplicationContext());
        SQLiteDatabase db = myDBHelper.openDataBase();

        Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
        cal.getTime().getTime();
        String s = (cal.getTime().getMonth() + 1) + "/" + cal.getTime().getDate() + "/"
                + (cal.getTime().getYear() + 1900) + " " + cal.getTime().getHours() + ":"
                + cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
        DateFormat myDateFormat = new DateFormat();
        CharSequence mypaydatetime = myDateFormat.format("dd/MM/yyyy kk:mm:ss", cal);
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumFractionDigits(2);

        int indexRow=0;
        int i;
        Double iAmount;
        int getCountOnhand_Damage=0;
        String sC="";
        String sCat="";

        String iSaleNo = MainParameter.ParamSystemSaleNo;
        String iSalesName = Sales.SalesName;
        String iFromDate = RBS.rFromDate;
        String iToDate = RBS.rToDate;

        DecimalFormat df = new DecimalFormat("#,###,##0.00");
        DecimalFormat dfQty = new DecimalFormat("#,###,##0");

        Double iShowBalance = 0.00;
        Double iSumAmount=0.00;

        PP.EnterLine(3);

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);

        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของดี)", TextAlign.Center, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รายงาน สินค้าคงคลัง  (ของเสีย)", TextAlign.Center, false);
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "วันที่พิมพ์ " + mypaydatetime, TextAlign.Left, false);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "พนักงานขาย " + iSalesName, TextAlign.Left, false);

        String FavClass="SELECT ClassCode, ClassName FROM Class WHERE ClassCode=?";
        Cursor cClass = db.rawQuery(FavClass, new String[]{String.valueOf(RBS.rClass)});
        if (cClass.getCount()>0) {
            if (cClass.moveToFirst()) {
                do {
                    sC = cClass.getString(cClass.getColumnIndexOrThrow("ClassName"));
                } while (cClass.moveToNext());
            }
        }

        String FavCategory="SELECT CategoryCode, CategoryName FROM Category WHERE CategoryCode=?";
        Cursor cCategory = db.rawQuery(FavCategory, new String[]{String.valueOf(RBS.rCategory)});
        if (cCategory.getCount()>0) {
            if (cCategory.moveToFirst()) {
                do {
                    sCat = cCategory.getString(cCategory.getColumnIndexOrThrow("CategoryName"));
                } while (cCategory.moveToNext());
            }
        }
        String strClass="";
        if("-2".equals(RBS.rClass)){
            strClass="-All Class-";
        }
        else{
            strClass = RBS.rClass + " " + sC;
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "กลุ่ม : " + strClass, TextAlign.Left, false);

        //Show Type
        String strCategory="";
        if("-2".equals(RBS.rCategory)){
            strCategory="-All Category-";
        }
        else{
            strCategory = RBS.rCategory;
        }

        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "ประเภท : " + strCategory,  TextAlign.Left, false);

        cClass.close();
        cCategory.close();
        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        // The label row uses the same 13/30/15/10 split as the grouped 4-inch builder, so both
        // formats print identical headers.
        PP.SetColumnPaper(PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, "รหัสสินค้า", TextAlign.Left, true);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column2, "ชื่อสินค้า", TextAlign.Left, true);
        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3, "ของดี", TextAlign.Left, true);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column3, "ของเสีย", TextAlign.Left, true);
        }
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column4, "มูลค่า", TextAlign.Right, false);

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagHeader = TagHeader + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        if(PP.SendDataPrinter(mPrintService, Section.Header,PP.TotalNumLine() ,TagHeader)){
            PP.SetNewNumLine(0);
        }

        // The same joins and filter table as the other builders; only the ORDER BY added below
        // differs.
        String Fav = "SELECT S.VanNo,S.ItemCode,S.OnhandQty,S.DamageQty " +
                ",0.00 AS OnhandAmount,0.00 AS DamageAmount " +
                ",Item.ItemDesc " +
                ",Item.ClassCode,Class.ClassName" +
                ",Item.CategoryCode,Category.CategoryName " +
                "FROM StockOnVan S " +
                "INNER JOIN Item ON S.ItemCode = Item.ItemCode " +
                "INNER JOIN Class ON Item.ClassCode = Class.ClassCode " +
                "INNER JOIN Category ON Item.CategoryCode = Category.CategoryCode " +
                "WHERE S.VanNo = ?";
        List<String> FavArgs = new ArrayList<String>();
        FavArgs.add(String.valueOf(Sales.VanNo));
        if ("-2".equals(RBS.rClass)) {
            if ("-2".equals(RBS.rCategory) || "-1".equals(RBS.rCategory)) {
                // RBS.rCategory = -2 หรือ -1
            } else {
                // แต่ละประเภท
                Fav += " AND Item.CategoryCode = ?";
                FavArgs.add(String.valueOf(RBS.rCategory));
            }
        } else {
            if ("-2".equals(RBS.rCategory)) {
                // แต่ละกลุ่ม ทุกประเภท
                Fav += " AND Item.ClassCode = ?";
                FavArgs.add(String.valueOf(RBS.rClass));
            } else {
                if ("-1".equals(RBS.rCategory)) {
                    // แต่ละกลุ่ม ไม่มีประเภท
                    Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    FavArgs.add(String.valueOf(RBS.rClass));
                    FavArgs.add(String.valueOf(RBS.rCategory));
                } else {
                    // แต่ละกลุ่ม แต่ละประเภท
                    Fav += " AND Item.ClassCode = ? AND Item.CategoryCode = ?";
                    FavArgs.add(String.valueOf(RBS.rClass));
                    FavArgs.add(String.valueOf(RBS.rCategory));
                }
            }
        }
        // Ordered by item code alone, since this layout never compares class codes between rows.
        Fav += " AND (S.OnhandQty > 0 OR S.DamageQty > 0) ORDER BY S.ItemCode";

        Log.e("Debug Query = ",Fav);
        Cursor mCursor = db.rawQuery(Fav, FavArgs.toArray(new String[0]));

        getContReportstock = mCursor.getCount();

        int IndexPrint=0;
        int TotalRows = getContReportstock;
        int PrintRowsPerRound = 10;

        indexRow= 0;
        TagDetail = "";
        if (mCursor.getCount() > 0 && mCursor.moveToFirst())
        {
            // old_ClassCode and new_ClassCode are still set in this loop, but nothing in it
            // compares them.
            old_ClassCode="";
            do {
                iItemCode="";
                iItemCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemCode"));
                sItemDesc = mCursor.getString(mCursor.getColumnIndexOrThrow("ItemDesc"));

                iClassCode = mCursor.getString(mCursor.getColumnIndexOrThrow("ClassCode"));
                iClassName =  mCursor.getString(mCursor.getColumnIndexOrThrow("ClassName"));

                iCategoryCode = mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryCode"));
                iCategoryName =  mCursor.getString(mCursor.getColumnIndexOrThrow("CategoryName"));

                iOnhandQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("OnhandQty"));
                iDamageQty = mCursor.getInt(mCursor.getColumnIndexOrThrow("DamageQty"));

                new_ClassCode = iClassCode.toString();
                if(RBS.ReportStockBalandchooseType.equals("Onhand")){

                    String iOnhand = OrderLogic.Show_Onhand(PrintConfirmReportStockBalance.this, iItemCode, iOnhandQty);
                    iAmount = OrderLogic.Show_Onhand_Price(PrintConfirmReportStockBalance.this, iItemCode, iOnhandQty);

                    // A printed row goes straight to the four-column layout; there is no
                    // class-change block.
                    if (!iOnhand.equals("")){
                        indexRow++;
                        getCountOnhand_Damage++;

                        String myStrItemDesc=sItemDesc;
                        int StringLenght=0;

                        if(myStrItemDesc.length()<30){
                            StringLenght = 30 - myStrItemDesc.length();
                            for(i=0;i<=StringLenght;i++){
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        }
                        else{
                            myStrItemDesc = myStrItemDesc.substring(0, 30);
                        }

                        // Only rows that print add their value to the total used in the footer.
                        iSumAmount=iSumAmount + iAmount ;

                        PP.SetColumnPaper(PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, iItemCode,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3, iOnhand, TextAlign.Left, true);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column4, NumberFormat.formatShow(iAmount,2), TextAlign.Right, false);

                        // A batch is sent every 10th printed row, as in the other builders.
                        if(indexRow % PrintRowsPerRound==0){
                            Log.e(TAG,"+++ print test 1 +++");

                            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(),TagDetail)){
                                IndexPrint++;
                                TagDetail = "";               //Start New Page of Print
                                PP.SetNewNumLine(0);           //Reset NumLine
                            }

                            Log.e(TAG,"+++  print test 2 +++");
                        }
                    }
                }
                else if(RBS.ReportStockBalandchooseType.equals("Damage")){

                    String iDamage = OrderLogic.Show_Onhand(PrintConfirmReportStockBalance.this, iItemCode, iDamageQty);
                    iAmount = OrderLogic.Show_Onhand_Price(PrintConfirmReportStockBalance.this, iItemCode, iDamageQty);

                    if (!iDamage.equals("")){
                        indexRow++;
                        getCountOnhand_Damage++;

                        String myStrItemDesc=sItemDesc;
                        int StringLenght=0;

                        if(myStrItemDesc.length()<30){
                            StringLenght = 30 - myStrItemDesc.length();
                            for(i=0;i<=StringLenght;i++){
                                myStrItemDesc = "" + myStrItemDesc;
                            }
                        }
                        else{
                            myStrItemDesc = myStrItemDesc.substring(0, 30);
                        }

                        iSumAmount=iSumAmount + iAmount ;

                        PP.SetColumnPaper(PaperColumn.Column4.value, 1, 13, 30, 15, 10, 0, 0, 0, 0);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column1, iItemCode,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column2, myStrItemDesc,TextAlign.Left, true);

                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column3, iDamage, TextAlign.Left, true);
                        TagDetail = TagDetail + PP.SetTextPrint(PaperColumn.Column4, NumberFormat.formatShow(iAmount,2), TextAlign.Right, false);

                        if(indexRow % PrintRowsPerRound==0){
                            Log.e(TAG,"+++ print test 1 +++");

                            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(),TagDetail)){
                                IndexPrint++;
                                TagDetail = "";               //Start New Page of Print
                                PP.SetNewNumLine(0);           //Reset NumLine
                            }

                            Log.e(TAG,"+++  print test 2 +++");
                        }
                    }
                }
            }
            while(mCursor.moveToNext());
        }

        mCursor.close();
        db.close();

        // Sends the rows left over after the last full batch, using the same check as the other
        // builders.
        if(PrintRowsPerRound*IndexPrint < TotalRows){
            Log.e(TAG,"+++  print test 3 +++");

            if(PP.SendDataPrinter(mPrintService, Section.Detail,PP.TotalNumLine(), TagDetail)){
                TagDetail = "";               //Start New Page of Print
                PP.SetNewNumLine(0);           //Reset NumLine
            }

            Log.e(TAG,"+++  print test 4 +++");
        }

        TagFooter = "";
        PP.EnterLine(1);
        // The same 43/5/20 footer as the grouped 4-inch builder: count, total label and summed
        // value.
        PP.SetColumnPaper(PaperColumn.Column3.value, 1, 43, 5, 20, 0, 0, 0, 0, 0);

        if(RBS.ReportStockBalandchooseType.equals("Onhand")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, "จำนวนสินค้า (ของดี) " + String.valueOf(getCountOnhand_Damage) + " รายการ", TextAlign.Left, true);
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2, "รวม", TextAlign.Left, true);
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column3, NumberFormat.formatShow(iSumAmount,2), TextAlign.Right, false);
        }
        else if(RBS.ReportStockBalandchooseType.equals("Damage")){
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, "จำนวนสินค้า (ของเสีย) "+ String.valueOf(getCountOnhand_Damage) + " รายการ", TextAlign.Left, true);
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column2, "รวม", TextAlign.Left, true);
            TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column3, NumberFormat.formatShow(iSumAmount,2), TextAlign.Right, false);
        }

        PP.EnterLine(3);

        PP.SetColumnPaper(PaperColumn.Column1.value, 1, 68, 0, 0, 0, 0, 0, 0, 0);
        TagFooter = TagFooter + PP.SetTextPrint(PaperColumn.Column1, LineString(),TextAlign.Left, false);

        if(PP.SendDataPrinter(mPrintService, Section.Footer,PP.TotalNumLine(), TagFooter)){
            TagFooter ="";
            PP.SetNewNumLine(0);
        }
    }

    /**
     * Returns the dash rule for RBS.PrinterModel. Woosim gets 68 dashes on 4-inch settings (the
     * same two accepted values as the click handler) and 48 otherwise. Zebra always gets 78
     * dashes. Sewoo, or any other model value, gets an empty string.
     */
    private String LineString(){
        String linestring="";
        if(RBS.PrinterModel.equals("Woosim")){
            if(RBS.Use_Printer_INCH.equals("4") || RBS.Use_Printer_INCH.equals("R6MzRg84k3M="))
                linestring = CM.RepeatString("-", 68);
            else
                linestring = CM.RepeatString("-", 48);
        }
        else if(RBS.PrinterModel.equals("Zebra")){
            linestring = CM.RepeatString("-", 78);
        }
        else if(RBS.PrinterModel.equals("Sewoo")){

        }
        return linestring;
    }

    /**
     * Works like LineString but goes by PP.GetPrinterType() instead of RBS.PrinterModel and makes
     * no width choice: Woosim always gets 48 dashes, Zebra 78, and Sewoo or any other type an
     * empty string. Only the 3-inch header calls it.
     */
    private String UnderLine()
    {
        String _Tag = "";
        PrinterType printer = PP.GetPrinterType();
        if (printer.equals(PrinterType.Woosim))
        {
            _Tag = CM.RepeatString("-", 48);
        }
        else if (printer.equals(PrinterType.Zebra))
        {
            _Tag = CM.RepeatString("-", 78);
        }
        else if (printer.equals(PrinterType.Sewoo))
        {

        }

        return _Tag;
    }


    //############ Convert Number to String ############
    private String showReadData(String numbernonread){
        // Spells a decimal amount in Thai words, with baht for the whole part and satang for the
        // fraction. txtnumread holds the plain digit words, and txtpointread the place words
        // indexed from the right, index 0 being บาท. txtdigitread holds the same places for the
        // fraction, starting at สตางค์. txtdigitreadzero holds the word that ends an all-zero
        // fraction. The two *point tables give the tens form (ยี่ at index 2, nothing at 1) and
        // the units form used after a non-zero digit (เอ็ด at index 1).
        String txtnumread[]={"ศูนย์","หนึ่ง","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        String txtpointread[]={"บาท","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        String txtdigitread[]={"สตางค์","สิบ","ร้อย","พัน","หมื่น","แสน","ล้าน"};
        String txtdigitreadzero[]={"ถ้วน",""};
        String txtnumreadonpoint[]={"","","ยี่","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        String txtnumreadenpoint[]={"","เอ็ด","สอง","สาม","สี่","ห้า","หก","เจ็ด","แปด","เก้า"};
        int length_totalnumber,checkposition,checkpoint,checkpointov,runnumber,rundigit;
        double atpoint;
        String inputdata = numbernonread;
        // Spaces, commas, ฿ and $ are removed. The $ is escaped because replaceAll treats its
        // first argument as a regular expression.
        String removespace = inputdata.replaceAll(" ", "");
        String removecomma = removespace.replaceAll(",", "");
        String removesignbaht = removecomma.replaceAll("฿", "");
        String removesigndolla = removesignbaht.replaceAll("\\$", "");
        int havedigit = removesigndolla.length();
        String totalnumber="",totaldigit="";
        String charatposition="";String readatposition="";String readatpoint="";
        runnumber=0;
        rundigit=0;
        String showdataread="";
        String showdigitread="";
        // An input that is empty after cleaning returns "" at once.
        if(havedigit <=0){
            showdataread="";
        }
        else{
            // The input must contain a '.'. Without one, indexOf returns -1 and substring(0, -1)
            // throws. Any character other than a digit in either part makes Integer.parseInt throw
            // in the loops below.
            totalnumber=removesigndolla.toString().substring(0, Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
            totaldigit=removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf("."))+1, Integer.parseInt(""+removesigndolla.length())).toString();
            length_totalnumber = totalnumber.length();
            int length_totaldigit = totaldigit.length();
            java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
            nf.setMinimumFractionDigits(3);
            // Reads the whole part left to right. checkpoint is the digit's place counted from the
            // units (0 = units). checkpointov is the same place counted from the millions. atpoint
            // = remaining digits / 7 is above 1 only for digits left of the seventh place.
            while (runnumber <= (length_totalnumber-1)){
                charatposition=""+totalnumber.charAt(runnumber);
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                checkposition = Integer.parseInt(charatposition);
                checkpoint = length_totalnumber-runnumber-1;
                checkpointov = length_totalnumber-runnumber-7;
                atpoint = Double.parseDouble(""+(length_totalnumber-runnumber))/Double.parseDouble("7");
                if(atpoint<=0){
                    readatpoint=""+txtpointread[0].toString();
                }
                else if(atpoint<=1){
                    readatpoint=txtpointread[length_totalnumber-runnumber-1].toString();
                    // A zero digit adds nothing, except in the units place, where the unit word
                    // บาท is appended on its own.
                    if(checkposition<=0){
                        if(checkpoint<=0){
                            showdataread=showdataread+""+readatpoint+"";
                        }
                        else if(checkpoint==1){
                            showdataread=showdataread+""+"";
                        }
                        else{
                            showdataread=showdataread+""+"";
                        }
                    }
                    else{
                        // A units digit of 1 after a non-zero digit reads as เอ็ด; after a 0, the
                        // plain digit word is used.
                        if(checkpoint<=0){
                            String checklastnum = ""+totalnumber.charAt(runnumber-1);
                            if(checklastnum.contentEquals("0")){
                                readatposition=txtnumread[Integer.parseInt(charatposition)].toString();
                                showdataread=showdataread+""+readatposition+""+readatpoint+"";
                            } else{
                                readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread=showdataread+""+readatposition+""+readatpoint+"";
                            }
                        }
                        else if(checkpoint==1){
                            // The tens place uses the tens table: 1 gives only the place word สิบ,
                            // 2 gives ยี่สิบ, and other digits give their plain word followed by
                            // สิบ.
                            readatposition=txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdataread=showdataread+""+readatposition+""+readatpoint+"";
                        }
                        else {
                            // Higher places use the plain digit word when the whole part has at
                            // most seven digits. Longer numbers use the เอ็ด table here, which
                            // differs only for the digit 1.
                            if(totalnumber.length()<=7){
                                showdataread=showdataread+""+readatposition+""+readatpoint+"";
                            }
                            else{
                                readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread=showdataread+""+readatposition+""+readatpoint+"";
                            }
                        }
                    }
                }
                else{
                    // Digits above the millions take their place word from index
                    // length-runnumber-7, so the place names repeat. In an eight-digit number, the
                    // first digit gets index 1, สิบ, and the next digit, handled in the lower
                    // branch, gets ล้าน.
                    readatpoint=txtpointread[length_totalnumber-runnumber-7].toString();
                    if(checkposition<=0){
                        if(checkpointov<=0){
                            showdataread=showdataread+""+readatpoint+"";
                        }
                        else{
                            showdataread=showdataread+""+"";
                        }
                    }
                    else {
                        if(checkpointov<=0){
                            String checklastnum = ""+totalnumber.charAt(runnumber-1);
                            if(checklastnum.contentEquals("0")){
                                readatposition=txtnumread[Integer.parseInt(charatposition)].toString();
                                showdataread=showdataread+""+readatposition+""+readatpoint+"";
                            } else{
                                readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdataread=showdataread+""+readatposition+""+readatpoint+"";
                            }
                        }
                        else if(checkpointov==1){
                            readatposition=txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdataread=showdataread+""+readatposition+""+readatpoint+"";
                        }
                        else{
                            showdataread=showdataread+""+readatposition+""+readatpoint+"";
                        }
                    }
                }
                runnumber++;
            }
            // Reads the fraction with atpoint = remaining digits / 2, so only the last two
            // fraction digits reach the atpoint <= 1 branch; any earlier fraction digits add
            // nothing.
            while(rundigit <= (length_totaldigit-1)){
                charatposition=""+totaldigit.charAt(rundigit);
                readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
                checkposition = Integer.parseInt(charatposition);
                checkpoint = length_totaldigit-rundigit-1;
                atpoint = Double.parseDouble(""+(length_totaldigit-rundigit))/Double.parseDouble("2");
                if(atpoint<=0){
                    readatpoint="["+txtdigitread[0].toString()+"]";
                }
                else if(atpoint<=1){
                    // A zero fraction digit in the tens place adds nothing. In the last place, the
                    // unit word depends on the digit before it: ถ้วน after a 0 and สตางค์
                    // otherwise, so "00" reads ถ้วน.
                    if(checkposition<=0){
                        readatpoint=txtdigitreadzero[length_totaldigit-rundigit-1].toString();
                        if(checkpoint<=0){
                            String checklastnum = ""+totaldigit.charAt(rundigit-1);
                            if(checklastnum.contentEquals("0")){
                                readatpoint=txtdigitreadzero[length_totaldigit-rundigit-1].toString();
                                showdigitread=showdigitread+""+readatpoint+"";
                            } else{
                                readatpoint=txtdigitread[length_totaldigit-rundigit-1].toString();
                                showdigitread=showdigitread+""+readatpoint+"";
                            }
                        }
                        else {
                            showdigitread=showdigitread+""+"";
                        }
                    }
                    else{
                        // A non-zero fraction digit follows the same rules as the whole part: the
                        // tens table for the first digit and the เอ็ด rule for a final 1.
                        readatpoint=txtdigitread[length_totaldigit-rundigit-1].toString();
                        if(checkpoint<=0){
                            String checklastnum = ""+totaldigit.charAt(rundigit-1);
                            if(checklastnum.contentEquals("0")){
                                readatposition=txtnumread[Integer.parseInt(charatposition)].toString();
                                showdigitread=showdigitread+""+readatposition+""+readatpoint+"";
                            } else{
                                readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdigitread=showdigitread+""+readatposition+""+readatpoint+"";
                            }
                        }
                        else if(checkpoint==1){
                            readatposition=txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
                            showdigitread=showdigitread+""+readatposition+""+readatpoint+"";
                        }
                        else {
                            if(totaldigit.length()<=2){
                                showdigitread=showdigitread+""+readatposition+""+readatpoint+"";
                            }
                            else{
                                readatposition=txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
                                showdigitread=showdigitread+""+readatposition+""+readatpoint+"";
                            }
                        }
                    }
                }

                rundigit++;
            }
            // The baht words are followed by the satang words. Worked example: "21.50" gives
            // ยี่สิบ then เอ็ดบาท for the whole part, and ห้าสิบ then สตางค์ for the fraction,
            // joined as ยี่สิบเอ็ดบาทห้าสิบสตางค์.
            showdataread=showdataread+""+showdigitread+"";
        }

        return showdataread;
    }

    /**
     * Reorders a YYYY-MM-DD style string to DD/MM/YYYY by fixed character positions: 8–9 for the
     * day, 5–6 for the month, 0–3 for the year. The separators are not checked, and a string
     * shorter than 10 characters throws StringIndexOutOfBoundsException.
     */
    public String StringDDMMYYYY(String valueYYYYMMDD)
    {
        String DD = valueYYYYMMDD.substring(8, 10);
        String MM = valueYYYYMMDD.substring(5, 7);
        String YYYY = valueYYYYMMDD.substring(0, 4);

        return DD + "/" + MM + "/" + YYYY;
    }


    //########## PAPER #################
    private void connectDevice(boolean secure) {
        // Get the device MAC address
        String address = PrinterBSID;
        // With no paired printer there is no connection attempt and no error. Done stays disabled
        // because MESSAGE_DEVICE_NAME never arrives. onStart creates mPrintService before calling
        // this method.
        if (address.equals("")) return;
        // Get the BluetoothDevice object
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Attempt to connect to the device
        mPrintService.connect(device, secure);
    }


    // ############## WRITE DATA TO PRINTER ##################
    private void writeData(String printData) {
        // Builds ESC @ followed by the text encoded as TIS-620, the Thai single-byte character
        // set, and writes it as one block. If that encoding is unavailable, the exception is
        // printed and only the reset bytes are written. 1024 is only the buffer's starting
        // capacity; append grows it as needed.
        ByteArrayBuffer buffer = new ByteArrayBuffer(1024);

        try {
            buffer.append(cmd_init_prt, 0, cmd_init_prt.length);
            buffer.append(printData.getBytes("TIS-620"), 0, printData
                    .getBytes("TIS-620").length);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mPrintService.write(buffer.toByteArray());
    }

    /**
     * Creates the print service only when the static field is empty, then connects to the chosen
     * device. A cancelable progress dialog is shown, and a background thread dismisses it after 5
     * seconds whatever the outcome; the real connection result arrives later through mHandler.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (D)
            Log.i(TAG, "++ ON START ++");
        if (mPrintService == null) {
            // Initialize the BluetoothPrintService to perform bluetooth
            // connections
            mPrintService = new BluetoothPrintService(this, mHandler);
        }
        connectDevice(true);
        final ProgressDialog myPd_ring = ProgressDialog.show(this,
                "กรุณา รอซักครู่",
                "กำลังเชื่อมต่อเครื่องพิมพ์", true);
        myPd_ring.setCancelable(true);
        new Thread(new Runnable() {
            public void run() {
                // Keep the dialog up while the printer connects
                try {
                    Thread.sleep(5000);
                } catch (Exception e) {
                }
                myPd_ring.dismiss();
            }
        }).start();
    }


    /**
     * Starts the service when it reports STATE_NONE. onStart has already run at this point in the
     * lifecycle, so mPrintService exists unless something cleared it in between.
     */
    @Override
    public synchronized void onResume() {
        super.onResume();
        if (D)
            Log.i(TAG, "+ ON RESUME +");

        if (mPrintService != null) {
            // Only if the service is in its idle state (0), start it
            if (mPrintService.getState() == BluetoothPrintService.STATE_NONE) {
                // Start the Bluetooth services
                mPrintService.start();
            }
        }
    }

    /**
     * Stops the static service and clears the field, so the next instance's onStart builds a fresh
     * service bound to that instance's own mHandler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (D)
            Log.i(TAG, "--- ON DESTROY ---");

        if (mPrintService != null)
            mPrintService.stop();
        mPrintService = null;
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    // The Handler that gets information back from the BluetoothPrintService
    private final Handler mHandler = new Handler() {
        // A Handler built with no looper argument runs on the thread that created it, here the
        // main thread, so it can change buttons and show toasts directly.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // A connected-device report is the only message that enables Done.
            case MESSAGE_DEVICE_NAME:
                // save the connected device's name
                String mConnectedDeviceName = msg.getData().getString(
                        DEVICE_NAME);
                Toast.makeText(getApplicationContext(),
                        "Connected to " + mConnectedDeviceName,
                        Toast.LENGTH_SHORT).show();
                showEnabled();
                break;
            // The TOAST value is read with getInt and passed to makeText's int overload, which
            // treats it as a string resource id. A dialog then reports the connection failure, and
            // Done is disabled again.
            case MESSAGE_TOAST:
                Toast.makeText(getApplicationContext(),
                        msg.getData().getInt(TOAST), Toast.LENGTH_SHORT).show();
                Function.Msg(
                        PrintConfirmReportStockBalance.this,
                        "แจ้งเตือน",
                        "ไม่สามารถเชื่อมต่ออุปกรณ์ เนื่องจาก เกิดการขัดข้อง กรุณาตรวจสอบ เครื่องพิมพ์ใหม่ ");
                showDisabled();
                break;
            }
        }
    };

    /**
     * The secure and insecure connect requests reconnect to PrinterBSID when their result is OK.
     * An enable-Bluetooth result creates a fresh service on success and finishes the activity on
     * refusal. Any other request code is ignored.
     */
    @Override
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
                // Bluetooth is now enabled, so set up a print service
                mPrintService = new BluetoothPrintService(this, mHandler);
            } else {
                // User did not enable Bluetooth or an error occurred
                Log.e(TAG, "BT is not enabled");
                Toast.makeText(this, R.string.bt_not_enabled_leaving,
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Disables the keyguard while this window is attached, so the confirm screen can be used
     * without unlocking; onDetachedFromWindow re-enables it through the same lock.
     */
    @Override
    public void onAttachedToWindow()
    {
        Log.d("BB","onAttachedToWindow");
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        lock = keyguardManager.newKeyguardLock("keyguard");
        lock.disableKeyguard();

        super.onAttachedToWindow();
    }

    /**
     * Created in onAttachedToWindow and null until then, which is why onDetachedFromWindow checks
     * for null.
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
     * Back, Menu and Home are consumed: each shows a toast and returns true, so Back does not
     * close the screen and the user leaves through Done or Cancel. Other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK))
        {
            Toast.makeText(getBaseContext(),"Back",Toast.LENGTH_SHORT).show();

            return true;
        }
        else if ((keyCode == KeyEvent.KEYCODE_MENU))
        {
            Toast.makeText(getBaseContext(),"Menu",Toast.LENGTH_SHORT).show();

            return true;
        }
        else if((keyCode == KeyEvent.KEYCODE_HOME))
        {
            Toast.makeText(getBaseContext(),"Home",Toast.LENGTH_SHORT).show();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
