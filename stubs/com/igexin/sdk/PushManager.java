/* Stand-in for the Getui (igexin) push SDK's PushManager (not served): there is no push service to
 * register with, so the calls do nothing. */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public void stopService(Context context) {
    }
}
