/*
 * Runs a modal, step-by-step survey dialog that shows one question at a time for a given survey
 * number and question set, and saves each answer as the user moves forward. Creation reads the
 * survey number, set and question count from arguments or saved state. Each time a question is
 * shown, its definition and any earlier answer are loaded into the shared MarketSurvey.SurveyD and
 * MarketSurvey.SurveyTransD records. Next checks the input, writes it back through SurveyTransD
 * and saves it. Back moves to the previous question, and the host listener is told when the dialog
 * finishes or is backed out of.
 */
package com.prirario.smartsales;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;

public class SurveyDialogFragment extends DialogFragment {
    private String setno = "";
    /**
     * Current question, counted from 1; the first Back press from question 1 takes it to 0 and
     * closes the dialog.
     */
    private Integer quesno = 1;
    /**
     * Number of questions in the set; while it is 0, neither button does anything.
     */
    private Integer total_ques = 0;
    private String surveyno = "";
    private Boolean result = false;
    private final static String KEY_SURVEY = "key_survey";

    private TextView tv_Survey, tv_Question;
    private TableRow tableRowYesNo, tableRowKeyIn;
    private RadioGroup radioGroupYesNo;
    private RadioButton survey_yes, survey_no;
    private TextInputLayout textFieldAnswerKeyIn;
    private Button btn_Next, btn_Back;
    /**
     * The Next button's text as inflated from the layout, kept so it can be put back after the
     * last question has shown Finish.
     */
    private CharSequence nextLabel;

    public SurveyDialogFragment() {
    }

    /**
     * Packs the three values into the argument bundle so the fragment manager can rebuild the
     * dialog with the same survey after recreation.
     */
    public static SurveyDialogFragment newInstance(String surveyno, String question_setno, Integer total_question) {
        SurveyDialogFragment fragment = new SurveyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SURVEYNO", surveyno);
        bundle.putString("SETNO", question_setno);
        bundle.putInt("TOTAL", total_question);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; after recreation the values written by
        // onSaveInstanceState are used instead.
        if (savedInstanceState == null) {
            restoreArguments(getArguments());
        } else {
            restoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_dialog, container, false);

        // The dialog cannot be cancelled by back press or by touching outside, so the only ways
        // out are Next on the last question or Back on the first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindView(view);
        setupView();
    }

    private void bindView(View view) {
        tv_Survey = view.findViewById(R.id.tv_Survey);
        tv_Question = view.findViewById(R.id.tv_Question);

        radioGroupYesNo = view.findViewById(R.id.radioGroupYesNo);
        survey_yes = view.findViewById(R.id.survey_yes);
        survey_no = view.findViewById(R.id.survey_no);

        textFieldAnswerKeyIn = view.findViewById(R.id.textFieldAnswerKeyIn);

        btn_Next = view.findViewById(R.id.buttonNext);
        // Captured before show_Question changes the button text, so the layout's own label is what
        // gets restored.
        nextLabel = btn_Next.getText();
        btn_Back = view.findViewById(R.id.buttonBack);

        tableRowYesNo = view.findViewById(R.id.tableRowYesNo);
        tableRowKeyIn = view.findViewById(R.id.tableRowKeyIn);
    }

    private void setupView() {
        // A set number of "A" labels the header as the start questions; any other set number,
        // including an empty one, labels it as the stop questions.
        if(this.setno.equals("A"))
        {
            this.tv_Survey.append(" : Start Question ");
        }
        else
        {
            this.tv_Survey.append(" : Stop Question ");
        }

        show_Question();

        /* Button NEXT */
        btn_Next.setOnClickListener(v -> {
            if (total_ques > 0)
            {
                // The check depends on the answer type loaded by the latest show_Question: for
                // these two types a radio choice is required, for "0-S" and "Key In-S" typed text
                // is required, and any other type is saved without a check.
                if(MarketSurvey.SurveyD.AnsType.equals("1-S") || MarketSurvey.SurveyD.AnsType.equals("Y/N-S"))
                {
                    if(!survey_yes.isChecked() && !survey_no.isChecked())
                    {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), "ท่านยังไม่ได้เลือกข้อมูล.!!!");
                        return;
                    }
                }
                else if(MarketSurvey.SurveyD.AnsType.equals("0-S") || MarketSurvey.SurveyD.AnsType.equals("Key In-S"))
                {
                    if (TextUtils.isEmpty(textFieldAnswerKeyIn.getEditText().getText().toString())) {
                        RBS.MessageBox(getActivity(), getString(R.string.Message), "ท่านยังไม่ได้เลือกข้อมูล.!!!");
                        return;
                    }
                }

                // The answer is saved before moving on, and the dialog stays on the same question
                // if the save fails.
                result = update_Survey();

                if(result) {
                    Log.d("BB", "Next : " + total_ques + " == " + quesno);
                    // Example with 3 questions: on question 3, a successful save notifies the
                    // listener and closes the dialog; on question 2, quesno becomes 3 and the next
                    // show_Question switches the button to Finish.
                    if (total_ques == quesno)
                    {
                        OnDialogListener listener = getOnDialogListener();
                        if (listener != null) {
                            listener.onPositiveButtonClick(setno, surveyno);
                        }

                        dismiss();
                    }
                    else
                    {
                        quesno = quesno + 1;
                        if (quesno >= total_ques) {
                            quesno = total_ques;
                        }

                        show_Question();
                    }
                }
            }
        });

        /* Button BACK */
        btn_Back.setOnClickListener(v -> {
            if (total_ques > 0)
            {
                // Going back does not save the current input; the previous question is reloaded
                // with whatever answer is stored for it.
                quesno = quesno - 1;
                if (quesno <= 0) {

                    OnDialogListener listener = getOnDialogListener();
                    if (listener != null) {
                        listener.onNegativeButtonClick();
                    }

                    dismiss();
                }
                else
                {
                    if (quesno <= 1) {
                        quesno = 1;
                    }

                    show_Question();
                }
            }
        });
    }

    private void show_Question() {
        Log.d("BB", "show_Question." + quesno);

        try {
            /* Radio : Yes/No , TextView : Keyin */
            radioGroupYesNo.clearCheck();
            survey_yes.setChecked(false);
            survey_no.setChecked(false);
            textFieldAnswerKeyIn.getEditText().setText("");

            // Both calls refresh the static records in MarketSurvey that the rest of this class
            // reads, so they must run before the AnsType checks here and before update_Survey.
            MarketSurvey.GetSurveyD(getActivity(), setno, quesno);
            MarketSurvey.GetSurveyTranNEW(getActivity(), surveyno, setno, quesno);
            // When no question definition is found, the question text and visible row stay as they
            // were, but the inputs are already cleared.
            if(MarketSurvey.SurveyD.IsRecord)
            {
                this.tv_Question.setText(MarketSurvey.SurveyD.QuesDesc);

                if(MarketSurvey.SurveyTransD.IsRecord) {
                    if(MarketSurvey.SurveyD.AnsType.equals("1-S") || MarketSurvey.SurveyD.AnsType.equals("Y/N-S") || MarketSurvey.SurveyD.AnsType.equals("1") )
                    {
                        // A stored value of 1 selects Yes; any other stored value selects No.
                        if(MarketSurvey.SurveyTransD.AnswerYesNo.equals((short) 1)) {
                            survey_yes.setChecked(true);
                        } else {
                            survey_no.setChecked(true);
                        }

                        textFieldAnswerKeyIn.getEditText().setText("");
                    }
                    else{
                        survey_yes.setChecked(false);
                        survey_no.setChecked(false);
                        textFieldAnswerKeyIn.getEditText().setText(MarketSurvey.SurveyTransD.AnswerDesc);
                    }
                }
                else {
                    survey_yes.setChecked(false);
                    survey_no.setChecked(false);
                    textFieldAnswerKeyIn.getEditText().setText("");
                }

                // Types "1-S", "Y/N-S" and "1" use the Yes/No radio row; every other type uses the
                // free-text row, and only one row is visible at a time.
                if(MarketSurvey.SurveyD.AnsType.equals("1-S") || MarketSurvey.SurveyD.AnsType.equals("Y/N-S") || MarketSurvey.SurveyD.AnsType.equals("1") )
                {
                    tableRowYesNo.setVisibility(View.VISIBLE);
                    tableRowKeyIn.setVisibility(View.GONE);
                }
                else{
                    tableRowYesNo.setVisibility(View.GONE);
                    tableRowKeyIn.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception ex) {
            Log.e("ERROR", "show_Question : " + ex.toString());
            ex.printStackTrace();
        }
        finally {
            // This runs even when loading the question throws, so the last question still gets the
            // Finish label. Any other question gets the layout's original label back.
            if(quesno == total_ques){
                btn_Next.setText(getString(R.string.Finish));
            } else {
                btn_Next.setText(nextLabel);
            }
        }
    }

    private Boolean update_Survey() {

        // Every answer field is reset before the current one is set, so values left from the
        // record loaded by show_Question are not saved with this question.
        result = false;
        try {
            MarketSurvey.SurveyTransD.SurveyNo = this.surveyno;
            MarketSurvey.SurveyTransD.SetNo = this.setno;
            MarketSurvey.SurveyTransD.QuesNo = this.quesno;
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

            if(MarketSurvey.SurveyD.AnsType.equals("1-S") || MarketSurvey.SurveyD.AnsType.equals("Y/N-S") || MarketSurvey.SurveyD.AnsType.equals("1") )
            {
                if(survey_yes.isChecked()) {
                    MarketSurvey.SurveyTransD.AnswerYesNo = (short) 1;
                }
                else{
                    MarketSurvey.SurveyTransD.AnswerYesNo = (short) 0;
                }
            }
            else{
                MarketSurvey.SurveyTransD.AnswerDesc = textFieldAnswerKeyIn.getEditText().getText().toString();
            }
            // The save call gets only the activity, so the answer reaches it through the
            // SurveyTransD fields filled in above. Any exception in this method is logged and
            // reported as false, which keeps Next on the current question.
            result = SQLiteDB.SaveSurveyTranNEW(getActivity());

        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "update_Survey : " + ex.toString());
            ex.printStackTrace();
        }

        return result;
    }

    private OnDialogListener getOnDialogListener() {
        // A parent fragment takes priority over the activity as listener. If the chosen host does
        // not implement OnDialogListener, null is returned, and the buttons still close the dialog
        // without a callback.
        Fragment parentFragment = getParentFragment();
        try {
            if (parentFragment != null) {
                return (OnDialogListener) parentFragment;
            } else {
                return (OnDialogListener) getActivity();
            }
        } catch (ClassCastException e) {
            return null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("SURVEYNO", surveyno);
        outState.putString("SETNO", setno);
        outState.putInt("TOTAL", total_ques);
    }

    private void restoreInstanceState(Bundle savedState) {
        surveyno = savedState.getString("SURVEYNO");
        setno = savedState.getString("SETNO");
        total_ques = savedState.getInt("TOTAL");
    }

    private void restoreArguments(Bundle arguments) {
        surveyno = arguments.getString("SURVEYNO");
        setno = arguments.getString("SETNO");
        total_ques = arguments.getInt("TOTAL");
    }

    /**
     * Holds the three survey values until build, which passes them to newInstance.
     */
    public static class Builder {

        private String surveyno;
        private String setno;
        private Integer total_question;

        public Builder setSurveyQuestion(String surveyno, String question_setno, Integer total_question) {
            this.surveyno = surveyno;
            this.setno = question_setno;
            this.total_question = total_question;
            return this;
        }

        public SurveyDialogFragment build() {
            return SurveyDialogFragment.newInstance(this.surveyno, this.setno, this.total_question);
        }
    }

    /**
     * The positive callback receives the set number first and the survey number second, matching
     * the order used in the Next handler.
     */
    public interface OnDialogListener {
        void onPositiveButtonClick(String survey_setno, String surveyno);
        void onNegativeButtonClick();
    }
}
