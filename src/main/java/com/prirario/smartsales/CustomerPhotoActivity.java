/*
 * Screen that lists the current customer's stored photos and launches the camera app to take more.
 * A spinner is filled from CustomerPhoto.Select_PhotoDate. Choosing a date, or ticking the
 * all-dates box, runs show_CustomerPhoto, which swaps a fresh Select_Photo cursor into
 * ImageRVAdapter, and that adapter builds rows with a CursorAdapter's newView and bindView.
 * Tapping a row records its PhotoName, and the take-photo button passes a FileProvider URI for a
 * new file to the camera. While attached to the window, the screen disables the keyguard and
 * consumes the back, menu and home keys.
 */
package com.prirario.smartsales;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.cursoradapter.widget.CursorAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomerPhotoActivity extends AppCompatActivity {

    private Button buttonBack, buttonNext;
    private CheckBox checkAllDate;
    private Spinner mDateSpinner;
    private Button buttonTakePhoto;

    // Request code for the camera capture
    private final int REQUEST_TAKE_PHOTO = 1;

    private RecyclerView mRecyclerView;
    private ImageRVAdapter mImageRVAdapter;

    /**
     * cDate feeds the date spinner and cPhoto the photo list; both are handed to
     * startManagingCursor so the activity handles their lifecycle.
     */
    private Cursor cDate = null, cPhoto = null;
    /**
     * Last date picked in the spinner; empty until the first selection, and ignored while the
     * all-dates box is ticked.
     */
    private String Selected_Date = "";
    private String Selected_Image = "";
    private Boolean result = false;

    /**
     * Absolute path of the file made by createImageFile, read later by setPic.
     */
    String currentPhotoPath;

    /**
     * Held from attach to detach so the same lock object can re-enable the keyguard.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_photo);

        // Widgets must be bound before listeners are attached to them and before the RecyclerView
        // is configured below.
        bindWidgets();
        setWidgetsListener();

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mImageRVAdapter);
        // cPhoto is still null here, so the adapter starts with no rows until show_CustomerPhoto
        // swaps in a cursor.
        mImageRVAdapter = new ImageRVAdapter(this, cPhoto);
        mRecyclerView.setAdapter(mImageRVAdapter);

        // Runs after the adapter exists, because a spinner selection leads to show_CustomerPhoto,
        // which calls swapCursor on mImageRVAdapter.
        show_PhotoDate();
    }

    @Override
    public void onAttachedToWindow() {
        Log.i("BB", "onAttachedToWindow");

        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock(KEYGUARD_SERVICE);
        // Keeps the lock screen off for as long as this window is attached; onDetachedFromWindow
        // undoes it.
        keyguardLock.disableKeyguard();

        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (keyguardLock != null) {
            // Clearing the field after re-enabling stops a second detach from calling
            // reenableKeyguard again on the same lock.
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed with only a toast, so leaving this screen goes through the Back
        // button's listener instead.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
            return true; //consume.
        }
        if(keyCode ==KeyEvent.KEYCODE_MENU) {
            Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
            return true; //consume.
        }
        if(keyCode ==KeyEvent.KEYCODE_HOME) {
            Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
            return true; //consume.
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a camera result that succeeded and carries extras is considered; any other result
        // is ignored.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            Bitmap bmp = (Bitmap) extras.get("data");
        }
    }

    private void bindWidgets() {

        buttonBack = (Button) findViewById(R.id.buttonBack);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        checkAllDate = (CheckBox) findViewById(R.id.checkAllDate);
        mDateSpinner = (Spinner) findViewById(R.id.spinnerDate);
        buttonTakePhoto = (Button) findViewById(R.id.buttonTakePhoto);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
    }

    private void setWidgetsListener() {

        buttonBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the customer menu and finishes this activity, so it is not left on the
                // back stack.
                Intent myIntent = new Intent(CustomerPhotoActivity. this, MainIssueCustomerMenu.class);
                startActivity(myIntent);
                finish();
            }
        });

        buttonTakePhoto.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no app can capture images; the tap then does
                // nothing.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e("ERROR", "createImageFile : " + ex.toString());
                        Toast.makeText(CustomerPhotoActivity.this, "Cannot create image file: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // The authority string must match a FileProvider declared in the app
                        // manifest, otherwise getUriForFile throws IllegalArgumentException.
                        Uri photoURI = FileProvider.getUriForFile(CustomerPhotoActivity.this,
                                "com.example.android.fileprovider", photoFile);
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                        // EXTRA_OUTPUT tells the camera app to write the full image to photoFile.
                        startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
                    }
                }

            }
        });

        mDateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> aView, View aView2, int position, long id) {

                if(position >= 0) {
                    Cursor c = (Cursor)aView.getItemAtPosition(position);
                    // The spinner's item is its cursor row, so the cursor must contain a PhotoDate
                    // column.
                    Selected_Date = c.getString(c.getColumnIndex("PhotoDate"));
                    Log.d("BB", "Selected_Date : " + Selected_Date);

                    Toast.makeText(getApplicationContext(), "Selected " + Selected_Date + ".", Toast.LENGTH_SHORT).show();
                    show_CustomerPhoto(Selected_Date);
                }
            }

            public void onNothingSelected(AdapterView<?> aView) {

            }
        });

        checkAllDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ticked box disables the spinner and show_CustomerPhoto ignores the date;
                // unticking reloads using the last spinner date.
                mDateSpinner.setEnabled(!checkAllDate.isChecked());
                show_CustomerPhoto(Selected_Date);
            }
        });

        // listen to the mRecyclerView.
        mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getApplicationContext(),
                                                                            mRecyclerView,
                                                                            new RecyclerViewTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(position >= 0) {
                    // getItemAtPosition returns the adapter's shared cursor moved to this row, so
                    // the value is read right away before anything else moves it.
                    Cursor c = mImageRVAdapter.getItemAtPosition(position);
                    Selected_Image = c.getString(c.getColumnIndex("PhotoName"));
                    Log.d("BB", "Selected_Image : " + Selected_Image);

                    Snackbar.make(findViewById(R.id.rootView), "Selected : " + Selected_Image + ".", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    // <editor-fold desc="Additional Function">
    private void show_PhotoDate() {

        Log.d("BB", "show_PhotoDate.");
        try {
            cDate = null;
            cDate = CustomerPhoto.Select_PhotoDate(this, Customer.CustNo);
            startManagingCursor(cDate);

            // The spinner shows the BillingDate column, while the selection listener reads
            // PhotoDate, so the cursor must supply both. CursorAdapter also requires a column
            // named _id.
            String[] from = new String[] { "BillingDate" };
            int[] to = new int[] { android.R.id.text1 };
            SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, android.R.layout.simple_spinner_item, cDate, from, to);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            mDateSpinner.setAdapter(adapter);
            // Selecting the first item leads to the listener and so loads that date's photos.
            mDateSpinner.setSelection(0);           // Select the first item
        }
        catch(Exception ex) {
            RBS.MessageBox(this,"ERROR","show_PhotoDate : " + ex.toString());
            Log.e("ERROR", "show_PhotoDate : " + ex.toString());
            ex.printStackTrace();
        }
    }

    private void show_CustomerPhoto(String xPhotoDate) {

        Log.d("BB", "show_CustomerPhoto.");
        try {
            cPhoto = null;
            // Ticked box: every photo of the customer; otherwise only photos from xPhotoDate.
            if(checkAllDate.isChecked()) {
                cPhoto = CustomerPhoto.Select_Photo(this, Customer.CustNo);
            }
            else {
                cPhoto = CustomerPhoto.Select_Photo(this, Customer.CustNo, xPhotoDate);
            }
            startManagingCursor(cPhoto);
            // swapCursor also clears the row selection; the replaced cursor is not closed by
            // CursorAdapter.swapCursor and stays under the activity's management.
            mImageRVAdapter.swapCursor(cPhoto);
        }
        catch(Exception ex) {
            RBS.MessageBox(this, "ERROR", "show_CustomerPhoto : " + ex.toString());
            Log.e("ERROR", "show_CustomerPhoto: " + ex.toString());
            ex.printStackTrace();
        }
        finally {
            mImageRVAdapter.notifyDataSetChanged();
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // This is app-specific external storage. If it is unavailable and null is returned,
        // createTempFile falls back to the default temporary directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void setPic() {
		// Get the dimensions of the View
        int targetW = 120;
        int targetH = 120;

		// Get the dimensions of the bitmap
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;

        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;
        // Integer ratio of source to target, taking the smaller axis. A 4000x3000 source gives
        // min(33, 25) = 25, and BitmapFactory rounds inSampleSize down to a power of two, here 16.
        int scaleFactor = Math.min(photoW/targetW, photoH/targetH);

        // Decode the image file into a Bitmap sized to fill the view
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;

        BitmapFactory.decodeFile(currentPhotoPath, bmOptions);
    }
    // </editor-fold>

    // Customized RecyclerView Adapter.
    private class ImageRVAdapter extends RecyclerView.Adapter<ImageRVAdapter.ViewHolder> {

        private Context mContext;
        private CursorAdapter mCursorAdapter;
        /**
         * Matches RecyclerView's NO_POSITION value of -1, so the click handler can compare
         * getAdapterPosition against it.
         */
        private final int NOT_SELECTED = -1;
        private int selected_position = NOT_SELECTED;

        public ImageRVAdapter(Context context, Cursor c) {
            mContext = context;
            // The wrapped CursorAdapter owns the cursor; the outer adapter only borrows newView,
            // bindView and getCount so rows can come from a cursor inside a RecyclerView.
            mCursorAdapter = new CursorAdapter(mContext, c, 0) {
                @Override
                public View newView(Context context, Cursor cursor, ViewGroup parent) {
                    return LayoutInflater.from(context).inflate(R.layout.row_customer_photo, parent, false);
                }

                @Override
                public void bindView(View view, Context context, Cursor cursor) {
                    // Here you bind the data from the Cursor to the view
                    ImageView ivPhoto = (ImageView) view.findViewById(R.id.imageView1);
                    TextView tvCode = (TextView) view.findViewById(R.id.tvCode);
                    TextView tvComment = (TextView) view.findViewById(R.id.tvComment);
                    TextView tvDate = (TextView) view.findViewById(R.id.tvDate);

                    String PhotoName = cursor.getString(cursor.getColumnIndex("PhotoName"));
                    String PhotoComment = cursor.getString(cursor.getColumnIndex("PhotoComment"));
                    String PhotoDate = cursor.getString(cursor.getColumnIndex("PhotoDate"));
                    String PhotoTime = cursor.getString(cursor.getColumnIndex("PhotoTime"));
                    byte[] PhotoImage = cursor.getBlob(cursor.getColumnIndex("PhotoImage"));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inSampleSize = 2;
                    // Bounds-only mode is switched off again, so the decode below returns a real
                    // bitmap. With inSampleSize 2, width and height are halved, which gives a
                    // quarter of the pixels.
                    options.inJustDecodeBounds = false;
                    // A 16 KB scratch buffer that BitmapFactory uses while decoding.
                    options.inTempStorage = new byte[16 * 1024];
                    Bitmap bp = BitmapFactory.decodeByteArray(PhotoImage, 0, PhotoImage.length, options);

                    ivPhoto.setImageBitmap(bp);
                    tvCode.setText(PhotoName);
                    tvComment.setText(PhotoComment);
                    tvDate.setText(PhotoDate + " " + PhotoTime);
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    if (position == selected_position) {
                        v.setBackgroundColor(Color.parseColor("#FFB74D"));
                    }
                    else {
                        v.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return v;
                }

                public void setSelection(int position) {
                    if(selected_position != position) {
                        selected_position = position;
                    }
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The cursor is shared by all rows, so it is moved to this position right before
            // bindView reads the row's columns.
            mCursorAdapter.getCursor().moveToPosition(position);
            mCursorAdapter.bindView(holder.itemView, mContext, mCursorAdapter.getCursor());
            // Marks only the view at selected_position as selected, and clears the state on
            // recycled views bound to any other row.
            holder.itemView.setSelected(selected_position == position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = mCursorAdapter.newView(mContext, mCursorAdapter.getCursor(), parent);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // CursorAdapter reports 0 while its cursor is null or invalid, so the list is empty
            // before the first swap.
            return mCursorAdapter.getCount();
        }

        public void swapCursor(Cursor newCursor) {
            // Positions from the old cursor are meaningless for the new one, so the selection is
            // cleared before the swap.
            selected_position = NOT_SELECTED;
            mCursorAdapter.swapCursor(newCursor);
            notifyDataSetChanged();
        }

        public Cursor getItemAtPosition(int position) {
            // Returns the shared cursor object itself, positioned on the row; later binding moves
            // it, so callers should read values immediately.
            mCursorAdapter.getCursor().moveToPosition(position);
            return mCursorAdapter.getCursor();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            public ViewHolder(View view){
                super(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is -1 when the holder is not bound to a position, for
                        // example during layout changes; such clicks are ignored.
                        if (getAdapterPosition() == NOT_SELECTED) {
                            return;
                        }
                        // Move the selection to this item if the position is valid.
                        notifyItemChanged(selected_position);
                        selected_position = getAdapterPosition();
                        notifyItemChanged(selected_position);
                    }
                });
            }
        }
    }

}
