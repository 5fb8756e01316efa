/* Stand-in for the Zhumu video meeting SDK's ZHUMUMeetingServiceListener (not served). */
package com.suirui.zhumu;

public interface ZHUMUMeetingServiceListener {

    void onMeetingEvent(int eventID, int eventCode, int internalErrorCode);
}
