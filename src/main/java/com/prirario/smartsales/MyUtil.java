package com.prirario.smartsales;

import android.content.Context;
import android.content.Intent;

/**
 * Alert and result helpers of the collection screens; message comes first, then context and
 * title.
 */
public class MyUtil {

	public static void showDlgAlert(String message, Context context, String title) {
		RBS.MessageBox(context, title, message);
	}

	public static void showDlg(String message, Context context, String title) {
		RBS.MessageBox(context, title, message);
	}

	/**
	 * The text a finished screen put in its result under key; a screen left with Back returns no
	 * Intent, which gives "".
	 */
	public static String extractMsg(Intent data, String key) {
		return data == null ? "" : data.getStringExtra(key);
	}
}
