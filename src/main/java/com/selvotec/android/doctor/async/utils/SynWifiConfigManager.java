/*
 * Reads the user's wifi-only sync setting from the global helper that HelperFactory holds.
 */
package com.selvotec.android.doctor.async.utils;

import com.selvotec.android.doctor.app.HelperFactory;

public class SynWifiConfigManager {

    public static boolean isOnlyWifiSyn() {
        return HelperFactory.getInstance().getGlobalHelper().getSelectOnlyWifi();
    }

}
