/*
 * Holds the settings passed to the recording and clipping screens: camera choice, duration limits,
 * their prompt texts and chooser-dialog options. Because it is Serializable, it can go into an
 * Intent as an extra, and it can forward trace items to one registered Tracer.
 */
package com.selvotec.media;

import android.hardware.Camera;

import java.io.Serializable;

public final class MediaConfig implements Serializable {
    /**
     * 录制视频
     */
    public int defaultCamera = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Durations are in milliseconds: 3 * 60 * 1000 = 180000 ms is three minutes, and 3 * 1000 =
     * 3000 ms is three seconds.
     */
    public int maxRecordDuration = 3 * 60 * 1000;
    public int minRecordDuration = 3 * 1000;
    public String maxRecordDurationText = "录制最长3分钟";
    public String minRecordDurationText = "最短不少于3秒钟";
    public String recordingDurationText = "视频最短10秒钟，最长3分钟";
    /**
     * 剪切视频
     */
    public int maxClipDuration = 3 * 60 * 1000;
    public int minClipDuration = 3 * 1000;
    public String maxClipDurationText = "最长3分钟";
    public String minClipDurationText = "最少10秒";
    /**
     * 相册视频选择
     */
    public boolean isShowDialogInLocalVideoChooser = true;
    public String localVideoChooserTitle = "视频中禁止包含其他医疗平台信息";
    public String localVideoChooserButton = "知道了";

    public boolean isShowLight = false;
    public boolean isSetResult = false;

    public abstract static class Tracer {
        public abstract void trace(String item);
    }

    /**
     * Null until registerTrace is called, so trace does nothing before then. The field is not
     * transient, so when the config is serialized with a tracer registered, that Tracer subclass
     * must itself be Serializable.
     */
    private Tracer mTracer = null;

    public void trace(String item) {
        if (mTracer != null) {
            mTracer.trace(item);
        }
    }

    /**
     * Replaces any earlier tracer; passing null turns tracing off.
     */
    public void registerTrace(Tracer tracer) {
        mTracer = tracer;
    }

}
