/*
 * Lets the user narrow a customer list by province and amphur spinners or a search box, pick a
 * row, and go on into the step named by the static RBS.ProcessA. Choosing a province refills the
 * amphur spinner. Amphur selections decide which DBAdapter query fills cCustomer, and
 * DisplayCustomer binds that cursor through BBCursorAdapter. A row tap stores the customer code in
 * CustNoOnView, which the Select and Navi buttons read. Select loads the customer into the static
 * Customer fields and then branches into the view, survey, order, return or exchange screens. A
 * battery broadcast receiver keeps the custom title bar's texts and status icons current.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityCustomer extends Activity {
	private ListView list;
	/**
	 * cCustomer is the result set shown in the list and is replaced on every filter or search;
	 * cProvince and cAmphur back the two spinners.
	 */
	private Cursor cCustomer, cProvince, cAmphur;
	private Spinner spinnerProvince, spinnerAmphur;
	private ImageButton Navi, home;
	private Button Back, Select;
	/**
	 * Codes of the current spinner rows, read from the selected cursor rows, plus the trimmed
	 * search text; each starts empty until a listener fills it.
	 */
	private String iProvCode = "", iAmphurCode = "", iCustNo = "";
	/**
	 * Code of the last tapped list row. An empty value means no customer is chosen, and every
	 * Select branch and Navi test for it before going on.
	 */
	private String CustNoOnView = "";
	private ImageView iWifi, iGps, ibluetooth;
	/**
	 * Kept as the string "true" or "false". When it is "true", every customer query below uses its
	 * JoinTrip variant, which also takes RBS.CurrentDate.
	 */
	private String SetTrip = "false";
	private BBCursorAdapter bbCursorAdapter;
	/**
	 * Outcome of the last New_* call; a false value stops navigation in the order, return and
	 * exchange paths.
	 */
	private Boolean Result = false;
	static Cursor cCallCard;
	/**
	 * Call card date for the chosen customer. An empty string means none was found, which blocks
	 * orders when call cards are required.
	 */
	private static String iCallDate = "";
	/**
	 * Label chosen in the order type dialog; it is later compared with the R.string.VS text to set
	 * Customer.BusinessType.
	 */
	static String chooseType = "";

	/**
	 * Built at field initialisation with this activity as context; onCreate opens it before the
	 * spinners or any listener query it.
	 */
	final DBAdapter db = new DBAdapter(this);

	/**
	 * Receiver for ACTION_BATTERY_CHANGED, registered in onCreate and unregistered in onDestroy.
	 * Because that broadcast is sticky, registering delivers the current state at once, so the
	 * title fills soon after start and refreshes on every later battery change.
	 */
	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// A missing extra falls back to 0, which is shown as "0%".
			int level = intent.getIntExtra("level", 0);

			TextView TxtHeader = (TextView) findViewById(R.id.Login_txtHeader);
			TxtHeader.setText(getString(R.string.Customer));

			TextView TxtDetail = (TextView) findViewById(R.id.Login_txtDetail);
			// A level of 85, for example, gives "85% " followed by the current date and a space.
			TxtDetail.setText(Integer.toString(level) + "% " + RBS.CurrentDate
					+ " ");

			// The RBS checks return strings, and only an exact "true" selects the enabled icon;
			// any other value shows the disabled one.
			if (RBS.checkGPS(ActivityCustomer.this).equals("true")) {
				iGps.setBackgroundResource(R.drawable.gps);
			} else {
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}

			if (RBS.checkInternet(ActivityCustomer.this).equals("true")) {
				iWifi.setBackgroundResource(R.drawable.wifi);
			} else {
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}

			if (RBS.checkBluetooth(ActivityCustomer.this).equals("true")) {
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			} else {
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, and its result decides whether the
		// title bar views exist.
		Boolean customTitleSupported = requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// The language switch runs before the layout is inflated and before any getString call in
		// this activity.
		RBS.changeLang(RBS.Language, this);

		setContentView(R.layout.customer);

		// The three icon fields are assigned only when the custom title is supported, and the
		// battery receiver draws into them.
		if (customTitleSupported) {
			getWindow()
					.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
							R.layout.maintitle);
			iWifi = (ImageView) findViewById(R.id.wifi);
			iGps = (ImageView) findViewById(R.id.gps);
			ibluetooth = (ImageView) findViewById(R.id.bluetooth);
		}

		registerReceiver(mBatInfoReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.Customer));

		// The database must be open before Show_Province and the listeners run their queries.
		db.openDataBase();

		final EditText searchtext = (EditText) findViewById(R.id.editText1);
		

		spinnerProvince = (Spinner) findViewById(R.id.spinner2);
		spinnerAmphur = (Spinner) findViewById(R.id.spinner1);
		list = (ListView) findViewById(R.id.SCHEDULE);

		home = (ImageButton) findViewById(R.id.buttonHome);
		Back = (Button) findViewById(R.id.buttonBack);
		Select = (Button) findViewById(R.id.buttonNext);
		Navi = (ImageButton) findViewById(R.id.buttonMap);

		// Filling the province spinner first lets its selection drive Show_Amphur, which in turn
		// drives the customer query.
		Show_Province();

		// Trip mode is decided once per onCreate, and every later query reads the field.
		if (RBS.checkUse_Salesman_Schedule(this).equals("true")) {
			this.SetTrip = "true";
		}

		spinnerProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner adapter is a SimpleCursorAdapter, so the item at a position is the
				// shared cursor moved to that row, and ProvCode is read from it.
				Cursor selectedPay = (Cursor) parent
						.getItemAtPosition(position);
				iProvCode = selectedPay.getString(selectedPay
						.getColumnIndex("ProvCode"));
				Log.d("BB", "Selected_ProvCode : " + iProvCode);
				// Each province change rebuilds the amphur spinner, so the next amphur selection
				// works with the new iProvCode.
				Show_Amphur();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerAmphur.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Cursor selectedPay = (Cursor) parent
						.getItemAtPosition(position);
				iAmphurCode = selectedPay.getString(selectedPay
						.getColumnIndex("AmphurCode"));
				Log.d("BB", "Selected_AmphurCode : " + iAmphurCode);

				// Routing by code. Amphur "-2" with province "-2" loads the unfiltered query.
				// Amphur "-2" with any province but "-1" filters by province. Amphur "-1", or
				// amphur "-2" with province "-1", reloads nothing. Any other amphur filters by
				// amphur and province.
				if ("-2".equals(iAmphurCode)) {
					if ("-2".equals(iProvCode)) {
						deleteCheckedItems();
						if (SetTrip.equals("true")) {
							cCustomer = db.getCustomerJoinTrip(RBS.CurrentDate);
						} else {
							cCustomer = db.getCustomer();
						}
						
						// A query with no rows skips DisplayCustomer, so the previous adapter and
						// its rows stay on screen.
						if (cCustomer.getCount() > 0) {
							cCustomer.moveToFirst();
							DisplayCustomer();
						}
					} else {
						if ("-1".equals(iProvCode)) {

						} else {
							deleteCheckedItems();
							if (SetTrip.equals("true")) {
								cCustomer = db.getCustomerJoinTrip2(iProvCode,
										RBS.CurrentDate);
							} else {
								cCustomer = db.getCustomer2(iProvCode);
							}
							if (cCustomer.getCount() > 0) {
								cCustomer.moveToFirst();
								DisplayCustomer();
							}
						}
					}
				} else {
					if ("-1".equals(iAmphurCode)) {
					
					} else {
						deleteCheckedItems();
						if (SetTrip.equals("true")) {
							cCustomer = db.getCustomerJoinTrip3(iAmphurCode,
									iProvCode, RBS.CurrentDate);
						} else {
							cCustomer = db.getCustomer3(iAmphurCode, iProvCode);
						}
						if (cCustomer.getCount() > 0) {
							cCustomer.moveToFirst();
							DisplayCustomer();
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The code is read from the row's R.id.Code text and trimmed rather than taken
				// from the cursor, so it matches exactly what bindView printed.
				final TextView code = (TextView) view.findViewById(R.id.Code);
				ActivityCustomer.this.CustNoOnView = code.getText().toString()
						.trim();
				Toast.makeText(getApplicationContext(),
						"Selected : " + CustNoOnView + ".", Toast.LENGTH_SHORT)
						.show();
				try {
					// Touch focus and the selector are set so the tapped row stays highlighted;
					// any failure is only printed and does not undo the selection.
					list.requestFocusFromTouch();
					list.setSelector(R.drawable.list_selector);
					list.setSelection(position);
					list.requestFocus();
				} catch (Exception e) {
					System.out
							.println("Nay, cannot get the selected index(ActCustomer)"
									+ e.toString());
				}
			}
		});

		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buttons are disabled before the new activity starts, so repeated taps cannot
				// launch it twice.
				disablebtn();
				Intent myIntent = new Intent(ActivityCustomer.this,
						MainMenuActivity.class);
				startActivity(myIntent);
				finish();
			}
		});

		Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disablebtn();
				// The target screen depends on RBS.ProcessA; any value not listed goes to the main
				// menu, the same as "Customer". DisplaySetting.BackMenu runs before each start.
				if (RBS.ProcessA.equals("Order")) {
					DisplaySetting.BackMenu(ActivityCustomer.this);
					Intent myIntent = new Intent(ActivityCustomer.this,
							ActivityOrder.class);
					startActivityForResult(myIntent, 0);
					finish();
				} else if (RBS.ProcessA.equals("Customer")) {
					DisplaySetting.BackMenu(ActivityCustomer.this);
					Intent myIntent = new Intent(ActivityCustomer.this,
							MainMenuActivity.class);
					startActivityForResult(myIntent, 0);
					finish();
				} else if (RBS.ProcessA.equals("Survey")) {
					DisplaySetting.BackMenu(ActivityCustomer.this);
					Intent myIntent = new Intent(ActivityCustomer.this,
							ActivitySurveylist.class);
					startActivityForResult(myIntent, 0);
					finish();
				} else if (RBS.ProcessA.equals("Return")) {
					DisplaySetting.BackMenu(ActivityCustomer.this);
					Intent myIntent = new Intent(ActivityCustomer.this,
							ActivityReturnList.class);
					startActivityForResult(myIntent, 0);
					finish();
				} else {
					DisplaySetting.BackMenu(ActivityCustomer.this);
					Intent myIntent = new Intent(ActivityCustomer.this,
							MainMenuActivity.class);
					startActivityForResult(myIntent, 0);
					finish();
				}
			}
		});

		Select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The price list is cleared before the customer and promotion lookups that
					// follow.
					Customer.PriceListNo = "";
					// The lookup runs even when CustNoOnView is empty; the empty check happens
					// inside each branch below.
					Customer.GetCustomer(ActivityCustomer.this, CustNoOnView);

					Boolean retCount = false;
					// ####### Check Count Stock ########

					retCount = CountStock.CheckCountStock(ActivityCustomer.this);

					Customer.GetCustomerPromotion_PriceList(ActivityCustomer.this,
							Customer.CustNo);
					Log.i("byDD", "Customer.PriceListNo:"
							+ Customer.PriceListNo);

					// USE Promotion_By_Attribute
					if (RBS.Use_Promotion_By_Attribute
							.equals("6hNN6qcrlzI=")) {
						Log.i("BB", "Use_Promotion_By_Attribute : "
								+ RBS.Use_Promotion_By_Attribute);
						Customer.Get_Promotion_By_Attribute(ActivityCustomer.this);

						Log.i("byDD", "Customer.PriceListNo:"
								+ Customer.PriceListNo);

						Log.i("Customer.PriceListNo", ": "
								+ Customer.PriceListNo);
						Log.i("UsePromotionPriceList", ": "
								+ Customer.UsePromotionPriceList);
						Log.i("UseDiscPromotionItem", ": "
								+ Customer.UseDiscPromotionItem);
						Log.i("UseDiscPromotionGroup", ": "
								+ Customer.UseDiscPromotionGroup);
						Log.i("UseFreePromotionItem", ": "
								+ Customer.UseFreePromotionItem);
						Log.i("UseFreePromotionGroup", ": "
								+ Customer.UseFreePromotionGroup);
						Log.i("UseComboSet", ": " + Customer.UseComboSet);
						Log.i("UseBillDiscount", ": "
								+ Customer.UseBillDiscount);
					} else {
						Log.i("BB", "Use_Promotion_By_Attribute : "
								+ RBS.Use_Promotion_By_Attribute);
					}

					// Branches on RBS.ProcessA; a value that matches none of them does nothing
					// after the lookups.
					if ("Customer".equals(RBS.ProcessA)) {
						if ("".equals(CustNoOnView)) {
							DialogClass.alertbox("Customer is null", true,
									ActivityCustomer.this);
						} else {
							Log.i("Select Customer", "CustomerView");
							Log.i("BB", "Use_Promotion_By_Attribute : "
									+ RBS.Use_Promotion_By_Attribute);
							Log.i("UsePromotionPriceList", ": "
									+ Customer.UsePromotionPriceList);
							Log.i("UseDiscPromotionItem", ": "
									+ Customer.UseDiscPromotionItem);
							Log.i("UseDiscPromotionGroup", ": "
									+ Customer.UseDiscPromotionGroup);
							Log.i("UseFreePromotionItem", ": "
									+ Customer.UseFreePromotionItem);
							Log.i("UseFreePromotionGroup", ": "
									+ Customer.UseFreePromotionGroup);

							DisplaySetting.BackMenu(ActivityCustomer.this);
							Intent myIntent = new Intent(ActivityCustomer.this,
									ActivityCustomerView.class);
							startActivityForResult(myIntent, 0);
							finish();
							// finish() does not end this method, so the static customer code is
							// still set after the next activity is started.
							Customer.CustNo = CustNoOnView;
						}
					} else if ("Survey".equals(RBS.ProcessA)) {
						if ("".equals(CustNoOnView)) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.InvalidCustomerData),
									ActivityCustomer.this);
						} else {
							Customer.CustNo = CustNoOnView;
							Log.e("Customer.CustNo", "" + Customer.CustNo);
							// The survey is created, but the result is not checked, and the survey
							// screen opens either way.
							Result = OrderLogic
									.New_Survey(ActivityCustomer.this);
							DisplaySetting.BackMenu(ActivityCustomer.this);
							Intent myIntent = new Intent(ActivityCustomer.this,
									ActivitySurvey.class);
							startActivityForResult(myIntent, 0);
							finish();
							Customer.CustNo = CustNoOnView;
						}
					} else if ("Order".equals(RBS.ProcessA)) {
						if ("".equals(CustNoOnView)) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.InvalidCustomerData),
									ActivityCustomer.this);
						} else {
							// The code is stored before the holding checks, because the call card
							// lookup below reads Customer.CustNo.
							Customer.CustNo = CustNoOnView;
							// An order is refused when the stock count check returned true or the
							// customer's Status is "0"; both cases show the same holding message.
							if (retCount) {
								DialogClass
										.alertbox(
												getString(R.string.Message),
												getString(R.string.Thiscustomerisholding),
												ActivityCustomer.this);
							} else if ("0".equals(Customer.Status)) {
								DialogClass
										.alertbox(
												getString(R.string.Message),
												getString(R.string.Thiscustomerisholding),
												ActivityCustomer.this);
							} else {
								// One-time customers (OneTime equal to 1) skip the call card rule.
								// For others, when Use_CallCard is "1" or the fixed string, a
								// missing call card date shows a message and returns before the
								// dialog opens.
								if (Customer.OneTime.shortValue() != 1) {
									if (RBS.Use_CallCard.equals("1")
											|| RBS.Use_CallCard.equals("6hNN6qcrlzI=")) {
										Log.i("Start", "getCallCardDate");
										iCallDate = DBAdapter
												.getCallCardDate(Customer.CustNo);
										if (iCallDate.equals(""))
										{
											DialogClass
													.alertbox(
															getString(R.string.Message),
															getString(R.string.PleaseCallCardFirst),
															ActivityCustomer.this);
											return;
										}
									}
								}

								// The dialog preselects index 1 (OB) when the business type starts
								// with "OB", else index 0 (VS). chooseType is preset to match, so
								// pressing OK without touching the list keeps that type.
								int choose = 0;
								if (Customer.BusinessType.startsWith("OB")) {
									chooseType = getString(R.string.OB);
									choose = 1;
								} else {
									chooseType = getString(R.string.VS);
									choose = 0;
								}

								// The item order must match the preselected indices above: index 0
								// is VS and index 1 is OB.
								final CharSequence[] items = {
										getString(R.string.VS),
										getString(R.string.OB) };
								AlertDialog.Builder builder = new AlertDialog.Builder(
										ActivityCustomer.this);
								builder.setTitle(getString(R.string.Pleaseselectordertype));
								builder.setIcon(R.drawable.icon);
								builder.setSingleChoiceItems(items, choose,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int item) {
												chooseType = items[item]
														.toString();
											}
										});
								builder.setPositiveButton(
										getString(R.string.Ok),
										new DialogInterface.OnClickListener() {
											// The OK button is disabled first, so a second tap
											// cannot run the document creation again while this
											// handler works.
											public void onClick(
													DialogInterface dialog,
													int id) {
												((AlertDialog) dialog)
														.getButton(id)
														.setEnabled(false);
												Log.i("byDD",
														"CheckGPS_Discrepancy_Continue>>1-start");
												RBS.CheckGPS_Discrepancy_Continue(ActivityCustomer.this);
												Log.i("byDD",
														"CheckGPS_Discrepancy_Continue>>2-end");

												// The chosen label is mapped back to a code: the VS
												// label gives "VS", and any other label gives "OB".
												if (chooseType.equals(getString(
														R.string.VS)))
													Customer.BusinessType = "VS";
												else
													Customer.BusinessType = "OB";

												// OB creates a pre-order. VS with PayType "CR",
												// compared in upper case, creates a temp invoice.
												// Any other VS creates a normal order.
												if (Customer.BusinessType
														.startsWith("OB")) {
													Result = OrderLogic
															.New_PreOrder(ActivityCustomer.this);
												} else {
													// CR = Temp Invoice
													if ("CR"
															.equals(Customer.PayType
																	.toUpperCase()))
														Result = OrderLogic
																.New_TmpInv(ActivityCustomer.this);
													else
														Result = OrderLogic
																.New_Order(ActivityCustomer.this);
												}

												Log.e("Debug New Order Result",
														String.valueOf(Result));
												Log.e("Debug New Order Sales",
														Sales.NewOrderNo
																+ Sales.SalesNo);

												// Only a successful creation moves on; on false, the
												// dialog closes and the user stays on this list.
												if (Result) {
													Customer.CustNo = CustNoOnView;

													// One-time customers go straight to item entry.
													// Others first look for order suggestions tied to
													// their call card date.
													if (Customer.OneTime
															.shortValue() == 1) {
														DisplaySetting
																.BackMenu(ActivityCustomer.this);
														Intent myIntent = new Intent(
																ActivityCustomer.this,
																ActivityOrderAddItem.class);
														startActivityForResult(
																myIntent, 0);
														finish();
														Customer.CustNo = CustNoOnView;
													} else {
														iCallDate = DBAdapter
																.getCallCardDate(Customer.CustNo);
														cCallCard = DBAdapter
																.getOrderSuggest(
																		iCallDate,
																		Customer.CustNo);
														// With no suggestion rows the flow goes to item
														// entry. With rows, it opens the suggest screen only
														// when Use_SKUSuggest is "1" or the fixed string.
														cCallCard
																.moveToFirst();
														if (cCallCard
																.getCount() > 0) {
															if (RBS.Use_SKUSuggest
																	.equals("1")
																	|| RBS.Use_SKUSuggest
																			.equals("6hNN6qcrlzI=")) {
																DisplaySetting
																		.BackMenu(ActivityCustomer.this);
																Intent myIntent = new Intent(
																		ActivityCustomer.this,
																		ActivityOrderSuggest.class);
																startActivityForResult(
																		myIntent,
																		0);
																finish();
																Customer.CustNo = CustNoOnView;
															} else {
																DisplaySetting
																		.BackMenu(ActivityCustomer.this);
																Intent myIntent = new Intent(
																		ActivityCustomer.this,
																		ActivityOrderAddItem.class);
																startActivityForResult(
																		myIntent,
																		0);
																finish();
																Customer.CustNo = CustNoOnView;
															}
														} else {
															DisplaySetting
																	.BackMenu(ActivityCustomer.this);
															Intent myIntent = new Intent(
																	ActivityCustomer.this,
																	ActivityOrderAddItem.class);
															startActivityForResult(
																	myIntent, 0);
															finish();
															Customer.CustNo = CustNoOnView;
														}
													}
												}
											}
										});
								// Cancel only closes the dialog; Customer.CustNo, set earlier,
								// keeps its value.
								builder.setNegativeButton(
										getString(R.string.Cancel),
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {
											}
										});

								AlertDialog alert = builder.create();
								alert.show();
							}
						}
					} else if ("Return".equals(RBS.ProcessA)) {
						if (CustNoOnView.equals("")) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.InvalidCustomerData),
									ActivityCustomer.this);
						} else {
							// A return needs a chosen code, Customer.IsRecord true after the
							// lookup, and a false stock check. The GPS check and New_Return then
							// run, and the return screen opens only when New_Return succeeds.
							if (!Customer.IsRecord) {
								DialogClass.alertbox(
										getString(R.string.Message),
										getString(R.string.InvalidCustomerData),
										ActivityCustomer.this);
							} else {
								// Check Count Stock Order Return
								if (retCount) {
									DialogClass
											.alertbox(
													getString(R.string.Message),
													getString(R.string.Therefundisnotallowed),
													ActivityCustomer.this);
								} else {
									RBS.CheckGPS_Discrepancy_Continue(ActivityCustomer.this);
									Result = ReturnLogic
											.New_Return(ActivityCustomer.this);
									if (Result) {
										Intent myIntent = new Intent(
												ActivityCustomer.this,
												ActivityReturnAdd.class);
										startActivityForResult(myIntent, 0);
										finish();
									}
								}
							}
						}
					} else if ("ReturnbyInvoice".equals(RBS.ProcessA)) {
						if (CustNoOnView.equals("")) {
							DialogClass.alertbox(getString(R.string.Message),
									getString(R.string.InvalidCustomerData),
									ActivityCustomer.this);
						} else {
							// Same checks as Return, but no document is created here; the flow
							// goes straight to invoice selection.
							if (!Customer.IsRecord) {
								DialogClass.alertbox(
										getString(R.string.Message),
										getString(R.string.InvalidCustomerData),
										ActivityCustomer.this);
							} else {
								// Check Count Stock Order Return
								if (retCount) {
									DialogClass
											.alertbox(
													getString(R.string.Message),
													getString(R.string.Therefundisnotallowed),
													ActivityCustomer.this);
								} else {
									RBS.CheckGPS_Discrepancy_Continue(ActivityCustomer.this);
									Intent myIntent = new Intent(
											ActivityCustomer.this,
											ActivityReturnAllSelectInvoice.class);

									startActivityForResult(myIntent, 0);
									finish();
								}
							}
						}
					} else if ("Exchange".equals(RBS.ProcessA)) {
						// One combined check covers the empty code and the missing record; the
						// exchange screen opens only when New_Exchange returns true.
						if (CustNoOnView.equals("") || !Customer.IsRecord) {
							DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidCustomerData), ActivityCustomer.this);
						} else if (ExchangeLogic.New_Exchange(ActivityCustomer.this)) {
							startActivityForResult(new Intent(ActivityCustomer.this, ExchangeDetailActivity.class), 0);
							finish();
						}
					}
				} catch (Exception e) {
					// Any exception from the lookups or branches is shown in a message box and
					// logged, and the screen stays open.
					Function.Msg(ActivityCustomer.this, "ERROR",
							"ERROR IN CODE (btn Select)(Customer): "
									+ e.toString());
					Log.e("ERROR",
							"ERROR IN CODE(btn Select)(Customer): "
									+ e.toString());
					e.printStackTrace();
				}
			}
		});

		Navi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (CustNoOnView.equals("")) {
						DialogClass.alertbox(getString(R.string.Message),
								getString(R.string.InvalidCustomerData),
								ActivityCustomer.this);
					} else {
						Customer.GetCustomer(ActivityCustomer.this,
								CustNoOnView);

						// Latitude is checked before longitude, each for null or empty, and each
						// has its own message.
						if (Customer.Latitude == null
								|| Customer.Latitude.equals("")) {
							DialogClass.alertbox(getString(R.string.Message),
									"No Latitude!!!", ActivityCustomer.this);
						} else {
							if (Customer.Longtitude == null
									|| Customer.Longtitude.equals("")) {
								DialogClass
										.alertbox(getString(R.string.Message),
												"No Longtitude!!!",
												ActivityCustomer.this);
							} else {
								// A latitude of 13.75 and a longitude of 100.5 give
								// "google.navigation:q=13.75,100.5&mode=d".
								Uri gmmIntentUri = Uri
										.parse("google.navigation:q="
												+ Customer.Latitude + ","
												+ Customer.Longtitude + "&mode=d");
								Intent mapIntent = new Intent(
										Intent.ACTION_VIEW, gmmIntentUri);
								// The intent is limited to the maps package. If that app is not
								// installed, startActivity throws ActivityNotFoundException, which
								// the catch below reports.
								mapIntent.setPackage("com.google.android.apps.maps");
								startActivity(mapIntent);
							}
						}
					}
				} catch (Exception e) {
					Function.Msg(ActivityCustomer.this, "ERROR",
							"ERROR IN CODE (btn Navi)(Customer): "
									+ e.toString());
					Log.e("ERROR",
							"ERROR IN CODE(btn Navi)(Customer): "
									+ e.toString());
					e.printStackTrace();
				}

			}
		});
		ImageButton Search = (ImageButton) findViewById(R.id.imageButton2);
		Search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty search box still runs the search query with an empty string.
				iCustNo = searchtext.getText().toString().trim();
				deleteCheckedItems();
				if (SetTrip.equals("true")) {
					cCustomer = db.getCustomerSearchJoinTrip(iCustNo,
							RBS.CurrentDate);
				} else {
					cCustomer = db.getCustomerSearch(iCustNo);
				}
				if (cCustomer.getCount() > 0) {
					cCustomer.moveToFirst();
					DisplayCustomer();
				}
			}
		});
	}

	// ////////////////////////////////////////////////////////////////////////
	// Province
	// ////////////////////////////////////////////////////////////////////////
	private void Show_Province() {
		Log.d("BB", "Show_Province");
		try {
			cProvince = null;
			// The province cursor must carry ProvDesc for display, ProvCode for the listener and
			// _id, which CursorAdapter requires.
			cProvince = Customer.Select_Province(this);
			// The activity takes over the cursor's lifecycle, deactivating and requerying it with
			// the activity.
			startManagingCursor(cProvince);
			String[] from = new String[] { "ProvDesc" };
			int[] to = new int[] { android.R.id.text1 };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cProvince, from, to,
					0);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerProvince.setAdapter(adapter);
			// Selecting position 0 makes the province listener run for the first row, which starts
			// the amphur refill.
			spinnerProvince.setSelection(0);
		} catch (Exception ex) {
			RBS.MessageBox(this, "ERROR", "Show_Province : " + ex.toString());
			Log.e("ERROR", "Show_Province : " + ex.toString());
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// Amphur
	// ////////////////////////////////////////////////////////////////////////
	private void Show_Amphur() {
		Log.d("BB", "Show_Amphur");
		try {
			cAmphur = null;
			// Province "-1" uses Select_Amphur, and every other code uses Select_Amphur_All.
			// Either cursor must supply AmphurDesc and AmphurCode.
			if (iProvCode.equals("-1")) {
				cAmphur = Customer.Select_Amphur(this, iProvCode);
			} else {
				cAmphur = Customer.Select_Amphur_All(this, iProvCode);
			}
			startManagingCursor(cAmphur);
			String[] from = new String[] { "AmphurDesc" };
			int[] to = new int[] { android.R.id.text1 };
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cAmphur, from, to, 0);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerAmphur.setAdapter(adapter);
			// Resetting to the first amphur row makes the amphur listener choose a customer query
			// for the new province.
			spinnerAmphur.setSelection(0);
		} catch (Exception ex) {
			RBS.MessageBox(this, "ERROR", "Show_Amphur : " + ex.toString());
			Log.e("ERROR", "Show_Amphur : " + ex.toString());
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// DisplayCustomer
	// ////////////////////////////////////////////////////////////////////////
	private void DisplayCustomer() {
		// The buttons and list are disabled while the new adapter is bound, and re-enabled after a
		// 500 ms sleep. The sleep runs on the calling thread, which for every caller here is the
		// UI thread.
		disablebtn();
		list.setEnabled(false);

		Log.d("BB", "DisplayCustomer");

		// A new adapter is built on each call over the current cCustomer, replacing the previous
		// one.
		bbCursorAdapter = new BBCursorAdapter(this, cCustomer, 0);
		list.setTextFilterEnabled(true);
		list.invalidateViews();
		list.setAdapter(bbCursorAdapter);

		boolean iReady = true;
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (iReady) {
			enablebtn();
			list.setEnabled(true);
		}

	}

	// ////////////////////////////////////////////////////////////////////////
	// deleteCheckedItems
	// ////////////////////////////////////////////////////////////////////////
	private void deleteCheckedItems() {
		// Only redraws the visible rows; it removes no data, and the adapter is replaced
		// afterwards by DisplayCustomer when rows exist.
		list.invalidateViews();
	}

	// ////////////////////////////////////////////////////////////////////////
	// disablebtn
	// ////////////////////////////////////////////////////////////////////////
	private void disablebtn() {
		// Covers the four navigation buttons; the search button and the spinners stay enabled.
		home.setEnabled(false);
		Back.setEnabled(false);
		Select.setEnabled(false);
		Navi.setEnabled(false);
	}

	// ////////////////////////////////////////////////////////////////////////
	// enablebtn
	// ////////////////////////////////////////////////////////////////////////
	private void enablebtn() {
		home.setEnabled(true);
		Back.setEnabled(true);
		Select.setEnabled(true);
		Navi.setEnabled(true);
	}

	// ////////////////////////////////////////////////////////////////////////
	// onAttachedToWindow
	// ////////////////////////////////////////////////////////////////////////
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The keyguard is disabled while this window is attached. The lock object is kept in
		// locker so onDetachedFromWindow can re-enable it.
		KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		locker = mKeyGuardManager.newKeyguardLock("keyguard");
		locker.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardLock locker;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach without a preceding attach.
		if (locker != null) {
			locker.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	// ////////////////////////////////////////////////////////////////////////
	// onKeyDown
	// ////////////////////////////////////////////////////////////////////////
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back, Menu and Home are consumed with a toast and return true, so the hardware Back key
		// does not close this screen; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (keyCode == KeyEvent.KEYCODE_HOME) {
					Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT)
							.show();
				} else {
					result = super.onKeyDown(keyCode, event);
				}
			}
		}
		return result;
	}

	// ////////////////////////////////////////////////////////////////////////
	// onDestroy
	// ////////////////////////////////////////////////////////////////////////
	protected void onDestroy() {
		// Garbage collection is requested, then the battery receiver is removed, pairing the
		// registerReceiver call in onCreate.
		Runtime.getRuntime().gc();
		System.gc();
		unregisterReceiver(mBatInfoReceiver);
		super.onDestroy();
	}

	// ////////////////////////////////////////////////////////////////////////
	// CustomList
	// ////////////////////////////////////////////////////////////////////////
	private class BBCursorAdapter extends CursorAdapter {
		private Cursor cursor;

		// Constructor
		public BBCursorAdapter(Context context, Cursor dataCursor, int flags) {
			// The flags argument is not passed on; 0 is always given to CursorAdapter.
			super(context, dataCursor, 0);
			cursor = dataCursor;
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// attachToRoot is false, so the parent only supplies layout parameters, and the
			// ListView adds the row itself.
			return LayoutInflater.from(context).inflate(R.layout.ccustomer,
					parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// get all needed views
			TextView tvCode = (TextView) view.findViewById(R.id.Code); // (1)
			TextView tvName = (TextView) view.findViewById(R.id.Name); // (2)
			TextView tvPay = (TextView) view.findViewById(R.id.Pay); // (3)
			TextView tvType = (TextView) view.findViewById(R.id.Type); // (4)
			TextView tvBType = (TextView) view.findViewById(R.id.BType); // (5)
			TextView tvHolding = (TextView) view.findViewById(R.id.Holding); // (6)

			// get current customer row
			String CustNo = cursor.getString(cursor.getColumnIndex("CustNo")); // (1)
			String CustName = cursor
					.getString(cursor.getColumnIndex("CustName")); // (2)
			String PayType = cursor.getString(cursor.getColumnIndex("PayType")); // (3)
			String ShopTypeCode = cursor.getString(cursor
					.getColumnIndex("ShopTypeCode")); // (4)
			String BusinessType = cursor.getString(cursor
					.getColumnIndex("BusinessType")); // (5)
			String Status = cursor.getString(cursor.getColumnIndex("Status")); // (6)

			// The codes CA, CR and CQ become localized labels; any other pay type is shown as
			// stored.
			if (PayType.equals("CA")) {
				PayType = getString(R.string.Cash);
			} else if (PayType.equals("CR")) {
				PayType = getString(R.string.Credit);
			} else if (PayType.equals("CQ")) {
				PayType = getString(R.string.Cheque);
			}

			// OB and VS become localized labels; any other business type is shown raw.
			if (BusinessType.equals("OB")) {
				BusinessType = getString(R.string.OrderBooking);
			} else if (BusinessType.equals("VS")) {
				BusinessType = getString(R.string.VS);
			}

			// Only "1" shows as Normal, and any other value, "0" for example, shows as Holding,
			// the same "0" that blocks orders in Select.
			if (Status.equals("1")) {
				Status = "Normal";
			} else {
				Status = "Holding";
			}

			tvCode.setText(CustNo);
			tvName.setText(CustName);
			tvPay.setText(PayType);
			tvType.setText(ShopTypeCode);
			tvBType.setText(BusinessType);
			tvHolding.setText(Status);
		}

		@Override
		public int getCount() {
			// The three overrides only delegate to CursorAdapter, so counts, items and ids come
			// straight from the bound cursor.
			return super.getCount();
		}

		@Override
		public Object getItem(int position) {
			return super.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return super.getItemId(position);
		}
	}
}
