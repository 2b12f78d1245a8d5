package com.prirario.smartsales;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Plain OK alerts, in the argument order the screens write (title, message, context).
 */
public class DialogClass {

	public static void alertbox(String title, String message, Context context) {
		RBS.MessageBox(context, title, message);
	}

	public static void alertbox(String title, Boolean message, Context context) {
		RBS.MessageBox(context, title, String.valueOf(message));
	}

	/**
	 * Function.Msg builds the AlertDialog.Builder on its context and hands it here to show.
	 */
	public static void alertboxtestclass3(AlertDialog.Builder alertbox, String title, String message) {
		alertbox.setTitle(title).setMessage(message).setCancelable(false).setPositiveButton(android.R.string.ok, null).show();
	}

	public static void alertboxtestclass3(AlertDialog.Builder alertbox, String title, Boolean message) {
		alertboxtestclass3(alertbox, title, String.valueOf(message));
	}
}
