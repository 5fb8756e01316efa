/*
 * A process-wide flag records that the no-Wi-Fi alert was shown; it can only be set to true, never
 * cleared.
 */
package com.android.comm.consts;

public class NoWifiAlertConfig {

    private static boolean isWifiAlertShowed = false;

    public static void setWifiAlertShowed() {
        isWifiAlertShowed = true;
    }

    public static boolean isWifiAlertShowed() {
        return isWifiAlertShowed;

    }
}
