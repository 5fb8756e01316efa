/*
 * Joins a ZHUMU video meeting through one shared instance and reports meeting state to a
 * caller-supplied StatusListener. joinMeetingRoom stores the listener and initialises the SDK from
 * string resources when needed. It then registers the service listener and joins with audio and
 * video enabled. SDK meeting events are routed to the listener's callbacks by event ID and code,
 * and a disconnect event removes the service listener again. The StatusListener sits in one field,
 * so a later join replaces the receiver of all callbacks.
 */
package com.selvotec.doctor.libs.zhumu;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.suirui.zhumu.ZHUMUJoinMeetingOptions;
import com.suirui.zhumu.ZHUMUMeetingService;
import com.suirui.zhumu.ZHUMUMeetingServiceListener;
import com.suirui.zhumu.ZHUMUSdk;
import com.suirui.zhumu.ZHUMUSdkInitializeListener;

public class HDFZhuMuSDK {
    private static final String TAG = HDFZhuMuSDK.class.getSimpleName();

    private HDFZhuMuSDK() {}

    public interface StatusListener {
        void onMeetingReadyToJoin(int errorCode, int internalErrorCode);

        void onMeetingConnected(int errorCode, int internalErrorCode);

        void onInitializeError(int errorCode, int internalErrorCode);

        void onMeetingNotExist(int eventID, int errorCode, int internalErrorCode);

        void onNetworkError(int eventID, int errorCode, int internalErrorCode);
    }

    private StatusListener mStatusListener = null;
    /**
     * Only gates the Log.i calls; once setDebug is called it stays on for the shared instance.
     */
    private boolean mIsDebug = false;

    public void setDebug() {
        this.mIsDebug = true;
    }

    /**
     * Holder class, so the single instance is built on the first getInstance call, with thread
     * safety coming from class initialisation.
     */
    private static class Inner {
        private static final HDFZhuMuSDK instance = new HDFZhuMuSDK();
    }

    public static HDFZhuMuSDK getInstance() {
        return Inner.instance;
    }

    /**
     * One listener object used for every join, so add and remove calls refer to the same
     * registration.
     */
    private ZHUMUMeetingServiceListener mServiceListener = new ZHUMUMeetingServiceListener() {
        @Override
        public void onMeetingEvent(int eventID, int eventCode, int internalErrorCode) {
            if (mIsDebug) {
                Log.i(TAG, "onMeetingEvent " + eventID + ", error code = " + eventCode + ", internalErrorCode = " + internalErrorCode);
            }

            // Event 3 is split by code into the network-error and missing-meeting callbacks; any
            // other code under event 3 falls into the last branch and reaches no callback.
            if (eventID == 3 && eventCode == 5) {
                //网络连接错误
                mStatusListener.onNetworkError(eventID, eventCode, internalErrorCode);
            } else if (eventID == 3 && eventCode == 9) {
                //会议不存在
                mStatusListener.onMeetingNotExist(eventID, eventCode, internalErrorCode);
            } else if (eventID == 2) {
                //已连接
                mStatusListener.onMeetingConnected(eventCode, internalErrorCode);
            } else {
                if (eventID == 4) {
                    mStatusListener.onMeetingReadyToJoin(eventCode, internalErrorCode);
                }

                // Removing the listener here means the next joinMeetingRoom must add it again,
                // which both join paths do.
                if (eventID == 0) {//连接断开事件
                    ZHUMUSdk.getInstance().getMeetingService().removeListener(mServiceListener);//移除会议服务监听
                }
            }
        }
    };

    public void joinMeetingRoom(@NonNull final Context context, @NonNull final String number, @NonNull final String username, StatusListener statusListener) {
        if (mIsDebug) {
            Log.i(TAG, "joinMeetingRoom number = " + number + ", username = " + username);
        }

        // Stored before initialisation, because the init callback and meeting events read this
        // field rather than the argument.
        this.mStatusListener = statusListener;
        if (isInitialized()) {
            //已经初始化过
            if (mIsDebug) {
                Log.i(TAG, "SDK is inited");
            }
            // The listener is added before joining so that events from this join can reach it.
            ZHUMUSdk.getInstance().getMeetingService().addListener(mServiceListener);//添加会议服务监听器
            joinMeeting(context, number, username);
        } else {
            if (mIsDebug) {
                Log.i(TAG, "SDK need init");
            }
            //初始化
            initSDK(context, new ZHUMUSdkInitializeListener() {
                @Override
                public void onZHUMUSdkInitializeResult(int errorCode, int internalErrorCode) {
                    if (mIsDebug) {
                        Log.i(TAG, "SDK init reuslt = " + errorCode + ", internal error code = " + internalErrorCode);
                    }

                    // A non-zero code means initialisation failed; no meeting listener is added
                    // and no join is attempted.
                    if (errorCode != 0) {
                        if (mStatusListener != null) {
                            mStatusListener.onInitializeError(errorCode, internalErrorCode);
                        }
                    } else {
                        if (mIsDebug) {
                            Log.i(TAG, "Join meeting");
                        }
                        ZHUMUSdk.getInstance().getMeetingService().addListener(mServiceListener);//添加会议服务监听器
                        joinMeeting(context, number, username);
                    }
                }
            });
        }
    }

    private void joinMeeting(Context context, String number, String username) {
        ZHUMUMeetingService meetingService = ZHUMUSdk.getInstance().getMeetingService();
        ZHUMUJoinMeetingOptions opts = new ZHUMUJoinMeetingOptions();
        // Hides inviting and keeps audio connected, while audio and video stay enabled.
        opts.no_invite = true;
        opts.no_disconnect_audio = true;
        opts.no_audio = false;
        opts.no_video = false;
        // The returned code is only logged, so the caller learns the outcome only through meeting
        // events.
        int ret = meetingService.joinMeeting(context, number, username, "" ,opts);
        if (mIsDebug) {
            Log.i(TAG, "ret = " + ret);
        }
    }

    private boolean isInitialized() {
        return ZHUMUSdk.getInstance().isInitialized();//是否已经初始化
    }

    private void initSDK(Context context, ZHUMUSdkInitializeListener listener) {
        // App key, secret and web domain are read from string resources of the given context.
        String appKey = context.getResources().getString(R.string.zhumu_sdk_app_key);
        String appSecret = context.getResources().getString(R.string.zhumu_secret);
        String appWebDomin = context.getResources().getString(R.string.zhumu_sdk_web_domain);
        ZHUMUSdk.getInstance().initSDK(context, appKey, appSecret, appWebDomin, listener);//初始化SDK
    }

}
