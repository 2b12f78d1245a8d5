package com.prirario.smartsales;

import android.content.Context;
import android.util.Log;

/**
 * Window settings the older screens share: the background pictures they load with
 * Drawable.createFromPath, and the step taken before a screen goes back to a menu.
 */
public class DisplaySetting {

	/**
	 * Pictures under the app's images folder. When a file is not there, createFromPath gives
	 * null and the window keeps no background picture.
	 */
	public static String PathBG = RBS.PATH_RBS + "/images/bg.png";
	public static String PathBGOrder = RBS.PATH_RBS + "/images/bg_order.png";
	public static String PathBGCustomer = RBS.PATH_RBS + "/images/bg_customer.png";

	/**
	 * Called right before a screen starts the next one and finishes itself. The callers pass
	 * nothing else and use no result, so nothing is known for it to change: it only logs the
	 * step.
	 */
	public static void BackMenu(Context context) {
		Log.d("BB", "BackMenu : " + context.getClass().getSimpleName());
	}
}
