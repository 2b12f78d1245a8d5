/*
 * Shows stock on hand as a list filtered by a class spinner, a category spinner and a search box.
 * Picking a class loads that class's categories into the second spinner. Picking a category, or
 * pressing search, clears the list, queries DBAdapter and binds the resulting cursor to the list.
 * The fields iClassCode, iCategoryCode and cItem carry state between these listeners, so items are
 * queried with whatever class was last selected. The home and back buttons start another activity
 * and finish this one, and the keyguard is disabled while the window is attached.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

public class ActivityStockView extends Activity {
	/**
	 * These are the cursors behind the class spinner, the category spinner and the item list. Each
	 * query replaces one, and each is handed to startManagingCursor so the activity lifecycle
	 * manages it.
	 */
	Cursor cClass, cItem, cCategory;
	Boolean _Holding;

	private ListView list;

	String ItemCodeOnView = "";
	// For Spinner
	private String iClassCode = "";
	private String iCategoryCode = "";
	public static String iItemCodeSearch = "";

	/**
	 * Built when the activity object is constructed, with the activity as context; GetItemsCode
	 * and GetItemsCodeSearch query through it.
	 */
	final DBAdapter db = new DBAdapter(this);

	private Spinner spinnerClass;
	private Spinner spinnerCategory;
	private EditText iItemSearch;
	private ImageButton btnSearch;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.stockview);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setTitleColor(Color.WHITE);
		this.setTitle("Stock View");

		// For Spinner
		spinnerClass = (Spinner) findViewById(R.id.spinner2);
		spinnerCategory = (Spinner) findViewById(R.id.spinner1);

		iItemSearch = (EditText) findViewById(R.id.editText1);
		btnSearch = (ImageButton) findViewById(R.id.imageButton2);

		list = (ListView) findViewById(R.id.SCHEDULE);

		// Binds the class spinner and selects row 0; once the spinner is laid out, that selection
		// fires the class listener registered below, which in turn loads the categories.
		Display_Class();

		spinnerClass
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						// With a SimpleCursorAdapter the item at a position is the cursor moved to
						// that row, so ClassCode is read from it directly.
						Cursor c = (Cursor) parent.getItemAtPosition(position);
						iClassCode = c.getString(c.getColumnIndex("ClassCode"));
						Log.d("BB", "Selected_ClassCode : " + iClassCode);

						try {
							// Class "-2" loads categories through Select_Category_Item_All and
							// disables the category spinner; "-1" and every other code share the
							// same query and re-enable it.
							if ("-2".equals(iClassCode)) {
								cCategory = Products
										.Select_Category_Item_All(
												ActivityStockView.this,
												iClassCode);
								spinnerCategory.setEnabled(false);
								Log.e("Debug Error", "Class=-2");
							} else if ("-1".equals(iClassCode)) {
								cCategory = Products.Select_Category_Item(
										ActivityStockView.this, iClassCode);
								spinnerCategory.setEnabled(true);
							} else {
								cCategory = Products.Select_Category_Item(
										ActivityStockView.this, iClassCode);
								spinnerCategory.setEnabled(true);
							} // end if

							// An empty category cursor leaves the previous category adapter in
							// place. Otherwise class "-2" selects the first category row and any
							// other class selects the second, which fires the category listener to
							// load items.
							if (cCategory.getCount() > 0) {
								DisplayCategory();
								if ("-2".equals(iClassCode)) {
									spinnerCategory.setSelection(0);
								} else {
									spinnerCategory.setSelection(1);
								}

							}
						} catch (Exception ex) {
							Log.v("(ActivityStockView)", ex.getMessage());
							DialogClass.alertbox("Error", ex.getMessage(),
									ActivityStockView.this);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		ImageButton home = (ImageButton) findViewById(R.id.buttonHome);
		home.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				DisplaySetting.BackMenu(ActivityStockView.this);
				Intent myIntent = new Intent(ActivityStockView.this,
						MainMenuActivity.class);
				startActivityForResult(myIntent, 0);
				finish();
			}
		});

		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list is cleared before querying so rows from the last filter don't stay
				// visible; search uses the current class and category plus the typed text.
				deleteCheckedItems();

				GetItemsCodeSearch();

				// With no matching rows the list stays empty; otherwise the cursor is moved to its
				// first row before binding.
				if (cItem.getCount() > 0) {
					cItem.moveToFirst();
					DisplayItem();
				}

			}
		});

		spinnerCategory
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
						Cursor c = (Cursor) parent.getItemAtPosition(position);

						iCategoryCode = c.getString(c
								.getColumnIndex("CategoryCode"));
						Log.d("BB", "Selected_CategoryCode : " + iCategoryCode);

						// Every category code takes the same GetItemsCode path, and the list is
						// cleared both before and after the query, so each clear costs a 500 ms
						// pause.
						deleteCheckedItems();

						if ("-2".equals(iCategoryCode)) {
							GetItemsCode();
						} else if ("-1".equals(iCategoryCode)) {
							GetItemsCode();
						} else {
							GetItemsCode();
						} // end if

						deleteCheckedItems();

						if (cItem.getCount() > 0) {
							cItem.moveToFirst();
							DisplayItem();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

		// Tapping a row does nothing.
		list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {

			}
		});

		Button Back = (Button) findViewById(R.id.buttonBack);
		Back.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				DisplaySetting.BackMenu(ActivityStockView.this);
				// Back returns to ActivityInventory rather than to the main menu, and finishes
				// this activity.
				Intent myIntent = new Intent(ActivityStockView.this,
						ActivityInventory.class);
				startActivityForResult(myIntent, 0);

				finish();
			}
		});

	}// End onCreate()

	// Display Function ------------------------------------------------------>
	// Display Function ------------------------------------------------------>
	// Display Function ------------------------------------------------------>

	private void Display_Class() {
		Log.i("BB", "Display_Class");
		try {
			cClass = null;
			cClass = Products.Select_Class_Item(this);
			// startManagingCursor ties the cursor to the activity lifecycle; SimpleCursorAdapter
			// also needs an _id column in this cursor.
			startManagingCursor(cClass);
			String[] from = { "ClassName" };
			int[] to = { android.R.id.text1 };

			// create an adapter from the SimpleCursorAdapter
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cClass, from, to, 0);

			// set the layout of the dropdown menu
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// assign adapter to the spinner
			spinnerClass.setAdapter(adapter);
			spinnerClass.setSelection(0);
		} catch (Exception ex) {
			RBS.MessageBox(this, "ERROR", "Display_Class : " + ex.toString());
			Log.e("ERROR", "Display_Class : " + ex.toString());
		} // end try
	}

	private void DisplayCategory() {
		Log.i("BB", "DisplayCategory");
		try {
			// Each new category cursor is registered, because the class listener replaces
			// cCategory on every class change.
			startManagingCursor(cCategory);
			String[] from = { "CategoryName" };
			int[] to = { android.R.id.text1 };

			// create an adapter from the SimpleCursorAdapter
			SimpleCursorAdapter adapter = new SimpleCursorAdapter(this,
					android.R.layout.simple_spinner_item, cCategory, from, to,
					0);

			// set the layout of the dropdown menu
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// assign adapter to the spinner
			spinnerCategory.setAdapter(adapter);
			spinnerCategory.setSelection(0);
		} catch (Exception ex) {
			RBS.MessageBox(this, "ERROR",
					"DisplayCategory : " + ex.toString());
			Log.e("ERROR", "DisplayCategory : " + ex.toString());
		} // end try
	}

	// Display Function ------------------------------------------------------>
	// Display Function ------------------------------------------------------>
	// Display Function ------------------------------------------------------>

	private void DisplayItem() {
		try {

			startManagingCursor(cItem);
			// Columns map in order to the three row views of the colproductadd layout.
			String[] columns = new String[] { "ItemCode", "ItemDesc",
					"OnhandQty" };
			int[] to = new int[] { R.id.ItemCode, R.id.ItemDesc, R.id.Quantity };

			SimpleCursorAdapter mAdapter = new SimpleCursorAdapter(this,
					R.layout.colproductadd, cItem, columns, to);
			mAdapter.setViewBinder(new ViewBinder() {

				// The on-hand column is formatted by OrderLogic instead of shown raw
				public boolean setViewValue(View view, Cursor cursor, int column) {
					// column is the index in the cursor, not in the columns array. Index 3 gets
					// custom text built from ItemCode and the raw OnhandQty; returning false lets
					// the adapter bind every other column as plain text.
					if (column == 3) {
						String ItemCode = cursor.getString(cursor
								.getColumnIndex("ItemCode"));
						Integer OnhandQty = cursor.getInt(cursor
								.getColumnIndex("OnhandQty"));

						String strOnhandQty = OrderLogic.Show_Onhand(
								ActivityStockView.this, ItemCode, OnhandQty);
						((TextView) view).setText(strOnhandQty);

						return true;
					}
					return false;
				}
			});
			// set the adapter
			list.setAdapter(mAdapter);

			// Pauses the calling thread, here the UI thread, for 500 ms after the list is bound.
			Thread.sleep(500);

		} catch (Exception e) {
			DialogClass.alertbox("DisplayItem(ActOrderAddItem)",
					e.getMessage(), this);
		}
	}

	/**
	 * Detaches the adapter so the list shows no rows, waits 500 ms, then redraws. The finally
	 * block still invalidates the list if the sleep is interrupted.
	 */
	private void deleteCheckedItems() {

		list.invalidateViews();
		list.setAdapter(null);

		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();

		} finally {
			list.invalidateViews();
		}

	} // end deleteCheckedItems()

	private void GetItemsCode() {
		// The query takes the current class, category and search text; the previous cItem is
		// replaced.
		cItem = db.SelectProduct_NEW(iClassCode, iCategoryCode, iItemSearch
				.getText().toString());
	}

	private void GetItemsCodeSearch() {
		cItem = db.SelectProductSearch_NEW(iClassCode, iCategoryCode,
				iItemSearch.getText().toString());
	}

	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		// The "keyguard" string is the system service name for KeyguardManager. The lock is kept
		// in a field so onDetachedFromWindow can re-enable the keyguard.
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
		lock = keyguardManager
				.newKeyguardLock("keyguard");
		lock.disableKeyguard();

		super.onAttachedToWindow();
	}

	KeyguardManager.KeyguardLock lock;

	@Override
	public void onDetachedFromWindow() {
		// The null check covers a detach without a matching attach.
		if (lock != null) {
			lock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back, menu and home keys, which only show a toast, so back
		// does not close the activity. All other keys go to the default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
			break;
		case KeyEvent.KEYCODE_MENU:
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
			break;
		case KeyEvent.KEYCODE_HOME:
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	// Free memory ------------------------------------>
	// Free memory ------------------------------------>
	// Free memory ------------------------------------>

	@Override
	protected void onDestroy() {
		// Both calls only request garbage collection before the normal destroy runs.
		Runtime.getRuntime().gc();
		System.gc();
		super.onDestroy();
	}

}
