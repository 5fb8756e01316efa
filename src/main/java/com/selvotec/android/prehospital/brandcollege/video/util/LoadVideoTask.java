/*
 * Loads the device's video list from MediaStore on a background thread and hands the result to a
 * listener on the main thread. doInBackground queries external video entries, newest first by date
 * taken, and builds a VideoInfo for each, with a thumbnail bitmap if a thumbnail file exists. It
 * keeps only files that exist, are not empty and last at least five seconds. onPostExecute then
 * passes this filtered list to the ILoadVideoListener given at construction.
 */
package com.selvotec.android.prehospital.brandcollege.video.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoadVideoTask extends AsyncTask<Void, Void, List<LoadVideoTask.VideoInfo>> {

    /**
     * Date pattern with year, month and day fields, in the form used by SimpleDateFormat.
     */
    public static final String FOR_MAT = "yyyy年MM月dd日";
    private Context mCtx;
    private ILoadVideoListener mListener;

    public LoadVideoTask(Context context, ILoadVideoListener listener) {
        mCtx = context;
        mListener = listener;
    }

    protected List<VideoInfo> doInBackground(Void... arg0) {
        // Brackets the work with thread start and end markers from the imported monitoring
        // dispatcher.
        MobileDispatcher.CloudwiseThreadStart();
        List<VideoInfo> list = getAllVideo(mCtx);
        MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
        return list;
    }

    private List<VideoInfo> getAllVideo(Context ctx) {

        List<VideoInfo> videoInfos = new ArrayList<VideoInfo>();
        ContentResolver crThumb = ctx.getContentResolver();
        // Five columns are requested; the null selection and arguments select every external
        // video, sorted by DATE_TAKEN descending so the newest comes first.
        Cursor cursor = crThumb.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE},
                null, // where 字句
                null, // where 字句传入的参数
                MediaStore.Video.Media.DATE_TAKEN + " desc");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.createDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                videoInfo.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                videoInfo.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                videoInfo.videoId = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                videoInfo.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                //获取缩略图
                String thumbnailPath = ThumbnailQuery.queryVideoThumbnailByPath(mCtx, videoInfo.path);
                if (thumbnailPath != null) {
                    File tmpFile = new File(thumbnailPath);
                    if (tmpFile.exists()) {
                        videoInfo.thumbnail = BitmapInjector.decodeFile(thumbnailPath, "android.graphics.BitmapFactory", "decodeFile");
                    }
                }
                // Keeps a video only if its file exists, its size is above zero and its duration,
                // in milliseconds in MediaStore, is at least 5000, that is five seconds; a 4999 ms
                // clip is dropped.
                if (new File(videoInfo.path).exists() && videoInfo.size > 0 && videoInfo.duration >= 5000) {
                    videoInfos.add(videoInfo);
                }
            } while (cursor.moveToNext());
        }
        // ContentResolver.query can return null, so the cursor is closed only when present; a null
        // cursor gives an empty list.
        if (cursor != null) {
            cursor.close();
        }
        return videoInfos;
    }

    protected void onPostExecute(List<VideoInfo> result) {
        // Runs on the main thread; when no listener was given, the loaded list is discarded.
        if (mListener != null) {
            mListener.success(result);
        }
    }

    /**
     * Holder for one video row: createDate is the MediaStore date taken, duration is in
     * milliseconds and thumbnail may be null.
     */
    public static class VideoInfo {
        public Bitmap thumbnail;
        public String path;
        public long size;
        public long videoId;
        public long createDate;
        public long duration;
    }

    public interface ILoadVideoListener {
        void success(List<VideoInfo> videoInfos);
    }
}
