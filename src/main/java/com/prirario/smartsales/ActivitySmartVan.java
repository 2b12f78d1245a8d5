/*
 * Runs the login screen of the sales app and prepares the process-wide state that the later
 * screens read. onCreate loads the property files into the static fields of RBS, binds the widgets
 * and then takes one of two paths. With a network it runs RBSServerTask, whose onPostExecute
 * starts RegisterVerifyTask, whose onPostExecute calls Load_SmartSales. Offline it calls
 * Load_SmartSales directly. Load_SmartSales opens the database, fills Sales and the RBS
 * configuration flags, and disables the sign-in button when document numbers or dates fail their
 * checks. The sign-in handler checks expiry and the password, then routes to messages, stock
 * transfer or the main menu through static confirm dialogs.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The window is shown as a keyguard dialog, and the keyguard is disabled while the window is
 * attached, so this screen can appear over the lock screen. Nearly all data it shows or checks
 * lives in static fields of other classes, so the order of the load steps matters more than any
 * instance state.
 */
public class ActivitySmartVan extends AppCompatActivity {

	/**
	 * Shared by RBSServerTask and ReduceStockTask, each of which creates a new dialog into it in
	 * onPreExecute and dismisses it in onPostExecute. RegisterVerifyTask declares its own field of
	 * the same name, which hides this one inside that task.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Assigned in bindWidgets. The click listeners and Load_SmartSales dereference them, so
	 * bindWidgets must run before either.
	 */
	Button login;
    Button firstTrip;
	Button setting;
	Button doc;
	Button exit;
	EditText iPassWord;
	TextView iSalesName;
	TextView iVersion;
	TextView iUpdate;
	TextView iSalesNo;
	TextView iBattery;
	/**
	 * Constructed at field initialisation, before onCreate. It is opened only in Load_SmartSales,
	 * once the database file is found, after SQLiteDB's handle, so each keeps its own.
	 */
	final DBAdapter db = new DBAdapter(this);
	/**
	 * Assigned only when the custom title feature was granted in onCreate. The battery receiver
	 * sets their backgrounds on every broadcast.
	 */
	private ImageView iWifi,iGps,ibluetooth;
	/**
	 * Written from the background threads of the server tasks with the latest check outcome, and
	 * set to false by the GET_SYSTEM_CONFIG_New overloads when a read fails. Several methods
	 * declare a local named Result that hides this field.
	 */
	private Boolean Result = false;

	/**
	 * Builds the screen and starts the load chain. Window features and the language are set before
	 * setContentView, and the widgets are bound before their listeners are set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must be called before setContentView. Its result decides whether
		// the custom title layout and its three status icons are set up below.
		boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// Together with onAttachedToWindow, which disables the keyguard, this lets the login
		// screen show over the lock screen.
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


		// Load_SmartSales offers the update dialog only when this flag is true at that point, so
		// every creation starts it at false.
		RBS.UpdateVersion = false;
		// Change_PropertyFile is called before Load_PropertyFile, and the language is applied
		// before the layout is inflated below. The login layout is therefore built with the
		// language just loaded.
		RBS.Change_PropertyFile();
		RBS.Load_PropertyFile();
		RBS.changeLang(RBS.Language,this);
		setContentView(R.layout.login);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);

			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

		// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver fires soon after
		// registration without waiting for a change. It runs on the main thread after onCreate
		// returns, by which time the views it looks up exist. onDestroy unregisters it.
		registerReceiver(this.mBatInfoReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		bindWidgets();
		setWidgetsEventListener();

			// Register gets the device profile and the company read from the property files before
			// any server task runs.
			Register.get_android_profile(this);
			Register.Company = RBS.COMPANY;

			// Example: when there is no active network, isNetworkAvailable returns false and the
			// database is loaded at once, skipping the server search and the registration check.
			if (isNetworkAvailable()) {
				Log.d("BB", "Network is Available.");
				// The four configured server URLs are tried in this order. RBSServerTask keeps the
				// first one that answers, then hands it on to RegisterVerifyTask.
				new RBSServerTask(ActivitySmartVan.this).execute(RBS.URL,RBS.URL2,RBS.URL3,RBS.URL4);
			} else {
				Load_SmartSales();
			}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Unregisters the battery receiver registered in onCreate. Leaving it registered would leak
	 * the activity through the receiver.
	 */
	@Override	
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		System.gc();

		unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();
	}

	/**
	 * Looks up every widget from the login layout, puts focus on the password field and shows the
	 * version and modification text. It also seeds RBS.CurrentDate.
	 */
	private void bindWidgets() {
		login = (Button) findViewById(R.id.buttonSignIn);
		firstTrip= (Button) findViewById(R.id.login_firsttrip);
		setting= (Button) findViewById(R.id.login_setting);
		doc= (Button) findViewById(R.id.login_doc);
		exit= (Button) findViewById(R.id.login_exit);

		iSalesName = (TextView) findViewById(R.id.login_salesname);
		iVersion = (TextView) findViewById(R.id.text_version);
		iUpdate = (TextView) findViewById(R.id.text_update);
		iSalesNo = (TextView) findViewById(R.id.login_salesno);
		iPassWord = (EditText) findViewById(R.id.SmartVan_txtPassword);
		iPassWord.requestFocus();
		iVersion.setText("Version " + RBS.AppVersion + " ");
		iUpdate.setText(RBS.AppModified);
		
		// The same yyyy/MM/dd pattern is used to parse dates in the sign-in handler and to show
		// the date in the battery line. A different pattern here would break that parse.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String now = dateTimeFormat.format(new Date());
		RBS.CurrentDate = now;

	}
	
	/**
	 * Wires the five buttons. Each navigation button calls DisplaySetting.BackMenu, starts its
	 * target screen and finishes this one. Exit asks for confirmation and then ends the process.
	 */
	private void setWidgetsEventListener() {
		login.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {


				// Recomputes the date at click time, so a login screen left open past midnight
				// compares against the current day rather than the day the screen opened.
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
				String now = dateTimeFormat.format(new Date());
				RBS.CurrentDate = now;

				Log.e("Debug Check CurrentDate","" + RBS.CurrentDate);
				Log.e("BB", "RBS.EXPIRED : " + RBS.EXPIRED);
				// EXPIRED is the string "true" once an expiry has been recorded and persisted
				// below through Update_PropertyFile_EXPIRED. From then on every sign-in stops
				// here, before the password is checked.
				if (RBS.EXPIRED.equals("true")) {
					DialogClass.alertbox("Date Expired.","This application is expired.",ActivitySmartVan.this);
					return ;
				}
				// A transaction date later than today marks the application as expired.
				try {
					// Both dates are parsed with the same day-only pattern, so both fall at
					// midnight. A transaction dated the same day compares as 0 and passes; one
					// dated the next day compares as greater than 0 and expires the app.
					String TransDate = Sales.Get_TransactionDate(ActivitySmartVan.this);
					Log.d("BB", "Transaction Date : "+TransDate);
					Date DateTransaction, DateCurrent;
					DateTransaction = dateTimeFormat.parse(TransDate);

					DateCurrent = dateTimeFormat.parse(RBS.CurrentDate);
 					Log.d("BB", "DateTransaction: " + DateTransaction + " DateCurrent: " + DateCurrent);
					if(DateTransaction.compareTo(DateCurrent)>0){
						System.out.println("Datelinecurent is after Datelinetime");
						Function.Msg(ActivitySmartVan.this, "Date Expired.", "This application is expired.");
						RBS.EXPIRED = "true";
						Log.d("BB", "RBS.EXPIRED : " + RBS.EXPIRED);
						RBS.Update_PropertyFile_EXPIRED();
						return;
					}else{
						System.out.println("Datelinetime is before Datelinecurent");
					}

				} catch (ParseException ex) {
					Log.e("BB", "Debug Check Expired linetime ParseException" + ex.toString());
					ex.printStackTrace();
				} catch (java.text.ParseException e) {
					Log.e("BB", "Debug Check Expired linetime ParseException" + e.toString());
					e.printStackTrace();
				}

				
				// An exact, case-sensitive match against the stored salesman password. On a
				// mismatch the field is cleared so the user retypes it in full.
				if (Sales.Passwd.equals(iPassWord.getText().toString())) {

					Log.e("BB", "Password is pass.");

					Boolean Result = false;

					// Priority order: pending messages first, then transfer headers, then the main
					// menu. On the transfer path Reduce_Stock_Transfer runs before the question is
					// shown, so it runs whatever the user answers.
					if (DBAdapter.CountRecordMSG(ActivitySmartVan.this)) {
						displayMSGConfirm(ActivitySmartVan.this, getString(R.string.Message), getString(R.string.Youhavenewmessages), getString(R.string.Yes), getString(R.string.No));
					} else if (DBAdapter.CountRecordTransHeader(ActivitySmartVan.this)) {
						TransferBL.Reduce_Stock_Transfer(ActivitySmartVan.this);
						displayTransHeaderConfirm(ActivitySmartVan.this, getString(R.string.Message), getString(R.string.Doyouwanttoupdatestocknow), getString(R.string.Yes), getString(R.string.No));
					} else {
						DisplaySetting.BackMenu(ActivitySmartVan.this);
						Intent myIntent = new Intent(ActivitySmartVan.this, MainMenuActivity.class);
						startActivityForResult(myIntent, 0);
						finish();
					}
					
				} else {
					Function.Msg(ActivitySmartVan.this, getString(R.string.Message), getString(R.string.InvalidPassword));
					iPassWord.setText("");
				}
            }
		});

        // Opens the first-trip screen. Errors are shown in a message box and logged, and this
        // screen stays open.
        firstTrip.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				try {
					DisplaySetting.BackMenu(ActivitySmartVan.this);
					Intent myIntent = new Intent(ActivitySmartVan.this, ActivityFirstTrip.class);
					startActivityForResult(myIntent, 0);
					finish();
				} catch (Exception e) {
					Function.Msg(ActivitySmartVan.this, "ERROR", "ERROR IN CODE (firstTrip)(SmartVan): " + e.toString());
					Log.e("ERROR", "firstTrip(SmartVan): " + e.toString());
					e.printStackTrace();
				}


			}
		});
        // Opens the settings screen with the same pattern and error handling as the first-trip
        // button.
        setting.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
				try {
					DisplaySetting.BackMenu(ActivitySmartVan.this);
					Intent myIntent = new Intent(ActivitySmartVan.this, ActivitySetting.class);
					startActivityForResult(myIntent, 0);
					finish();
				} catch (Exception e){
					Function.Msg(ActivitySmartVan.this, "ERROR", "ERROR IN CODE (Setting)(SmartVan): " + e.toString());
					Log.e("ERROR", "Setting(SmartVan): " + e.toString());
					e.printStackTrace();
				}
			}
		});
		// Opens the document screen. The error text reuses the Setting label, while the log line
		// says Doc.
		doc.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					DisplaySetting.BackMenu(ActivitySmartVan.this);
					Intent myIntent = new Intent(ActivitySmartVan.this, ActivityDocument.class);
					startActivityForResult(myIntent, 0);
					finish();
				} catch (Exception e){
					Function.Msg(ActivitySmartVan.this, "ERROR", "ERROR IN CODE (Setting)(SmartVan): " + e.toString());
					Log.e("ERROR", "Doc(SmartVan): " + e.toString());
					e.printStackTrace();
				}
			}
		});
		// Exit is confirmed in a dialog that cannot be cancelled. Only Yes stops anything; No
		// closes the dialog.
		exit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			new AlertDialog.Builder(ActivitySmartVan.this).setTitle("Smart Sales").setMessage(getString(R.string.Doyouwanttoexit))
			.setIcon(R.drawable.alerticon).setCancelable(false).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int whichButton) {
				Log.d("BB", "Yes");
				try {
					Log.d("BB", "Stop GPS Service.");
					// Stops the GPS service that Load_SmartSales started and waits one second on
					// the main thread before finishing. System.exit then ends the process, which
					// drops all the static state held in RBS, Sales and the other classes.
					stopService(new Intent(getApplicationContext(), GPSService.class));
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
				System.exit(0);
				}
				}).setNegativeButton(android.R.string.no,null).show();
				return;
			}
		});
	}
	
	/**
	 * Reads the first line of each of seven files in a fixed order into RBS fields. Any failure,
	 * such as a missing file or an empty file whose null line fails on trim, stops the sequence.
	 * Only the fields read before the failure change, and the error is only logged. Example: if
	 * the third file is missing, COMPANY, BRANCH, URL_SYNCHRONIZE and REGISTER_STATUS are set, but
	 * Language and all printer fields keep their old values.
	 */
	private void Change_PropertyFile() {
		Log.d("BB","Change_PropertyFile.");
		try {
			File file = new File("/sdcard/data/link/setcompanycode.txt");
			BufferedReader br = new BufferedReader(new FileReader(file));
			String stringLine;
		    stringLine = br.readLine();
			br.close();
			Log.d("BB","COMPANY" + stringLine.trim());
			RBS.COMPANY = stringLine.trim();
			// BRANCH is set to the same value as COMPANY.
			RBS.BRANCH = RBS.COMPANY;
			
			File file1 = new File("/sdcard/data/link/pathUrl.txt");
			BufferedReader br1 = new BufferedReader(new FileReader(file1));
			String stringLine1;
			stringLine1 = br1.readLine();
		    br1.close();
			Log.d("BB","URL_SYNCHRONIZE" + stringLine1.trim());
			RBS.URL_SYNCHRONIZE = stringLine1.trim();
			
			// Set to "active" only when the first two files were read. Load_SmartSales sends the
			// user to registration for any other value.
			RBS.REGISTER_STATUS = "active";
			
			File file2 = new File("/sdcard/data/link/setlanguage.txt");
			BufferedReader br2 = new BufferedReader(new FileReader(file2));
			String stringLine2;
			stringLine2 = br2.readLine();
			br2.close();
			Log.d("BB", "Language" + stringLine2.trim());
			RBS.Language = stringLine2.trim();
			
			File file3 = new File("/sdcard/data/link/setprint.txt");
			BufferedReader br3 = new BufferedReader(new FileReader(file3));
			String stringLine3;
			stringLine3 = br3.readLine();
		    br3.close();
			Log.d("BB","Printer" + stringLine3.trim());
			RBS.Printer = stringLine3.trim();
			
			File file4 = new File("/sdcard/data/link/setprintname.txt");
			BufferedReader br4 = new BufferedReader(new FileReader(file4));
			String stringLine4;
			stringLine4 = br4.readLine();
		    br4.close();
			Log.d("BB","PrinterModel" + stringLine4.trim());
			RBS.PrinterModel = stringLine4.trim();
			// The file stores a numeric code that is replaced by a model name. The codes 0, 1 and
			// 2 select three names. Any other value, such as "5", gets the same name as 0.
			if (RBS.PrinterModel.equals("0")){
				RBS.PrinterModel = "Woosim";
			}else if (RBS.PrinterModel.equals("1")){
				RBS.PrinterModel = "Zebra";	
			}else if (RBS.PrinterModel.equals("2")){
				RBS.PrinterModel = "Sewoo";
			}else{
				RBS.PrinterModel = "Woosim";	
			}
			
			File file5 = new File("/sdcard/data/link/setprintaddress.txt");
			BufferedReader br5 = new BufferedReader(new FileReader(file5));
			String stringLine5;
			stringLine5 = br5.readLine();
		    br5.close();
			Log.d("BB","PrinterName" + stringLine5.trim());
			RBS.PrinterName = stringLine5.trim();
			
			File file6 = new File("/sdcard/data/link/setprintaddressvalue.txt");
			BufferedReader br6 = new BufferedReader(new FileReader(file6));
			String stringLine6;
			stringLine6 = br6.readLine();
		    br6.close();
			Log.d("BB","PrinterAddress" + stringLine6.trim());
			RBS.PrinterAddress = stringLine6.trim(); 
		    
		} catch (Exception e) {
    		Log.e("ERROR", "Change_PropertyFile : " + e.toString());
		}		
	}
	
	/**
	 * Deletes depth-first: children before their directory, because File.delete does not remove a
	 * non-empty directory. Failures of delete are not reported.
	 */
	private void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

	    fileOrDirectory.delete();
	}
	
	/**
	 * Fills the RBS configuration flags from the system configuration table. The database must
	 * already be open, as it is in Load_SmartSales. The GET_SYSTEM_CONFIG_New calls return the
	 * value, which is assigned here. The GET_SYSTEM_CONFIG calls write the RBS field themselves,
	 * selected by the property name. The second argument to each is passed by value and is never
	 * written.
	 */
	public void Load_SystemConfig() {

			// The overload is picked by the declared type of the RBS field passed in. A key that
			// is absent overwrites the field with "" for String, 0.0 for Double or 0 for Integer,
			// not with the previous value.
			RBS.Show_Promotion_to_Select_on_PDA = GET_SYSTEM_CONFIG_New("Show_Promotion_to_Select_on_PDA",RBS.Show_Promotion_to_Select_on_PDA);
			RBS.Use_Price_Base_on_BigUnit = GET_SYSTEM_CONFIG_New("Use_Price_Base_on_BigUnit",RBS.Use_Price_Base_on_BigUnit);
			RBS.Bill_Show_Percent_1_Digit = GET_SYSTEM_CONFIG_New("Bill_Show_Percent_1_Digit",RBS.Bill_Show_Percent_1_Digit);

			RBS.Bill_Seperate_VAT_Status = GET_SYSTEM_CONFIG_New("Bill_Seperate_VAT_Status",RBS.Bill_Seperate_VAT_Status);
			RBS.Use_Manual_Discount_Item = GET_SYSTEM_CONFIG_New("Use_Manual_Discount_Item",RBS.Use_Manual_Discount_Item);
			RBS.Use_Manual_Discount_Bill = GET_SYSTEM_CONFIG_New("Use_Manual_Discount_Bill",RBS.Use_Manual_Discount_Bill);

			RBS.Number_Limit_Products_Per_Bill = GET_SYSTEM_CONFIG_New("Number_Limit_Products_Per_Bill",RBS.Number_Limit_Products_Per_Bill);
			Log.i("byDD", "Load_SystemConfig>>RBS.Number_Limit_Products_Per_Bill=" + RBS.Number_Limit_Products_Per_Bill);
			RBS.Distance_Discrepancy_Allowance = GET_SYSTEM_CONFIG_New("Distance_Discrepancy_Allowance",RBS.Distance_Discrepancy_Allowance);
			Log.i("byDD", "Load_SystemConfig>>RBS.Distance_Discrepancy_Allowance=" + RBS.Distance_Discrepancy_Allowance);

			// For this key and the Bill_, NoPrint_, Use_Print_Amphur_Province and
			// Use_Print_Invoice_Format keys, GET_SYSTEM_CONFIG has no default branch. When the key
			// is absent the RBS field keeps whatever value it had before.
			GET_SYSTEM_CONFIG("Use_PriceList_From", RBS.Use_PriceList_From);

			GET_SYSTEM_CONFIG("Bill_Print_FreeManual_Special", RBS.Bill_Print_FreeManual_Special);

			GET_SYSTEM_CONFIG("Bill_Print_FreeManual_Activity", RBS.Bill_Print_FreeManual_Activity);

			GET_SYSTEM_CONFIG("Bill_Print_FreePromotion", RBS.Bill_Print_FreePromotion);

			GET_SYSTEM_CONFIG("Bill_Return_Original", RBS.Bill_Return_Original);
			GET_SYSTEM_CONFIG("Bill_Return_Copy", RBS.Bill_Return_Copy);


			GET_SYSTEM_CONFIG("NoPrint_Return_Original", RBS.NoPrint_Return_Original);
			GET_SYSTEM_CONFIG("NoPrint_Return_Copy", RBS.NoPrint_Return_Copy);

			GET_SYSTEM_CONFIG("NoPrint_Order_Original_VS_CACQ", RBS.NoPrint_Order_Original_VS_CACQ);
			GET_SYSTEM_CONFIG("NoPrint_Order_Original_VS_CR", RBS.NoPrint_Order_Original_VS_CR);
			GET_SYSTEM_CONFIG("NoPrint_Order_Original_OB", RBS.NoPrint_Order_Original_OB);


			GET_SYSTEM_CONFIG("NoPrint_Order_Copy_VS_CACQ", RBS.NoPrint_Order_Copy_VS_CACQ);
			GET_SYSTEM_CONFIG("NoPrint_Order_Copy_VS_CR", RBS.NoPrint_Order_Copy_VS_CR);
			GET_SYSTEM_CONFIG("NoPrint_Order_Copy_OB", RBS.NoPrint_Order_Copy_OB);

			GET_SYSTEM_CONFIG("Bill_Order_Original_VS_CACQ", RBS.Bill_Order_Original_VS_CACQ);
			GET_SYSTEM_CONFIG("Bill_Order_Original_VS_CR", RBS.Bill_Order_Original_VS_CR);
			GET_SYSTEM_CONFIG("Bill_Order_Original_OB", RBS.Bill_Order_Original_OB);

			GET_SYSTEM_CONFIG("Bill_Order_Copy_VS_CACQ", RBS.Bill_Order_Copy_VS_CACQ);
			GET_SYSTEM_CONFIG("Bill_Order_Copy_VS_CR", RBS.Bill_Order_Copy_VS_CR);
			GET_SYSTEM_CONFIG("Bill_Order_Copy_OB", RBS.Bill_Order_Copy_OB);

			// Reads the key PrintIV_2Copies into RBS.PRINT_2_COPIES, defaulting to "0".
			GET_PRINT_IV_2_COPIES();

			GET_SYSTEM_CONFIG("Use_Signature", RBS.Use_Signature);

			GET_SYSTEM_CONFIG("Use_SKUSuggest", RBS.Use_SKUSuggest);

			GET_SYSTEM_CONFIG("Use_CallCard", RBS.Use_CallCard);

			GET_SYSTEM_CONFIG("Use_CaseInsurance_Refund", RBS.Use_CaseInsurance_Refund);

			GET_SYSTEM_CONFIG("Use_BillDiscount", RBS.Use_BillDiscount);

			GET_SYSTEM_CONFIG("Use_Language", RBS.Use_Language);

			GET_SYSTEM_CONFIG("Use_Promotion_By_Attribute", RBS.Use_Promotion_By_Attribute);
			
			GET_SYSTEM_CONFIG("Use_MultipleVatRate", RBS.Use_MultipleVatRate);

			GET_SYSTEM_CONFIG("Use_CountStock_PWD", RBS.Use_CountStock_PWD);

			GET_SYSTEM_CONFIG("Use_Salesman_Schedule", RBS.Use_Salesman_Schedule);

			GET_SYSTEM_CONFIG("Use_Online_Tracking", RBS.Use_Online_Tracking);

			GET_SYSTEM_CONFIG("Use_Print_Amphur_Province", RBS.Use_Print_Amphur_Province);

			// Unlike its neighbours, this key's value is taken from the third value column, not
			// the first.
			GET_SYSTEM_CONFIG("Update_Android_Version", RBS.Update_Android_Version);
			GET_SYSTEM_CONFIG("Use_Printer_INCH", RBS.Use_Printer_INCH);

			GET_SYSTEM_CONFIG("Use_Print_Invoice_Format", RBS.Use_Print_Invoice_Format);

			GET_SYSTEM_CONFIG("Use_Return_DetailByInvoice", RBS.Use_Return_DetailByInvoice);

			GET_SYSTEM_CONFIG("Use_Print_CompanyAddress", RBS.Use_Print_CompanyAddress);

			GET_SYSTEM_CONFIG("Use_None_Pickup_Cheque", RBS.Use_None_Pickup_Cheque);

			GET_SYSTEM_CONFIG("No_Print_PayType", RBS.No_Print_PayType);
	}

	public void Load_LastTime(){
	}
	
	/**
	 * Sets RBS.PRINT_2_COPIES from the PrintIV_2Copies key. It uses "0" when the key is absent or
	 * the read throws, and on a throw it also shows an error message. Its return value is false on
	 * every path.
	 */
	private Boolean GET_PRINT_IV_2_COPIES() {
		Boolean Result = false;
		String iPropertyName="";
		try {
			iPropertyName="PrintIV_2Copies";
			if (DBAdapter.Exist_SystemConf(this, iPropertyName)) {
				RBS.PRINT_2_COPIES = SysConf.GetSystemConf_Value1(this, iPropertyName);
			} else {
				RBS.PRINT_2_COPIES = "0";
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE (GET_PRINT_IV_2_COPIES)(SmartVan): " + e.toString());
			Log.e("ERROR", "GET_PRINT_IV_2_COPIES(SmartVan): " + e.toString());
			e.printStackTrace();
			RBS.PRINT_2_COPIES = "0";
			Result = false;
		}
		return Result;
	}

	/**
	 * Looks up one key and, when it exists, copies its first value column into the RBS field
	 * matching the name. Each branch compares against a different literal, so at most one matches.
	 * Some flags are normalised to "1" or "0", and a missing key resets only the names listed in
	 * the else branch. The value is read again for each assignment; USETEMP is only logged.
	 */
	private Boolean GET_SYSTEM_CONFIG(String iPropertyName,String RBS_Use) {
		Boolean Result = false;
		try {
			String USETEMP = "0";

			if (DBAdapter.Exist_SystemConf(this, iPropertyName)) {
				USETEMP = SysConf.GetSystemConf_Value1(this, iPropertyName);

				if (iPropertyName.equals("Bill_Print_FreeManual_Special")) {
					RBS.Bill_Print_FreeManual_Special = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Print_FreeManual_Activity")) {
					RBS.Bill_Print_FreeManual_Activity = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Print_FreePromotion")) {
					RBS.Bill_Print_FreePromotion = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Use_PriceList_From")) {
					RBS.Use_PriceList_From= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("NoPrint_Return_Original")) {
					RBS.NoPrint_Return_Original= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("NoPrint_Return_Copy")) {
					RBS.NoPrint_Return_Copy= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Return_Original")) {
					RBS.Bill_Return_Original= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Return_Copy")) {
					RBS.Bill_Return_Copy= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}


				if (iPropertyName.equals("NoPrint_Order_Original_VS_CACQ")) {
					RBS.NoPrint_Order_Original_VS_CACQ= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("NoPrint_Order_Original_VS_CR")) {
					RBS.NoPrint_Order_Original_VS_CR= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("NoPrint_Order_Original_OB")) {
					RBS.NoPrint_Order_Original_OB= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("NoPrint_Order_Copy_VS_CACQ")) {
					RBS.NoPrint_Order_Copy_VS_CACQ= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("NoPrint_Order_Copy_VS_CR")) {
					RBS.NoPrint_Order_Copy_VS_CR= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("NoPrint_Order_Copy_OB")) {
					RBS.NoPrint_Order_Copy_OB= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}


				if (iPropertyName.equals("Bill_Order_Original_VS_CACQ")) {
					RBS.Bill_Order_Original_VS_CACQ= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Order_Original_VS_CR")) {
					RBS.Bill_Order_Original_VS_CR= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Order_Original_OB")) {
					RBS.Bill_Order_Original_OB= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Order_Copy_VS_CACQ")) {
					RBS.Bill_Order_Copy_VS_CACQ= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Order_Copy_VS_CR")) {
					RBS.Bill_Order_Copy_VS_CR= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Bill_Order_Copy_OB")) {
					RBS.Bill_Order_Copy_OB= SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_Signature")) {
					RBS.Use_Signature = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Use_CaseInsurance_Refund")) {
					RBS.Use_CaseInsurance_Refund = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Use_BillDiscount")) {
					RBS.Use_BillDiscount = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Use_Language")) {
					RBS.Use_Language = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_Promotion_By_Attribute")) {
					RBS.Use_Promotion_By_Attribute = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_MultipleVatRate")) {
					RBS.Use_MultipleVatRate = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_CountStock_PWD")) {
					RBS.Use_CountStock_PWD = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_Salesman_Schedule")) {
					RBS.Use_Salesman_Schedule = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_Online_Tracking")) {
					RBS.Use_Online_Tracking = SysConf.GetSystemConf_Value1(this, iPropertyName);
					// Accept either the encoded or the plain value.
					if (RBS.Use_Online_Tracking.equals("6hNN6qcrlzI=")||RBS.Use_Online_Tracking.equals("1")) {
						RBS.Use_Online_Tracking = "1";
						try {
							RBS.Use_Online_Tracking_seconds = Integer.parseInt(SysConf.GetSystemConf_Value2(this, iPropertyName));
						}catch (Exception e1){
							RBS.Use_Online_Tracking_seconds = 60;
						}
						RBS.Use_Online_Tracking_url = SysConf.GetSystemConf_Value3(this, iPropertyName);
					}else{
						RBS.Use_Online_Tracking = "0";
						RBS.Use_Online_Tracking_seconds = 60;
						RBS.Use_Online_Tracking_url = "";
					}
				}

				if (iPropertyName.equals("Use_Print_Amphur_Province")) {
					RBS.Use_Print_Amphur_Province = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Update_Android_Version")) {
					RBS.Update_Android_Version = SysConf.GetSystemConf_Value3(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_Printer_INCH")) {
					RBS.Use_Printer_INCH = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}


				if (iPropertyName.equals("Use_Print_Invoice_Format")) {
					RBS.Use_Print_Invoice_Format = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_SKUSuggest")) {
					RBS.Use_SKUSuggest = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}


				if (iPropertyName.equals("Use_Audit")) {
					RBS.Use_Audit = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}
				if (iPropertyName.equals("Use_CallCard")) {
					RBS.Use_CallCard = SysConf.GetSystemConf_Value1(this, iPropertyName);
				}

				if (iPropertyName.equals("Use_Return_DetailByInvoice")) {
					RBS.Use_Return_DetailByInvoice = SysConf.GetSystemConf_Value1(this, iPropertyName);

					// A three-state flag. Either accepted form of 2 gives "2", either accepted
					// form of 1 gives "1", and anything else, including an empty value, gives "0".
					if (RBS.Use_Return_DetailByInvoice.equals("2RhE7xjfFiM=") || RBS.Use_Return_DetailByInvoice.equals("2")) {
						RBS.Use_Return_DetailByInvoice = "2";
					} else if (RBS.Use_Return_DetailByInvoice.equals("6hNN6qcrlzI=") || RBS.Use_Return_DetailByInvoice.equals("1")) {
						RBS.Use_Return_DetailByInvoice = "1";
					} else{
						RBS.Use_Return_DetailByInvoice = "0";
					}
				}
				if (iPropertyName.equals("Use_Print_CompanyAddress")) {
					RBS.Use_Print_CompanyAddress = SysConf.GetSystemConf_Value1(this, iPropertyName);
					// This and the two flags below accept the same pair of forms for on and reduce
					// every other stored value to "0". Code that reads them only sees "1" or "0".
					if (RBS.Use_Print_CompanyAddress.equals("6hNN6qcrlzI=") || RBS.Use_Print_CompanyAddress.equals("1")) {
						RBS.Use_Print_CompanyAddress = "1";
					} else {
						RBS.Use_Print_CompanyAddress = "0";
					}
				}

				if (iPropertyName.equals("Use_None_Pickup_Cheque")) {
					RBS.Use_None_Pickup_Cheque = SysConf.GetSystemConf_Value1(this, iPropertyName);
					if (RBS.Use_None_Pickup_Cheque.equals("6hNN6qcrlzI=") || RBS.Use_None_Pickup_Cheque.equals("1")) {
						RBS.Use_None_Pickup_Cheque = "1";
					} else {
						RBS.Use_None_Pickup_Cheque = "0";
					}
				}

				if (iPropertyName.equals("No_Print_PayType")) {
					RBS.No_Print_PayType = SysConf.GetSystemConf_Value1(this, iPropertyName);
					if (RBS.No_Print_PayType.equals("6hNN6qcrlzI=") || RBS.No_Print_PayType.equals("1")) {
						RBS.No_Print_PayType = "1";
					} else {
						RBS.No_Print_PayType = "0";
					}
				}

			} else {
				USETEMP = "0";

				if (iPropertyName.equals("Use_Signature")) {
					RBS.Use_Signature= "0";
				}
				if (iPropertyName.equals("Use_CaseInsurance_Refund")) {
					RBS.Use_CaseInsurance_Refund= "0";
				}
				if (iPropertyName.equals("Use_BillDiscount")) {
					RBS.Use_BillDiscount= "0";
				}
				if (iPropertyName.equals("Use_Language")) {
					RBS.Use_Language= "0";
				}
				if (iPropertyName.equals("Use_Promotion_By_Attribute")) {
					RBS.Use_Promotion_By_Attribute= "0";
				}

				if (iPropertyName.equals("Use_MultipleVatRate")) {
					RBS.Use_MultipleVatRate= "0";
				}

				if (iPropertyName.equals("Use_CountStock_PWD")) {
					RBS.Use_CountStock_PWD = "0";
				}

				if (iPropertyName.equals("Use_Salesman_Schedule")) {
					RBS.Use_Salesman_Schedule = "0";
				}

				if (iPropertyName.equals("Use_Online_Tracking")) {
					RBS.Use_Online_Tracking = "0";
					RBS.Use_Online_Tracking_seconds = 0;
					RBS.Use_Online_Tracking_url = "";
				}

				if (iPropertyName.equals("Update_Android_Version")) {
					RBS.Update_Android_Version = "0";
				}
				if (iPropertyName.equals("Use_Printer_INCH")) {
					// The printer width defaults to "3" when the key is absent, unlike the other
					// flags here, which default to "0".
					RBS.Use_Printer_INCH = "3";
				}


				if (iPropertyName.equals("Use_SKUSuggest")) {
					RBS.Use_SKUSuggest = "0";
				}
				if (iPropertyName.equals("Use_CallCard")) {
					RBS.Use_CallCard = "0";
				}

				if (iPropertyName.equals("Use_Audit")) {
					RBS.Use_Audit = "0";
				}

				if (iPropertyName.equals("Use_Return_DetailByInvoice")) {
					RBS.Use_Return_DetailByInvoice = "0";
				}
				if (iPropertyName.equals("Use_Print_CompanyAddress")) {
					RBS.Use_Print_CompanyAddress = "0";
				}

				if (iPropertyName.equals("Use_None_Pickup_Cheque")) {
					RBS.Use_None_Pickup_Cheque = "0";
				}


				if (iPropertyName.equals("No_Print_PayType")) {
					RBS.No_Print_PayType = "0";
				}

			}

			// Logs the value from the first column, or "0" when the key is absent, even for keys
			// whose field was set from another column or then normalised.
			Log.i("RBS_Use>>", "" + iPropertyName + ": " + USETEMP);

		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE (GET_SYSTEM_CONFIG)(SmartVan): " + e.toString());
			Log.e("ERROR", "GET_SYSTEM_CONFIG(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Returns the first value column of the key, or "" when the key is absent or the read throws.
	 * A throw also shows an error box naming the key and sets the activity's Result field to
	 * false.
	 */
	private String GET_SYSTEM_CONFIG_New(String iPropertyName, String RBS_Use) {
		String Result = "";
		try {
			if (DBAdapter.Exist_SystemConf(this, iPropertyName)) {
				Result = SysConf.GetSystemConf_Value1(this, iPropertyName);
			}

		} catch (Exception e) {
			Function.Msg(this, "ERROR>>" + iPropertyName, "ERROR IN CODE (GET_SYSTEM_CONFIG_New)(SmartVan): " + e.toString());
			Log.e("ERROR", "GET_SYSTEM_CONFIG_New(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = "";
			this.Result = false;
		}
		Log.i("byDD", "GET_SYSTEM_CONFIG_New>>Double>>" + iPropertyName + ">>" + Result);
		return Result;
	}

	/**
	 * Parses the first value column with Double.valueOf. Example: "1.5" gives 1.5. A value such as
	 * "abc" throws NumberFormatException, which is caught, shows an error box and returns 0.0. An
	 * absent key returns 0.0 without a message.
	 */
	private Double GET_SYSTEM_CONFIG_New(String iPropertyName, Double RBS_Use) {
		Double Result = 0.0;
		try {
			if (DBAdapter.Exist_SystemConf(this, iPropertyName)) {
				Result = Double.valueOf(SysConf.GetSystemConf_Value1(this, iPropertyName));
			}

		} catch (Exception e) {
			Function.Msg(this, "ERROR>>" + iPropertyName, "ERROR IN CODE (GET_SYSTEM_CONFIG_New)(SmartVan): " + e.toString());
			Log.e("ERROR", "GET_SYSTEM_CONFIG_New(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = 0.0;
			this.Result = false;
		}
		Log.i("byDD", "GET_SYSTEM_CONFIG_New>>Double>>" + iPropertyName + ">>" + Result);
		return Result;
	}

	/**
	 * Parses with Integer.valueOf, so only a whole number is accepted. Example: "12" gives 12,
	 * while "12.0" or "" throws, shows an error box and returns 0. An absent key returns 0
	 * silently.
	 */
	private Integer GET_SYSTEM_CONFIG_New(String iPropertyName, Integer RBS_Use) {
		Integer Result = 0;
		try {
			if (DBAdapter.Exist_SystemConf(this, iPropertyName)) {
				Result = Integer.valueOf(SysConf.GetSystemConf_Value1(this, iPropertyName));
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR>>" + iPropertyName, "ERROR IN CODE (GET_SYSTEM_CONFIG_New)(SmartVan): " + e.toString());
			Log.e("ERROR", "GET_SYSTEM_CONFIG_New(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = 0;
			this.Result = false;
		}
		Log.i("byDD", "GET_SYSTEM_CONFIG_New>>Integer>>" + iPropertyName + ">>" + Result);
		return Result;
	}

	public void SET_SERVER_DATETIME() {
	}

	/**
	 * Builds the order-number format from the salesman's settings and asks for the highest stored
	 * order number of that format. If that number sorts after Sales.OrderNo, it shows a message
	 * and returns true, and the caller disables sign-in. The comparison is by string, so numbers
	 * of equal length order numerically: "A0010" against "A0009" gives true. Any exception returns
	 * false and leaves sign-in as it was.
	 */
	private Boolean CheckDocumentNoByTransaction() {
		Boolean Result = false;
		try {
			String TempFormat, TempDocNo;
			
			TempFormat = Sales.Use_DocNo_Format_C(this,Sales.OrderFormat,Sales.OrderNo);
			TempDocNo = Sales.GetMaxOrderNo(this, TempFormat);
			if (TempDocNo.trim().toString().compareTo(Sales.OrderNo) >0){				
				Function.Msg(this, "OrderNo", "Invalid Transaction No.!!!");
				Result = true;				
			}
		} catch (Exception e) {
			Log.e("ERROR", "CheckDocumentNo(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Failures are handled here by showing a message and disabling the sign-in button. The method
	 * returns false on every path. Only the five document numbers named here are checked;
	 * ShowSalesInfo2 checks eight.
	 */
	private Boolean CheckTransaction() {
		Boolean Result = false;
		try {
			// The comparisons use "".equals, so a null number does not count as empty here.
			if ("".equals(Sales.OrderNo) || "".equals(Sales.PreOrderNo) || "".equals(Sales.TempInvNo)
					|| "".equals(Sales.PaymentNo) || "".equals(Sales.ReturnNo)) {
				Function.Msg(this, "Sales", "ไม่ได้กำหนดเลขที่เอกสาร.!!!");
				login.setEnabled(false);
				Result = false;
			}else{
				// Only reached when all five numbers are set. A true result from
				// CheckTransactionDate means the stored order dates conflict with the current
				// date.
				if (CheckTransactionDate() == true) {
					Function.Msg(this, "SystemDate", "Invalid System Date.!!!");
					login.setEnabled(false);
					Result = false;
				}
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE (CheckTransaction)(SmartVan): " + e.toString());
			Log.e("ERROR", "CheckTransaction(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Passes RBS.CurrentDate to DBAdapter.CheckOrderDate and returns its answer. An exception
	 * shows an error box and returns false, which the caller treats as a valid date.
	 */
	private Boolean CheckTransactionDate() {
		Boolean Result = false;
		try {
			Result = DBAdapter.CheckOrderDate(this, RBS.CurrentDate);
			if (Result == true) {
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE (CheckSystemDate)(SmartVan): " + e.toString());
			Log.e("ERROR", "CheckSystemDate(SmartVan): " + e.toString());
			e.printStackTrace();
			Result = false;
		}
		return Result;
	}

	/**
	 * Loads the route sync record first and then the salesman for that route, so Sales depends on
	 * RouteSync. Company and branch are loaded only when a salesman row exists.
	 */
	private void ShowSalesInfo() {
		try {
			try {
				RouteSync.GetRouteSync(this);
				SysConf.GetSysConf(this);
				Sales.GetSales(this,RouteSync.RouteSync);

				if (Sales.IsRecord) {
					Company.Get_Company(this,Sales.CompanyID);
					Branch.Get_Branch(this,Sales.BranchCode);
				}
			} catch (Exception e) {
				Function.Msg(this, "ERROR", "ERROR IN CODE (GetSalesInfo)(SmartVan): " + e.toString());
				Log.e("ERROR", "GetSalesInfo(SmartVan): " + e.toString());
				e.printStackTrace();
			}

			if (Sales.IsRecord) {
				// Sign-in is enabled first and then disabled if any of the eight document numbers
				// is empty. A complete set therefore re-enables a button that an earlier run
				// disabled.
				login.setEnabled(true);
				if ("".equals(Sales.OrderNo) || "".equals(Sales.TempInvNo) || "".equals(Sales.PreOrderNo)
						|| "".equals(Sales.PaymentNo) || "".equals(Sales.ReturnNo) 
						|| "".equals(Sales.CaseInsuranceNo) || "".equals(Sales.CaseRefundNo) || "".equals(Sales.BuyBottleNo)) {
					Function.Msg(this, "Sales", "ไม่ได้กำหนดเลขที่เอกสาร.!!!");
					login.setEnabled(false);
				}
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE (ShowSalesInfo)(SmartVan): " + e.toString());
			Log.e("ERROR", "ShowSalesInfo(SmartVan): " + e.toString());
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as ShowSalesInfo without the route step: the salesman record is read with no route
	 * argument. Load_SmartSales uses this version.
	 */
	private void ShowSalesInfo2() {
		try {
			try {
				SysConf.GetSysConf(this);
				Sales.GetSales(this);
				if (Sales.IsRecord) {
					Company.Get_Company(this,Sales.CompanyID);
					Branch.Get_Branch(this,Sales.BranchCode);
				}
			} catch (Exception e) {
				Function.Msg(this, "ERROR", "ERROR IN CODE (GetSalesInfo2)(SmartVan): " + e.toString());
				Log.e("ERROR", "GetSalesInfo2(SmartVan): " + e.toString());
				e.printStackTrace();
			}

			if (Sales.IsRecord) {
				login.setEnabled(true);
				if ("".equals(Sales.OrderNo) || "".equals(Sales.TempInvNo) || "".equals(Sales.PreOrderNo)
						|| "".equals(Sales.PaymentNo) || "".equals(Sales.ReturnNo) 
						|| "".equals(Sales.CaseInsuranceNo) || "".equals(Sales.CaseRefundNo) || "".equals(Sales.BuyBottleNo)) {
					Function.Msg(this, "Sales", "ไม่ได้กำหนดเลขที่เอกสาร.!!!");
					login.setEnabled(false);
				}
			}
		} catch (Exception e) {
			Function.Msg(this, "ERROR", "ERROR IN CODE (ShowSalesInfo)(SmartVan): " + e.toString());
			Log.e("ERROR", "ShowSalesInfo2(SmartVan): " + e.toString());
			e.printStackTrace();
		}		
	}
	
	/**
	 * Disables the keyguard while the window is attached and keeps the lock in kl, so
	 * onDetachedFromWindow can re-enable it with the same lock object.
	 */
	@Override
	public void onAttachedToWindow() {

		Log.d("BB","onAttachedToWindow");
		
		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("keyguard");
		kl.disableKeyguard();
        super.onAttachedToWindow();  
    }

    /**
     * Set in onAttachedToWindow. The null check in onDetachedFromWindow covers a detach with no
     * earlier attach.
     */
    KeyguardManager.KeyguardLock kl;

    @Override
    public void onDetachedFromWindow() {
        if (kl != null) {
            kl.reenableKeyguard();
        }
        super.onDetachedFromWindow();
    }

	/**
	 * Returning true for these keys consumes them, so Back does not close the login screen. Other
	 * keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean Result = true;
		// Back, Menu and Home are swallowed and only show a toast.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {              
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			Result = super.onKeyDown(keyCode, event);
		}
		return Result;
	}

	
	/**
	 * Offers to open a separate app found by a fixed package name. If that package is not
	 * installed the launch intent is null, so Yes only closes the dialog and this screen stays. No
	 * does nothing else.
	 */
	private void displayUpdateVersion(Context Class, String title, String message,String positiveButton, String negativeButton) {
		  
		try {
				AlertDialog.Builder builder = new AlertDialog.Builder(Class);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);  
				builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface arg0, int arg1) {  
				        	Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.prirario.smartutility");
							if (launchIntent != null) {
								startActivity(launchIntent); //null pointer check in case package name was not found
				        		finish();
				        	}  
				        }  
				    });  
				    builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface arg0, int arg1) {  
				        	
				        }  
				    });  

				AlertDialog dialog = builder.create();  
				dialog.show(); 

		} catch (Exception e) {
			Function.Msg(Class, "ERROR", "ERROR IN CODE(displayUpdateVersion)(ActivityOrderDetail): " + e.toString());
			Log.e("ERROR", "displayUpdateVersion(ActivityOrderDetail): " + e.toString());
			e.printStackTrace();	
		}
	}
	
	/**
	 * Class must be an Activity because both buttons cast it to finish it. No leads on to the
	 * stock question only when transfer headers exist, after Reduce_Stock_Transfer, as the login
	 * without messages does.
	 */
	public static void displayMSGConfirm(final Context Class, String title, String message,String positiveButton, String negativeButton) {
		  
		try {
				AlertDialog.Builder builder = new AlertDialog.Builder(Class);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);  
				builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface arg0, int arg1) {  
							DisplaySetting.BackMenu(Class);
							Intent myIntent = new Intent(Class, ActivityMessage.class);					
							Class.startActivity(myIntent);	
							((Activity) Class).finish();
				        }  
				    });  
				    builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface arg0, int arg1) {

							// No to the messages question leads on to the same transfer check the
							// sign-in handler makes. Stock is reduced before the stock question is
							// shown, and the main menu opens when there are no transfer headers.
							Boolean Result = false;

							Result = DBAdapter.CountRecordTransHeader(Class);
							
							if (Result == true) {
								TransferBL.Reduce_Stock_Transfer(Class);
								displayTransHeaderConfirm(Class, "Stock.", "Update Stock?", "YES", "NO");
							} else {
								DisplaySetting.BackMenu(Class);
								Intent myIntent = new Intent(Class, MainMenuActivity.class);
								Class.startActivity(myIntent);
								((Activity) Class).finish(); 
							}
				        }  
				    });  


				AlertDialog dialog = builder.create();  
				dialog.show(); 

		} catch (Exception e) {
			Function.Msg(Class, "ERROR", "ERROR IN CODE(displayMSGConfirm)(ActivityOrderDetail): " + e.toString());
			Log.e("ERROR", "displayMSGConfirm(ActivityOrderDetail): " + e.toString());
			e.printStackTrace();	
		}
	}
	
	/**
	 * Yes opens the receive-product list and No opens the main menu. Both call
	 * DisplaySetting.BackMenu first and finish the caller, so Class must be an Activity. The
	 * dialog cannot be cancelled, so one of the two paths is always taken.
	 */
	public static void displayTransHeaderConfirm(final Context Class, String title, String message,String positiveButton, String negativeButton) {
		  
		try {
				AlertDialog.Builder builder = new AlertDialog.Builder(Class);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setCancelable(false);  
				builder.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface arg0, int arg1) {  
							DisplaySetting.BackMenu(Class);
							Intent myIntent = new Intent(Class, ActivityReceiveProductList.class);
							Class.startActivity(myIntent);
							((Activity) Class).finish();
				        }  
				    });  
				    builder.setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {  
				        public void onClick(DialogInterface arg0, int arg1) {  
									DisplaySetting.BackMenu(Class);
									Intent myIntent = new Intent(Class, MainMenuActivity.class);					
									Class.startActivity(myIntent);	
									((Activity) Class).finish();  
				        }  
				    });  

				AlertDialog dialog = builder.create();  
				dialog.show(); 

		} catch (Exception e) {
			Function.Msg(Class, "ERROR", "ERROR IN CODE(displayTransHeaderConfirm)(ActivityOrderDetail): " + e.toString());
			Log.e("ERROR", "displayTransHeaderConfirm(ActivityOrderDetail): " + e.toString());
			e.printStackTrace();	
		}
	}
	
	/**
	 * getActiveNetworkInfo returns null when no network is active, which counts the same as an
	 * unavailable one. Only the presence of a network is checked, not whether a server can be
	 * reached.
	 */
	private Boolean isNetworkAvailable() {
    	boolean Result = false;
	    ConnectivityManager connMgr = (ConnectivityManager)getSystemService(this.CONNECTIVITY_SERVICE);    

		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	    if (networkInfo == null || !networkInfo.isAvailable()) {
	    	Result = false;
	    }else{
	    	Result = true;
	    }
	    return Result;
	}
	
	/**
	 * Refreshes the header and status line on each battery broadcast. It shows the level extra as
	 * is, for example a level of 85 gives "  85%   " followed by RBS.CurrentDate. It also sets the
	 * three status icons from the RBS checks, which return the string "true" when a feature is on.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {

            // A broadcast without the level extra shows 0%.
            int level = intent.getIntExtra("level", 0);

            TextView txtHeader = (TextView)findViewById(R.id.Login_txtHeader);
            txtHeader.setText(getString(R.string.Login));


            TextView txtDetail = (TextView)findViewById(R.id.Login_txtDetail);
            txtDetail.setText("  "+Integer.toString(level) + "%"+"   "+RBS.CurrentDate+"   ");


            if(RBS.checkGPS(ActivitySmartVan.this).equals("true")){
                iGps.setBackgroundResource(R.drawable.gps);
            } else {
                iGps.setBackgroundResource(R.drawable.gps_disable);
            }

            if(RBS.checkInternet(ActivitySmartVan.this).equals("true")) {
                iWifi.setBackgroundResource(R.drawable.wifi);
            } else {
                iWifi.setBackgroundResource(R.drawable.wifi_disable);
            }

            if(RBS.checkBluetooth(ActivitySmartVan.this).equals("true")) {
                ibluetooth.setBackgroundResource(R.drawable.bluetooth);
            } else {
                ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
            }

        }
    };

	/// Finds the first reachable RBS server.
	private class RBSServerTask extends AsyncTask<String, Integer, String> {

		/**
		 * The activity that created the task. It supplies the PowerManager and is the owner of the
		 * progress dialog.
		 */
		private Context context;
		private PowerManager.WakeLock mWakeLock;

		public RBSServerTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... ServerUrl) {
			HttpURLConnection urlConn = null;
			String ResultData = "";
			int code = 0;
			try {
				// Cleared before the search, so an empty value after the loop means no server
				// answered.
				RBS.Current_URL_RBSSERVER = "";
				for (int i = 0; i < ServerUrl.length; i++) {
					Log.d("BB","sUrl[i] : "+ ServerUrl[i]);
					if (ServerUrl[i].equals("")) {
						ResultData = "false : Server not found.";
					} else {

						Result = WS.Exist_URL(ServerUrl[i] + "/smartsales/");
						if (Result) {
							RBS.Current_URL_RBSSERVER = ServerUrl[i];
							break;
						}
					}
				}

			} catch (Exception e) {
				Log.e("BB","ERROR : "+e.getMessage());
				ResultData = "false : " + e.toString();
			} finally {
				if (code != 0) {
					urlConn.disconnect();
				}
			}
			return ResultData;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Keep the CPU awake while the task runs.
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getClass().getName());
			mWakeLock.acquire();
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setTitle("RBS Server.");
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			if (RBS.Current_URL_RBSSERVER.equals(""))
				RBS.Current_URL_RBSSERVER = RBS.URL;

			Log.d("BB","RBS.Current_RBSServerURL : " + RBS.Current_URL_RBSSERVER);

			try {
				new RegisterVerifyTask(ActivitySmartVan.this).execute(RBS.Current_URL_RBSSERVER);

			} catch (Exception ex) {
				// The return in the catch still runs the finally block, so the wake lock is
				// released and the dialog dismissed even if starting the next task throws.
				return;
			} finally {
				mWakeLock.release();
				mProgressDialog.dismiss();
			}
		}
	}


	/// Verifies the device registration on the RBS server.
	private class RegisterVerifyTask extends AsyncTask<String, Integer, String> {

		private Context context;
		private PowerManager.WakeLock mWakeLock;
		/**
		 * The task's own dialog. It hides the activity's mProgressDialog, so ReduceStockTask and
		 * RBSServerTask cannot dismiss this one.
		 */
		private ProgressDialog mProgressDialog;
		public RegisterVerifyTask(Context context) {
			this.context = context;
		}

		@Override
		protected String doInBackground(String... sUrl) {
			int i;
			String strResult = "";
			try {
				for (i = 0; i < sUrl.length; i++) {
					Log.d("BB","sUrl[i] : "+ sUrl[i]);

					if (sUrl[i].equals("")) {
						strResult = "false:: Server not found.";
					} else {
						Result = WS.Register_Verify_on_RBS_Server(sUrl[i]);
						if (Result) {
							Log.d("BB", "RBS.REGISTER_STATUS : " + RBS.REGISTER_STATUS);
							Log.d("BB","RBS.URL_SYNCHRONIZE : "+ RBS.URL_SYNCHRONIZE);

							strResult = "true";
							break;
						} else {
							strResult = "false:: Register not found.";
						}
					}
				}

			} catch (Exception e) {
				strResult = "false:: " + e.toString();
			}

			return strResult;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Keep the CPU awake while the task runs.
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,getClass().getName());
			mWakeLock.acquire();
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setTitle("Smart Sales");
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			// A progress update switches the spinner to a determinate 0 to 100 scale.
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Load_SmartSales runs whatever the result. Only the saving of the synchronise URL
			// depends on success. Example: "false:: Register not found." skips the save but still
			// loads the local database.
			Log.d("BB","result : "+ result);

			if (result.startsWith("true")) {
				RBS.Update_PropertyFile_URL_SYNCHRONIZE();
			}

			try {
				Load_SmartSales();
			} finally {
				// Releases the wake lock and dismisses the dialog even if Load_SmartSales throws.
				mWakeLock.release();
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * Opens the local database, loads the salesman and system configuration
	 * and starts the GPS service.
	 */
	private void Load_SmartSales() {
		Log.d("BB","Load_SmartSales");

		try {
			try {
				// Any other registration status sends the user to the registration screen and
				// finishes this one. Nothing is loaded on that path.
				if (RBS.REGISTER_STATUS.equals("active")) {

					File fileDB = new File("/sdcard/data/db" + File.separator + "smartvandb_main_android.db");
					// Without the local database file, sign-in stays disabled and the GPS service
					// is not started. The user can still reach the other buttons, such as settings
					// or first trip.
					if (!fileDB.exists()) {
						DialogClass.alertbox("Database is Null","Please Full Download Data.",ActivitySmartVan.this);
						login.setEnabled(false);
					} else {
						// As the launcher does: SQLiteDB's handle too, which the screens after the login read.
						SQLiteDB.Open_Database();
						db.openDataBase();

						// Order matters: ShowSalesInfo2 fills Sales from the open database before
						// the salesman number and name are shown, and before Load_SystemConfig and
						// the document checks read it.
						ShowSalesInfo2();
						Log.d("BB", "Sales.IsRecord : "+ Sales.IsRecord);
						if (Sales.IsRecord) {

							Register.Company = RBS.COMPANY;
							Register.SalesNo = Sales.SalesNo;
							iSalesNo.setText(Sales.SalesNo);

							iSalesName.setText(getString(R.string.Sales)+" : "+Sales.SalesName);
									Load_SystemConfig();

									Log.i("byDD","Load_SystemConfig>>RBS.Use_Print_Invoice_Format="+RBS.Use_Print_Invoice_Format);
									SET_SERVER_DATETIME();

									// These checks can only disable sign-in. They never re-enable
									// it, so a failure here holds even though ShowSalesInfo2
									// enabled the button just before.
									if (CheckDocumentNoByTransaction()) {
										login.setEnabled(false);
									}

									if (CheckTransaction()) {

										login.setEnabled(false);

									}

							Payment.PaymentN(this);
						} else {
							// A missing salesman leaves sign-in disabled only if the button was
							// already disabled, since ShowSalesInfo2 enables it only when a
							// salesman row exists.
							RBS.MessageBox(this, "Warning", "Salesman not found.\nPlease Full Download Data.");
						}

						try {
							Log.d("BB", "Start GPS Service.");
							// The GPS service starts whenever the database file exists, even when
							// no salesman was found. The one-second sleep runs on the main thread.
							// The exit button stops this service.
							startService(new Intent(getApplicationContext(), GPSService.class));
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// The update dialog appears only if RBS.UpdateVersion became true after
						// onCreate reset it, which can happen during the registration check or the
						// load steps above.
						if (RBS.UpdateVersion) {
							displayUpdateVersion(ActivitySmartVan.this, getString(R.string.Message), getString(R.string.UpdateVersion), getString(R.string.Yes), getString(R.string.No));
						}
					}
				} else {
					Intent myIntent = new Intent(ActivitySmartVan.this, ActivityRegister.class);
					startActivity(myIntent);
					finish();
				}
			}
			catch(Exception ex) {
				RBS.MessageBox(this,"ERROR","Load_SmartSales : "+ ex.getMessage().toString());
				Log.e("ERROR", "Load_SmartSales : " + ex.getMessage().toString());
			}
		} finally {

		}
	}

	/**
	 * Returns true only when Google Play services reports SUCCESS. Otherwise it shows a toast that
	 * tells a user-recoverable error apart from an unsupported device, and returns false.
	 */
	private boolean checkPlayServices() {
		Boolean Result = false;
		Log.d("BB", "checkPlayServices.");
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				Toast.makeText(getApplicationContext(),"This device is supported. Please download google play services", Toast.LENGTH_LONG).show();
				Log.d("BB", "This device is supported. Please download google play services.");
			} else {
				Toast.makeText(getApplicationContext(), "This device is not supported.", Toast.LENGTH_LONG).show();
				Log.d("BB", "This device is not supported.");
			}
			Result = false;
		} else	{
			Result = true;
		}
		return Result;
	}

	/**
	 * Shows a progress dialog while stock is reduced.
	 */
	private class ReduceStockTask extends AsyncTask<String, Integer, String> {

		private Context context;
		private PowerManager.WakeLock mWakeLock;

		public ReduceStockTask(Context context) {
			this.context = context;
		}

		/**
		 * Returns an empty string at once, so the dialog is dismissed almost as soon as it
		 * appears.
		 */
		@Override
		protected String doInBackground(String... sUrl) {

			return "";

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					getClass().getName());
			mWakeLock.acquire();
			// Writes the activity's shared mProgressDialog, the same field that RBSServerTask
			// uses, and dismisses it in onPostExecute.
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setTitle("Reduce Stock.");
			mProgressDialog.setMessage("Please wait...");
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			mProgressDialog.setProgress(progress[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Releases the wake lock taken in onPreExecute. Each execution acquires one lock and
			// releases it once here.
			mWakeLock.release();
			mProgressDialog.dismiss();
		}
	}

}
