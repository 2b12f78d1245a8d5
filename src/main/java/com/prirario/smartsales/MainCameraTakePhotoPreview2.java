/*
 * Shows one stored customer photo, full screen, and sets up how the user leaves this screen.
 * onCreate opens the app database and reads the CustomerPhoto rows matching the current sale
 * number, customer number and the Seq passed in the intent. It decodes the last matching image
 * into the ImageView. It also builds a Yes/No dialog listener that would save a copy of the photo
 * under the next Seq and then close the screen. While the window is attached the keyguard is
 * turned off, and the back, menu and home keys are swallowed, so btnBack is the way out.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class MainCameraTakePhotoPreview2 extends Activity {
	ImageView imgViewer;
	private TextView cusnumber;
	private TextView cusname;
	private Button btnBack;

	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;
	Matrix m;

	/**
	 * Set to the number of rows the onCreate query matched; the save path uses this number plus
	 * one as the new Seq.
	 */
	int maxphotoseq = 0;
	/**
	 * These three fields end up holding the values from the last matching row, because the read
	 * loop overwrites them on each pass.
	 */
	String cCCust = "";
	String cCSales = "";
	byte[] cCPhotoImage = null;
	private SQLiteDatabase mDb;
	/**
	 * Kept so onDetachedFromWindow can turn the keyguard back on with the same lock it turned off.
	 */
	private KeyguardManager.KeyguardLock mLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		RBS.CheckPixelCreen(this);
		setContentView(R.layout.maincustomertakecamerapreview);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setTitleColor(Color.WHITE);
		setTitle("Customer >> Preview photo");

		lsswitch = MainParameterLanguage.enumlanguageswitch.TOLEN;

		imgViewer = (ImageView) findViewById(R.id.imageVTakephoto);
		btnBack = (Button) findViewById(R.id.buttonBack);

		m = new Matrix();

		MainCreateDBActivity dbhelpcamera = new MainCreateDBActivity(
				getApplicationContext());
		SQLiteDatabase db = dbhelpcamera.openDataBase();
		// Stored in a field so onDestroy can close the same connection that the query and the
		// dialog insert use.
		mDb = db;
		final String stringsale = MainParameter.ParamSystemSaleNo;
		final String stringcust = MainParameter.ParamSystemCustomerNo;

		// All date parts below are read in this fixed time zone, whatever the device zone is.
		Calendar cal = new GregorianCalendar(
				TimeZone.getTimeZone("Asia/Bangkok"));
		long milliSeconds = cal.getTime().getTime();
		String sDatetime = cal.getTime().getMonth() + 1 + "/"
				+ cal.getTime().getDate() + "/" + (cal.getTime().getYear() + 1900)
				+ " " + cal.getTime().getHours() + ":"
				+ cal.getTime().getMinutes() + ":" + cal.getTime().getSeconds();
		DateFormat df = new DateFormat();
		// Becomes last_modified of any row the dialog inserts; it is the same pattern
		// MainConFActivity.dformatmodified returns.
		final CharSequence mypaydatetime = DateFormat.format("yyyy-MM-dd kk:mm:ss", cal);
		DateFormat.format("yyyy/MM/dd",
				new Date(cal.getTime().getYear(), cal.getTime().getMonth(), cal
						.getTime().getDate()));
		// Year, zero-padded month and zero-padded day, joined into PhotoName when a copy is saved.
		CharSequence mypayyear = DateFormat.format("yyyy", cal);
		CharSequence mypaymonth = DateFormat.format("MM", cal);
		CharSequence mypayonlydate = DateFormat.format("dd", cal);
		DateFormat.format("kk:mm", new Date(cal
				.getTime().getYear(), cal.getTime().getMonth(), cal.getTime()
				.getDate(), cal.getTime().getHours(), cal.getTime().getMinutes(),
				cal.getTime().getSeconds()));

		// The Seq to show arrives as a string extra, so the intent must carry extras with this
		// key.
		final String iSeq = getIntent().getExtras().getString("MAINIMAGE");

		String[] colscamera = { "CustNo",
				"SalesNo",
				"Seq", "PhotoName",
				"PhotoComment",
				"PhotoImage",
				"PhotoExport",
				"last_modified" };
		String colsconditioncamera = "CustNo=? AND "
				+ "SalesNo=? AND "
				+ "Seq=?";
		String[] colsconditionargs = { stringcust.toString(),
				stringsale.toString(), iSeq.toString() };

		// The Seq value is part of the filter, so normally only one row matches; if several do,
		// the last one read wins.
		Cursor curcamera = db.query("CustomerPhoto", colscamera,
				colsconditioncamera, colsconditionargs, null, null, null);
		maxphotoseq = curcamera.getCount();
		for (curcamera.moveToFirst(); !curcamera.isAfterLast(); curcamera
				.moveToNext()) {
			cCCust = curcamera.getString(0);
			cCSales = curcamera.getString(1);
			curcamera.getString(2);
			cCPhotoImage = curcamera.getBlob(5);
		}
		curcamera.close();

		byte[] byte_arr = cCPhotoImage;
		// A zero rotation leaves the matrix as identity, so the image is shown as stored.
		m.setRotate(0);

		// byte_arr.length is read here, so at least one row must have matched the query.
		Bitmap bp = BitmapFactory.decodeByteArray(byte_arr, 0, byte_arr.length);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		imgViewer.setImageMatrix(m);
		imgViewer.setImageBitmap(bp);
		// The positive button copies the shown image into a new row and closes the screen; the
		// negative button dims the image and closes the screen without saving.
		DialogInterface.OnClickListener dialogClickListenerphoto = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				// Yes button clicked
				case DialogInterface.BUTTON_POSITIVE:
					ContentValues dbvaluesins = new ContentValues();
					dbvaluesins.put("SalesNo",
							stringsale);
					dbvaluesins.put("CustNo",
							stringcust);
					// Example: with one matched row, maxphotoseq is 1 and the new row gets Seq
					// "2".
					dbvaluesins.put("Seq", ""
							+ (maxphotoseq + 1));
					// The name joins customer, sale, yyyy, MM, dd, new Seq and the current
					// millisecond count before ".png", so two saves with the same Seq still get
					// different names.
					dbvaluesins.put("PhotoName",
							cCCust.toString()//กำหนดเป็นค่า ที่เก็บในฐานข้อมูล
									+ cCSales.toString()
									+ String.valueOf(mypayyear)
									+ String.valueOf(mypaymonth)
									+ String.valueOf(mypayonlydate)
									+ (maxphotoseq + 1)
									+ System.currentTimeMillis()
									+ ".png");
					dbvaluesins.put("PhotoComment", "");
					dbvaluesins.put("PhotoImage",
							byte_arr);
					dbvaluesins.put("last_modified",
							mypaydatetime.toString());
					// The coordinates are taken from RBS as they stand at the moment of the click,
					// not when the screen opened.
					dbvaluesins.put("Latitude",RBS.Latitude);
					dbvaluesins.put("Longitude",RBS.Longitude);
					db.insert("CustomerPhoto", null,
							dbvaluesins);
					MainCameraTakePhotoPreview2.this.finish();
					imgViewer.setEnabled(false);
					break;

				// No button clicked
				case DialogInterface.BUTTON_NEGATIVE:
					imgViewer.setAlpha(50);
					MainCameraTakePhotoPreview2.this.finish();
					break;
				}
			}
		};

		// Opens the photo list and finishes this activity, so the preview does not stay under the
		// list.
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(
						MainCameraTakePhotoPreview2.this,
						MainCameraTakePhotoListView.class);
				MainCameraTakePhotoPreview2.this.startActivityForResult(myIntent, 0);
				MainCameraTakePhotoPreview2.this.finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		// The database is closed only if it was opened and is still open.
		if (mDb != null && mDb.isOpen()) {
			mDb.close();
		}
		super.onDestroy();
	}

	private void DisplayToast(String msg) {
		Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");

		// The keyguard stays off only while this window is attached; onDetachedFromWindow undoes
		// it.
		KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		mLock = mKeyGuardManager.newKeyguardLock("keyguard");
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
		Log.d("byDD>>onKeyDown", String.valueOf(keyCode));
		// Back, menu and home return true after a toast, so their default handling, such as back
		// closing the activity, never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
