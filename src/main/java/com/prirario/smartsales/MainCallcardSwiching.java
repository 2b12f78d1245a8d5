package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Routing step with no layout, for MainIssueCallcard's New. It opens a new call card (stock
 * count) for the customer in MainParameter.ParamSystemCustomerNo and goes to the SKU entry: the
 * template form when the customer has an exported earlier count to copy the items from, else the
 * plain form. A customer already counted today gets no second card. It then closes itself.
 */
public class MainCallcardSwiching extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		String stringcondition = MainParameter.ParamSystemCustomerNo;
		if (!DBAdapter.getCallCardDate(stringcondition).equals("")) {
			Toast.makeText(getBaseContext(), getString(R.string.Cannotdothisoptionnow), Toast.LENGTH_SHORT).show();
		} else if (OrderLogic.New_Callcard(this)) {
			MainParameter.ParamCallCardCountNo = Callcard.CustStockH.CountNo;

			MainCreateDBActivity dbHelper = new MainCreateDBActivity(this.getApplicationContext());
			SQLiteDatabase db = dbHelper.openDataBase();
			Cursor cLast = db.rawQuery("SELECT MAX(CountNo) FROM CustStockHeader WHERE SalesNo = ? AND CustNo = ? AND Export = '1'",
					new String[] { String.valueOf(Sales.SalesNo), String.valueOf(stringcondition) });
			boolean hasTemplate = cLast.moveToFirst() && !cLast.isNull(0);
			cLast.close();

			// an earlier exported count gives the item list, otherwise items are picked one by one
			if (hasTemplate) {
				Intent intentsku = new Intent(MainCallcardSwiching.this, MainIssueCallcardSKUFormTemplate.class);
				startActivityForResult(intentsku, 0);
			} else {
				Intent intentsku = new Intent(MainCallcardSwiching.this, MainIssueCallcardSKUForm.class);
				startActivityForResult(intentsku, 0);
			}
		}

		// Finishing right after the start keeps this screen out of the back stack, so leaving the
		// next screen returns to the call-card list.
		finish();
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		final KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		kl = km.newKeyguardLock("keyguard");
		kl.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock kl;

	@Override
	public void onDetachedFromWindow() {
		if (kl != null) {
			kl.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	public boolean onKeyDown(int key, KeyEvent e) {
		if (key == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(MainCallcardSwiching.this.getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (key == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(MainCallcardSwiching.this.getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (key == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(MainCallcardSwiching.this.getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			return super.onKeyDown(key, e);
		}
		return true;
	}
}
