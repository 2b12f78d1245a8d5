package com.prirario.smartsales;

import android.os.Bundle;

/**
 * Changes the answers of an existing survey (MarketSurvey.SurveyTransH, opened from
 * ActivitySurveylist or ActivitySurveyByCust). It works as ActivitySurvey does, on the question
 * set the survey was answered with (SurveyTransH.SurveySetNo), which cannot be changed here.
 */
public class ActivitySurveyEdit extends ActivitySurvey {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.SurveyEdit) + " " + MarketSurvey.SurveyTransH.SurveyNo);
	}

	@Override
	protected String setNoToEdit() {
		return MarketSurvey.SurveyTransH.SurveySetNo;
	}
}
