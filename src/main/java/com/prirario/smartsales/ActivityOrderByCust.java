/*
 * Lists one customer's orders for a chosen order date and order type, and sends the user on to
 * create, open or cancel an order. onCreate fills a date spinner from the database. Picking a date
 * or a radio option clears the shared row list, queries order headers by date, type and
 * Customer.CustNo, and then calls DisplayOrder, which turns each row into a map bound to the list
 * view. Tapping a row stores its order and customer numbers. Edit and Cancel load those numbers
 * into the static Order and Customer state before moving on or asking for confirmation. Most state
 * sits in static fields shared by the activity, its listeners and the static helpers, so those
 * helpers need onCreate to have run first.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class ActivityOrderByCust extends Activity {
	
	/**
	 * Order number of the last tapped row; it stays empty until a row is tapped, and Edit and
	 * Cancel stop with a message while it is empty.
	 */
	private String OrderNoOnView = "";
	/**
	 * Customer number of the last tapped row, filled together with OrderNoOnView and checked the
	 * same way by Edit and Cancel.
	 */
	private String CustNoOnView = "";
	
	private ImageView iWifi;
	private ImageView iGps;
	private ImageView ibluetooth;
	private ImageButton bHome;
	
	/**
	 * The radio buttons are static so the static displayConfirm can read which type filter is
	 * checked after a cancel.
	 */
	RadioGroup radioGroup;
	static RadioButton rdoVS,rdoOB,rdoAll;
	
	/**
	 * Static so the static disablebtn and enablebtn can switch all four buttons together.
	 */
	private static Button New,Back,Edit,Cancel;

	/**
	 * Adapter that binds each map's keys to the row cells; DisplayOrder replaces it with a new one
	 * over the same mylist.
	 */
	static SimpleAdapter mSchedule;
	/**
	 * Row maps shown in the list; DisplayOrder only appends to it, so callers clear it first
	 * through deleteCheckedItems.
	 */
	static ArrayList<HashMap<String, String>> mylist;
	static ListView list;

	ArrayAdapter<String> adapterForSpinner;

	/**
	 * cOrderHeader holds the latest order query, and the row click handler indexes it by position,
	 * so its row order must match the order in which DisplayOrder added the maps.
	 */
	static Cursor cOrderHeader,cCallCard;
	Cursor cDate;
	/**
	 * Date picked in the spinner, passed to every order-header query.
	 */
	private static String iOrderDate = "";
	/**
	 * Type filter sent to the query: "VS", "OB" or "All", taken from whichever radio button is
	 * checked.
	 */
	static String iordertype="";
	/**
	 * Call-card date for the customer; an empty value means no call card was found.
	 */
	private static String iCallDate = "";
	/**
	 * Holds the label text of the chosen order type, not the code, until the OK button converts
	 * it.
	 */
	static String chooseType="";
		
	/**
	 * Built with this activity as context; it is opened in onCreate before any cursor is read.
	 */
	final DBAdapter db = new DBAdapter(this);
	final Order OrderObj = new Order();
	final Customer Cust = new Customer();
	final Sales sales =new Sales();
	/**
	 * Outcome of the new order, pre-order or temp invoice call; navigation happens only when it is
	 * true.
	 */
	private Boolean Result;

	static TextView resultsView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView. The indicator image views are
		// looked up only when the custom title is supported.
		final Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // The language is switched before the layout is inflated, so its strings resolve in the
        // selected language.
        RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.order);

		if (customTitleSupported) {
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}
		/* Reciver for receive battery info */
		registerReceiver(this.mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Fullscreen hides the status bar; the custom title's indicators take the place of its
		// battery, network and Bluetooth icons.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setTitleColor(android.graphics.Color.WHITE);
		setTitle(getString(R.string.OrderList));
	   
        // Loads the salesperson record for Sales.SalesNo before any order is created from this
        // screen.
        Sales.GetSales(this, Sales.SalesNo);
		radioGroup = (RadioGroup) findViewById(R.id.gs2_radioGroup1);
		rdoVS = (RadioButton) findViewById(R.id.radioButton1);
		rdoOB = (RadioButton) findViewById(R.id.radioButton2);
		rdoAll = (RadioButton) findViewById(R.id.radioButton3);
		
		rdoVS.setOnClickListener(myOptionOnClickListener);
		rdoOB.setOnClickListener(myOptionOnClickListener);
		rdoAll.setOnClickListener(myOptionOnClickListener);
		// All is checked by default, so the first automatic spinner selection queries every order
		// type.
		rdoAll.setChecked(true);
	
		New = (Button) findViewById(R.id.button3);
		Back = (Button) findViewById(R.id.buttonBack);
		Edit = (Button) findViewById(R.id.buttonNext);
		Cancel = (Button) findViewById(R.id.button2);
		bHome = (ImageButton) findViewById(R.id.buttonHome);

		/* Set current date */
		OrderNoOnView = "";
		// The pattern gives a four-digit year, two-digit month and two-digit day separated by
		// slashes; the battery receiver shows this value in the title.
		SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
		String currentDate = dateTimeFormat.format(new Date());
		RBS.CurrentDate = currentDate;

		db.openDataBase();
		final Spinner spinner = (Spinner) findViewById(R.id.spinner1);

		list = (ListView) findViewById(R.id.SCHEDULE);
		mylist = new ArrayList<HashMap<String, String>>();
		mSchedule = new SimpleAdapter(this, mylist, R.layout.corderlist,
				new String[] { "sync", "status", "train", "from", "to", "pay" }, new int[] { R.id.SYNC,
						R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay });

		// Order dates for the current customer feed both the results array and the spinner.
		cDate = db.getDateOrderByCust(Customer.CustNo);			//Spinner for Date	
		cDate.moveToFirst();
		// A managed cursor is deactivated and requeried along with the activity's lifecycle.
		startManagingCursor(cDate);
		final int DateColumnIndex = cDate.getColumnIndexOrThrow("OrderDate");

		adapterForSpinner = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapterForSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterForSpinner);
		
		// Copies each date in cursor order. The spinner below is filled from the same cursor in
		// the same order, so results[i] is the date shown at spinner position i.
		final String results[] = new String[cDate.getCount()];
		cDate.moveToFirst();
		for (int i = 0; i < cDate.getCount(); ++i) {		
			String temp = cDate.getString(cDate.getColumnIndex("OrderDate"));
			// Moving one row after each read leaves the cursor past the last row, which is why the
			// spinner fill starts again with moveToFirst.
			cDate.move(1);
			results[i] = new String(temp);
		}

		// With zero dates nothing is added, the spinner stays empty, and no selection event ever
		// loads the list.
		if (cDate.getCount() > 0) {
			if (cDate.moveToFirst()) {
				do {
					adapterForSpinner.add(cDate.getString(DateColumnIndex));
				} while (cDate.moveToNext());
			} else {
				resultsView.setText("DB EMPTY!!");
			}
		}

		// A spinner reports its first item as selected once it is laid out, so the list loads for
		// the first date without a tap.
		spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// ArrayAdapter item ids equal positions, so id indexes the results array directly.
				iOrderDate = results[(int) id];	
				// Clearing comes before the query so that old rows vanish even when the new query
				// returns nothing, because DisplayOrder runs only on a non-empty cursor.
				deleteCheckedItems();
				// The three checks run in turn and only one radio button in the group can be
				// checked, so exactly one type string is set.
				if(rdoVS.isChecked()){
					iordertype="VS";
				}
				if(rdoOB.isChecked()){
					iordertype="OB";
				}
				if(rdoAll.isChecked()){
					iordertype="All";
				}					
				
				cOrderHeader = DBAdapter.getOrderHeaderByCust(iOrderDate,iordertype,Customer.CustNo);
				if (cOrderHeader.getCount() > 0) {
					DisplayOrder(ActivityOrderByCust.this);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		/* When click on order */
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				int index = position;
				// Rebuilds the order and customer numbers for every row of cOrderHeader. Each tap
				// walks the whole cursor, so the cost grows with the number of orders listed.
				String[] results3 = new String[cOrderHeader.getCount()];
				String[] results2 = new String[cOrderHeader.getCount()];
				
				cOrderHeader.moveToFirst();
				for (int i = 0; i < cOrderHeader.getCount(); ++i) {		
					String temp3 = cOrderHeader.getString(cOrderHeader.getColumnIndex("OrderNo"));
					String temp2 = cOrderHeader.getString(cOrderHeader.getColumnIndex("CustNo"));
					cOrderHeader.move(1);
					results3[i] = new String(temp3);
					results2[i] = new String(temp2);
				}
				
				// SimpleAdapter ids equal positions; tapping row 2 picks results3[2], the third
				// cursor row, which is the third map DisplayOrder added.
				OrderNoOnView = results3[(int) id];
				Log.e("Debug OrderNoOnView", OrderNoOnView + "");
				CustNoOnView  = results2[(int) id];
				Log.e("Debug CustNoOnView", CustNoOnView + "");

				try {
					// Highlights the tapped row. A failure here is only printed, and the numbers
					// stored above are kept.
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(index);
					list.requestFocus();
					mSchedule.notifyDataSetChanged();
				} catch (Exception e) {
					System.out.println("Nay, cannot get the selected index(ActOrder)" + e.toString());
				}
			}
		});

		/* When click on Home */
		bHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The buttons are disabled at once so a second tap cannot start another activity
				// while this one finishes.
				disablebtn();
				// Coming from Audit or OrderAudit leads to the issue-customer menu, and every
				// other origin leads to the main menu; finish removes this screen from the back
				// stack.
				if (RBS.From.equals("Audit") || RBS.From.equals("OrderAudit")) {
					/* For Audit */
					DisplaySetting.BackMenu(ActivityOrderByCust.this);
					Intent myIntent = new Intent(ActivityOrderByCust.this, MainIssueCustomerMenu.class);
					startActivityForResult(myIntent, 0);
					ActivityOrderByCust.this.finish();
					return;
				} else {
					DisplaySetting.BackMenu(ActivityOrderByCust.this);
					Intent myIntent = new Intent(ActivityOrderByCust.this, MainMenuActivity.class);
					startActivityForResult(myIntent, 0);
					ActivityOrderByCust.this.finish();
				}

			}
		});

		/* Click on back */
		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only OrderAudit returns to the issue-customer menu. Audit, unlike in the Home
				// handler, falls through to the customer main menu.
				disablebtn();

				/* Back */
				if (RBS.From.equals("OrderAudit")) {
					/* Click from audit */
					DisplaySetting.BackMenu(ActivityOrderByCust.this);
					Intent myIntent = new Intent(ActivityOrderByCust.this, MainIssueCustomerMenu.class);
					startActivityForResult(myIntent, 0);
					ActivityOrderByCust.this.finish();
					return;
				} else {
					DisplaySetting.BackMenu(ActivityOrderByCust.this);
					Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityCustomerMainMenu.class);
					startActivityForResult(myIntent, 0);
					ActivityOrderByCust.this.finish();
				}
			}
		});

		/* Click on new */
		New.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// New does not disable the buttons. Orders can be created only when RBS.From is
				// OrderAudit or CustomerMenu; any other origin goes to the customer list instead.
				Payment.PaymentN(ActivityOrderByCust.this);
				// The customer for a new order comes from the system parameter, not from the
				// tapped row.
				String stringcondition = MainParameter.ParamSystemCustomerNo;
				if (RBS.From.equals("OrderAudit")||RBS.From.equals("CustomerMenu")) {
					try {
						
						// The customer record and stock-count flag are loaded before the checks
						// below, which read Customer.Status, OneTime, BusinessType and PayType.
						Customer.GetCustomer(ActivityOrderByCust.this, stringcondition);
						Boolean retCount = false;
						// A true result blocks the order with a message once the customer number
						// check has passed.
						retCount = CountStock.CheckCountStock(ActivityOrderByCust.this);
			
						Log.i("BB", "Use_Promotion_By_Attribute.equals : "+RBS.Use_Promotion_By_Attribute);
						// The promotion flags are loaded only when the setting equals this fixed
						// string; otherwise the setting is just logged.
						if(RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")){
							Log.i("BB", "Use_Promotion_By_Attribute.equals : "+RBS.Use_Promotion_By_Attribute);
							Log.i("BB","Get_Promotion_By_Attribute 1");
							Log.i("BB","Get_Promotion_By_Attribute"+RBS.Use_Promotion_By_Attribute);
							Customer.Get_Promotion_By_Attribute(ActivityOrderByCust.this);
							Log.i("BB","Get_Promotion_By_Attribute 2");
							Log.i("BB","UsePromotionPriceList : "+Customer.UsePromotionPriceList);
							Log.i("BB","UseDiscPromotionItem : "+Customer.UseDiscPromotionItem);
							Log.i("BB","UseDiscPromotionGroup : "+Customer.UseDiscPromotionGroup);
							Log.i("BB","UseFreePromotionItem : "+Customer.UseFreePromotionItem);
							Log.i("BB","UseFreePromotionGroup : "+Customer.UseFreePromotionGroup);
							Log.i("BB","UseBillDiscount : "+Customer.UseBillDiscount);
						}else{
							Log.i("BB", "Get_Promotion_By_Attribute "+RBS.Use_Promotion_By_Attribute);
						}
						

						// The checks run in order: empty customer number, then the stock-count
						// block, then a held customer (Status "0"). A one-time customer then skips
						// the call-card check. Otherwise, when the call-card setting is on, a call
						// card date is required.
						if ("".equals(stringcondition)) {
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityOrderByCust.this);

							return;
						}
						Customer.CustNo = stringcondition;
						if (retCount) {
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.Theorderisnotallowed),ActivityOrderByCust.this);
							return;
						}
						else if ("0".equals(Customer.Status)) {
							DialogClass.alertbox(getString(R.string.Message),getString(R.string.Thiscustomerisholding),ActivityOrderByCust.this);
							return;
						} else if (Customer.OneTime == 1) {
							// Go to add item
						} else if (RBS.Use_CallCard.equals("1")||RBS.Use_CallCard.equals("6hNN6qcrlzI=")) {
							// Check if not call card
							Log.i("Start","getCallCardDate");
							iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
							if (iCallDate.equals("")) {
								DialogClass.alertbox(getString(R.string.Message),getString(R.string.PleaseCallCardFirst),ActivityOrderByCust.this);
								return;
							}
						} 

						// Select Order Type
						int iSelect = 0;
						CharSequence[] items = { getString(R.string.VS), getString(R.string.OB)};
						if (Customer.BusinessType.startsWith("OB")) {
							chooseType = getString(R.string.OB);
							iSelect = 1;
						} else {
							iSelect = 0;
							chooseType = getString(R.string.VS);
						}

						// The dialog is shown without blocking, so the order is created later in
						// the OK handler and not in this click handler.
						AlertDialog.Builder builder = new AlertDialog.Builder(ActivityOrderByCust.this);
						builder.setTitle(getString(R.string.Pleaseselectordertype));
						builder.setIcon(R.drawable.smartvanicon);
						builder.setSingleChoiceItems(items, iSelect, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								// Stores the localized label, which is why the OK handler compares
								// against getString and not against a code.
								chooseType = items[item].toString();
								
							}
						});

						builder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Any label other than the VS one becomes "OB".
								if (chooseType.equals(getString(R.string.VS))) {
									Customer.BusinessType = "VS";
								} else {
									Customer.BusinessType = "OB";
								}
								Log.i("byDD", "CheckGPS_Discrepancy_Continue>>1-start");
								// The GPS discrepancy check runs after the type is fixed and
								// before any document is created.
								RBS.CheckGPS_Discrepancy_Continue(ActivityOrderByCust.this);
								Log.i("byDD", "CheckGPS_Discrepancy_Continue>>2-end");
								// OB creates a pre-order. VS with pay type CR in any case creates
								// a temp invoice; for example, "cr" uppercases to "CR". Any other
								// VS pay type creates a normal order.
								if (Customer.BusinessType.startsWith("OB")) {
									Result = OrderLogic.New_PreOrder(ActivityOrderByCust.this);
								} else {
									if ("CR".equals(Customer.PayType.toUpperCase()))	// tempinv
										Result = OrderLogic.New_TmpInv(ActivityOrderByCust.this);
									else
										Result = OrderLogic.New_Order(ActivityOrderByCust.this);
								}
								Log.e("Debug New Order Result", String.valueOf(Result) + "");
								Log.e("Debug New Order Sales",  Sales.NewOrderNo + Sales.SalesNo);
								// On a false result nothing happens: the dialog closes and the
								// list stays as it was.
								if (Result) {
									// Records the new Order.OrderNo against the sales plan before
									// leaving the screen.
									SalesPlanLogic.Update_SalesPlan_CustOneTime_DocNo(ActivityOrderByCust.this,
											"Order", Order.OrderNo, "", "");
									Log.i("byDD","Update_SalesPlan_CustOneTime_DocNo=finished");
									// One-time customers go straight to item entry without the
									// suggestion lookup.
									if (Customer.OneTime == 1) {
										// Go to add order
										DisplaySetting.BackMenu(ActivityOrderByCust.this);
										Intent myIntent = new Intent(ActivityOrderByCust.this,
												ActivityOrderAddItem.class);
										startActivityForResult(myIntent, 0);
										ActivityOrderByCust.this.finish();
									} else {
										// Suggestion rows for the call-card date decide the next
										// screen. Rows with the suggestion setting on lead to the
										// suggestion screen; rows with it off, or no rows, lead to
										// item entry.
										iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
										cCallCard = DBAdapter.getOrderSuggest(iCallDate,Customer.CustNo);
										cCallCard.moveToFirst();
										if (cCallCard.getCount() > 0) {
											if (RBS.Use_SKUSuggest.equals("1")||RBS.Use_SKUSuggest.equals("6hNN6qcrlzI=")) {
												// Go to Order Suggest
												DisplaySetting.BackMenu(ActivityOrderByCust.this);
												Intent myIntent = new Intent(ActivityOrderByCust.this,
														ActivityOrderSuggest.class);
												startActivityForResult(myIntent, 0);
												ActivityOrderByCust.this.finish();
											} else {
												// Add Order
												DisplaySetting.BackMenu(ActivityOrderByCust.this);
												Intent myIntent = new Intent(ActivityOrderByCust.this,
														ActivityOrderAddItem.class);
												startActivityForResult(myIntent, 0);
												ActivityOrderByCust.this.finish();
											}
										} else {
											// Go to add order
											DisplaySetting.BackMenu(ActivityOrderByCust.this);
											Intent myIntent = new Intent(ActivityOrderByCust.this,
													ActivityOrderAddItem.class);
											startActivityForResult(myIntent, 0);
											ActivityOrderByCust.this.finish();
										}
									}
								} 
							}
						});

						builder.setNegativeButton(getString(R.string.Cancel), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
						AlertDialog alert = builder.create();
						alert.show();

					} catch (Exception e) {
						// Any exception thrown while loading the customer or building the dialog
						// is shown to the user and logged, and the screen stays open.
						Function.Msg(ActivityOrderByCust.this, "ERROR",
								"ERROR IN CODE (btn New)(ActivityOrder): " + e.toString());
						Log.e("ERROR", "ERROR IN CODE(btn New)(ActivityOrder): " + e.toString());
						e.printStackTrace();
					}
					return;
				} else {
					DisplaySetting.BackMenu(ActivityOrderByCust.this);
					Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityCustomer.class);
					startActivityForResult(myIntent, 0);
					ActivityOrderByCust.this.finish();
				}
			}
		});

		/* Click on order */
		Edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The buttons are enabled again on each path that stays on this screen, so the
				// user can pick a row and retry.
				disablebtn();
				try {
					if ("".equals(OrderNoOnView)) {
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOrderData),ActivityOrderByCust.this);
						enablebtn();
						return;
					} else if ("".equals(CustNoOnView)) {
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityOrderByCust.this);
						enablebtn();
						return;
					}
					// The header and order type go into the static Order state, and then the
					// customer record, because the next screens read them from there.
					Order.OrderNo = OrderNoOnView;
					Order.GetHeader(ActivityOrderByCust.this, Order.OrderNo);
					Order.GetOrderType(ActivityOrderByCust.this,Order.OrderNo);
					Customer.CustNo = CustNoOnView;
					Customer.GetCustomer(ActivityOrderByCust.this, Customer.CustNo);
					
					Log.i("BB", "Use_Promotion_By_Attribute.equals : "+RBS.Use_Promotion_By_Attribute);
					// The same promotion-flag loading as in the New handler, so the next screen
					// sees the customer's promotion settings.
					if(RBS.Use_Promotion_By_Attribute.equals("6hNN6qcrlzI=")){
						Log.i("BB", "Use_Promotion_By_Attribute.equals : "+RBS.Use_Promotion_By_Attribute);
						Log.i("BB","Get_Promotion_By_Attribute 1");
						Log.i("BB","Get_Promotion_By_Attribute"+RBS.Use_Promotion_By_Attribute);
						Customer.Get_Promotion_By_Attribute(ActivityOrderByCust.this);
						Log.i("BB","Get_Promotion_By_Attribute 2");
						Log.i("BB","UsePromotionPriceList : "+Customer.UsePromotionPriceList);
						Log.i("BB","UseDiscPromotionItem : "+Customer.UseDiscPromotionItem);
						Log.i("BB","UseDiscPromotionGroup : "+Customer.UseDiscPromotionGroup);
						Log.i("BB","UseFreePromotionItem : "+Customer.UseFreePromotionItem);
						Log.i("BB","UseFreePromotionGroup : "+Customer.UseFreePromotionGroup);
						Log.i("BB","UseBillDiscount : "+Customer.UseBillDiscount);
					}else{
						Log.i("BB", "Get_Promotion_By_Attribute "+RBS.Use_Promotion_By_Attribute);
					}
					
					// Check if Order Status N then Go to AddItem
					if ("N".equals(Order.OrderStatus.toUpperCase())) {
						// Reached when the status is N in any case. The order can still be edited,
						// so it opens in item entry.
						DisplaySetting.BackMenu(ActivityOrderByCust.this);
						Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderAddItem.class);
						startActivityForResult(myIntent, 0);
						ActivityOrderByCust.this.finish();
					} else if (Order.NetTotal <= 0) {
						// Reached when the status is not N and the net total is zero or below, for
						// example a printed order with a total of 0; it also goes to item entry.
						// Any other order opens read-only in the order view.
						DisplaySetting.BackMenu(ActivityOrderByCust.this);
						Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderAddItem.class);
						startActivityForResult(myIntent, 0);
						ActivityOrderByCust.this.finish();
					} else {
						// Go to ActivityOrderView
						DisplaySetting.BackMenu(ActivityOrderByCust.this);
						Intent myIntent = new Intent(ActivityOrderByCust.this, ActivityOrderView.class);
						startActivityForResult(myIntent, 0);
						ActivityOrderByCust.this.finish();
					}
				} catch (Exception e) {
					enablebtn();
					Function.Msg(ActivityOrderByCust.this, "ERROR","ERROR IN CODE(Edit)(ActivityOrder): " + e.toString());
					Log.e("ERROR", "ERROR IN CODE(ActivityOrder): " + e.toString());
					e.printStackTrace();
				}
			}
		});

		/* Click on cancel */
		Cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel does not disable the buttons. It checks the tapped row the same way Edit
				// does.
				if (OrderNoOnView.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidOrderData),ActivityOrderByCust.this);
					return;
				} else if (CustNoOnView.equals("")) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.InvalidCustomerData),ActivityOrderByCust.this);
					return;
				}
				// Loads the order and customer into the static state that displayConfirm later
				// passes to the cancel routines.
				Order.OrderNo = OrderNoOnView;
				Order.GetHeader(ActivityOrderByCust.this, Order.OrderNo);
				Order.GetOrderType(ActivityOrderByCust.this,Order.OrderNo);
				Customer.CustNo = CustNoOnView;
				Customer.GetCustomer(ActivityOrderByCust.this, Customer.CustNo);
				
				// Check if Order Status N then can't cancel
				if ("N".equals(Order.OrderStatus.toUpperCase())) {
					DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityOrderByCust.this);
					return;
				} else if ("P".equals(Order.OrderStatus.toUpperCase())) {
					// Only status P (in any case) with a SyncStatus other than 1 or 2 reaches the
					// confirmation. For example, "p" with SyncStatus 0 asks for confirmation,
					// while N, C, F and any other status get the cannot-cancel message.
					if (Order.SyncStatus == 1) {
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityOrderByCust.this);
						return;
					} else if (Order.SyncStatus == 2) {
						DialogClass.alertbox(getString(R.string.Message),getString(R.string.Cannotcancelthisdocument),ActivityOrderByCust.this);
						return;
					} else {
						// Have to cancel order
						displayConfirm(ActivityOrderByCust.this,getString(R.string.Message),getString(R.string.Delete) + " " + Order.OrderNo + "?",getString(R.string.Yes), getString(R.string.No));
					}
				} else {
					if ("C".equals(Order.OrderStatus.toUpperCase())){
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityOrderByCust.this);
					} else {
						DialogClass.alertbox(getString(R.string.Message), getString(R.string.Cannotcancelthisdocument), ActivityOrderByCust.this);
					}
				}
			}
		});
	}

	/* Show order */
	private static void DisplayOrder(Context context) {
		// Both branches below set this flag, so the buttons and the list are enabled again once
		// the rows are bound.
		boolean iReady = false;
		disablebtn();
		list.setEnabled(false);
		
		((Activity) context).startManagingCursor(cOrderHeader);
		// getColumnIndexOrThrow fails at once if the query lacks any of these columns.
		int iSync = cOrderHeader.getColumnIndexOrThrow("SyncStatus");
		int iStatus = cOrderHeader.getColumnIndexOrThrow("OrderStatus");
		int iNo = cOrderHeader.getColumnIndexOrThrow("OrderNo");
		int iName = cOrderHeader.getColumnIndexOrThrow("CustName");
		int iNetTotal	 = cOrderHeader.getColumnIndexOrThrow("NetTotal");
		// The Completely column feeds the pay cell of each row.
		int iPayType	 = cOrderHeader.getColumnIndexOrThrow("Completely");
		String iISync;
		if (cOrderHeader.moveToFirst()) {
			do {
				String temp = "";
				// The net total is formatted with two decimals for the amount cell.
				String iText = NumberFormat.formatShow(cOrderHeader.getDouble(iNetTotal), 2);
				// Maps the status code to a label. F and R both show Finish, and an unknown code
				// leaves the label empty.
				if (cOrderHeader.getString(iStatus).equals("N"))
					temp = context.getString(R.string.Normal);
				else if (cOrderHeader.getString(iStatus).equals("P"))
					temp = context.getString(R.string.Print);
				else if (cOrderHeader.getString(iStatus).equals("C"))
					temp = context.getString(R.string.Cancel);
				else if (cOrderHeader.getString(iStatus).equals("F"))
					temp = context.getString(R.string.Finish);
				else if (cOrderHeader.getString(iStatus).equals("R"))
					temp = context.getString(R.string.Finish);

				temp = "" + temp;
				// Null, the text "null", empty and "0" all count as unsynced and show "-"; any
				// other value shows the synced label.
				if (cOrderHeader.getString(iSync) == null || cOrderHeader.getString(iSync).equals("null")
						|| cOrderHeader.getString(iSync).equals("") || cOrderHeader.getString(iSync).equals("0"))
					iISync = "-";
				else
					iISync = "" + context.getString(R.string.YesSync);
				

				HashMap<String, String> map = new HashMap<String, String>();

				map.put("sync", iISync);
				map.put("status", temp);
				map.put("train", cOrderHeader.getString(iNo));
				map.put("from", cOrderHeader.getString(iName));
				map.put("to", iText);
				// The pay cell carries Completely only for printed orders, and "0" for every other
				// status.
				if (cOrderHeader.getString(iStatus).equals("P"))
					map.put("pay", cOrderHeader.getString(iPayType));
				else
					map.put("pay", "0");

				// Appends to the shared list, so a caller that skips deleteCheckedItems gets each
				// order twice.
				mylist.add(map);
			} while (cOrderHeader.moveToNext());
			iReady = true;
		} else {
			// Set no data
			resultsView.setText("DB EMPTY!!");
			iReady = true;
		}
		// A new adapter over the same mylist replaces the old one, and setAdapter below makes the
		// list redraw from it.
		mSchedule = new SimpleAdapter(context, mylist, R.layout.corderlist,
				new String[] { "sync", "status", "train", "from", "to", "pay" }, new int[] { R.id.SYNC,
						R.id.STATUS, R.id.TRAIN_CELL, R.id.FROM_CELL, R.id.TO_CELL,R.id.Pay });
		
		list.setTextFilterEnabled(true);
		
		list.invalidateViews();
		list.setAdapter(mSchedule);

		if (iReady) {
			enablebtn();
			list.setEnabled(true);
		}

	}

	/**
	 * Empties the shared row list and redraws. The bound adapter still points at mylist, so the
	 * list shows no rows until DisplayOrder runs again.
	 */
	private static void deleteCheckedItems() {
		mylist.clear();
		list.invalidateViews();
	}

	/* All Button */
	private static void disablebtn() {
		// Static and reliant on the button fields assigned in onCreate.
		New.setEnabled(false);
		Back.setEnabled(false);
		Edit.setEnabled(false);
		Cancel.setEnabled(false);
	}

	/**
	 * Re-enables the four buttons that disablebtn turned off.
	 */
	private static void enablebtn() {
		New.setEnabled(true);
		Back.setEnabled(true);
		Edit.setEnabled(true);
		Cancel.setEnabled(true);
	}

	/* receive battery info */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		// Each battery broadcast also refreshes the date text and the GPS, internet and Bluetooth
		// icons, so they update only when the battery state changes.
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// The battery level defaults to 0 when the extra is missing.
			int level = intent.getIntExtra("level", 0);
			// These views belong to the custom title layout that onCreate set.
			TextView txtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			txtHeader.setText(getString(R.string.OrderList));
			TextView txtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			txtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate + " ");
			if (RBS.checkGPS(ActivityOrderByCust.this).equals("true")) {
				// Enable GPS
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				// Disable GPS
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if (RBS.checkInternet(ActivityOrderByCust.this).equals("true")) {
				// Enable WIFI
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				// Disable WIFI
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if (RBS.checkBluetooth(ActivityOrderByCust.this).equals("true")) {
				// Enable Bluetooth
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				// Disable Blue tooth
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	/* Swallow back, menu and home keys */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back, menu and home keys are consumed with a toast, so the user leaves this screen
		// only through the on-screen buttons; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The keyguard is disabled while the window is attached and re-enabled on detach.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");
		lock.disableKeyguard();
		super.onAttachedToWindow();
	}

	/**
	 * Stays null until the window is attached, which is why the detach path checks it.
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
	 * Asks to cancel the order loaded into the static Order state, then refreshes the list with
	 * the current date and filter.
	 */
	public static void displayConfirm(final Context context, String title, String msg, String strPos, String strNeg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(title);
			builder.setMessage(msg);
			// Not cancelable, so only Yes or No closes it.
			builder.setCancelable(false);

			builder.setPositiveButton(strPos, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					((AlertDialog) dialog).getButton(which).setEnabled(false);	
					// Disabling the pressed button first blocks a second press from starting
					// another cancel while this one runs.
					try {
						
						// With All checked, the type comes from Order.OrderType: a VS prefix
						// cancels a temp invoice for pay type CR and a normal order otherwise, and
						// any other prefix cancels a pre-order. With VS checked, the pay type
						// alone decides; with OB checked, a pre-order is cancelled.
						if (rdoAll.isChecked()) {
							Log.e("rdoAll", "start");
							if(Order.OrderType.startsWith("VS")){
								Log.e("VS", "VS");
								if ("CR".equals(Customer.PayType.toUpperCase())){		//tempinv
									Log.e("Cancel_TempInv", "Cancel_TempInv");
									OrderLogic.Cancel_TempInv(context, Order.OrderNo, Order.OrderStatus);
								}else{
									Log.e("Cancel_Order", "Cancel_Order");
									OrderLogic.Cancel_Order(context, Order.OrderNo, Order.OrderStatus);
								}
							}else{
								Log.e("OB", "OB");
								Log.e("Cancel_PreOrder", "Cancel_PreOrder");
								OrderLogic.Cancel_PreOrder(context, Order.OrderNo, Order.OrderStatus);
							}
						}else{
							if(rdoVS.isChecked()){
								Log.e("rdoVS", "start");
								if ("CR".equals(Customer.PayType.toUpperCase())){		//tempinv
									Log.e("Cancel_TempInv", "Cancel_TempInv");
									OrderLogic.Cancel_TempInv(context, Order.OrderNo, Order.OrderStatus);
								}else{
									Log.e("Cancel_Order", "Cancel_Order");
									OrderLogic.Cancel_Order(context, Order.OrderNo, Order.OrderStatus);
								}								
							}else{
								Log.e("rdoOB", "start");
								Log.e("Cancel_PreOrder", "Cancel_PreOrder");
								OrderLogic.Cancel_PreOrder(context, Order.OrderNo, Order.OrderStatus);
							}
						}

						// The list is refreshed the same way the radio handler does it, so the
						// cancelled status shows up.
						deleteCheckedItems();
						if(rdoVS.isChecked()){
							iordertype="VS";
						}
						if(rdoOB.isChecked()){
							iordertype="OB";
						}
						if(rdoAll.isChecked()){
							iordertype="All";
						}
						
						
						cOrderHeader = DBAdapter.getOrderHeaderByCust(iOrderDate,iordertype,Customer.CustNo);
						// When the query returns nothing, the list stays empty after the clear
						// above.
						if (cOrderHeader.getCount() > 0) {
							cOrderHeader.moveToFirst();
							DisplayOrder(context);
						}
					} catch (Exception e) {
						Function.Msg(context, "ERROR","ERROR IN CODE(displayConfirm)YES(ActivityOrder): " + e.toString());
						Log.e("ERROR", "displayConfirm(YES)(ActivityOrder): " + e.toString());
						e.printStackTrace();
					}
					((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);	
				}
			});

			// No leaves the dialog and changes nothing.
			builder.setNegativeButton(strNeg, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					/* No */
					return;
				}
			});

			AlertDialog dialog = builder.create();
			dialog.show();

		} catch (Exception e) {
			Function.Msg(context, "ERROR", "ERROR IN CODE(displayConfirm)(ActivityOrder): " + e.toString());
			Log.e("ERROR", "displayConfirm(ActivityOrder): " + e.toString());
			e.printStackTrace();
		}
	}


	@Override
	protected void onDestroy() {
		final Runtime runtime = Runtime.getRuntime();
		runtime.gc();
		System.gc();
		// Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(this.mBatInfoReceiver);
		super.onDestroy();
	}
	
	/**
	 * A radio click rebuilds the list for the date already chosen in the spinner.
	 */
	View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {
	
		@Override
		public void onClick(View v) {
		Log.e("BB", "Debug Option 1 rdoVS.isChecked()"+ rdoVS.isChecked());
		Log.e("BB", "Debug Option 2 rdoOB.isChecked()"+ rdoOB.isChecked());		
		// The list is cleared before the query so a filter with no matching orders leaves it
		// empty.
		deleteCheckedItems();			
		if(rdoVS.isChecked()) {			
			iordertype="VS";
		}
		
		if(rdoOB.isChecked()){			
			iordertype="OB";
		}
		
		if(rdoAll.isChecked()){				
			iordertype="All";
		}
		// DisplayOrder is called only when the query has rows, which leaves the cleared list empty
		// otherwise.
		cOrderHeader = DBAdapter.getOrderHeaderByCust(iOrderDate, iordertype,Customer.CustNo);
		if (cOrderHeader.getCount() > 0) {
			cOrderHeader.moveToFirst();			
			DisplayOrder(ActivityOrderByCust.this);
		}
	}};

}
