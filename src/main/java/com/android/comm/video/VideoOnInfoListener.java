/*
 * Reacts to MediaRecorder info and error codes for a VideoCaptureFragment. Reaching the duration
 * limit, reaching the file size limit (capped by free storage), or an unknown error each ends the
 * recording through stopRecorder; the last two show a toast first. Other codes are ignored.
 */
package com.android.comm.video;

import android.media.MediaRecorder;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

public class VideoOnInfoListener implements MediaRecorder.OnInfoListener {
    /**
     * The fragment whose stopRecorder is called; set once in the constructor.
     */
    VideoCaptureFragment mCaptureFragment;
    
    public VideoOnInfoListener(VideoCaptureFragment fragment) {
        mCaptureFragment = fragment;
    }
    
    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        switch (what) {
            case MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN:
                ToastUtil.longShow(R.string.ptt_video_unknown);
                mCaptureFragment.stopRecorder();
                break;

            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED:
                mCaptureFragment.stopRecorder();
                break;

            case MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED:
                ToastUtil.longShow(R.string.ptt_video_noFree);
                mCaptureFragment.stopRecorder();
                break;
            default:
                break;
        }
    }
}
