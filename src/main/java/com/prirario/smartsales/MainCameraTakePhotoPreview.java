package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MainCameraTakePhotoPreview extends Activity {
	private int maxphotoseq = 0;
	private String comment = "";
	private byte[] byte_arr;
	private Button bNext, bBack;
	private EditText bNote;
	private String MODE = "";
	private String custno,salesno ;

	private Bitmap bitmap;

	private String PHOTONAME = "";
	private Cursor cPhoto = null;
	private KeyguardLock lock = null;

	private ImageView imgViewer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language,MainCameraTakePhotoPreview.this);
		
		setContentView(R.layout.maincustomertakecamerapreview);

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.PhotoView));

		bindWidgets();
		setWidgetsListener();

		salesno = MainParameter.ParamSystemSaleNo;
		custno = MainParameter.ParamSystemCustomerNo ;
		
		Log.d("BB","MainCameraTakePhotoPreview.onCreate");

		Bundle bundle = getIntent().getExtras();
		MODE = bundle.getString("MODE");
		 
		if(MODE.equals("SAVE"))
		{
			byte_arr = bundle.getByteArray("MAINIMAGE");
			maxphotoseq = Customer.MaxSeq_Photo(this , custno , salesno);
		
		}
		else
		{
			PHOTONAME = bundle.getString("PHOTONAME");
			
			cPhoto = Customer.Select_Photo_Name(this, custno , salesno, PHOTONAME);
			if(cPhoto.getCount() > 0)
			{
				cPhoto.moveToFirst();
				byte_arr =cPhoto.getBlob(cPhoto.getColumnIndex("PhotoImage"));
				comment = cPhoto.getString(cPhoto.getColumnIndex("PhotoComment"));
			}
			cPhoto.close();
			
			bNote.setEnabled(false);
		}
		
		bitmap = BitmapFactory.decodeByteArray(byte_arr, 0,byte_arr.length);
		imgViewer.setImageBitmap(bitmap);
		bNote.setText(comment);

	}

	private void bindWidgets(){
		bBack = (Button) findViewById(R.id.buttonBack);
		bNext = (Button) findViewById(R.id.buttonNext);
		bNote = (EditText) findViewById(R.id.editTextNote);
		imgViewer = (ImageView) findViewById(R.id.imageVTakephoto);
	}

	private void setWidgetsListener(){

		bBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imgViewer.setEnabled(false);
				Intent myIntent = new Intent(MainCameraTakePhotoPreview.this, MainCameraTakePhoto2.class);
				MainCameraTakePhotoPreview.this.startActivity(myIntent);			   
				MainCameraTakePhotoPreview.this.finish();
			}
		});

		bNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(MODE.equals("SAVE"))
				{

					/** Display confirm message before save data. */
					DialogInterface.OnClickListener dialogcontinuous = new DialogInterface.OnClickListener()
							{
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							switch (which)
							{
							/** No */
							case DialogInterface.BUTTON_NEGATIVE:
							{
								imgViewer.setAlpha(50);
								Intent myIntent = new Intent(MainCameraTakePhotoPreview.this, MainCameraTakePhoto2.class);
								MainCameraTakePhotoPreview.this.startActivity(myIntent);			   
								MainCameraTakePhotoPreview.this.finish();
								break;
							}

								/** yes */
							case DialogInterface.BUTTON_POSITIVE: 
							{
								Date datetime = Calendar.getInstance().getTime();
								SimpleDateFormat dFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
								final String TimeStamp = dFormat.format(datetime);

								dFormat = new SimpleDateFormat("yyyy/MM/dd");
								String photodate = dFormat.format(datetime);
								dFormat = new SimpleDateFormat("HH:mm:ss");
								String phototime = dFormat.format(datetime);
								String photoname=salesno.toString()+"_"+ TimeStamp + ".jpg";
								String note = bNote.getText().toString().trim();
								Log.d("BB","photoname" + photoname);
								DBAdapter.Insert_CustomerPhoto(MainCameraTakePhotoPreview.this, salesno ,custno, photodate, phototime, (maxphotoseq+1), photoname, note, byte_arr);

								// save image to sdcard
								try 
								{
									FileOutputStream out = new FileOutputStream("/sdcard/data/images/"+photoname);
									bitmap.compress(Bitmap.CompressFormat.JPEG, RBS.UsePhotoQuality, out);
									out.close();
								} 
								catch (FileNotFoundException e1) 
								{
									e1.printStackTrace();
								} 
								catch (IOException e) 
								{
									e.printStackTrace();
								}
								finally
								{
									imgViewer.setEnabled(false);
									Intent myIntent = new Intent(MainCameraTakePhotoPreview.this, MainCameraTakePhoto2.class);
									MainCameraTakePhotoPreview.this.startActivity(myIntent);			   
									MainCameraTakePhotoPreview.this.finish();
								}
								break;
							}
							}
						}
							};

							AlertDialog.Builder builder = new AlertDialog.Builder(MainCameraTakePhotoPreview.this);
							builder.setTitle(getString(R.string.Confirm))
							
							.setMessage(getString(R.string.Doyouwanttosavethedata))
							.setCancelable(false)
							.setPositiveButton(getString(R.string.Yes), dialogcontinuous)		
							.setNegativeButton(getString(R.string.No), dialogcontinuous)
							.show();
							/** End confirm message before save data. */
				}
				else
				{
					MainCameraTakePhotoPreview.this.finish();
				}

			}
		});
	}

	@Override
	public void onAttachedToWindow() {

		Log.d("BB","onAttachedToWindow");
		KeyguardManager keyguardManager = (KeyguardManager)getSystemService(Activity.KEYGUARD_SERVICE);
		lock = keyguardManager.newKeyguardLock("keyguard");

		lock.disableKeyguard();

		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow()
	{
		if (lock != null)
		{
			lock.reenableKeyguard();
			lock = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK )
		{
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		}

		else if (keyCode == KeyEvent.KEYCODE_HOME)

		{
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		}

		else
		{
			result = super.onKeyDown(keyCode,event);
		}

		return result;
	}

	@Override
	protected void onDestroy()
	{
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}
}
