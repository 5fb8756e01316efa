/* Stand-in for the Zhumu video meeting SDK's ZHUMUMeetingService (not served). There is no meeting
 * server to join: joinMeeting answers MEETING_ERROR_NETWORK_UNAVAILABLE. */
package com.suirui.zhumu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ZHUMUMeetingService {

    public static final int MEETING_ERROR_SUCCESS = 0;
    public static final int MEETING_ERROR_NETWORK_UNAVAILABLE = 5;

    private final List<ZHUMUMeetingServiceListener> listeners = new ArrayList<ZHUMUMeetingServiceListener>();

    ZHUMUMeetingService() {
    }

    /**
     * Listeners are kept but never called, since no meeting event ever happens here.
     */
    public void addListener(ZHUMUMeetingServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ZHUMUMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    public int joinMeeting(Context context, String meetingNo, String displayName, String password,
                           ZHUMUJoinMeetingOptions options) {
        return MEETING_ERROR_NETWORK_UNAVAILABLE;
    }
}
