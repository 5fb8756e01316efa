/*
 * Produces a video thumbnail bitmap from the middle of the clip and scales it to a requested size.
 * On API 10 and above it reads the duration with MediaMetadataRetriever and takes the frame at
 * half that time, or the first frame if that fails. It then shrinks that frame to fit 512 pixels
 * for MINI_KIND or crops it to 96 by 96 for MICRO_KIND. On older versions it uses the platform's
 * own thumbnail call, and getVideoThumbnail fits the result to an exact width and height.
 */
package com.selvotec.android.prehospital.brandcollege.video.util;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

public class VideoThumbnailUtils {

    /**
     * MICRO_KIND 缩略图的边长
     */
    public static final int TARGET_SIZE_MICRO_THUMBNAIL = 96;


    /**
     * Uses MINI_KIND, so on API 10 and up the result is at most 512 pixels on its longer side.
     */
    public static Bitmap createVideoMiddleTimeThumbnail(String filePath) {
        return createVideoMiddleTimeThumbnail(filePath, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @TargetApi(10)
    public static Bitmap createVideoMiddleTimeThumbnail(String filePath, int kind) {
        Bitmap bitmap = null;

        // On API 9 and below the platform call is used directly and none of the scaling further
        // down is applied.
        if (Build.VERSION.SDK_INT <= 9) {
            bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        } else {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(filePath);
                String timeString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // Duration metadata is in milliseconds, while getFrameAtTime takes microseconds:
                // for "10000" the frame is taken at 10000 / 2 * 1000 = 5,000,000; a missing or
                // unparsable duration leaves time at -1.
                long time = -1;
                try {
                    // 取视频中间时刻的帧（微秒）
                    time = Long.parseLong(timeString) / 2 * 1000;
                } catch (NumberFormatException ex) {
                    // Do nothing
                }
                bitmap = retriever.getFrameAtTime(time);
                // Falls back to the first frame when no frame can be read at the middle time.
                if (bitmap == null)
                    bitmap = retriever.getFrameAtTime(0);
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            } finally {
                // release runs in finally so the retriever is freed even when setDataSource or
                // frame extraction throws.
                try {
                    retriever.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Null means no frame could be read, and it is returned before any scaling.
            if (bitmap == null) return null;
            if (kind == MediaStore.Images.Thumbnails.MINI_KIND) {
                // Scale down the bitmap if it is bigger than MINI_KIND.
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int max = Math.max(width, height);
                // Caps the longer side at 512 and keeps the aspect ratio: a 1920x1080 frame gives
                // scale 512/1920, about 0.267, and becomes 512x288; frames no larger than 512 on
                // either side are left as they are.
                if (max > 512) {
                    float scale = (float) 512 / max;
                    int w = Math.round(scale * width);
                    int h = Math.round(scale * height);
                    bitmap = Bitmap.createScaledBitmap(bitmap, w, h, true);
                }
            } else if (kind == MediaStore.Images.Thumbnails.MICRO_KIND) {
                // MICRO_KIND crops and scales to a 96x96 square, recycling the full-size frame.
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, TARGET_SIZE_MICRO_THUMBNAIL, TARGET_SIZE_MICRO_THUMBNAIL, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
        }
        return bitmap;
    }


    /**
     * Builds the middle-frame thumbnail for the given kind, then fits it to exactly width by
     * height with extractThumbnail, which recycles the intermediate bitmap.
     */
    public static Bitmap getVideoThumbnail(String videoPath, int width, int height, int kind) {
        // 获取视频的缩略图
        Bitmap bitmap = createVideoMiddleTimeThumbnail(videoPath, kind);
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }
}
