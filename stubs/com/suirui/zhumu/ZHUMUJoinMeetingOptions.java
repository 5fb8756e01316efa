/* Stand-in for the Zhumu video meeting SDK's ZHUMUJoinMeetingOptions (not served): how to join. */
package com.suirui.zhumu;

public class ZHUMUJoinMeetingOptions {

    public boolean no_invite;
    public boolean no_disconnect_audio;
    public boolean no_audio;
    public boolean no_video;
}
