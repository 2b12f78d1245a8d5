/*
 * Shows a read-only summary of the current order and returns to the calling screen when Done is
 * pressed. The summary covers the document number, the customer, the amount after discount, VAT
 * and the net total. onCreate applies the language, layout and background, binds the views and
 * fills them through ShowOrderSummary, which reads the static Order and Customer state. While the
 * window is attached the keyguard is disabled, and the Back, Menu and Home keys are consumed, so
 * the screen is left through Done.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityNetTotal extends AppCompatActivity {

	Button btnDone;
	TextView iOrderNo;
	TextView iCustNo;
	TextView iCustName;
	TextView iAmouttotal;
	TextView iVattotal;
	TextView iNettotal;
	KeyguardManager.KeyguardLock keyguardLock;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Runs before setContentView, so the layout is inflated after the language switch.
		RBS.changeLang(RBS.Language,ActivityNetTotal.this);
		setContentView(R.layout.viewnettotal);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		Drawable d = Drawable.createFromPath(DisplaySetting.PathBG);
		getWindow().setBackgroundDrawable(d);
		setTitle(getString(R.string.OrderViewSummary));
		
		iOrderNo = (TextView)findViewById(R.id.viewnettotal_OrderNo);
		iCustNo = (TextView)findViewById(R.id.viewnettotal_CustNo);
		iCustName = (TextView)findViewById(R.id.viewnettotal_CustName);
		iAmouttotal = (TextView)findViewById(R.id.viewnettotal_Amounttotal);
		iVattotal = (TextView)findViewById(R.id.viewnettotal_Vattotal);
		iNettotal = (TextView)findViewById(R.id.viewnettotal_Nettotal);
		btnDone = (Button)findViewById(R.id.viewnettotal_done);

		ShowOrderSummary();
		
		btnDone.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	// Disabled first so a second tap cannot send the result twice while the activity
	        	// finishes.
	        	btnDone.setEnabled(false);
	        	//Finished!!!,Data Complete
	      		Intent myIntentload = new Intent();
	      		Bundle bload = new Bundle();
	      			
	      		bload.putString("MAINUPDATERESP_MSG","Finished!!!, Data complete");
	      			
	      		myIntentload.putExtras(bload);
	      			
	      		// Result code 1 goes back with the extra MAINUPDATERESP_MSG holding the completion
	      		// text.
	      		setResult(1, myIntentload);
	      			
	      			finish();
	           	}
	     });
	}
	
	/**
	 * Order.Get_Header is called for Order.OrderNo before any field is read. The views are filled
	 * only when Order.IsRecord is set afterwards; otherwise they keep their layout text. Errors
	 * are shown in a dialog and logged, not rethrown.
	 */
	public void ShowOrderSummary() {
		try {
			 Order.Get_Header(ActivityNetTotal.this,Order.OrderNo);
			 if(Order.IsRecord) {
				 iOrderNo.setText(getString(R.string.DocNo)+" "+Order.OrderNo);
				 iCustNo.setText(getString(R.string.CustNo) + " " + Customer.CustNo);
				 iCustName.setText(getString(R.string.CustName) + " " + Customer.CustName);
				 // All three amounts go through NumberFormat.formatShow with 2 as its second
				 // argument.
				 iAmouttotal.setText(NumberFormat.formatShow(Order.TotalAfterDisc, 2));
				 iVattotal.setText(NumberFormat.formatShow(Order.VatTotal, 2));
				 iNettotal.setText(NumberFormat.formatShow(Order.NetTotal, 2));
			 }
		} catch (Exception e) {
			Function.Msg(ActivityNetTotal.this,"ERROR", "ERROR IN CODE(ShowOrderSummary)(ActivityNetTotal): " + e.toString());
			Log.e("ERROR", "ERROR IN CODE ShowOrderSummary(ActivityNetTotal): " + e.toString());
			e.printStackTrace();
		}
	}
	

	@Override
	public void onAttachedToWindow() {
		Log.d("BB","onAttachedToWindow");
		// The lock object is kept in keyguardLock so onDetachedFromWindow can re-enable the
		// keyguard.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock =  keyguardManager.newKeyguardLock("keyguard");
		keyguardLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		// keyguardLock is null if the window never attached, so nothing is re-enabled then.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key, so the default Back handling never closes the screen.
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

}
