/* Stand-in for the Zhumu video meeting SDK's ZHUMUSdk (not served). No meeting service is behind it:
 * initSDK answers its listener, on the main thread, with ERROR_NETWORK_UNAVAILABLE, and the SDK stays
 * uninitialized. */
package com.suirui.zhumu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ZHUMUSdk {

    public static final int ERROR_SUCCESS = 0;
    public static final int ERROR_NETWORK_UNAVAILABLE = 3;

    private static final ZHUMUSdk INSTANCE = new ZHUMUSdk();

    private final ZHUMUMeetingService meetingService = new ZHUMUMeetingService();
    private boolean initialized;

    public static ZHUMUSdk getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public ZHUMUMeetingService getMeetingService() {
        return meetingService;
    }

    public void initSDK(Context context, String appKey, String appSecret, String webDomain,
                        final ZHUMUSdkInitializeListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onZHUMUSdkInitializeResult(ERROR_NETWORK_UNAVAILABLE, 0);
            }
        });
    }
}
