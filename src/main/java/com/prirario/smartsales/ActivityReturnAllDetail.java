package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Read-only lines of the return made from a whole invoice (Return.Header.ReturnNo).
 * ActivityReturnAllView opens it and stays open underneath, so Back just closes this screen.
 */
public class ActivityReturnAllDetail extends Activity {

	private static Button mDoneButton;
	private ListView mDetailListView;
	private TextView mReturnNoTextView, mItemDescTextView;
	private Cursor cDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle(getString(R.string.ReturnDetail) + " " + Return.Header.ReturnNo);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.returndetail);

		mDoneButton = (Button) findViewById(R.id.buttonBack);
		mDetailListView = (ListView) findViewById(R.id.listviewDetail);
		mReturnNoTextView = (TextView) findViewById(R.id.textViewReturnNo);
		mItemDescTextView = (TextView) findViewById(R.id.textViewItemDesc);
		// The lines come from the invoice, so they are not changed here.
		findViewById(R.id.buttonAddSKU).setVisibility(View.GONE);
		findViewById(R.id.buttonEditSKU).setVisibility(View.GONE);
		findViewById(R.id.buttonDeleteSKU).setVisibility(View.GONE);
		findViewById(R.id.buttonNext).setVisibility(View.GONE);

		mReturnNoTextView.setText("Document Number: " + Return.Header.ReturnNo);

		mDoneButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				mDoneButton.setEnabled(false);
				finish();
			}
		});

		Show_ReturnDetail();
	}

	private void Show_ReturnDetail() {
		try {
			cDetail = Return.Select_Detail_List(ActivityReturnAllDetail.this, Return.Header.ReturnNo);
			startManagingCursor(cDetail);
			String[] from_cDetail = new String[] { "RunSeq", "ItemCode", "RefundQtyCS", "Amount", "ItemDesc", "RTypeDesc", "Seq" };
			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(ActivityReturnAllDetail.this, R.layout.colreturnlistdetail,
					cDetail, from_cDetail, new int[] { R.id.RunSeq, R.id.ItemCode, R.id.Quantity, R.id.Amount,
							R.id.ItemDesc, R.id.RTypeDesc, R.id.Seq });
			mDetailListView.setAdapter(mAdapter);
			mItemDescTextView.setText("");
		} catch (Exception ex) {
			Function.Msg(ActivityReturnAllDetail.this, "ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnAllDetail): " + ex.toString());
			Log.e("ERROR", "ERROR IN CODE(Show_ReturnDetail)(ReturnAllDetail): " + ex.toString());
			ex.printStackTrace();
		}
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
