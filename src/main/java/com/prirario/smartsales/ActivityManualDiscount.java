/*
 * Screen where the user enters a bill discount as a percentage, a flat amount, or both, against
 * the order's net subtotal. ShowBillDisCount fills the three fields from the shared static Order
 * state when the screen is created. The save handler checks the inputs, then CalculateBillDiscount
 * reads them again, spreads each discount part over the order through OrderLogic, lowers
 * Order.TotalAfterDisc and saves the header, totals and credit limit. The screen moves to
 * ActivityOrderView only when billDiscApplied ends true; otherwise the buttons are re-enabled for
 * another try.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityManualDiscount extends Activity{

	final DBAdapter db = new DBAdapter(this);
	private Button isave;
	private Button iback;
	/**
	 * CalculateBillDiscount sets this to false on entry and to true only after every save call
	 * returns without an exception; the save handler reads it to decide whether to leave the
	 * screen.
	 */
	private boolean billDiscApplied;
	/**
	 * Created once and kept, so onDetachedFromWindow re-enables the same lock that
	 * onAttachedToWindow disabled.
	 */
	private KeyguardManager.KeyguardLock mLock;
	private EditText isubtotal;
	private EditText idisper;
	private EditText idisbath;
	private ImageView iGps, iWifi, ibluetooth;
	private Double dblTotalBeforeDisc;
	/**
	 * Net amount the bill discount is measured against, set by ShowBillDisCount;
	 * CalculateBillDiscount refuses a combined discount larger than this.
	 */
	private Double dblTotalAfterDisc;
	private Double dblNetBeforeBillDisc;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.discount);
		
		setTitle(getString(R.string.ManualDiscount));

		isubtotal = (EditText)findViewById(R.id.discount_subtotal);
		idisper = (EditText)findViewById(R.id.discount_per);
		idisbath = (EditText)findViewById(R.id.discount_bath);
		
		
		isave = (Button)findViewById(R.id.buttonNext);
		iback = (Button)findViewById(R.id.buttonBack);
		

		// Must run after the three EditTexts are found, since it writes into them; it also resets
		// Order.TotalAfterDisc, which CalculateBillDiscount later reduces.
		ShowBillDisCount();
		//Bill Discount
		isave.setOnClickListener(new View.OnClickListener() 
		{


			@Override
			public void onClick(View v) 
			{
				// Both buttons are disabled first so a second tap cannot start another save; every
				// path that stays on this screen turns them back on.
				disablebtn();

				try
				{

					double idisper2;
					String qtyStr = idisper.getText().toString();
					// An empty percent field counts as 0; non-numeric text makes parseDouble throw
					// NumberFormatException, which the catch below shows in a dialog.
					if (qtyStr.equals("")) {
						idisper2 = 0;
						System.out.println("idisper2=0");
					} else {
						idisper2 = Double.parseDouble(idisper.getText().toString());
						
						System.out.println("idisper2="+idisper2);
					}
					// This rejects 100 or more, while CalculateBillDiscount rejects only values
					// above 100, so a percentage of exactly 100 never reaches it from here.
					if(idisper2 >= 100){
						System.out.println("idisper2>=100");
						DialogClass.alertbox(getString(R.string.Message),"Discount Over 100 %!!!",ActivityManualDiscount.this);
						enablebtn();
					}
					else{
					double idisbath2;
					if (idisbath.getText().toString().equals("")) {
						 idisbath2 = 0;
						 System.out.println("idisbath2=0");
					} else {
						 idisbath2 = Double.parseDouble(idisbath.getText().toString());
						 System.out.println("idisbath2="+idisbath2);
					}
					// The subtotal has no empty-text check, so blank text throws and ends in the
					// catch block.
					double isubtotal2 = Double.parseDouble(isubtotal.getText().toString());

					System.out.println("isubtotal2="+isubtotal2);
					
					// Example: 10 percent of a subtotal of 500 gives 50; with a flat 20 the sum is
					// 70, which is below 500, so the discount goes ahead.
					double idisperamt = (idisper2*isubtotal2)/100;
					
					System.out.println("idisperamt="+idisperamt);
					
					double isum = idisperamt + idisbath2;
					
					System.out.println("isum="+isum);
					
					if(isum >= isubtotal2){
						System.out.println("isum>=isubtotal2");
						DialogClass.alertbox(getString(R.string.Message),"isum>=isubtotal2",ActivityManualDiscount.this);
						enablebtn();
					}
					else{
					
					//Bill Discount
					
					CalculateBillDiscount();
					// On failure CalculateBillDiscount has already shown its own dialog, so here
					// only the buttons are restored.
					if (!billDiscApplied) { enablebtn(); return; }
					Intent myIntent = new Intent(ActivityManualDiscount.this, ActivityOrderView.class);
					startActivity(myIntent);
					finish();
				
					}
				

									

				}
				} catch (Exception e) {
					enablebtn();
					DialogClass.alertbox("isave", e.getMessage(), ActivityManualDiscount.this);
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
				}
			}
		});

		iback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes back to ActivityOrderView without reading the fields or changing Order.
				disablebtn();
				Intent myIntent;
				try {
					myIntent = new Intent(ActivityManualDiscount.this, ActivityOrderView.class);
					startActivityForResult(myIntent, 0);
					finish();
				} catch (Exception e) {
					enablebtn();
					DialogClass.alertbox("iback", e.getMessage(), ActivityManualDiscount.this);
					System.out.println("Nay, cannot get the selected index(ActOrderAddItem)" + e.toString());
				}
			}
		});
		
	}
	/**
	 * These enable and disable both buttons together.
	 */
	private void disablebtn() {
		isave.setEnabled(false);
		iback.setEnabled(false);
	}

	private void enablebtn() {
		isave.setEnabled(true);
		iback.setEnabled(true);
	}
    
	/**
	 * Reads the fields again instead of taking values from the caller. The percentage part is
	 * applied before the flat part. Example: a total of 500 with 10 percent spreads 50 and leaves
	 * 450; a flat 20 is then spread over 450, leaving 430.
	 */
	private void CalculateBillDiscount()
	{
		// Reset first so that an earlier success does not carry over into a failed retry.
		billDiscApplied = false;
		double idisper2,idisbath2;
		String qtyStr = idisper.getText().toString();
		if (qtyStr.equals("")) {
			idisper2 = 0;
			System.out.println("idisper2=0");
		} else {
			idisper2 = Double.parseDouble(idisper.getText().toString());
			
			System.out.println("idisper2="+idisper2);
		}
		
		if (idisbath.getText().toString().equals("")) {
			 idisbath2 = 0;
			 System.out.println("idisbath2=0");
		} else {
			 idisbath2 = Double.parseDouble(idisbath.getText().toString());
			 System.out.println("idisbath2="+idisbath2);
		}
		
		double isubtotal2 = Double.parseDouble(isubtotal.getText().toString());
		
		double idisperamt = (idisper2*isubtotal2)/100;
		
		double isum = idisperamt + idisbath2;
		
		double DiscBath = idisbath2;
		double DiscPercent = idisper2;
		double DiscPercentBaht = idisperamt;

		Log.e("DiscPercentBaht-->",DiscPercentBaht+"");
		Log.e("DiscBath-->",DiscBath+"");

		
		if(DiscPercent > 100){
			DialogClass.alertbox(getString(R.string.Message),"Discount Over 100 %!!!",ActivityManualDiscount.this);
		}
		else if(isum > dblTotalAfterDisc){
			DialogClass.alertbox(getString(R.string.Message),"Over discount.!!!",ActivityManualDiscount.this);
		}
		else{
		
		try {
			Order.DiscPer = DiscPercent;
			Order.DiscPerAmt = DiscPercentBaht;
			Order.DiscBaht = DiscBath;
			
			// Avg_BillDiscPer receives the total before any bill discount; Avg_BillDiscBaht below
			// receives the total after the percentage amount has been taken off.
			OrderLogic.Avg_BillDiscPer(ActivityManualDiscount.this,Order.TotalAfterDisc, Order.DiscPerAmt);
			Order.TotalAfterDisc = Order.TotalAfterDisc - Order.DiscPerAmt;
			
			OrderLogic.Avg_BillDiscBaht(ActivityManualDiscount.this,Order.TotalAfterDisc, Order.DiscBaht);
			Order.TotalAfterDisc = Order.TotalAfterDisc - Order.DiscBaht;
			
			//Save
			DBAdapter.UpdateHeaderBillDisc(ActivityManualDiscount.this);
			OrderLogic.Update_OrderHeaderTotal(ActivityManualDiscount.this);
			OrderLogic.Update_CreditLimit(ActivityManualDiscount.this);
			billDiscApplied = true;
			
		} catch (Exception ex) {
			Log.v("CalculateBillDiscount",ex.getMessage());
			DialogClass.alertbox("CalculateBillDiscount",ex.getMessage(), ActivityManualDiscount.this);
			
		}
		}
	}

	private void ShowBillDisCount()
	{
		// When Order.Exist_Detail_NoDisc returns true, the base comes from
		// GetNetAmountForBillDiscPer; otherwise it is the total before discount minus the
		// shop-type and customer discounts.
		if(Order.Exist_Detail_NoDisc(this, Order.OrderNo))
		{
			dblTotalAfterDisc = Order.GetNetAmountForBillDiscPer(this,Order.OrderNo);
		}
		else
		{
			dblTotalAfterDisc = Order.TotalBeforeDisc - Order.ShopTypeDisc - Order.CustDisc;
		}
		// Order.TotalAfterDisc is reset each time the screen opens, so an earlier bill discount is
		// not subtracted a second time from an already reduced total.
		Order.TotalAfterDisc =  Order.TotalBeforeDisc - Order.ShopTypeDisc - Order.CustDisc;

		// The base is formatted with a precision argument of 4 before it is shown in the subtotal
		// field.
		isubtotal.setText(Double.toString(NumberFormat.format(dblTotalAfterDisc,4).doubleValue()));

		// Fills in the stored DiscPer and DiscBaht so that reopening the screen shows the last
		// saved bill discount.
		idisper.setText(Double.toString(Order.DiscPer.doubleValue()));
		idisbath.setText(Double.toString(Order.DiscBaht.doubleValue()));
	}	

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");

		KeyguardManager mKeyGuardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
		// The lock is created only on the first attach; later attaches reuse it.
		if (mLock == null) {
			mLock = mKeyGuardManager.newKeyguardLock("keyguard");
		}
		mLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		if (mLock != null) {
			mLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for Back, Menu and Home, so those keys only show a toast; all other keys
		// get the default handling.
		boolean retval = true;
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Toast.makeText(this.getBaseContext(),"Back",Toast.LENGTH_SHORT).show();
		}else if (keyCode == KeyEvent.KEYCODE_MENU){
			Toast.makeText(this.getBaseContext(),"Menu",Toast.LENGTH_SHORT).show();
		}else if (keyCode == KeyEvent.KEYCODE_HOME){
			Toast.makeText(this.getBaseContext(),"Home",Toast.LENGTH_SHORT).show();
		}else{
			retval = super.onKeyDown(keyCode,event);
		}
		return retval;
	}

	private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {

			// Reads the battery level extra with a default of 0, then writes the header text and
			// the level with RBS.CurrentDate.
			int level = intent.getIntExtra("level", 0);
			TextView mTextBatery = (TextView)findViewById(R.id.Login_txtHeader);
			mTextBatery.setText(getString(R.string.Discount));
			TextView mTextDTime = (TextView)findViewById(R.id.Login_txtDetail);
			mTextDTime.setText(Integer.toString(level) +"% "+ RBS.CurrentDate+" "+"");

			// Each icon is chosen by comparing the RBS check result with the string "true"; any
			// other result shows the disabled image.
			if(RBS.checkGPS(ActivityManualDiscount.this).equals("true")){
				iGps.setBackgroundResource(R.drawable.gps);
			}
			else{
				iGps.setBackgroundResource(R.drawable.gps_disable);
			}
			if(RBS.checkInternet(ActivityManualDiscount.this).equals("true")){
				iWifi.setBackgroundResource(R.drawable.wifi);
			}
			else{
				iWifi.setBackgroundResource(R.drawable.wifi_disable);
			}
			if(RBS.checkBluetooth(ActivityManualDiscount.this).equals("true")){
				ibluetooth.setBackgroundResource(R.drawable.bluetooth);
			}
			else{
				ibluetooth.setBackgroundResource(R.drawable.wifi_disable);
			}


		}

	};
}
