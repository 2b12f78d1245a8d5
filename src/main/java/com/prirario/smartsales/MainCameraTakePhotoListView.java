package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

/**
 * The photos saved for the customer in MainParameter.ParamSystemCustomerNo by this sales rep
 * (MainParameter.ParamSystemSaleNo), one row each with a thumbnail. Tapping a row shows it in
 * MainCameraTakePhotoPreview2 (extra "MAINIMAGE" = its Seq), whose Back comes here again. Back
 * returns to MainCameraTakePhoto2.
 */
public class MainCameraTakePhotoListView extends Activity {

	private ListView lisPhoto;
	private Button btnBack;
	private String[] photoSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.maincustomertakecameralistview);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.PhotoView));

		lisPhoto = (ListView) findViewById(R.id.listviewPhoto);
		btnBack = (Button) findViewById(R.id.buttonBack);

		Show_PhotoList();

		lisPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent myIntent = new Intent(MainCameraTakePhotoListView.this, MainCameraTakePhotoPreview2.class);
				myIntent.putExtra("MAINIMAGE", photoSeq[position]);
				startActivity(myIntent);
				finish();
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnBack.setEnabled(false);
				Intent myIntent = new Intent(MainCameraTakePhotoListView.this, MainCameraTakePhoto2.class);
				startActivity(myIntent);
				finish();
			}
		});
	}

	private void Show_PhotoList() {
		MainCreateDBActivity dbhelpcamera = new MainCreateDBActivity(getApplicationContext());
		SQLiteDatabase db = dbhelpcamera.openDataBase();
		String[] colscamera = { "Seq", "PhotoName", "PhotoComment", "PhotoImage" };
		Cursor curcamera = db.query("CustomerPhoto", colscamera, "CustNo=? AND SalesNo=?",
				new String[] { String.valueOf(MainParameter.ParamSystemCustomerNo), String.valueOf(MainParameter.ParamSystemSaleNo) },
				null, null, "Seq");
		int count = curcamera.getCount();
		photoSeq = new String[count];
		String[] names = new String[count];
		String[] comments = new String[count];
		Bitmap[] thumbs = new Bitmap[count];
		int i = 0;
		for (curcamera.moveToFirst(); !curcamera.isAfterLast(); curcamera.moveToNext()) {
			photoSeq[i] = curcamera.getString(0);
			names[i] = curcamera.getString(1);
			comments[i] = curcamera.getString(2);
			byte[] image = curcamera.getBlob(3);
			if (image != null) {
				// Shown as a small thumbnail: every 8th pixel each way.
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 8;
				thumbs[i] = BitmapFactory.decodeByteArray(image, 0, image.length, options);
			}
			i++;
		}
		curcamera.close();
		lisPhoto.setAdapter(new MainCameraTakePhotoListViewMyArrayAdapter(this, photoSeq, names, comments, thumbs));
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager mKeyGuardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
		mLock = mKeyGuardManager.newKeyguardLock("keyguard");
		mLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock mLock;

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
