/*
 * A broadcast receiver whose onReceive does nothing, so every broadcast it gets is ignored.
 */
package com.prirario.smartsales;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BatteryReceiver extends BroadcastReceiver {

    public BatteryReceiver(){}
    
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
