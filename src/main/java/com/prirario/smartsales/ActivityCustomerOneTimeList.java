package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

/**
 * The sales rep's one-time (walk-in) customers, from the main menu's one-time-customer card. New
 * and Edit open ActivityCustomerOneTimeEntry through CustOneTime.Record (IsRecord false for a new
 * record, true with the picked DocNo to edit one); the entry screen comes back here after Back or
 * a save. Delete removes the picked record after a confirmation.
 */
public class ActivityCustomerOneTimeList extends Activity {

	private ListView mDetailListView;
	private static Button mBackButton, mNewButton, mEditButton, mDeleteButton;
	private String Selected_DocNo = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.CustOneTimeList));
		RBS.changeLang(RBS.Language, ActivityCustomerOneTimeList.this);

		setContentView(R.layout.customeronetimelist);
		RBS.ProcessA = "CustomerOneTime";

		mDetailListView = (ListView) findViewById(R.id.listviewDetail);
		mBackButton = (Button) findViewById(R.id.buttonBack);
		mNewButton = (Button) findViewById(R.id.buttonNew);
		mEditButton = (Button) findViewById(R.id.buttonNext);
		mDeleteButton = (Button) findViewById(R.id.buttonDelete);
		setWidgetsListener();

		Show_CustOneTimeList();
	}

	private void setWidgetsListener() {
		mBackButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				DisplaySetting.BackMenu(ActivityCustomerOneTimeList.this);
				Intent myIntent = new Intent(ActivityCustomerOneTimeList.this, MainMenuActivity.class);
				startActivity(myIntent);
				finish();
			}
		});

		mNewButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				// IsRecord false and no DocNo make the entry screen start a new record.
				CustOneTime.Record.IsRecord = false;
				CustOneTime.Record.SalesNo = Sales.SalesNo;
				CustOneTime.Record.DocNo = "";
				Intent myIntent = new Intent(ActivityCustomerOneTimeList.this, ActivityCustomerOneTimeEntry.class);
				startActivity(myIntent);
				finish();
			}
		});

		mEditButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				disablebtn();
				if (Selected_DocNo.equals("")) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOnetimeData), ActivityCustomerOneTimeList.this);
					enablebtn();
				} else {
					CustOneTime.Record.IsRecord = true;
					CustOneTime.Record.SalesNo = Sales.SalesNo;
					CustOneTime.Record.DocNo = Selected_DocNo;
					Intent myIntent = new Intent(ActivityCustomerOneTimeList.this, ActivityCustomerOneTimeEntry.class);
					startActivity(myIntent);
					finish();
				}
			}
		});

		mDeleteButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				if (Selected_DocNo.equals("")) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidOnetimeData), ActivityCustomerOneTimeList.this);
				} else {
					ConfirmDialog_Yes_No(ActivityCustomerOneTimeList.this, getString(R.string.Message),
							getString(R.string.Delete) + " " + Selected_DocNo + "?");
				}
			}
		});

		mDetailListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long arg3) {
				Cursor c = (Cursor) parent.getItemAtPosition(pos);
				Selected_DocNo = c.getString(c.getColumnIndex("DocNo"));
				Toast.makeText(getApplicationContext(), "Selected " + Selected_DocNo + ".", Toast.LENGTH_SHORT).show();
				try {
					mDetailListView.requestFocusFromTouch();
					mDetailListView.setSelector(R.drawable.list_selector);
					mDetailListView.setSelection(pos);
					mDetailListView.requestFocus();
				} catch (Exception ex) {
				}
			}
		});
	}

	private static void disablebtn() {
		mBackButton.setEnabled(false);
		mNewButton.setEnabled(false);
		mEditButton.setEnabled(false);
		mDeleteButton.setEnabled(false);
	}

	private static void enablebtn() {
		mBackButton.setEnabled(true);
		mNewButton.setEnabled(true);
		mEditButton.setEnabled(true);
		mDeleteButton.setEnabled(true);
	}

	public void Show_CustOneTimeList() {
		try {
			Cursor cCustOneTime = CustOneTime.Select_CustOneTime_List(ActivityCustomerOneTimeList.this, Sales.SalesNo);
			startManagingCursor(cCustOneTime);
			String[] columns = new String[] { "SyncStatus", "CustName", "ShopTypeName", "TripGroupName", "DocNo" };
			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this, R.layout.colcustomeronetimelist, cCustOneTime,
					columns, new int[] { R.id.SyncStatus, R.id.CustName, R.id.ShopType, R.id.TripGroup, R.id.DocNo });
			mDetailListView.setAdapter(mAdapter);
		} catch (Exception ex) {
			Function.Msg(this, "ERROR", "ActivityCustomerOneTimeList.Show_CustOneTimeList : " + ex.toString());
			Log.e("ERROR", "ActivityCustomerOneTimeList.Show_CustOneTimeList : " + ex.toString());
			ex.printStackTrace();
		}
	}

	public void ConfirmDialog_Yes_No(final Context context, String title, String message) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon(R.drawable.alerticon);
		alertDialog.setPositiveButton(getString(R.string.Yes), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				CustOneTime.Delete_CustOneTime(ActivityCustomerOneTimeList.this, Sales.SalesNo, Selected_DocNo);
				Selected_DocNo = "";
				Show_CustOneTimeList();
			}
		});
		alertDialog.setNegativeButton(getString(R.string.No), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		mLock = mKeyguardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardLock mLock;

	@Override
	public void onDetachedFromWindow() {
		if (mLock != null) {
			mLock.reenableKeyguard();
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
