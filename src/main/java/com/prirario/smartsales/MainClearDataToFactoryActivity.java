/*
 * Offers one helper that empties a named table by deleting every one of its rows.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

public class MainClearDataToFactoryActivity extends Activity {

	public void deleteAllData(SQLiteDatabase db, String myTbName) {
		// Null where-arguments mean no filter, so all rows go, but the table itself remains.
		db.delete(myTbName, null, null);
	}

}
