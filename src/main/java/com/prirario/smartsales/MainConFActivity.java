/*
 * Gives shared settings through static methods: the web service WSDL address, the provider address
 * and the date pattern used for input and modified stamps. It also reads the device Android ID.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;

public class MainConFActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static final String wsURLName() {
		return "http://android.vanservice.example/wservice/genwsdl/generate_smartvan_wsdl.php?wsdl";
	}

	public static final String providerURLName() {
		return "http://www.vanservice.example";
	}
	
    /**
     * Both date methods return the same pattern, which is also used for last_modified when a photo
     * is saved.
     */
    public static final String dformatinput(){
    	return "yyyy-MM-dd kk:mm:ss";
    }

    public static final String dformatmodified(){
    	return "yyyy-MM-dd kk:mm:ss";
    }

	/**
	 * Not static, since it needs this activity's content resolver to read the secure setting.
	 */
	public final String androidID() {
		return Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

}
