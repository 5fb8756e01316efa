/*
 * Reports a click as fast when it comes under 1000 ms after the last click that was not fast. A
 * fast click leaves the timestamp unchanged. All callers share the one static timestamp.
 */
package com.selvotec.android.posttreatment.doctorbrand.base.util;

public class Utils {
    private static long sLastClickTime;
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - sLastClickTime < 1000) {
            return true;
        }
        sLastClickTime = time;
        return false;
    }
}
