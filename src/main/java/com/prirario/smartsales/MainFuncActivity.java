package com.prirario.smartsales;

/**
 * Date text for lists and prints of the older MainIssue and PrintConfirm screens.
 */
public class MainFuncActivity {

	/**
	 * yyyy/MM/dd to dd/MM/yyyy; text that is not such a date is shown as it is.
	 */
	public static String changedateforlistview(String date) {
		return RBSUtils.to_ddmmyyyy(date, "/");
	}
}
