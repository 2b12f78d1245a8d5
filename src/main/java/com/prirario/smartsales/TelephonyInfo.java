package com.prirario.smartsales;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * Device numbers and SIM state of both slots, read once from TelephonyManager (before Android 8
 * only the first slot can be asked). A slot the phone lacks, or an identifier the system keeps
 * back (no phone-state permission), reads as "" and not ready.
 */
public class TelephonyInfo {

    private static TelephonyInfo telephonyInfo;
    private String imsiSIM1 = "";
    private String imsiSIM2 = "";
    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    private TelephonyInfo() {
    }

    public static TelephonyInfo getInstance(Context context) {
        if (telephonyInfo == null) {
            telephonyInfo = new TelephonyInfo();
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            telephonyInfo.imsiSIM1 = getDeviceIdBySlot(telephonyManager, 0);
            telephonyInfo.imsiSIM2 = getDeviceIdBySlot(telephonyManager, 1);
            telephonyInfo.isSIM1Ready = getSIMStateBySlot(telephonyManager, 0);
            telephonyInfo.isSIM2Ready = getSIMStateBySlot(telephonyManager, 1);
        }
        return telephonyInfo;
    }

    private static String getDeviceIdBySlot(TelephonyManager telephonyManager, int slotID) {
        String deviceId = "";
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                deviceId = telephonyManager.getImei(slotID);
            } else if (slotID == 0) {
                deviceId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            Log.d("BB", "TelephonyInfo.getImei(" + slotID + ") : " + e.toString());
        }
        return deviceId == null ? "" : deviceId;
    }

    private static boolean getSIMStateBySlot(TelephonyManager telephonyManager, int slotID) {
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                return telephonyManager.getSimState(slotID) == TelephonyManager.SIM_STATE_READY;
            }
            return slotID == 0 && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            Log.d("BB", "TelephonyInfo.getSimState(" + slotID + ") : " + e.toString());
            return false;
        }
    }

    public String getImsiSIM1() {
        return imsiSIM1;
    }

    public String getImsiSIM2() {
        return imsiSIM2;
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }

    public boolean isDualSIM() {
        return !imsiSIM2.equals("");
    }
}
