/*
 * Keeps the sales app's settings and shared state in public static fields, and supplies helpers
 * around them for date and time text, decimal truncation and rounding, spelling an amount in Thai
 * words, device checks, dialogs, log files and database backups. Change_PropertyFile seeds
 * settings from one-line link files while app.rbs is missing. Load_PropertyFile then creates the
 * data folders, writes the file from the fields if needed and reads it back into them, and each
 * Update_PropertyFile method reloads the file, changes some keys and stores it whole.
 * load_SharedPreferences turns the stored licence expiry date into days left. The device checks
 * return the text "true" or "false" rather than a boolean.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Every member except getDeviceResolution is static, so callers use RBS.Field without an instance.
 * The fields are plain public statics with no synchronization, so whatever one screen or thread
 * writes is what every later reader sees.
 */
public class RBS {

	/**
	 * Name of the properties file kept in PATH_RBS, and also the name of the SharedPreferences
	 * file that load_SharedPreferences reads; the two stores are separate and share only this
	 * name.
	 */
	public static final String FILE_CONFIG = "app.rbs";
	/**
	 * Base folder on external storage. Load_PropertyFile creates it with an images folder beneath;
	 * the link files Change_PropertyFile reads, the log folder and the db folder all sit under it.
	 */
	public static final String PATH_RBS = "/sdcard/data";
	/**
	 * Database folder. Load_PropertyFile creates it with mkdir, which needs its parent, and that
	 * works because PATH_RBS is created just before; backup_File_Database puts its backup folder
	 * inside.
	 */
	public static final String PATH_RBS_DB = "/sdcard/data/db";
	/**
	 * Database file inside PATH_RBS_DB; backup copies insert a time stamp before its .db ending.
	 */
	public static final String FILE_DB_NAME = "smartvandb_main_android.db";
	public static String AppVersion = "5.00.10";
	public static String AppModified = "2017-12-13";
	public static Boolean UpdateVersion = false;
	/**
	 * Persisted in app.rbs under the key URL_CURRENT, not under its own name.
	 */
	public static String Current_URL_RBSSERVER = "";
	public static String Current_Android_Version = "";
	/**
	 * Defaults written into a new app.rbs. Change_PropertyFile sets COMPANY and BRANCH to the same
	 * link-file value, and Load_PropertyFile then replaces both with the stored values.
	 */
	public static String COMPANY = "RBS";
	public static String BRANCH = "RBS";
	/**
	 * Defaults for a new app.rbs only; once the file exists, Load_PropertyFile takes URL through
	 * URL4 from it and keeps these values only for keys the file lacks.
	 */
	public static String URL = "http://203.0.113.10:8888";
	public static String URL2 = "http://203.0.113.10:8888";
	public static String URL3 = "";
	public static String URL4 = "";
	/**
	 * Read from the pathUrl link file by Change_PropertyFile and written back by
	 * Update_PropertyFile_URL_SYNCHRONIZE together with REGISTER_STATUS.
	 */
	public static String URL_SYNCHRONIZE = "";
	/**
	 * Change_PropertyFile sets it to "active" in the same step that reads URL_SYNCHRONIZE.
	 */
	public static String REGISTER_STATUS = "";
	/**
	 * changeLang picks the Thai locale for "TH" in any letter case and English for every other
	 * value.
	 */
	public static String Language = "EN";
	public static String Printer = "None";
	/**
	 * Holds a model name after Change_PropertyFile maps the numeric code from its link file.
	 */
	public static String PrinterModel = "None";
	public static String PrinterName = "None";
	public static String PrinterAddress = "None";
	/**
	 * Kept as text, "false" by default, because Properties stores only strings;
	 * Update_PropertyFile_EXPIRED writes it back.
	 */
	public static String EXPIRED = "false";

	public static String Show_Promotion_to_Select_on_PDA = "0";
	public static String Use_Price_Base_on_BigUnit = "0";
	public static Boolean TWL_Enable = true;

	public static String Use_PriceList_From = "";
	public static String Bill_Show_Percent_1_Digit = "";

	public static Integer Bill_Seperate_VAT_Status = 0;
	public static String Bill_Print_FreeManual_Special = "  ของแถม  ";
	public static String Bill_Print_FreeManual_Activity = "  ของแถม  ";
	public static String Bill_Print_FreePromotion = "==ของแถม== ";
	public static Integer Use_Manual_Discount_Item = 0;
	public static Integer Use_Manual_Discount_Bill = 0;


	public static Integer Number_Limit_Products_Per_Bill = 0;


	/**
	 * Largest distance in metres between the device fix and the customer's stored position that
	 * CheckGPS_Discrepancy_Continue lets pass without saving the new position.
	 */
	public static double Distance_Discrepancy_Allowance = 50;
	public static String Bill_Order_Original_VS_CACQ = "";
	public static String Bill_Order_Original_VS_CR = "";
	public static String Bill_Order_Original_OB = "";
	public static String Bill_Order_Copy_VS_CACQ = "";
	public static String Bill_Order_Copy_VS_CR = "";
	public static String Bill_Order_Copy_OB = "";
	public static String NoPrint_Order_Original_VS_CACQ = "";
	public static String NoPrint_Order_Original_VS_CR = "";
	public static String NoPrint_Order_Original_OB = "";
	public static String NoPrint_Order_Copy_VS_CACQ = "";
	public static String NoPrint_Order_Copy_VS_CR = "";
	public static String NoPrint_Order_Copy_OB = "";
	public static String Bill_Return_Original = "";
	public static String Bill_Return_Copy = "";
	public static String NoPrint_Return_Original = "";
	public static String NoPrint_Return_Copy = "";
	public static String ProcessA = "";
	public static String From = "";
	public static String CurrentProcess = "";
	public static String CurrentDate = "";
	public static String CurrentTimeHHmmss = "";
	public static String PRINT_2_COPIES = "";
	public static String Use_Signature  = "";
	public static String Use_CaseInsurance_Refund  = "";
	public static String Use_BillDiscount  = "";
	public static String Use_Language = "";
	public static Integer UsePhotoQuality  = 25;
	public static Integer UsePrintCopy = 0;
	public static String FromPrint = "";
	public static String Use_Promotion_By_Attribute = "";
	public static String Use_MultipleVatRate = "";
	public static String Use_CountStock_PWD = "";
	public static String Use_Salesman_Schedule = "";
	public static String Use_Online_Tracking = "";
	public static String Use_Online_Tracking_url = "";
	public static Integer Use_Online_Tracking_seconds = 0;
	public static String Use_Print_Amphur_Province = "";
	public static String Use_Audit = "";
	public static String Use_SKUSuggest = "";
	public static String Use_CallCard = "";
	public static String Update_Android_Version = "";
	public static String Use_Print_CompanyAddress = "";
	public static String Use_Return_DetailByInvoice = "";
	public static String Use_None_Pickup_Cheque = "";
	public static String PDA_cannot_sold_over_credit_balance = "";
	public static String PDA_vs_order_use_one_running = "";
	public static String PDA_print_date_time_at_now = "";
	public static String Show_PostCode_Auto = "";
	public static String Use_VisitPattern = "";
	public static String PDA_no_check_field_Amphur_Province = "";
	public static String PDA_use_sendfree = "";
	public static String PDA_collect_1_invoice_can_a_little = "";
	public static String PDA_use_start_end_trip = "";
	public static String PDA_onetime_brows_show_only_province_amphur_have = "";
	public static String PDA_GPS_not_open_that_cannot_sales = "";
	public static String PDA_cannot_edit_customer = "";
	public static String PDA_show_PriceList_Unit_Only = "";
	public static String PDA_show_cancle_button_received_product_transfer = "";
	public static String Use_SalesInvoice_Split = "";
	public static String Bill_SalesInvoice_Original = "";
	public static String Bill_SalesInvoice_Copy = "";
	public static String Use_BuyBack_from_Temporary = "";
	public static String PDA_show_item_by_type_itemAndBill = "";
	public static String Allow_ValueFree_GreaterThan_ValueSales = "";
	public static String PDA_Order_Flow_bySales_OrderType = "";
	// Set together from SystemConf Enable_NEW_SKU_ENTRY: "1" MALI, "2" RVP, "3" new entry only.
	public static Boolean Enable_NEW_SKU_ENTRY = false;
	public static Boolean Enable_MALI_MODE = false;
	public static Boolean Enable_RVP_MODE = false;
	public static String PhotoPath_BackOffice = "";
	public static String Use_TransferMoney_by_Payment = "";
	public static String PDA_OneTime_Print_A_P = "";
	public static String Used_PDPA = "";
	public static String Use_Backup_Database = "";
	public static String Use_Outstanding_MoneyTransfer = "";
	public static String Use_Not_Print_OB = "";
	public static String Use_Fix_OneTime_TakePhoto = "";
	public static String Use_Printer_MODE = "";
	public static String Use_Transporter = "";
	public static String Use_Exchange_Mode = "";
	public static String Use_Promotion_Free_1Step = "";
	public static String Use_Promotion_Free_Weight = "";
	public static String Use_Print_Text_Bill_Footer = "";
	public static String Use_PrintPrefixAddress = "";
	public static String Bill_Order_Original_VS_CACQ_NONVAT = "";
	public static String Bill_Order_Original_VS_CR_NONVAT = "";
	public static String Bill_Order_Copy_VS_CACQ_NONVAT = "";
	public static String Bill_Order_Copy_VS_CR_NONVAT = "";
	public static String Bill_Return_Original_NONVAT = "";
	public static String Bill_Return_Copy_NONVAT = "";
	public static String Bill_Payment_Original_VAT = "";
	public static String Bill_Payment_Copy_VAT = "";
	public static String Bill_Payment_Original_NONVAT = "";
	public static String Bill_Payment_Copy_NONVAT = "";
	public static String Bill_CustBilling_Original_VAT = "";
	public static String Bill_CustBilling_Copy_VAT = "";
	public static String Bill_CustBilling_Original_NONVAT = "";
	public static String Bill_CustBilling_Copy_NONVAT = "";
	public static String Bill_Shipping_Original_VAT = "";
	public static String Bill_Shipping_Copy_VAT = "";
	// Expiry date of the licence (yyyy/MM/dd) and the days left until it, worked out from the date;
	// with no date, an unreadable or a past one the days left are "0", so an EXPIRED licence stays refused.
	public static String EXPIREDDATE = "";
	public static String EXPIREDREMIND = "0";
	// Set when an expense is saved after the daily summary was printed, so the summary prints again.
	public static Boolean EndDailyIsModified = false;
	
	/**
	 * Device position as text in degrees; CheckGPS_Discrepancy_Continue parses both with
	 * Double.parseDouble, so non-numeric text ends in its catch.
	 */
	public static String Latitude = "";
	public static String Longitude = "";
	public static String SatelliteTime = "";
	
	/**
	 * Filled by CheckPixelCreen from the display metrics; 0 until it runs.
	 */
	public static int ScreenW = 0;  
	public static int ScreenH = 0;
	/**
	 * Scaled density, which grows with the user's font size setting as well as with the screen
	 * density.
	 */
	public static float Scale = (float) 0.0; 
	/**
	 * Resolutions written as width x height in pixels.
	 */
	public static String ScreenMini = "360x640";
	
	public static String ScreenNormal = "720x1280";
	public static String ScreenMedium = "1024x600";
	public static String ScreenLarge = "1280x800";
	public static String Screen = "Medium";
	
	public static String wSalesNo = ""; 
	public static String wWorkDate = "";
	public static String wWorkTime = "";
	
	public static Cursor rCursor = null;
	
	public static String rFromDate = "";
	public static String rToDate = "";
	public static String rClass = "";
	public static String rCategory = "";
	public static String FromPrintReport = "";
	public static String Rpt_SalesByClass_Free_IncludeExclude = "";
	public static int getCountCol=0;
	public static int getCountSales = 0;
	public static int getCountRefund = 0;
	public static int getCountStockBalance = 0;
	
	public static String ReportStockBalandchooseType = "";
	public static String ReportSalsechooseType = "";
	
	public static String PromGroupItem_Lastime = "";
	public static String PromHeader_Lastime = "";
	public static String PromItem_Lastime = "";
	public static String PromStep_Lastime = "";
	public static String DiscSeqHeader_Lastime = "";
	public static String DiscSeqDetail_Lastime = "";
	public static String Outstanding_Lastime = "";
	public static String ComboSetGroup_Lastime = "";
	public static String ComboSetHeader_Lastime = "";
	public static String ComboSetDetail_Lastime = "";
	public static String ItemSales_Lastime = "";
	public static String Target_Lastime = "";
	public static String TripGroup_Lastime = "";
	public static String TripGroupMember_Lastime = "";
	public static String TripSchedule_Lastime = "";
	public static String Transac_Detail_Lastime = "";
	public static String Transac_Header_Lastime = "";
	public static String Unit_Lastime = "";
	public static String UnitOfItem_Lastime = "";
	public static String UnitOfItemSales_Lastime = "";
	public static String UnitOfGroup_Lastime = "";
	public static String Van_Lastime = "";
	public static String PromGroup_Lastime = "";

	public static String Bank_Lastime = "";
	public static String BroadCast_Lastime = "";
	public static String CashDisc_Lastime = "";
	public static String Company_Lastime = "";
	public static String Class_Lastime = "";
	public static String Customer_Lastime = "";
	public static String Customer_trip_Lastime = "";
	public static String CustomerPromotion_Lastime = "";
	public static String CustPromotion_Lastime  = "";
	public static String CustomerComboSet_Lastime = "";
	public static String Category_Lastime = "";
	public static String Coupon_Lastime = "";
	public static String Employee_Lastime = "";
	public static String GroupPrice_Lastime = "";
	public static String GroupPriceList_Lastime = "";
	public static String IssueMaster_Lastime = "";
	public static String IssueType_Lastime = "";
	public static String Location_Lastime = "";
	public static String Province_Lastime = "";
	public static String Region_Lastime = "";
	public static String Reason_Lastime = "";
	public static String RefundType_Lastime = "";
	public static String SysConf_Lastime = "";
	public static String SalesPlan_Lastime = "";
	public static String ShopType_Lastime = "";
	public static String SystemConf_Lastime = "";
	public static String Sales_Lastime = "";
	public static String SurveyMasterDetail_Lastime  = "";
	public static String SurveyMasterHeader_Lastime = "";
	public static String Item_Lastime = "";
	public static String Activity_del_Lastime = "";
	public static String Amphur_del_Lastime = "";
	public static String Bank_del_Lastime = "";
	public static String Category_del_Lastime = "";
	public static String Class_del_Lastime = "";
	public static String ComboSetDetail_del_Lastime = "";
	public static String ComboSetGroup_del_Lastime = "";
	public static String ComboSetHeader_del_Lastime = "";
	public static String Customer_del_Lastime = "";
	public static String CustomerPromotion_del_Lastime = "";
	public static String CustPromotion_del_Lastime  = "";
	public static String CustomerComboSet_del_Lastime = "";
	public static String GroupPrice_del_Lastime = "";
	public static String GroupPriceList_del_Lastime = "";
	public static String Item_del_Lastime = "";
	public static String PromGroup_del_Lastime = "";
	public static String PromGroupItem_del_Lastime = "";
	public static String PromHeader_del_Lastime = "";
	public static String PromItem_del_Lastime = "";
	public static String PromStep_del_Lastime = "";
	public static String Province_del_Lastime = "";
	public static String StockOnVan_del_Lastime = "";
	public static String StockOnVan_Lastime = "";
	public static String TripSchedule_del_Lastime = "";
	public static String Unit_del_Lastime = "";
	public static String UnitOfGroup_del_Lastime = "";
	public static String UnitOfItem_del_Lastime = "";
	public static String Van_del_Lastime = "";
	public static String Activity_Lastime = "";
	public static String Amphur_Lastime = "";
	public static String Area_Lastime = "";
	public static String Use_Printer_INCH = "3";
	public static String Use_Print_Invoice_Format = "RBS";
	public static String No_Print_PayType = "";
	/**
	 * Decimal places that Round hands to NumberFormat.format.
	 */
	public static Integer Use_Round_Digit = 4;
	
	
	
	/**
	 * Formats the current time as 24-hour HH:mm:ss, caches it in CurrentTimeHHmmss and returns it;
	 * an exception leaves both the cache and the result empty.
	 */
	public static String CurrentTime_HHmmss() { 
		try { 
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm:ss");
		    // The imported Date is java.sql.Date, a java.util.Date subclass, which
		    // SimpleDateFormat formats from its millisecond value like any other Date.
		    String time = TimeFormat.format(new Date(System.currentTimeMillis()));
		    CurrentTimeHHmmss = time;
		} catch (Exception e) {
			CurrentTimeHHmmss = "";
		}
	 return CurrentTimeHHmmss;
	}
	
	/**
	 * Turns a yyyy/M/d string into dd/MM/yyyy, padding a one-digit day or month with a leading
	 * zero; a day of "7" and a month of "3" come out as "07/03/" followed by the year as given.
	 * Blank input returns "". Input with fewer than three slash-separated parts throws
	 * ArrayIndexOutOfBoundsException, and null input throws on trim.
	 */
	public static String DateDDMMYYYY(String YearMonthDate) {
		String StrResult = "";
		if (!YearMonthDate.trim().equals("")) {
			String[] ArrDate = YearMonthDate.split("/");
			String DD = ArrDate[2].trim();
			String MM = ArrDate[1].trim();
			String YYYY = ArrDate[0].trim();
			if (DD.length()==1) DD = "0" + DD; 
			if (MM.length()==1) MM = "0" + MM;
			StrResult = DD + "/" + MM + "/" + YYYY;	
		}
		return StrResult;
	} 
	/**
	 * Reads the display metrics of the activity's window into ScreenW, ScreenH and Scale and logs
	 * them. The context must be an Activity: the cast throws ClassCastException for an application
	 * or service context.
	 */
	public static void CheckPixelCreen(Context context) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int height = displaymetrics.heightPixels;
		int width = displaymetrics.widthPixels;
		float scale = displaymetrics.scaledDensity;
		
		ScreenW = width;
		ScreenH = height;
		Scale = scale;
		
		Log.i("BB", "screen width pixels : " + String.valueOf(width));
		Log.i("BB", "screen height pixels : " + String.valueOf(height));
		Log.i("BB", "scale : " + String.valueOf(scale));
		Log.i("BB", "density : " + String.valueOf(displaymetrics.density));
		Log.i("BB", "densityDpi : " + String.valueOf(displaymetrics.densityDpi));
		Log.i("BB", "xdpi : " + String.valueOf(displaymetrics.xdpi));
		Log.i("BB", "ydpi : " + String.valueOf(displaymetrics.ydpi));
	}
	/**
	 * Maps the screen-size bits of the configuration to a name; case 4 is the xlarge bucket
	 * (SCREENLAYOUT_SIZE_XLARGE), and an undefined or unknown size gives "undefined".
	 */
	private static String getSizeName(Context context) {
		int screenLayout = context.getResources().getConfiguration().screenLayout;
		String s;
		// Masking with SCREENLAYOUT_SIZE_MASK drops the other flags packed into screenLayout, such
		// as the long-screen and layout-direction bits, so only the size bucket is compared.
		switch (screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL:
				s = "small";
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL:
				s = "normal";
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE:
				s = "large";
				break;
			case 4:
				s = "xlarge";
				break;
			default:
				s = "undefined";
		}
		return s;
	}
	/**
	 * Returns the current Asia/Bangkok wall-clock time, formatted with an
	 * android.text.format.DateFormat pattern, whatever zone the device is set to.
	 */
	public static String CurrentDateTime(String format) {
		DateFormat df = new DateFormat();
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
		long THtime = (cal.getTime().getTime());
		// The Bangkok calendar fields are copied into a Date built in the device's default zone,
		// and DateFormat formats in that same zone, so the Bangkok fields print unchanged.
		// Example: at 01:00 UTC the calendar reads 08:00, the Date is 08:00 local, and 08:00 is
		// printed. The year is offset by 1900 and the month is 0-based, as the deprecated
		// constructor expects.
		java.util.Date dt = new java.util.Date(cal.get(Calendar.YEAR) - 1900,cal.get(Calendar.MONTH),cal.get(Calendar.DAY_OF_MONTH),cal.get(Calendar.HOUR_OF_DAY),cal.get(Calendar.MINUTE),cal.get(Calendar.SECOND));
		CharSequence printdatetime = df.format(format, dt); 
		return printdatetime.toString();
	}
	/**
	 * Maps densityDpi to a bucket name; densities outside the four listed, such as xxhdpi, give
	 * "Unknown".
	 */
	private String getDeviceResolution(Context context)
    {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        String s;

        switch (density)
        {
            case DisplayMetrics.DENSITY_LOW:
                s = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                s = "MDPI";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                s = "HDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                s = "XHDPI";
                break;
            default:
                s = "Unknown";
        }
        return s;
    }
	/**
	 * Returns "true" or "false" as text from the Use_Salesman_Schedule setting. One fixed string
	 * constant and the empty string give "false"; the other fixed constant and any other text give
	 * "true". A null setting throws on equals, and the catch returns "false".
	 */
	public static String checkUse_Salesman_Schedule(Context context) {
		String iSuccess = "";
		try {
			if (Use_Salesman_Schedule.equals("Dm1zfK6tSEg=")) {
				iSuccess = "false";
			} else if (Use_Salesman_Schedule.equals("6hNN6qcrlzI=")){
				iSuccess = "true";
			} else if (Use_Salesman_Schedule.equals("")) {
				iSuccess = "false";
			} else {
				iSuccess = "true";
			}  
		} catch(Exception e) {
			Log.e("ERROR", "checkUse_Salesman_Schedule " + e.toString());
			e.printStackTrace();
			iSuccess = "false";
		}
		return iSuccess;
	}
	/**
	 * Truncates, not rounds, Value to digits_to_cut decimal places by cutting its Double.toString
	 * text. Example: 12.3456 with 2 keeps "12" and "34", giving 12.34, while 12.3 with 2 has too
	 * few decimals and is returned unchanged. A negative value keeps its sign in the whole part.
	 */
	public static double CutDigit(Context context, Double Value,  Integer digits_to_cut) {
		Double NewValue = Value;
		try {
			// The dot is escaped because split takes a regular expression.
			String[] arrValue = Value.toString().split("\\.");
			if (arrValue.length > 1) {
				if (arrValue[1].length() >= digits_to_cut) {
					String strTempValue = arrValue[1].substring(0, digits_to_cut);
					String strNewValue = arrValue[0] + "." + strTempValue;
					// If the rebuilt text does not parse, the catch passes a message to
					// Function.Msg and the log, and returns Value unchanged.
					NewValue = Double.parseDouble(strNewValue);
				}
			}	
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE CutDigit)(RBS): " + e.toString());
			Log.e("ERROR", "CutDigit(RBS): " + e.toString());
			e.printStackTrace();
			NewValue = Value;
		}
		return NewValue;
	}
	/**
	 * Asks CDigit for digits + 1 decimal places, then passes that to NumberFormat.format with
	 * digits; if anything throws, NumberFormat.format is applied to the raw Value instead.
	 */
	public static double CRound(Context context, Double Value, Integer digits) {
		Double NewValue;
		try { 
			NewValue = NumberFormat.format(Double.valueOf(CDigit(context, Value, digits+1)), digits);
		} catch(Exception e)	{
			NewValue = NumberFormat.format(Value, digits);
		}
		return NewValue;		
	}

	/**
	 * Overload for callers with no Context; it passes null as the context to the three-argument
	 * form.
	 */
	public static double CRound(Double Value, Integer digits) {
		return CRound(null, Value, digits);
	}
	
	/**
	 * Rounds with the Use_Round_Digit setting through NumberFormat.format; on an exception the
	 * input comes back unchanged.
	 */
	public static Double Round(Double xValue) {
		Double xResult = 0.0;		
		try { 
			xResult = NumberFormat.format(xValue, RBS.Use_Round_Digit);
		} catch(Exception e)	{
			xResult = xValue;
		}
		return xResult;	
	}
	/**
	 * Returns the current Asia/Bangkok time as yyyy-MM-dd kk:mm:ss text, or "" if formatting
	 * throws, after passing an error message to Function.Msg.
	 */
	public static String LastModifiled(Context context) {
		String ilastmodifiled = "";
		try { 
			
			Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("Asia/Bangkok"));
			CharSequence mydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", cal);
			ilastmodifiled = mydatetime.toString();
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE LastModifiled)(RBS): " + e.toString());
			Log.e("ERROR", "LastModifiled(RBS): " + e.toString());
			e.printStackTrace();
		}
		return ilastmodifiled;
	}
	/**
	 * Builds a yyyyMMdd_HHmmss stamp in the device's default zone. Its fields are zero-padded, so
	 * stamps sort in time order, and it holds no characters a file name cannot take;
	 * Create_LogFile and backup_File_Database use it in file names.
	 */
	public static String TimeStamp() {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
       return sdf.format(cal.getTime());
	}
	public static long Time(Context context) {
		Long iTime = (long) 0;
		try { 
			SimpleDateFormat TimeFormat = new SimpleDateFormat("HH:mm");
		    String time = TimeFormat.format(new Date(iTime));
		    DialogClass.alertbox("time",time, context);	
		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE Time)(RBS): " + e.toString());
			Log.e("ERROR", "Time(RBS): " + e.toString());
			e.printStackTrace();
			iTime = (long) 0;
		}
		return iTime;
	}	
	public static double CDigit(Context context, Double Value,  Integer digits) {
		Double NewValue = Value;
		try {
			String[] arrValue = Value.toString().split(".");
			if (arrValue.length > 1) {
				if (arrValue[1].length() >= digits) {
					String strTempValue = arrValue[1].substring(0, digits);
					if (strTempValue.endsWith("5")) {
						String strNewTempValue;
						String strTemp = "";
						Integer intChar = 0;
						strNewTempValue = "";
						Integer intDigits = 0;
						for (int i = 0; i < strTempValue.length(); i++) {
							intChar = intChar + 1;
							if (intChar >= digits) {
								strTemp = "" + String.valueOf(Integer.parseInt(strTempValue.substring(i, 1)) + 1);
							}
							strNewTempValue = strNewTempValue + strTemp;
						}
						String strNewValue = arrValue[0] + "." + strNewTempValue;
						NewValue = Double.parseDouble(strNewValue);
					} else {
						String strNewValue = arrValue[0] + "." + strTempValue;
						NewValue = Double.parseDouble(strNewValue);
					}				
				}	
			}	
		} catch (Exception e) {
			// On any exception the message goes to Function.Msg and to the log, and Value is
			// returned as given.
			Function.Msg(context, "ERROR", "ERROR IN CODE CDigit)(RBS): " + e.toString());
			Log.e("ERROR", "CDigit(RBS): " + e.toString());
			e.printStackTrace();
			NewValue = Value;
		}
		return NewValue;
	}
	/**
	 * Reports as "true"/"false" text whether the GPS location provider is switched on; that says
	 * nothing about whether a fix is available. An exception from the location service ends in the
	 * catch and gives "false".
	 */
	public static String checkGPS(Context context) {
		String iSuccess = "";
		try {
			LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){           
				iSuccess = "false";
			} else {
				iSuccess = "true";
			} 
		} catch(Exception e) {
			Log.e("ERROR", "checkGPS " + e.toString());
			e.printStackTrace();
			iSuccess = "false";
		}
		return iSuccess;
	}
	/**
	 * Looks the package up with no flags. NameNotFoundException is the only outcome treated as not
	 * installed, so other exceptions reach the caller.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * True only when Google Play services report SUCCESS; states such as an outdated or disabled
	 * version, and any exception, count as unavailable.
	 */
	public static boolean isGmsAvailable(Context context) {
		try {
			return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
		} catch (Exception e) {
			Log.e("ERROR", "isGmsAvailable " + e.toString());
			return false;
		}
	}
	
	/**
	 * Compares the device position in Latitude and Longitude with the current customer's stored
	 * position and returns the distance in metres, or 0. When the distance exceeds
	 * Distance_Discrepancy_Allowance, Customer.SaveCustomerGPS is called with that distance. When
	 * the customer has no stored position, it is called with 0 and 0 is returned. A parse error is
	 * logged, and the distance reached so far is returned.
	 */
	public static double CheckGPS_Discrepancy_Continue(Context context) {
		Boolean iSuccess = false;
		double dblDiff = 0;
		try { 
			if (Latitude != "" && Longitude != "") {
				if (!Customer.Latitude.isEmpty() && !Customer.Longtitude.isEmpty()) {
					if (Customer.Latitude != null && Customer.Longtitude != null) {
						if (!Customer.Latitude.toString().equals("") && !Customer.Longtitude.toString().equals("")) {
							if (Customer.Latitude.toString() != "" && Customer.Longtitude.toString() != "") {
								// Arguments go in the order Get_GPS_Distance expects: both
								// latitudes first, customer then device, then both longitudes.
								// Example: a customer at latitude 13.000 and a device at 13.001 on
								// the same longitude are about 111 metres apart, over the default
								// 50, so the position is saved.
								dblDiff = Get_GPS_Distance(context,
										Double.parseDouble(Customer.Latitude),
										Double.parseDouble(Latitude),
										Double.parseDouble(Customer.Longtitude),
										Double.parseDouble(Longitude)
										);
								if (dblDiff > RBS.Distance_Discrepancy_Allowance) {
									Customer.SaveCustomerGPS(context, dblDiff); 
								}
							} else { //customer LatLng is empty
								Customer.SaveCustomerGPS(context, dblDiff);
							}
						} else { //customer LatLng is empty
							Customer.SaveCustomerGPS(context, dblDiff);
							dblDiff = 0;
						}
					} else { //customer LatLng is empty
						Customer.SaveCustomerGPS(context, dblDiff);
						dblDiff = 0;
					}
				} else { //customer LatLng is empty
					Customer.SaveCustomerGPS(context, dblDiff);
					dblDiff = 0;
				}
			} else {
				dblDiff = 0;
			} 
		} catch(Exception e) {
			iSuccess = false;
			Log.e("ERROR", "Rbs.CheckGPS_Discrepancy_Continue : " + e.toString());
			e.printStackTrace();
		}
		return dblDiff;
	}		
	/**
	 * Equirectangular approximation: the longitude difference is scaled by the cosine of the mean
	 * latitude, then Pythagoras on a sphere of radius R gives metres. Example: at latitude 60, a
	 * longitude step of 0.001 degrees is 1.745e-5 radians, halved by cos 60 and times 6371000,
	 * giving about 55.6 metres.
	 */
	private static double Get_GPS_Distance(Context context, double lat1, double lat2, double long1, double long2) {
		double MetreDifference = 0;
		double R = 6371000; // radius of earth in metres
		try {
			double x = (Math.toRadians(long2) - Math.toRadians(long1)) * Math.cos(0.5*(Math.toRadians(lat1)+Math.toRadians(lat2)));
			double y = (Math.toRadians(lat2) - Math.toRadians(lat1));
			MetreDifference = R * Math.sqrt(x*x + y*y);
		} catch(Exception e) {
			Log.e("ERROR", "Rbs.Get_GPS_Distance " + e.toString());
			e.printStackTrace();
			MetreDifference = 0;
		}		
		return MetreDifference;	
	}
	/**
	 * Returns "true" when the system reports an active default network and "false" when it reports
	 * none; reachability of any server is not tested. If getting the service throws, info stays
	 * null and the result is "false".
	 */
	public static String checkInternet(Context context) {
		String iSuccess = "";
		NetworkInfo info = null;
		ConnectivityManager cm;  
		try {
			cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    info = cm.getActiveNetworkInfo(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		try { 
			 
			if (info != null) {
				iSuccess = "true";
			} else {
				iSuccess = "false";				
			}
		} catch (Exception e) {
			 Log.e("ERROR", "checkInternet " + e.toString());
			 e.printStackTrace();
			 iSuccess = "false";
		}  
		return iSuccess;
	}
	/**
	 * Returns "false" when the device has no Bluetooth adapter (getDefaultAdapter gives null) or
	 * the adapter is switched off, "true" when it is on, and "false" on any exception.
	 */
	public static String checkBluetooth(Context context) {
		String iSuccess = "";
		try {
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	        if (mBluetoothAdapter == null) {
	        	iSuccess = "false";
	        } else { 
	        	if (!mBluetoothAdapter.isEnabled()) {
	        		iSuccess = "false";
	        	} else {
	        		iSuccess = "true";
	        	}
	        }
		} catch(Exception e) {
			Log.e("ERROR", "checkInternet " + e.toString());
			e.printStackTrace();
			iSuccess = "false";
		}
		return iSuccess;
	}
	/**
	 * Switches the locale of this context's resources to Thai for "TH", in any case, and to
	 * English for anything else. Strings loaded after the call use the new locale, while text
	 * already set on views stays as it is. updateConfiguration gets null display metrics, so those
	 * are left unchanged. A null lang throws on toUpperCase.
	 */
	public static void changeLang(String lang, Context context)	{
		Log.d("BB", "Change Language : " + lang);
		if (lang.toUpperCase().equals("TH")) {
			Configuration config = new Configuration();
		    config.locale = new Locale("th");
		    context.getResources().updateConfiguration(config, null); 
		} else {
			Configuration config = new Configuration();
		    config.locale = Locale.ENGLISH;
		    context.getResources().updateConfiguration(config, null); 
		}
	}

	/**
	 * Spells an amount such as "21.50" in Thai words, the baht part and then the satang part.
	 * Spaces, commas and the baht sign are stripped first; the input must then contain a decimal
	 * point, and the fraction is read as two digits. Example: "21.50" gives txtnumreadonpoint[2]
	 * with txtpointread[1] (twenty), txtnumreadenpoint[1] with txtpointread[0] (one, baht), then
	 * txtnumreadonpoint[5] with txtdigitread[1] (fifty) and txtdigitread[0] (satang). Empty input
	 * returns "".
	 */
	public static String showReadData_0000(String numbernonread) {

		// Plain digit words, indexed by the digit itself.
		String[]  txtnumread = new String[10];
		txtnumread[0] = "\u0E28\u0E39\u0E19\u0E22\u0E4C" ;  //-- ศูนย์
		txtnumread[1] = "\u0E2B\u0E19\u0E36\u0E48\u0E07" ; //-- หนึ่ง
		txtnumread[2] = "\u0E2A\u0E2D\u0E07" ; //-- สอง
		txtnumread[3] = "\u0E2A\u0E32\u0E21" ; //-- สาม
		txtnumread[4] = "\u0E2A\u0E35\u0E48" ; //-- สี่
		txtnumread[5] = "\u0E2B\u0E49\u0E32" ; //-- ห้า
		txtnumread[6] = "\u0E2B\u0E01" ; //-- หก
		txtnumread[7] = "\u0E40\u0E08\u0E47\u0E14" ; //-- เจ็ด
		txtnumread[8] = "\u0E41\u0E1B\u0E14" ; //-- แปด
		txtnumread[9] = "\u0E40\u0E01\u0E49\u0E32" ; //-- เก้า

		// Place names for the baht part: index 0 is the baht word, then 1 to 6 are tens, hundreds,
		// thousands, ten thousands, hundred thousands and millions.
		String[]  txtpointread = new String[7];
		txtpointread[0] = "\u0E1A\u0E32\u0E17" ; //-- บาท
		txtpointread[1] = "\u0E2A\u0E34\u0E1A" ; //-- สิบ
		txtpointread[2] = "\u0E23\u0E49\u0E2D\u0E22" ; //-- ร้อย
		txtpointread[3] = "\u0E1E\u0E31\u0E19" ; //-- พัน
		txtpointread[4] = "\u0E2B\u0E21\u0E37\u0E48\u0E19" ; //-- หมื่น
		txtpointread[5] = "\u0E41\u0E2A\u0E19" ; //-- แสน
		txtpointread[6] = "\u0E25\u0E49\u0E32\u0E19" ; //-- ล้าน

		// The same place names for the satang part, with index 0 the satang word; a two-digit
		// fraction reaches only indexes 0 and 1.
		String[]  txtdigitread = new String[7];
		txtdigitread[0] = "\u0E2A\u0E15\u0E32\u0E07\u0E04\u0E4C" ;  //-- สตางค์
		txtdigitread[1] = "\u0E2A\u0E34\u0E1A" ; //--สิบ
		txtdigitread[2] = "\u0E23\u0E49\u0E2D\u0E22" ; //--ร้อย
		txtdigitread[3] = "\u0E1E\u0E31\u0E19" ; //--พัน
		txtdigitread[4] = "\u0E2B\u0E21\u0E37\u0E48\u0E19" ; //--หมื่น
		txtdigitread[5] = "\u0E41\u0E2A\u0E19" ; //--แสน
		txtdigitread[6] = "\u0E25\u0E49\u0E32\u0E19" ; //--ล้าน

		// Index 0 is the word for an exact amount, printed after a fraction of 00; index 1 is
		// empty, so a zero tens digit of satang adds nothing.
		String[]  txtdigitreadzero = new String[2];
		txtdigitreadzero[0] = "\u0E16\u0E49\u0E27\u0E19" ; //-- ถ้วน
		txtdigitreadzero[1] = "" ; // เศษศูนย์สตางค์ ไม่ให้แสดงออกมาทาง text


		// Words for a digit in the tens place: 1 is empty, so ten reads as the tens word alone,
		// and 2 takes the special twenty form.
		String[]  txtnumreadonpoint = new String[10];
		txtnumreadonpoint[0] = "" ;
		txtnumreadonpoint[1] = "" ;
		txtnumreadonpoint[2] = "\u0E22\u0E35\u0E48" ; //-- ยี่
		txtnumreadonpoint[3] = "\u0E2A\u0E32\u0E21" ; //-- สาม
		txtnumreadonpoint[4] = "\u0E2A\u0E35\u0E48" ; //-- สี่
		txtnumreadonpoint[5] = "\u0E2B\u0E49\u0E32" ; //-- ห้า
		txtnumreadonpoint[6] = "\u0E2B\u0E01" ; //-- หก
		txtnumreadonpoint[7] = "\u0E40\u0E08\u0E47\u0E14" ; //-- เจ็ด
		txtnumreadonpoint[8] = "\u0E41\u0E1B\u0E14" ; //-- แปด
		txtnumreadonpoint[9] = "\u0E40\u0E01\u0E49\u0E32" ; //-- เก้า

		// Words for a units digit that follows a non-zero tens digit: 1 takes the special form
		// used in 11, 21 and so on, and 0 is empty.
		String[]  txtnumreadenpoint = new String[10];
		txtnumreadenpoint[0] = "" ;
		txtnumreadenpoint[1] = "\u0E40\u0E2D\u0E47\u0E14" ; //-- เอ็ด
		txtnumreadenpoint[2] = "\u0E2A\u0E2D\u0E07" ; //-- สอง
		txtnumreadenpoint[3] = "\u0E2A\u0E32\u0E21" ; //-- สาม
		txtnumreadenpoint[4] = "\u0E2A\u0E35\u0E48" ; //-- สี่
		txtnumreadenpoint[5] = "\u0E2B\u0E49\u0E32" ; //-- ห้า
		txtnumreadenpoint[6] = "\u0E2B\u0E01" ; //-- หก
		txtnumreadenpoint[7] = "\u0E40\u0E08\u0E47\u0E14" ; //-- เจ็ด
		txtnumreadenpoint[8] = "\u0E41\u0E1B\u0E14" ; //-- แปด
		txtnumreadenpoint[9] = "\u0E40\u0E01\u0E49\u0E32" ; //-- เก้า


		String inputdata = numbernonread;


		// replaceAll takes a regular expression; the space, the comma and the baht sign are
		// literal characters in it.
		String removespace = inputdata.replaceAll(" ", "");
		String removecomma = removespace.replaceAll(",", "");
		String removesignbaht = removecomma.replaceAll("฿", "");
		String removesigndolla = removesignbaht.replaceAll("$", "");

		int havedigit = removesigndolla.length();

		String totalnumber ;
		String totaldigit ;

		int length_totalnumber ;
		int length_totaldigit ;
		int runnumber = 0;
		int rundigit = 0;

		String charatposition ;
		String readatposition = null;
		String readatpoint;

		String showdataread = "";
		String showdigitread = "";

		// Empty input after stripping skips all reading, and "" is returned.
		if (havedigit<=0) {
		} else {
			// Whole-number text before the first dot; with no dot indexOf gives -1 and substring
			// throws StringIndexOutOfBoundsException.
			totalnumber = removesigndolla.toString().substring(0,Integer.parseInt(""+removesigndolla.toString().indexOf("."))).toString();
			totaldigit = removesigndolla.toString().substring(Integer.parseInt(""+removesigndolla.toString().indexOf(".") ) + 1,Integer.parseInt(""+removesigndolla.length() ) ).toString();

			length_totalnumber = totalnumber.length();
			length_totaldigit = totaldigit.length();

			java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
			nf.setMinimumFractionDigits(3);

			// Reads the baht digits left to right; checkpoint is the place index counted from the
			// right, with 0 for units.
			for (runnumber=0; runnumber <= length_totalnumber -1 ; runnumber++) {
				charatposition = totalnumber.charAt(runnumber) + "";
				readatposition = txtnumread[Integer.parseInt(charatposition)].toString();

				int checkposition = (Integer.parseInt(charatposition));
				int checkpoint = (length_totalnumber - runnumber -1);
				int checkpointov = (length_totalnumber - runnumber -7);

				// atpoint is the remaining length over 7. Positions seven or fewer from the right
				// take their place name straight from txtpointread; positions further left use the
				// index minus 7, so the eighth digit from the right gets the tens name and the
				// seventh the millions word.
				double atpoint = ( Double.parseDouble((length_totalnumber - runnumber )+"") / Double.parseDouble("7"));
				if ( atpoint <= 0 ) {
					readatpoint = txtpointread[0].toString() + "";
				} else if ( atpoint <= 1 ) {
					readatpoint = txtpointread[(length_totalnumber - runnumber - 1)].toString();
					// A zero digit adds no word, except in the units place, where it still adds
					// the baht word.
					if (checkposition <= 0 ) {
						if (checkpoint <= 0) {
							showdataread = showdataread + "" + readatpoint + "" ;
						} else  if (checkpoint == 1) {
							showdataread = showdataread + "" ;
						} else {  //--1000
							showdataread = showdataread + "" ;
						}
					} else {

						// Units digit: 1 after a non-zero tens digit takes the special form, as in
						// 21. After a zero, or as the only digit, the plain word is used, so
						// "1.00" starts with the plain word for one.
						if (checkpoint <= 0) {
							//-- เลขสุดท้าย อ่าน เอ็ด
							String checklastnum = (runnumber > 0 ? totalnumber.charAt(runnumber -1) : '0') + "";
							if (checklastnum.contentEquals("0")) {
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + "" + readatposition + "" + readatpoint  + "" ;
							} else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + "" + readatposition + "" + readatpoint  + "" ;
							}
						} else if (checkpoint == 1) {
							//-- บวก ยี่
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							// The tens digit uses txtnumreadonpoint, so 1 yields the tens word
							// alone and 2 the twenty form. Example: "10.00" reads the tens word,
							// then the baht word for the zero units digit.
							showdataread = showdataread + "" + readatposition + "" + readatpoint  + "" ;
						} else {  //--1000

							// Hundreds up to hundred thousands: plain digit words when the whole
							// part has at most seven digits, the txtnumreadenpoint forms when it
							// is longer.
							if (totalnumber.length() <= 7) {  //เลขไม่ถึง 7 หลัก
								showdataread = showdataread + "" + readatposition + "" + readatpoint  + "" ;
							} else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + "" + readatposition + "" + readatpoint  + "" ;

							}
						}

					}
				} else {  //--7 มากกว่า

					// Digits left of the millions place are named by their position counted again
					// from the millions digit.
					readatpoint = txtpointread[(length_totalnumber - runnumber - 7)].toString();

					if (checkposition <= 0) {
						if (checkpointov <= 0) {
							showdataread = showdataread + "" + readatpoint  + "" ;
						} else {
							showdataread = showdataread + "" ;
						}
					} else {
						if (checkpointov <= 0) {
							//--เลขสุดท้าย อ่าน เอ็ด
							String checklastnum = "" + totalnumber.charAt(runnumber -1);
							if (checklastnum.contentEquals("0")) {
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + "" + readatposition + "" + readatpoint + "" ;
							} else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdataread = showdataread + "" + readatposition + "" + readatpoint  + "" ;
							}
						} else if (checkpointov == 1) {
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdataread = showdataread + "" + readatposition + "" + readatpoint  + "" ;
						} else {

							showdataread = showdataread + "" + readatposition + "" + readatpoint  + "" ;

						}
					}

				}
			}

			// Reads the satang digits the same way; atpoint is the remaining length over 2, so
			// only the last two fraction digits add words.
			for (rundigit=0; rundigit <=  length_totaldigit -1 ; rundigit++) {
				charatposition = totaldigit.charAt(rundigit) + "";

				readatposition = txtnumread[Integer.parseInt(charatposition)].toString();

				int checkposition = (Integer.parseInt(charatposition));
				int checkpoint = (length_totaldigit - rundigit - 1 ) ;

				double atpoint = (Double.parseDouble((length_totaldigit - rundigit) +"") / Double.parseDouble("2"));

				if ( atpoint <= 0 ) {
					readatpoint = "[" + txtdigitread[0].toString() + "]";
				} else if (atpoint <= 1) {
					// อ่านเศษ สตางค์

					if (checkposition <= 0) {
						readatpoint = txtdigitreadzero[(length_totaldigit- rundigit-1)].toString();

						// A zero units digit of satang adds the satang word after a non-zero tens
						// digit, or the exact-amount word after a zero one. Example: "10.00" ends
						// with the exact-amount word and "10.50" ends with the satang word. With a
						// one-digit fraction, charAt(rundigit - 1) is charAt(-1) and throws.
						if (checkpoint <= 0) {
							String checklastnum = totaldigit.charAt(rundigit -1) + "";
							if (checklastnum.contentEquals("0")) {
								readatpoint = txtdigitreadzero[(length_totaldigit- rundigit-1)].toString();
								showdigitread = showdigitread + "" + readatpoint + "" ;
							} else {
								readatpoint = txtdigitread[(length_totaldigit- rundigit-1)].toString();
								showdigitread = showdigitread + "" + readatpoint + "";
							}
						} else {
							showdigitread = showdigitread + "";
						}
					} else {
						readatpoint = txtdigitread[(length_totaldigit- rundigit-1)].toString();

						// Non-zero satang units digit: the special form after a non-zero tens
						// digit, the plain word after a zero.
						if (checkpoint <= 0) {
							//--เลขสุดท้าย อ่าน เอ็ด
							String checklastnum = totaldigit.charAt(rundigit -1) + "";
							if (checklastnum.contentEquals("0")) {
								readatposition = txtnumread[Integer.parseInt(charatposition)].toString();
								showdigitread = showdigitread + "" + readatposition + "" + readatpoint  + ""  ;
							} else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread = showdigitread  + "" + readatposition + "" + readatpoint  + "" ;
							}
						} else if (checkpoint == 1) {
							//-- บวก ยี่
							readatposition = txtnumreadonpoint[Integer.parseInt(charatposition)].toString();
							showdigitread = showdigitread + "" + readatposition + "" + readatpoint  + "" ;
						} else {

							if (totaldigit.length() <= 2) {
								showdigitread = showdigitread + "" + readatposition + "" + readatpoint  + "" ;
							} else {
								readatposition = txtnumreadenpoint[Integer.parseInt(charatposition)].toString();
								showdigitread = showdigitread + ""  + readatposition + "" + readatpoint  + ""  ;
							}
						}
					}
				}
			}

			// The satang words follow the baht words with no separator.
			showdataread = showdataread + ""  + showdigitread;

		}

		return showdataread;
	}
	/**
	 * Reorders a yyyy-MM-dd style string into dd/MM/yyyy by fixed positions. The characters at
	 * positions 4 and 7 are skipped whatever they are, so fields must be zero-padded and the
	 * string at least 10 characters long, or substring throws.
	 */
	public static String StringDDMMYYYY(String valueYYYYMMDD) {
		String DD = valueYYYYMMDD.substring(8,10);
		String MM = valueYYYYMMDD.substring(5,7);
		String YYYY = valueYYYYMMDD.substring(0,4);

		return DD + "/" + MM + "/"  + YYYY;
	}
	/**
	 * Shows a non-cancelable information dialog whose single OK button only logs and closes it.
	 * The call returns at once without waiting for the user. On API 21 and later the Material
	 * alert theme is passed explicitly, since that theme constant exists only from that level.
	 */
	public static void MessageBox(Context context, String title, String message) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			new AlertDialog.Builder(context, android.R.style.Theme_Material_Dialog_Alert)
				.setTitle(title)
				.setMessage(message)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.i("BB","Yes");
					}
				})
				.show();
		} else {
			new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.i("BB","Yes");
					}
				})
				.show();
		}
	}
	/**
	 * Seeds settings from one-line text files in /sdcard/data/link, but only while app.rbs does
	 * not exist; once it exists this does nothing. Calling it before Load_PropertyFile lets these
	 * values go into the new file. Each file's first line is trimmed. The files are read in order,
	 * and a missing or empty one (readLine gives null, so trim throws) stops the rest; settings
	 * read before it stay set, and the error is only logged.
	 */
	public static void Change_PropertyFile() {
		Log.d("BB", "Change_PropertyFile.");
		try { 
			File file_config = new File(RBS.PATH_RBS + File.separator + RBS.FILE_CONFIG);
			if (!file_config.exists()) {
				File file = new File("/sdcard/data/link/setcompanycode.txt");
				BufferedReader br = new BufferedReader(new FileReader(file)); 
				String LineData = br.readLine();
				br.close();
				Log.d("BB", "COMPANY" + LineData.trim());
				RBS.COMPANY = LineData.trim();
				RBS.BRANCH = RBS.COMPANY; 
				

				File urlFile = new File("/sdcard/data/link/pathUrl.txt");
				BufferedReader urlReader = new BufferedReader(new FileReader(urlFile));
				LineData = urlReader.readLine();
				urlReader.close();
				Log.d("BB", "URL_SYNCHRONIZE" + LineData.trim());
				RBS.URL_SYNCHRONIZE = LineData.trim();
				// Registration is marked active as soon as a sync URL line has been read.
				RBS.REGISTER_STATUS = "active";


				File languageFile = new File("/sdcard/data/link/setlanguage.txt");
				BufferedReader languageReader = new BufferedReader(new FileReader(languageFile));
				LineData = languageReader.readLine();
				languageReader.close();
				Log.d("BB", "Language" + LineData.trim());
				RBS.Language = LineData.trim();

				
				File printFile = new File("/sdcard/data/link/setprint.txt");
				BufferedReader printReader = new BufferedReader(new FileReader(printFile));
				LineData = printReader.readLine();
				printReader.close();
				Log.d("BB", "Printer" + LineData.trim());
				RBS.Printer = LineData.trim();
				

				File printModelFile = new File("/sdcard/data/link/setprintname.txt");
				BufferedReader printModelReader = new BufferedReader(new FileReader(printModelFile));
				LineData = printModelReader.readLine();
				printModelReader.close();
				Log.d("BB", "PrinterModel" + LineData.trim());
				RBS.PrinterModel = LineData.trim();
				// Maps the numeric model code: 1 and 2 give two of the model names, and 0 or any
				// other code gives the third.
				if ("0".equals(RBS.PrinterModel)) {
					RBS.PrinterModel = "Woosim";
				} else if ("1".equals(RBS.PrinterModel)) { 
					RBS.PrinterModel = "Zebra"; 
				} else if ("2".equals(RBS.PrinterModel)) { 
					RBS.PrinterModel = "Sewoo"; 
				} else {
					RBS.PrinterModel = "Woosim";
				}

				
				// The setprintaddress file fills PrinterName, and the setprintaddressvalue file
				// below fills PrinterAddress.
				File printNameFile = new File("/sdcard/data/link/setprintaddress.txt");
				BufferedReader printNameReader = new BufferedReader(new FileReader(printNameFile));
				LineData = printNameReader.readLine();
				printNameReader.close();
				Log.d("BB", "PrinterName" + LineData.trim());
				RBS.PrinterName = LineData.trim();

				
				File printAddressFile = new File("/sdcard/data/link/setprintaddressvalue.txt");
				BufferedReader printAddressReader = new BufferedReader(new FileReader(printAddressFile));
				LineData = printAddressReader.readLine();
				printAddressReader.close();
				Log.d("BB", "PrinterAddress" + LineData.trim());
				RBS.PrinterAddress = LineData.trim();
				
			}
		} catch (Exception e) {
			Log.e("ERROR", "Change_PropertyFile : " + e.toString());
		} 
	}

	/**
	 * Loads the file into prop, replacing any entry with the same key, and closes the stream in
	 * finally even when load fails.
	 */
	private static void loadProperties(Properties prop, File file) throws IOException {
		FileInputStream in = new FileInputStream(file);
		try {
			prop.load(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Writes every entry of prop over the file, replacing the old contents, and closes the stream
	 * in finally; Properties.store still puts its time-stamp comment line at the top.
	 */
	private static void storeProperties(Properties prop, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			prop.store(out, null);
		} finally {
			out.close();
		}
	}

	/**
	 * Deletes a directory tree depth first, children before their directory, because File.delete
	 * fails on a directory that still has entries. A failed delete is not reported.
	 */
	private static void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);

		fileOrDirectory.delete();
	}

	/**
	 * Creates the data folders, writes a new app.rbs from the current field values if none exists,
	 * then reads the file back into those fields. Each field keeps its current value when its key
	 * is absent. An exception stops the remaining steps and is only logged.
	 */
	public static void Load_PropertyFile() {
		 Log.d("BB", "Load_PropertyFile.");

		Properties prop = new Properties();
		try {
			File path_config = new File(PATH_RBS);
			if (!path_config.exists()) {
				// mkdirs creates any missing parent folders as well.
				path_config.mkdirs();
			}
			File path_db = new File(PATH_RBS_DB);
			if (!path_db.exists()) {
				path_db.mkdir();
			}
			// Create Images Dir
			File path_image = new File(PATH_RBS + "/images/");
			if (!path_image.exists()) {
				path_image.mkdirs();
			}
			
			File file_config = new File(RBS.PATH_RBS + File.separator + RBS.FILE_CONFIG);
			if (!file_config.exists()) {
				Log.d("BB", "!file_config.exists()");
				prop.setProperty("COMPANY", RBS.COMPANY);
				prop.setProperty("BRANCH", RBS.BRANCH);
				prop.setProperty("URL", RBS.URL);	
				prop.setProperty("URL2", RBS.URL2);
				prop.setProperty("URL3", RBS.URL3);
				prop.setProperty("URL4", RBS.URL4);
				prop.setProperty("URL_SYNCHRONIZE", RBS.URL_SYNCHRONIZE);
				prop.setProperty("REGISTER_STATUS", RBS.REGISTER_STATUS);
				prop.setProperty("Language", RBS.Language);
				prop.setProperty("Printer", RBS.Printer);
				prop.setProperty("PrinterModel", RBS.PrinterModel);
				prop.setProperty("PrinterName", RBS.PrinterName);				
				prop.setProperty("PrinterAddress", RBS.PrinterAddress);
				prop.setProperty("URL_CURRENT", RBS.Current_URL_RBSSERVER);
				prop.setProperty("EXPIRED", RBS.EXPIRED);							
				storeProperties(prop, file_config);
			} else { 
				Log.d("BB", "file_config.exists()");
			}
			// Runs right after the store too, so a new file and an existing one take the same read
			// path.
			loadProperties(prop, file_config);
			RBS.Language = prop.getProperty("Language", RBS.Language);	
			RBS.Printer = prop.getProperty("Printer", RBS.Printer);
			RBS.PrinterModel = prop.getProperty("PrinterModel", RBS.PrinterModel);
			RBS.PrinterName = prop.getProperty("PrinterName", RBS.PrinterName);
			RBS.PrinterAddress = prop.getProperty("PrinterAddress", RBS.PrinterAddress);

			RBS.COMPANY = prop.getProperty("COMPANY", RBS.COMPANY);
			RBS.BRANCH = prop.getProperty("BRANCH", RBS.BRANCH);
			RBS.URL = prop.getProperty("URL", RBS.URL);
			RBS.URL2 = prop.getProperty("URL2", RBS.URL2);
			RBS.URL3 = prop.getProperty("URL3", RBS.URL3);
			RBS.URL4 = prop.getProperty("URL4", RBS.URL4);
			RBS.URL_SYNCHRONIZE = prop.getProperty("URL_SYNCHRONIZE", RBS.URL_SYNCHRONIZE);
			RBS.REGISTER_STATUS = prop.getProperty("REGISTER_STATUS", RBS.REGISTER_STATUS);
			RBS.EXPIRED = prop.getProperty("EXPIRED", RBS.EXPIRED);
			// The URL_CURRENT key feeds Current_URL_RBSSERVER.
			RBS.Current_URL_RBSSERVER = prop.getProperty("URL_CURRENT", RBS.Current_URL_RBSSERVER);
			

			Log.i("BB", "RBS.REGISTER_STATUS : " + RBS.REGISTER_STATUS);
			Log.i("BB", "RBS.EXPIRED : " + RBS.EXPIRED);
			Log.i("BB", "RBS.COMPANY : " + RBS.COMPANY);
			Log.i("BB", "RBS.BRANCH : " + RBS.BRANCH);
			Log.i("BB", "RBS.URL : " + RBS.URL);
			Log.i("BB", "RBS.URL2 : " + RBS.URL2);
			Log.i("BB", "RBS.URL3 : " + RBS.URL3);
			Log.i("BB", "RBS.URL4 : " + RBS.URL4);
			Log.i("BB", "RBS.URL_SYNCHRONIZE : " + RBS.URL_SYNCHRONIZE);
			Log.i("BB", "RBS.Language : " + RBS.Language);
			Log.i("BB", "RBS.Printer : " + RBS.Printer);
			Log.i("BB", "RBS.PrinterModel : " + RBS.PrinterModel);
			Log.i("BB", "RBS.PrinterName : " + RBS.PrinterName);
			Log.i("BB", "RBS.PrinterAddress : " + RBS.PrinterAddress);
			Log.i("BB", "RBS.Current_URL_RBSSERVER : " + RBS.Current_URL_RBSSERVER);
		} catch (Exception e) {
			 Log.e("ERROR", "Load_PropertyFile : " + e.toString());			
		}
	}
	/**
	 * Loads the licence expiry date, as the licence server leaves it in the app's preferences, and
	 * works out the days left before it from today's date: "0" when the date is empty, unreadable or past.
	 */
	public static void load_SharedPreferences(Context context) {
		Log.d("BB", "load_SharedPreferences.");
		// Reset first, so a failure below leaves no stale count from an earlier call.
		RBS.EXPIREDREMIND = "0";
		try {
			SharedPreferences pref = context.getSharedPreferences(FILE_CONFIG, Context.MODE_PRIVATE);
			RBS.EXPIREDDATE = pref.getString("EXPIREDDATE", "");
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			// Formatting today and parsing it back drops the time of day, giving midnight; the
			// expiry date parses to midnight too, so their difference is in whole days.
			long today = dateFormat.parse(dateFormat.format(new java.util.Date())).getTime();
			// 86400000 is the number of milliseconds in a day, and rounding absorbs the one-hour
			// shift on days when daylight saving starts or ends. Example: an expiry ten days away
			// gives 864000000 / 86400000 = 10, stored as "10"; today or a past date gives 0 or
			// less, and the count stays "0".
			long daysLeft = Math.round((dateFormat.parse(RBS.EXPIREDDATE).getTime() - today) / 86400000.0);
			if (daysLeft > 0) {
				RBS.EXPIREDREMIND = String.valueOf(daysLeft);
			}
		} catch (Exception e) {
			Log.e("ERROR", "load_SharedPreferences : " + e.toString());
		}
	}
	/**
	 * Sends this process's log to a file under /sdcard/data/log, one file per start.
	 */
	public static void Create_LogFile() {
		try {
			File path_log = new File(PATH_RBS + "/log");
			if (!path_log.exists()) {
				path_log.mkdirs();
			}
			// The time stamp gives each start its own file name, unless two starts fall in the
			// same second.
			File file_log = new File(path_log, "log_" + TimeStamp() + ".txt");
			// Starts logcat as a separate process that keeps writing to the file; the call does
			// not wait for it, and -v time prefixes each entry with its date and time.
			Runtime.getRuntime().exec(new String[]{"logcat", "-f", file_log.getAbsolutePath(), "-v", "time"});
			Log.d("BB", "Create_LogFile : " + file_log.getAbsolutePath());
		} catch (Exception e) {
			Log.e("ERROR", "Create_LogFile : " + e.toString());
		}
	}
	/**
	 * Copies the database file to /sdcard/data/db/backup, named with the current time stamp.
	 */
	public static void backup_File_Database() {
		try {
			File path_backup = new File(PATH_RBS_DB + "/backup");
			if (!path_backup.exists()) {
				path_backup.mkdirs();
			}
			File file_db = new File(PATH_RBS_DB + File.separator + FILE_DB_NAME);
			// The backup is named smartvandb_main_android_ followed by the stamp and .db.
			File file_backup = new File(path_backup, FILE_DB_NAME.replace(".db", "_" + TimeStamp() + ".db"));
			// The input is opened before the output, so a missing database throws here and leaves
			// no empty backup file behind.
			FileInputStream in = new FileInputStream(file_db);
			try {
				FileOutputStream out = new FileOutputStream(file_backup);
				try {
					byte[] buffer = new byte[8192];
					int length;
					// read returns -1 at end of file, so the loop stops there.
					while ((length = in.read(buffer)) > 0) {
						out.write(buffer, 0, length);
					}
				} finally {
					// The output is closed before the input; both close even if the copy throws,
					// and the exception then reaches the outer catch.
					out.close();
				}
			} finally {
				in.close();
			}
			Log.d("BB", "backup_File_Database : " + file_backup.getAbsolutePath());
		} catch (Exception e) {
			Log.e("ERROR", "backup_File_Database : " + e.toString());
		}
	}
	/**
	 * Rewrites app.rbs with URL_SYNCHRONIZE and REGISTER_STATUS from the fields, loading the file
	 * first so its other keys are kept. A missing file ends in the catch without creating one.
	 */
	public static void Update_PropertyFile_URL_SYNCHRONIZE() {
		Log.i("BB", "Update_PropertyFile_URL_SYNCHRONIZE.");
		Properties prop = new Properties();  
		try {
			File file_config = new File(RBS.PATH_RBS + File.separator + RBS.FILE_CONFIG);
			prop.load(new FileInputStream(file_config));
			prop.setProperty("URL_SYNCHRONIZE", RBS.URL_SYNCHRONIZE);
			prop.setProperty("REGISTER_STATUS", RBS.REGISTER_STATUS);			
			prop.store(new FileOutputStream(file_config), null);
		} catch (Exception e) {
			 Log.e("ERROR", "Update_PropertyFile_URL_SYNCHRONIZE : " + e.toString());			
		}
	}
	/**
	 * Same load, change and store steps for EXPIRED alone.
	 */
	public static void Update_PropertyFile_EXPIRED() {
		Log.i("BB", "Update_PropertyFile_EXPIRED.");
		Properties prop = new Properties();  
		try {
			File file_config = new File(RBS.PATH_RBS + File.separator + RBS.FILE_CONFIG);
			prop.load(new FileInputStream(file_config));
			prop.setProperty("EXPIRED", RBS.EXPIRED);			
			prop.store(new FileOutputStream(file_config), null);
		} catch (Exception e) {
			 Log.e("ERROR", "Update_PropertyFile_EXPIRED : " + e.toString());			
		}
	}
	/**
	 * Same steps for Language, through the helpers that close their streams.
	 */
	public static void Update_PropertyFile_Language() {
		Log.i("BB", "Update_PropertyFile_Language.");
		Properties prop = new Properties();  
		try {
			File file_config = new File(RBS.PATH_RBS + File.separator + RBS.FILE_CONFIG);
			loadProperties(prop, file_config);
			prop.setProperty("Language", RBS.Language);
			storeProperties(prop, file_config);
		} catch (Exception e) {
			 Log.e("ERROR", "Update_PropertyFile_Language : " + e.toString());			
		}
	}
	/**
	 * Same steps for the four printer fields, written in one store so the file takes all four new
	 * values at once.
	 */
	public static void Update_PropertyFile_Printer() {
		Log.i("BB", "Update_PropertyFile_Printer.");
		Properties prop = new Properties();  
		try {
			File file_config = new File(RBS.PATH_RBS + File.separator + RBS.FILE_CONFIG);
			loadProperties(prop, file_config);
			prop.setProperty("Printer", RBS.Printer);
			prop.setProperty("PrinterModel", RBS.PrinterModel);
			prop.setProperty("PrinterName", RBS.PrinterName);
			prop.setProperty("PrinterAddress", RBS.PrinterAddress);
			storeProperties(prop, file_config);
		} catch (Exception e) {
			 Log.e("ERROR", "Update_PropertyFile_Printer : " + e.toString());			
		} 
	}
}
