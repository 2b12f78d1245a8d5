package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * Photo menu for the customer in MainParameter.ParamSystemCustomerNo. Take Photo runs the camera
 * and hands the JPEG bytes to MainCameraTakePhotoPreview (MODE "SAVE", "MAINIMAGE"), which saves
 * the photo and comes back here. Photo List opens MainCameraTakePhotoListView. Back returns to the
 * screen that opened this one.
 */
public class MainCameraTakePhoto2 extends Activity {

	private static final int REQUEST_TAKE_PHOTO = 1;
	private Button bTakePhoto, bPhotoList, bBack;
	private TextView tCustomer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, MainCameraTakePhoto2.this);
		setContentView(R.layout.maincustomertakecamera);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.PhotoView));

		bTakePhoto = (Button) findViewById(R.id.buttonTakePhoto);
		bPhotoList = (Button) findViewById(R.id.buttonPhotoList);
		bBack = (Button) findViewById(R.id.buttonBack);
		tCustomer = (TextView) findViewById(R.id.textViewCustNo);
		tCustomer.setText(MainParameter.ParamSystemCustomerNo);

		bTakePhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				try {
					startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
				} catch (Exception ex) {
					// No camera app on the device.
					Log.e("ERROR", "MainCameraTakePhoto2.TakePhoto : " + ex.toString());
					Toast.makeText(getBaseContext(), ex.toString(), Toast.LENGTH_SHORT).show();
				}
			}
		});

		bPhotoList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myIntent = new Intent(MainCameraTakePhoto2.this, MainCameraTakePhotoListView.class);
				startActivity(myIntent);
				finish();
			}
		});

		bBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				bBack.setEnabled(false);
				// The one-time reason list closed itself when it opened this screen, so it is
				// opened again; the customer menu is still underneath and just shows again.
				if ("ActivityCustomerOneTimeList_ReasonInput".equals(RBS.From)) {
					RBS.From = "";
					Intent myIntent = new Intent(MainCameraTakePhoto2.this, ActivityCustomerOneTimeList_ReasonInput.class);
					startActivity(myIntent);
				}
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			Bitmap bmp = (Bitmap) data.getExtras().get("data");
			if (bmp != null) {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				bmp.compress(Bitmap.CompressFormat.JPEG, RBS.UsePhotoQuality, stream);
				Intent myIntent = new Intent(MainCameraTakePhoto2.this, MainCameraTakePhotoPreview.class);
				myIntent.putExtra("MODE", "SAVE");
				myIntent.putExtra("MAINIMAGE", stream.toByteArray());
				startActivity(myIntent);
				finish();
			}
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
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
