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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Answers the market survey in MarketSurvey.SurveyTransH (made by OrderLogic.New_Survey for
 * Customer.CustNo): pick a question set, then step through its questions with Next and Back as
 * SurveyDialogFragment does, each answer saved on Next. Next on the last question marks the
 * survey done ("P"); Back on the first leaves, dropping a survey that has no answers. Both return
 * to the survey list the survey was started from.
 */
public class ActivitySurvey extends Activity {

	private Spinner spinnerSet;
	private TextView tvQuesNo, tvQuestion;
	private RadioButton survey_yes, survey_no;
	private EditText etAnswer;
	private View rowYesNo;
	protected Button btnBack, btnNext;

	private ArrayList<String> setNos = new ArrayList<String>();
	protected String setno = "";
	protected Integer quesno = 1;
	protected Integer total_ques = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		RBS.changeLang(RBS.Language, this);
		setContentView(R.layout.survey);
		setTitleColor(Color.WHITE);
		setTitle(getString(R.string.Survey) + " " + MarketSurvey.SurveyTransH.SurveyNo);

		spinnerSet = (Spinner) findViewById(R.id.spinnerSurveySet);
		tvQuesNo = (TextView) findViewById(R.id.textViewQuesNo);
		tvQuestion = (TextView) findViewById(R.id.textViewQuestion);
		survey_yes = (RadioButton) findViewById(R.id.survey_yes);
		survey_no = (RadioButton) findViewById(R.id.survey_no);
		etAnswer = (EditText) findViewById(R.id.editTextAnswer);
		rowYesNo = findViewById(R.id.radioGroupYesNo);
		btnBack = (Button) findViewById(R.id.buttonBack);
		btnNext = (Button) findViewById(R.id.buttonNext);

		Show_SurveySet(setNoToEdit());
		setWidgetsListener();
		Show_Question();
	}

	/** The set a new survey starts with: none, so the rep picks one. */
	protected String setNoToEdit() {
		return "";
	}

	private void Show_SurveySet(String xSetNo) {
		Cursor cSet = xSetNo.equals("") ? SQLiteDB.getQuestion() : SQLiteDB.getQuestion(xSetNo);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setNos.clear();
		if (cSet.moveToFirst()) {
			do {
				setNos.add(cSet.getString(cSet.getColumnIndex("SetNo")));
				adapter.add(cSet.getString(cSet.getColumnIndex("SetDesc")));
			} while (cSet.moveToNext());
		}
		cSet.close();
		spinnerSet.setAdapter(adapter);
		spinnerSet.setEnabled(xSetNo.equals(""));
		setno = setNos.size() > 0 ? setNos.get(0) : "";
		Load_Set();
	}

	private void Load_Set() {
		quesno = 1;
		total_ques = 0;
		if (!setno.equals("") && !setno.equals("-2")) {
			Cursor cCount = SQLiteDB.GetCountQues(setno);
			total_ques = cCount.getCount();
			cCount.close();
		}
	}

	private void setWidgetsListener() {
		spinnerSet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				if (!setNos.get(pos).equals(setno)) {
					setno = setNos.get(pos);
					Load_Set();
					Show_Question();
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (total_ques <= 0) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivitySurvey.this);
					return;
				}
				// The "-S" answer types must be answered before going on.
				String ansType = ansType();
				if ((ansType.equals("1-S") || ansType.equals("Y/N-S")) && !survey_yes.isChecked() && !survey_no.isChecked()) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivitySurvey.this);
					return;
				}
				if ((ansType.equals("0-S") || ansType.equals("Key In-S")) && etAnswer.getText().toString().trim().equals("")) {
					DialogClass.alertbox(getString(R.string.Message), getString(R.string.InvalidData), ActivitySurvey.this);
					return;
				}
				if (!Save_Answer()) return;

				if (quesno >= total_ques) {
					btnNext.setEnabled(false);
					SQLiteDB.UpdateSurveyStatus(ActivitySurvey.this, MarketSurvey.SurveyTransH.SurveyNo, "P");
					Back_To_List();
				} else {
					quesno = quesno + 1;
					Show_Question();
				}
			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (quesno > 1) {
					quesno = quesno - 1;
					Show_Question();
				} else {
					btnBack.setEnabled(false);
					// A survey left with no answer at all is deleted again.
					OrderLogic.Check_SurveyHeader(ActivitySurvey.this, MarketSurvey.SurveyTransH.SurveyNo);
					Back_To_List();
				}
			}
		});
	}

	private String ansType() {
		return MarketSurvey.SurveyD.AnsType == null ? "" : MarketSurvey.SurveyD.AnsType;
	}

	private boolean isYesNo() {
		String ansType = ansType();
		return ansType.equals("1-S") || ansType.equals("Y/N-S") || ansType.equals("1");
	}

	/** Shows question quesno of the set with the answer already saved for it, if any. */
	private void Show_Question() {
		survey_yes.setChecked(false);
		survey_no.setChecked(false);
		etAnswer.setText("");
		tvQuestion.setText("");
		tvQuesNo.setText(total_ques > 0 ? quesno + " / " + total_ques : "");
		if (total_ques <= 0) {
			rowYesNo.setVisibility(View.GONE);
			etAnswer.setVisibility(View.GONE);
			return;
		}
		try {
			MarketSurvey.GetSurveyD(this, setno, quesno);
			MarketSurvey.GetSurveyTranNEW(this, MarketSurvey.SurveyTransH.SurveyNo, setno, quesno);
			if (MarketSurvey.SurveyD.IsRecord) {
				tvQuestion.setText(MarketSurvey.SurveyD.QuesDesc);
				if (isYesNo()) {
					rowYesNo.setVisibility(View.VISIBLE);
					etAnswer.setVisibility(View.GONE);
				} else {
					rowYesNo.setVisibility(View.GONE);
					etAnswer.setVisibility(View.VISIBLE);
				}
				if (MarketSurvey.SurveyTransD.IsRecord) {
					if (isYesNo()) {
						if (MarketSurvey.SurveyTransD.AnswerYesNo.equals((short) 1)) {
							survey_yes.setChecked(true);
						} else {
							survey_no.setChecked(true);
						}
					} else {
						etAnswer.setText(MarketSurvey.SurveyTransD.AnswerDesc);
					}
				}
			}
		} catch (Exception ex) {
			Log.e("ERROR", "ActivitySurvey.Show_Question : " + ex.toString());
			ex.printStackTrace();
		}
		btnNext.setText(quesno >= total_ques ? getString(R.string.Finish) : getString(R.string.ButtonNext));
	}

	/** Saves the shown answer as the SurveyTransDetail row of this survey, set and question. */
	private Boolean Save_Answer() {
		Boolean result = false;
		try {
			MarketSurvey.SurveyTransD.SurveyNo = MarketSurvey.SurveyTransH.SurveyNo;
			MarketSurvey.SurveyTransD.SetNo = setno;
			MarketSurvey.SurveyTransD.QuesNo = quesno;
			MarketSurvey.SurveyTransD.AnswerDesc = "";
			MarketSurvey.SurveyTransD.AnswerYesNo = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice1 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice2 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice3 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice4 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice5 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice6 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice7 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice8 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice9 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerChoice10 = (short) 0;
			MarketSurvey.SurveyTransD.AnswerOther = "";
			if (isYesNo()) {
				MarketSurvey.SurveyTransD.AnswerYesNo = survey_yes.isChecked() ? (short) 1 : (short) 0;
			} else {
				MarketSurvey.SurveyTransD.AnswerDesc = etAnswer.getText().toString();
			}
			result = SQLiteDB.SaveSurveyTranNEW(this);
		} catch (Exception ex) {
			result = false;
			Log.e("ERROR", "ActivitySurvey.Save_Answer : " + ex.toString());
			ex.printStackTrace();
		}
		return result;
	}

	/** Surveys started from a customer's menu go back to that customer's list. */
	private void Back_To_List() {
		DisplaySetting.BackMenu(this);
		Intent myIntent;
		if ("SurveyByCust".equals(RBS.ProcessA) || "CustomerMenu".equals(RBS.ProcessA)) {
			myIntent = new Intent(this, ActivitySurveyByCust.class);
		} else {
			myIntent = new Intent(this, ActivitySurveylist.class);
		}
		startActivityForResult(myIntent, 0);
		finish();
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
