/*
 * Shows a promotion screen over the background image at DisplaySetting.PathBG and returns to its
 * caller through Done or Cancel. Each button records the outcome in two ways. It sets the static
 * TestAct and TestAct2 fields, which other code can read without the result intent. It also calls
 * setResult with an intent carrying "MAINUPDATERESP_MSG" and "key" ("OK" or "Cancel"), then
 * finishes.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class ActivityViewPromotion extends Activity {
	Button btnDone;
	Button btnCancel;
	static final String EXTRA_SOME_DATA = "android.intent.extra.SOME_DATA";
	/**
	 * Static, so the last outcome outlives this activity and is shared by every instance.
	 */
	public static Boolean TestAct = false;
	public static int TestAct2;
/** Called when the activity is first created. */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.viewpromotion);
	
	getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	setTitleColor(Color.WHITE);
	Drawable d = Drawable.createFromPath(DisplaySetting.PathBG);
	getWindow().setBackgroundDrawable(d);
	this.setTitle("View Promotion");
	
	btnDone = (Button) findViewById(R.id.viewpromotion_done);
	btnCancel = (Button) findViewById(R.id.viewpromotion_cancel);
	
	btnDone.setOnClickListener(new View.OnClickListener() {

	public void onClick(View v) {
	TestAct = true;
	TestAct2 = RESULT_OK;
	Intent myIntentload = new Intent(v.getContext(), ActivityOrderView.class);
	Bundle bload = new Bundle();
	bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");
	myIntentload.putExtras(bload);
	myIntentload.putExtra("key", "OK");
	// setResult must come before finish for the caller to receive this code and data.
	setResult(RESULT_OK, myIntentload);
	finish();
	}
	});
	 

	btnCancel.setOnClickListener(new View.OnClickListener(){
	public void onClick(View v) {
	TestAct = false;
	TestAct2 = RESULT_CANCELED;
	Intent myIntentload = new Intent(v.getContext(), ActivityOrderView.class);
	Bundle bload = new Bundle();
	bload.putString("MAINUPDATERESP_MSG", "Finished!!!, Data complete");
	myIntentload.putExtras(bload);
	myIntentload.putExtra("key", "Cancel");
	setResult(RESULT_CANCELED, myIntentload);
	finish();
	}});
	}
	}
