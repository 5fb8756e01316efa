/*
 * Static helpers that read phone identity from TelephonyManager and return null whenever the
 * phone-state permission check fails.
 */
package com.android.comm.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.comm.utils.permissions.PermissionCheckUtil;

public final class DevicesUtil {
    private DevicesUtil() {
    }


    /**
     * A SecurityException or an empty id both become null, so callers only need one null check.
     */
    public static String getDeviceId(Context context) {
        if (!PermissionCheckUtil.checkPhoneStatePermission(context)) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        try {
            deviceId = telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (deviceId == null || deviceId.length() == 0)
            deviceId = null;
        return deviceId;
    }

    /**
     * The operator string is returned as given, so unlike getDeviceId it can be empty instead of
     * null.
     */
    public static String getSimOperator(Context context) {
        if (!PermissionCheckUtil.checkPhoneStatePermission(context)) {
            return null;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperator();
    }


}
