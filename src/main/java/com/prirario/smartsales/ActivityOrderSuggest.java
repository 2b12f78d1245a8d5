package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suggested order for the current order (Order.OrderNo) of Customer.CustNo, opened instead of
 * ActivityOrderAddItem when the customer's call card was counted today and RBS.Use_SKUSuggest is
 * on. Each item the shop counted or bought before (DBAdapter.getOrderSuggest) is listed in its
 * default unit with the counted stock, the last invoiced quantity and the suggested quantity:
 * last invoice quantity plus the safety factor (SysConf.SaftyFactor, in percent) less the counted
 * stock, in whole units, never below 0. The rep may change a line's quantity; Save writes every
 * line above 0 as an order line, as ActivityOrderAddItem does, then opens the order detail.
 */
public class ActivityOrderSuggest extends Activity {

	private static Button bBack, btAdd, btSave, btQty;
	private ListView list;
	private EditText Qty;
	private TextView tvSelected;
	private ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	private int Selected_Row = -1;
	private Integer iSeq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.ordersuggest);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(Order.OrderNo + " " + getString(R.string.OrderSuggest));

		list = (ListView) findViewById(R.id.SCHEDULE);
		Qty = (EditText) findViewById(R.id.editTextQty);
		tvSelected = (TextView) findViewById(R.id.textViewItemDesc);
		bBack = (Button) findViewById(R.id.buttonBack);
		btAdd = (Button) findViewById(R.id.buttonAdd);
		btSave = (Button) findViewById(R.id.buttonsave);
		btQty = (Button) findViewById(R.id.buttonQty);
		setWidgetsListener();

		Load_Suggest();
		DisplayItem();
	}

	private void setWidgetsListener() {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Selected_Row = position;
				tvSelected.setText(mylist.get(position).get("ItemCode") + " " + mylist.get(position).get("ItemDesc"));
				Qty.setText(mylist.get(position).get("Qty"));
				Qty.requestFocus();
			}
		});

		btQty.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (Selected_Row < 0) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidItemData), ActivityOrderSuggest.this);
					return;
				}
				int qty;
				try {
					qty = Integer.parseInt(Qty.getText().toString().trim());
				} catch (NumberFormatException e) {
					qty = -1;
				}
				if (qty < 0) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidQtyData), ActivityOrderSuggest.this);
					return;
				}
				mylist.get(Selected_Row).put("Qty", Integer.toString(qty));
				DisplayItem();
			}
		});

		bBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				Intent myIntent = new Intent(ActivityOrderSuggest.this, ActivityOrderDetail.class);
				startActivity(myIntent);
				finish();
			}
		});

		btAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				DisplaySetting.BackMenu(ActivityOrderSuggest.this);
				Intent myIntent = new Intent(ActivityOrderSuggest.this, ActivityOrderAddItem.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		btSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				String skipped = Save_Suggest();
				if (!skipped.equals("")) {
					// Lines that could not be saved stay listed; the saved ones are gone.
					DisplayItem();
					DialogClass.alertbox(getString(R.string.Message), skipped, ActivityOrderSuggest.this);
					enablebtn();
					return;
				}
				// As ActivityOrderAddItem's Done: totals, then the order detail (or the promotion
				// screen when promotions are picked on the device).
				if (RBS.Show_Promotion_to_Select_on_PDA.equals("0")) {
					if (Order.HasDetail(ActivityOrderSuggest.this, Order.OrderNo)) {
						OrderLogic.Update_Order(ActivityOrderSuggest.this);
					}
					Products.ItemCodeSearch = "";
					DisplaySetting.BackMenu(ActivityOrderSuggest.this);
					Intent myIntent = new Intent(ActivityOrderSuggest.this, ActivityOrderDetail.class);
					startActivityForResult(myIntent, 0);
				} else {
					Intent myIntent = new Intent(ActivityOrderSuggest.this, ActivityCustomerPromotion.class);
					startActivity(myIntent);
				}
				finish();
			}
		});
	}

	/** Builds one row per suggested item, in its default unit. */
	private void Load_Suggest() {
		mylist.clear();
		try {
			String iCallDate = DBAdapter.getCallCardDate(Customer.CustNo);
			Double safety = (SysConf.SaftyFactor == null ? 0D : SysConf.SaftyFactor);
			Cursor cSuggest = DBAdapter.getOrderSuggest(iCallDate, Customer.CustNo);
			if (cSuggest.moveToFirst()) {
				do {
					String ItemCode = cSuggest.getString(cSuggest.getColumnIndex("ItemCode"));
					String UnitCode = Products.Get_UnitCode_Default(this, ItemCode);
					Products.GetUnitOfItem(this, Customer.PriceListNo, ItemCode, UnitCode);
					if (UnitCode.equals("") || !Products.UnitOfItem.IsRecord) continue;
					Double UnitFactor = Products.UnitOfItem.UnitFactor;
					String ItemDesc = "";

					// Stock counted in the shop today, in base units.
					int CountQty = 0;
					Cursor cCount = DBAdapter.getOrderSuggestByItem(iCallDate, Customer.CustNo, ItemCode);
					if (cCount.moveToFirst()) {
						do {
							ItemDesc = cCount.getString(cCount.getColumnIndex("ItemDesc"));
							CountQty += (int) (cCount.getInt(cCount.getColumnIndex("Qty")) * cCount.getDouble(cCount.getColumnIndex("UnitFactor")));
						} while (cCount.moveToNext());
					}
					cCount.close();

					// Last invoiced quantity, in base units: the history is ordered oldest first.
					int LastQty = 0;
					Cursor cHistory = DBAdapter.getOrderSuggestByItem(Customer.CustNo, ItemCode);
					if (cHistory.moveToLast()) {
						LastQty = cHistory.getInt(cHistory.getColumnIndex("InvQty"));
						ItemDesc = cHistory.getString(cHistory.getColumnIndex("ItemDesc"));
					}
					cHistory.close();

					int SuggestQty = (int) Math.floor((LastQty * (safety + 100D) / 100D - CountQty) / UnitFactor);
					if (SuggestQty < 0) SuggestQty = 0;

					HashMap<String, String> map = new HashMap<String, String>();
					map.put("ItemCode", ItemCode);
					map.put("ItemDesc", ItemDesc);
					map.put("UnitCode", UnitCode);
					map.put("UnitName", Products.UnitOfItem.UnitName);
					map.put("CountQty", Integer.toString((int) (CountQty / UnitFactor)));
					map.put("LastQty", Integer.toString((int) (LastQty / UnitFactor)));
					map.put("Qty", Integer.toString(SuggestQty));
					mylist.add(map);
				} while (cSuggest.moveToNext());
			}
			cSuggest.close();
		} catch (Exception ex) {
			Log.e("BB", "Load_Suggest(ActivityOrderSuggest) " + ex.toString());
			DialogClass.alertbox("Load_Suggest(ActivityOrderSuggest)", ex.toString(), this);
		}
	}

	private void DisplayItem() {
		SimpleAdapter mSchedule = new SimpleAdapter(this, mylist, R.layout.colordersuggest,
				new String[] { "ItemCode", "ItemDesc", "UnitName", "CountQty", "LastQty", "Qty" },
				new int[] { R.id.ItemCode, R.id.ItemDesc, R.id.UnitName, R.id.CountQty, R.id.LastQty, R.id.Quantity });
		list.setAdapter(mSchedule);
		Selected_Row = -1;
		tvSelected.setText("");
		Qty.setText("");
	}

	/**
	 * Saves every line above 0 that can be sold; returns the reasons for the ones that could not
	 * (empty when all were saved). Saved lines leave the list.
	 */
	private String Save_Suggest() {
		String skipped = "";
		iSeq = Order.GetMaxSeqOrder(this, Order.OrderNo) + 1;
		ArrayList<HashMap<String, String>> kept = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> row : mylist) {
			int qty = Integer.parseInt(row.get("Qty"));
			if (qty <= 0) continue;
			String ItemCode = row.get("ItemCode");
			String UnitCode = row.get("UnitCode");
			String reason = SaveLine(ItemCode, UnitCode, qty);
			if (!reason.equals("")) {
				skipped = skipped + ItemCode + " : " + reason + "\n";
				kept.add(row);
			}
		}
		mylist = kept;
		return skipped;
	}

	/** One non-free line, set up the way ActivityOrderAddItem.SaveSKU does; "" when saved. */
	private String SaveLine(String ItemCode, String UnitCode, int qtyCS) {
		try {
			if (Order.HasDetail(this, Order.OrderNo, ItemCode, UnitCode)) return getString(R.string.Duplicateitemcode);
			if (Order.OrderType.trim().toUpperCase().startsWith("OB")) {
				Products.GetProductSKU(this, ItemCode, false, false);
			} else {
				Products.GetProductSKU(this, ItemCode, true, false);
			}
			// The look-up finds only approved items that are not held (and, for VS, on the van).
			if (!Products.IsRecord) {
				return getString(Order.OrderType.startsWith("VS") ? R.string.ThisItemisnotenoughforsell : R.string.ThisItemwasholding);
			}
			Products.GetUnitOfItem(this, Customer.PriceListNo, ItemCode, UnitCode);
			if (!Products.UnitOfItem.IsRecord || Products.UnitOfItem.PriceList == 0) return getString(R.string.InvalidUnitData);
			Double UnitFactor = Products.UnitOfItem.UnitFactor;
			int OrderQty = (int) (qtyCS * UnitFactor);
			if (Order.OrderType.startsWith("VS") && (Products.OnhandQty <= 0 || OrderQty > Products.OnhandQty)) {
				return getString(R.string.ThisItemisnotenoughforsell);
			}

			Order.IsRecord2 = false;
			Order.OrderNo2 = Order.OrderNo;
			Order.Seq = iSeq.shortValue();
			Order.ItemCode = ItemCode;
			Order.IsFree = 0;
			Order.FlagFree = "";
			Order.GLAccount = "";
			Order.PackSize = (short) UnitFactor.intValue();
			Order.UnitCode = UnitCode;
			Order.UnitFactor = UnitFactor;
			Order.Price = Products.UnitOfItem.PriceList;
			Order.OrderQtyCS = qtyCS;
			Order.OrderQty = OrderQty;
			Order.Cost = 1.0;
			Order.Amount = Order.Price * Order.OrderQtyCS;
			Order.ItemDisc = 0.0;
			Order.DiscLevel1 = 0.0;
			Order.DiscLevel2 = 0.0;
			Order.DiscLevel3 = 0.0;
			Order.ItemDiscPerAmt = 0.0;
			Order.ItemDiscBaht = 0.0;
			Order.AvgGroupDisc = 0.0;
			Order.GroupDiscLevel1 = 0.0;
			Order.GroupDiscLevel2 = 0.0;
			Order.GroupDiscLevel3 = 0.0;
			Order.GroupDiscPerAmt = 0.0;
			Order.GroupDiscBaht = 0.0;
			Order.AvgCustDisc = 0.0;
			Order.AvgShopTypeDisc = 0.0;
			Order.AvgDiscPer = 0.0;
			Order.AvgDiscBaht = 0.0;
			Order.FreeItemDisc = 0.0;
			Order.FreeDiscLevel1 = 0.0;
			Order.FreeDiscLevel2 = 0.0;
			Order.FreeDiscLevel3 = 0.0;
			Order.FreeItemDiscPerAmt = 0.0;
			Order.FreeItemDiscBaht = 0.0;
			Order.FreeAvgGroupDisc = 0.0;
			Order.FreeGroupDiscLevel1 = 0.0;
			Order.FreeGroupDiscLevel2 = 0.0;
			Order.FreeGroupDiscLevel3 = 0.0;
			Order.FreeGroupDiscPerAmt = 0.0;
			Order.FreeGroupDiscBaht = 0.0;

			// VAT on Factor7 per unit when the product says so (Factor6 = 1), else on the amount.
			Double dblNetAmount = NumberFormat.format(Order.Amount, 2);
			Double taxBase = dblNetAmount;
			if (Products.Factor6 != null && Products.Factor6.equals(1.0) && Products.Factor7 != null && Products.Factor7 > 0) {
				Order.PriceOfTax = Products.Factor7;
				Order.AmountOfTax = Order.PriceOfTax * Order.OrderQtyCS;
				Order.NetAmountOfTax = NumberFormat.format(Order.AmountOfTax, 2);
				taxBase = Order.AmountOfTax;
			} else {
				Order.PriceOfTax = 0.0;
				Order.AmountOfTax = 0.0;
				Order.NetAmountOfTax = 0.0;
			}
			Order.NetAmount = dblNetAmount;
			Order.VatAmount = NumberFormat.format(OrderLogic.Calculate_Vat(this, taxBase, Products.VatStatus), 2);

			Order.FreeBy = "";
			Order.Selected = 0;
			Order.WhsCode = Sales.WhsCode;
			Order.ItemPoint = 0.0;
			Order.GroupPoint = 0.0;
			Order.FreeByPromType = "";
			Order.FreeByPromNo = "";
			Order.FreeByPromCode = "";
			Order.FreeByStepNo = 0;
			Order.PointByPromType = "";
			Order.PointByPromNo = "";
			Order.PointByPromCode = "";
			Order.OrderType2 = Order.OrderType;

			if (!DBAdapter.SaveDetail(this)) return getString(R.string.Thedataarenotsaved);
			iSeq = iSeq + 1;
			Order.IsRecord = true;

			if (Order.OrderType.startsWith("VS")) {
				Products.GetProductSKU(this, Order.ItemCode);
				DBAdapter.UpdateStockOnVan(this, false, Sales.VanNo, Order.ItemCode, Products.SKU.OnhandQty, Order.OrderQty);
				Products.OnhandQty = Products.OnhandQty - Order.OrderQty;
			}
			return "";
		} catch (Exception ex) {
			Log.e("BB", "SaveLine(ActivityOrderSuggest) " + ex.toString());
			return ex.toString();
		}
	}

	private static void disablebtn() {
		bBack.setEnabled(false);
		btAdd.setEnabled(false);
		btSave.setEnabled(false);
	}

	private static void enablebtn() {
		bBack.setEnabled(true);
		btAdd.setEnabled(true);
		btSave.setEnabled(true);
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Activity.KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
