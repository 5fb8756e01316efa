/*
 * Launches the recording and clipping screens for a result, packing the caller's MediaConfig and
 * an extra Bundle into the Intent so the started activity can read them back.
 */
package com.selvotec.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selvotec.media.activities.VideoClipActivity;
import com.selvotec.media.activities.VideoRecorderActivity;

public class MediaCenter {
    /**
     * 开始录制
     */
    public static void startVideoRecorderActivity(Activity activity, int requestCode, MediaConfig mediaConfig, Bundle bundle) {
        Intent intent = new Intent(activity, VideoRecorderActivity.class);
        // The config travels under "_CONFIG" and the caller's bundle under "_DATA"; the outcome
        // comes back to the caller's onActivityResult with the given requestCode.
        intent.putExtra("_CONFIG", mediaConfig);
        intent.putExtra("_DATA", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 开始剪切
     */
    public static void startVideoClipActivity(Activity activity, String path, int requestCode, MediaConfig mediaConfig, Bundle bundle) {
        Intent intent = new Intent(activity, VideoClipActivity.class);
        // "PATH" carries the file path of the video to be clipped; the other two extras match the
        // recording launcher.
        intent.putExtra("PATH", path);
        intent.putExtra("_CONFIG", mediaConfig);
        intent.putExtra("_DATA", bundle);
        activity.startActivityForResult(intent, requestCode);
    }

}
