/* Stand-in for the Tencent Beacon reporting SDK's UserAction (not served): nothing is reported. */
package com.tencent.beacon.event;

import android.content.Context;

import java.util.Map;

public final class UserAction {

    private UserAction() {
    }

    public static void setAppKey(String appKey) {
    }

    /**
     * Always true in this stub, while Beacon's initUserAction starts its event reporting.
     */
    public static boolean initUserAction(Context context) {
        return true;
    }

    /** Reports one event; returns whether it was taken for reporting, which it never is here. */
    public static boolean onUserAction(String eventName, boolean isSucceed, long elapse, long size,
                                       Map<String, String> params, boolean isRealTime) {
        return false;
    }
}
