/*
 * Shows eight frames from a video file side by side across the view. The path from setDataSource
 * is sampled when the layout changes, or at once if the view already has a width. Each run
 * replaces mBitmaps with an empty array and starts a ThumbnailAsyncTask. The task reads the
 * duration and grabs frames at equal steps on a background thread. It hands the partly filled
 * array back through progress updates and then returns the final result, and each of these redraws
 * the view.
 */
package com.selvotec.media.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * <p/>
 * 获取视频缩略图
 */
public class VideoThumbnailBar extends View {
    private static final String TAG = VideoThumbnailBar.class.getSimpleName();

    private String mFilePath = null;
    private Bitmap[] mBitmaps = null;
    /**
     * One eighth of the view width, set only in onLayout; onDraw uses it as the step between
     * frames.
     */
    private float mThumbnailWidth = 0;
    private float mThumbnailHeight = 0;
    private Paint mPaint = null;


    public VideoThumbnailBar(Context context) {
        super(context);
    }

    public VideoThumbnailBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoThumbnailBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public VideoThumbnailBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setDataSource(String filePath) {
        this.mFilePath = filePath;
        // Before the first layout the width is 0 and onLayout starts the work; here the thumbnail
        // width from the last layout is reused.
        if (getWidth() != 0) {
            mThumbnailHeight = getHeight();
            onStartCreateBitmap(mFilePath, 8, mThumbnailWidth, mThumbnailHeight);
        }
    }

    private void onStartCreateBitmap(String path, int count, float thumbnailW, float thumbnailH) {
        // A new empty array clears the old frames until the task delivers new ones; the numbers
        // are passed as strings because the task takes String parameters.
        mBitmaps = new Bitmap[count];
        ThumbnailAsyncTask task = new ThumbnailAsyncTask(VideoThumbnailBar.this);
        task.execute(new String[]{path, String.valueOf(count), String.valueOf(thumbnailW), String.valueOf(thumbnailH)});
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mFilePath != null && changed) {
            mThumbnailHeight = bottom - top;
            // An 800 x 120 view gives eight thumbnails of 100 x 120.
            mThumbnailWidth = (right - left) / 8.0f;
            onStartCreateBitmap(mFilePath, 8, mThumbnailWidth, mThumbnailHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPaint == null) {
            mPaint = new Paint();
        }
        if (mBitmaps != null) {
            int length = mBitmaps.length;
            for (int i = 0; i < length; i++) {
                // Slots still loading, or whose frame could not be read, are skipped and leave a
                // gap.
                if (mBitmaps[i] != null) {
                    float left = mThumbnailWidth * i;
                    canvas.drawBitmap(mBitmaps[i], left, 0, mPaint);
                }
            }
        }
    }

    private static class ThumbnailAsyncTask extends AsyncTask<String, Bitmap[], Bitmap[]> {
        /**
         * Holds the view so results can be written into its fields on the main thread.
         */
        private VideoThumbnailBar bar = null;

        private ThumbnailAsyncTask(VideoThumbnailBar bar) {
            this.bar = bar;
        }

        @Override
        protected Bitmap[] doInBackground(String... strings) {
            Bitmap[] bitmaps = null;
            // With the wrong argument count the result is null, and onPostExecute then clears the
            // bar.
            if (strings.length != 4) {
                return bitmaps;
            }
            String path = strings[0];
            int count = Integer.parseInt(strings[1]);
            float thumbnailW = Float.parseFloat(strings[2]);
            float thumbnailH = Float.parseFloat(strings[3]);
            bitmaps = createBitmap(path, count, thumbnailW, thumbnailH);
            return bitmaps;
        }

        @Override
        protected void onPostExecute(Bitmap[] bitmaps) {
            super.onPostExecute(bitmaps);
            bar.mBitmaps = bitmaps;
            bar.invalidate();
        }

        @Override
        protected void onProgressUpdate(Bitmap[]... values) {
            super.onProgressUpdate(values);
            // values[0] is the same array the background loop keeps filling, so each redraw shows
            // the frames finished so far.
            bar.mBitmaps = values[0];
            bar.invalidate();
        }

        private Bitmap[] createBitmap(String path, int count, float thumbnailW, float thumbnailH) {
            MediaMetadataRetriever mMetaRetriever = new MediaMetadataRetriever();
            mMetaRetriever.setDataSource(path);
            // 获取视频时长
            String stringDuration = mMetaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The rotation is only logged; frames are not rotated.
                String stringRotation = mMetaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                Log.i(TAG, "rotation = " + stringRotation);
            }
            // Duration is in milliseconds; when it is missing, every frame is taken at time 0.
            int duration = stringDuration != null ? Integer.parseInt(stringDuration) : 0;
            Bitmap[] bitmaps = new Bitmap[count];
            for (int j = 0; j < count; j++) {
                // 按等间距取时间并缩放图像.
                int time = (duration / (count + 1)) * j;
                bitmaps[j] = mMetaRetriever.getFrameAtTime(time * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                bitmaps[j] = scaleBitmap(bitmaps[j], thumbnailW, thumbnailH);
                publishProgress(new Bitmap[][]{bitmaps});
            }
            try {
                mMetaRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            return bitmaps;
        }

        private static Bitmap scaleBitmap(Bitmap bitmap, float thumbnailW, float thumbnailH) {
            if (bitmap == null) {
                return null;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // The frame is stretched to the exact thumbnail box without keeping its aspect ratio:
            // 1280x720 into 100x120 scales by about 0.078 and 0.167.
            float scaleWidht = thumbnailW / w;
            float scaleHeight = thumbnailH / h;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidht, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
    }
}
