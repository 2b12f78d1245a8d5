/*
 * Declares an activity with fields for three buttons, four text labels and language settings; its
 * onCreate only runs the superclass setup.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class MainCameraTakePhotoView extends Activity {

	Button btTakephoto;
	Button btViewphoto;
	Button btDone;

	TextView docdate;
	TextView docnumber;
	TextView cusnumber;
	TextView cusname;

	MainParameterLanguage.enumDatatxt lsposition;
	MainParameterLanguage.enumlanguageswitch lsswitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
