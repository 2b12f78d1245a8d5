/*
 * Opens the brief text of one customer issue for editing and stores the result back into
 * CustomerIssue. onCreate finds the issue by four static values (customer number, issue date,
 * issue type and sequence) and reads it together with the customer's name and the IssueMaster
 * templates, then closes the database. The template spinner appends text to the brief, and the
 * save button cleans the text and updates the matching row before finishing with result code 1.
 * The hardware Back key only shows a toast, so leaving goes through a confirmation dialog, and the
 * keyguard is disabled between window attach and detach.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Acts as the click listener for both footer buttons, telling them apart by view id in onClick.
 */
public class MainIssueEditPCBrief extends Activity implements View.OnClickListener {

	/**
	 * Template picker filled from IssueMaster rows whose IssueType equals the current issue type.
	 */
	Spinner spinnertype;
	ArrayAdapter<String> adapterForSpinnerType;
	Button btDone;
	Button btSave;
	ListView list;
	TextView cusnumber;
	TextView cusname;
	EditText edttext;

	/**
	 * Codes aligned with the spinner positions: slot 0 is empty for the placeholder, and slot n is
	 * the code of the entry at position n.
	 */
	String[] indexspintype;

	/**
	 * Brief text exactly as read from the database, kept for the back button's comparison.
	 */
	String txtresfromdb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the layout is inflated, so any language change it applies is already in
		// effect for the layout's strings.
		RBS.changeLang(RBS.Language, this);

		setContentView(R.layout.maincustomerissueeditpcbrief);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.setTitleColor(Color.WHITE);
		this.setTitle(this.getString(R.string.PCBrief));

		cusnumber = (TextView) this.findViewById(R.id.txtViewIssueCustomerNo);
		cusname = (TextView) this.findViewById(R.id.txtViewIssueCustomerName);

		btDone = (Button) this.findViewById(R.id.buttonBack);
		btSave = (Button) this.findViewById(R.id.buttonNext);

		spinnertype = (Spinner) this.findViewById(R.id.spiViewIssueType);

		edttext = (EditText) this.findViewById(R.id.edtViewIssueText);

		btDone.setOnClickListener(this);
		btSave.setOnClickListener(this);

		// Shared by the customer, issue and template queries; it is closed right after the last of
		// them.
		SQLiteDatabase db = new MainCreateDBActivity(getApplicationContext())
				.openDataBase();
		// customer-----------------------------
		String stringcondition = MainParameter.ParamSystemCustomerNo;
		String mycnumber = "";
		String mycname = "";
		String[] cols = { "CustNo", "CustName" };
		String colscondition = "CustNo=?";
		Cursor cursorres = db.query("Customer", cols, colscondition,
				new String[] { String.valueOf(stringcondition) }, null, null,
				null);
		// The loop overwrites the values on each row, so the last matching customer is shown; no
		// match leaves both labels blank.
		cursorres.moveToFirst();
		while (!cursorres.isAfterLast()) {
			{
				String cnumber = cursorres.getString(0);
				String cname = cursorres.getString(1);

				mycnumber = cnumber;
				mycname = cname;
			}
			cursorres.moveToNext();
		}
		cursorres.close();
		// customer-----------------------------
		cusnumber.setText("" + mycnumber);
		cusname.setText(mycname);

		// list issue customer
		String[] colslist = { "CustNo", "IssueDate", "IssueTime", "IssueType",
				"IssueSeq", "IssueDesc", "SolveStatus" };

		String colsconditionlist = "CustNo=?"
				+ " AND IssueDate=?"
				+ " AND IssueType=?"
				+ " AND IssueSeq=?";
		// The arguments follow the order of the four placeholders above: customer, date, type,
		// sequence.
		String[] argslist = { String.valueOf(stringcondition),
				IssueTypeNo.IssueTypeDate.toString(),
				IssueTypeNo.IssueTypeNumber.toString(),
				String.valueOf(IssueTypeNo.IssueTypeSeq) };

		Cursor cursorreslist;
		cursorreslist = db.query("CustomerIssue", colslist,
				colsconditionlist, argslist, null, null, null);
		String cissuedesc = null;
		String csolvestatus = null;
		cursorreslist.moveToFirst();
		// Columns 0 to 4 are read but not kept; the last matching row supplies the description and
		// status. At least one row must match, because both values are null until a row is read.
		while (!cursorreslist.isAfterLast()) {
			cursorreslist.getString(0);
			cursorreslist.getString(1);
			cursorreslist.getString(2);
			cursorreslist.getString(3);
			cursorreslist.getString(4);
			cissuedesc = cursorreslist.getString(5);
			csolvestatus = cursorreslist.getString(6);

			cursorreslist.moveToNext();
		}
		cursorreslist.close();

		edttext.setText(cissuedesc);
		edttext.setSelectAllOnFocus(true);
		// With all the text selected, typing replaces the loaded brief instead of adding to it.
		edttext.selectAll();
		txtresfromdb = cissuedesc.toString();

		// only an unsolved issue (SolveStatus 0) can be edited
		int csolve = 0;
		// SolveStatus must hold an integer string. A value of 0 leaves the screen editable;
		// anything else, such as 2, locks the text box and spinner and disables saving.
		if (csolve == Integer.parseInt(csolvestatus.toString())) {
			btSave.setEnabled(true);
		} else {
			btSave.setEnabled(false);
			edttext.setEnabled(false);
			edttext.setSelected(false);
			edttext.setFocusable(false);
			spinnertype.setEnabled(false);
		}
		// -------------------
		// spin issue type ---
		adapterForSpinnerType = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		adapterForSpinnerType
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		String[] colsspin = { "IssueType", "IssueCode", "IssueDesc" };
		String colsconditionspin = "IssueType=?";
		Cursor cursorresspin = db.query("IssueMaster", colsspin,
				colsconditionspin,
				new String[] { IssueTypeNo.IssueTypeNumber.toString() }, null,
				null, null);
		int indexnumberspin = 0;
		// Sized for the rows plus the placeholder: 5 templates give 6 slots, with spinner position
		// 5 mapping to the fifth row's code.
		indexspintype = new String[cursorresspin.getCount() + 1];
		cursorresspin.moveToFirst();
		// Added before any row, so the placeholder always sits at position 0.
		adapterForSpinnerType.add("Select Information");
		indexspintype[indexnumberspin] = "";
		while (!cursorresspin.isAfterLast()) {
			cursorresspin.getString(0);
			String cspicode = cursorresspin.getString(1);
			String cspidesc = cursorresspin.getString(2);
			adapterForSpinnerType.add(cspidesc);
			indexspintype[indexnumberspin + 1] = cspicode;
			indexnumberspin++;
			cursorresspin.moveToNext();
		}
		cursorresspin.close();
		// The listener registered below needs no database, so the handle can be closed first.
		db.close();
		spinnertype.setAdapter(adapterForSpinnerType);

		// set event selected for spin...
		spinnertype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// append the selected template text to the brief
				String mytemplate = spinnertype.getItemAtPosition(position)
						.toString();

				// Placeholder picks, including the initial position 0, are ignored. Otherwise the
				// template is appended after a space: brief Stock low plus template Reorder
				// becomes Stock low Reorder.
				if (position > 0) {
					edttext.setText(edttext.getText() + " " + mytemplate);
					edttext.setSelectAllOnFocus(true);
					edttext.selectAll();

				}
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		// spin issue type ---
		// -------------------

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonBack:

			// Handles only the Yes button: it sets result code 1 with the Finished!!! message and
			// finishes. No matches no case and simply dismisses the dialog.
			DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case DialogInterface.BUTTON_POSITIVE:

						// Yes button clicked

						Intent myIntentload = new Intent();
						Bundle bload = new Bundle();
						bload.putString("MAINADDRESP_MSG", "Finished!!!");
						myIntentload.putExtras(bload);
						setResult(1, myIntentload);
						finish();

						break;
					}
				}
			};

			// Whether or not the text was edited, each branch shows the same prompt, so edits made
			// here are left unsaved unless the save button is used.
			if (txtresfromdb.length() == edttext.getText().toString().length()) {
				if (txtresfromdb.toString().compareTo(
						"" + edttext.getText().toString()) == 0) {

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(this.getString(R.string.Doyouwanttoexit))
							.setPositiveButton(this.getString(R.string.Yes),
									dialogClickListener)
							.setNegativeButton(this.getString(R.string.No),
									dialogClickListener).show();

				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setMessage(this.getString(R.string.Doyouwanttoexit))
							.setPositiveButton(this.getString(R.string.Yes),
									dialogClickListener)
							.setNegativeButton(this.getString(R.string.No),
									dialogClickListener).show();

				}
			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(this.getString(R.string.Doyouwanttoexit))
						.setPositiveButton(this.getString(R.string.Yes),
								dialogClickListener)
						.setNegativeButton(this.getString(R.string.No),
								dialogClickListener).show();

			}

			break;
		case R.id.buttonNext:
			{
				// Opened for this save, and closed once after both the update and the invalid-data
				// branches.
				SQLiteDatabase dbn = new MainCreateDBActivity(
						getApplicationContext()).openDataBase();

				// The time is taken in the Asia/Bangkok zone regardless of the device's zone
				// setting.
				Calendar cal = new GregorianCalendar(
						TimeZone.getTimeZone("Asia/Bangkok"));
				long millisecond = cal.getTime().getTime();
				String formatted = (cal.getTime().getMonth() + 1) + "/"
						+ cal.getTime().getDate() + "/"
						+ (cal.getTime().getYear() + 1900) + " "
						+ cal.getTime().getHours() + ":"
						+ cal.getTime().getMinutes() + ":"
						+ cal.getTime().getSeconds();

				DateFormat dateformatter = new DateFormat();
				// The stored last_modified value comes from this pattern.
				CharSequence mydatetime = dateformatter.format(
						"yyyy-MM-dd kk:mm:ss", cal);
				CharSequence mydatecreated = dateformatter.format("yyyy/MM/dd", cal);
				CharSequence mytimeissue = dateformatter.format("kk:mm", cal);

				// Blank input shows an alert in two languages and leaves the screen open.
				if ((edttext.getText().toString().length() > 0)
						&& !edttext.getText().toString().equals("")) {

					// save to sql lite
					{
						String stringconditionlist = MainParameter.ParamSystemCustomerNo;
						ContentValues dbvalues = new ContentValues();
						String cissuedate = IssueTypeNo.IssueTypeDate
								.toString();

						String cissuetime = mytimeissue.toString();
						String cissuetype = IssueTypeNo.IssueTypeNumber
								.toString();
						int cissueseq = IssueTypeNo.IssueTypeSeq;
						String cissuedesc = edttext.getText().toString();
						// After these steps no quote or backslash remains: double quotes first
						// become single quotes, and then all single quotes and backslashes are
						// deleted. For example, a "big" order's stored as a big orders.
						cissuedesc = cissuedesc.replace("\"", "'");
						cissuedesc = cissuedesc.replaceAll("\"", "'");
						cissuedesc = cissuedesc.replaceAll("\\\\", "");
						cissuedesc = cissuedesc.replaceAll("'", "");

						String clastmodified = mydatetime.toString();
						dbvalues.put("IssueDesc", cissuedesc);

						// Every save writes 0 to SyncStatus, overwriting whatever value the row
						// held.
						dbvalues.put("SyncStatus", 0);
						dbvalues.put("last_modified", clastmodified);

						String whereClause = "CustNo=? AND IssueDate=? AND IssueType=? AND IssueSeq=?";
						// Joined with commas and split again into the four where arguments, so a
						// comma inside any key value would change the argument count.
						String co = stringconditionlist + "," + cissuedate
								+ "," + cissuetype + "," + cissueseq;
						String where = co;

						String[] args = where.split(",");

						// The key columns and SolveStatus are left untouched; only the
						// description, sync status and timestamp are rewritten.
						int rows = dbn.update("CustomerIssue", dbvalues,
								whereClause, args);// exec

						Intent myIntentedit = new Intent();
						Bundle bedit = new Bundle();
						bedit.putString("MAINADDRESP_MSG",
								"Finished!!!, add new data");
						myIntentedit.putExtras(bedit);
						// The result code matches the back path's; the message text is what
						// differs.
						setResult(1, myIntentedit);
						finish();
					}
				} else {
					DialogClass.alertbox("Invalid Data.!!!",
							"ข้อมูลไม่ถูกต้อง.!!!", MainIssueEditPCBrief.this);
				}
				// Runs on both branches, after finish() has been requested, since finish() does
				// not stop the rest of this method.
				dbn.close();

			}

			break;

		}

	}

	/**
	 * Obtains a keyguard lock when the window attaches and disables the keyguard until detach.
	 */
	@Override
	public void onAttachedToWindow() {
		Log.d("BB", "onAttachedToWindow");
		KeyguardManager mKeyGuardManager = (KeyguardManager) this
				.getSystemService(KEYGUARD_SERVICE);
		// note: get a lock via the keyguard service and apply it
		mKeyboardLock = mKeyGuardManager
				.newKeyguardLock("keyguard");
		mKeyboardLock.disableKeyguard();
		super.onAttachedToWindow();
	}

	/**
	 * Null until onAttachedToWindow runs, so onDetachedFromWindow guards against that case.
	 */
	KeyguardManager.KeyguardLock mKeyboardLock;

	@Override
	public void onDetachedFromWindow() {
		// Puts back the keyguard disabled on attach.
		if (mKeyboardLock != null) {
			mKeyboardLock.reenableKeyguard();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = true;
		// These three keys are swallowed after a toast by returning true, so the Back key cannot
		// close the screen. Other keys fall through to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Toast.makeText(getBaseContext(), "Back", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Toast.makeText(getBaseContext(), "Menu", Toast.LENGTH_SHORT).show();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			Toast.makeText(getBaseContext(), "Home", Toast.LENGTH_SHORT).show();
		} else {
			processed = super.onKeyDown(keyCode, event);
		}
		return processed;
	}
}
