/*
 * Finds MP4 videos in a P_SelvoTec_Video folder through MediaStore and returns them as VideoInfo
 * items. doInBackground runs the query on the AsyncTask worker thread, and onPostExecute passes
 * the result to IVideoQueryListener on the main thread. Each item carries the duration, size,
 * display name, path and a micro thumbnail, and its getters format duration and size for display.
 */
package com.selvotec.android.posttreatment.flow.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Queries MediaStore off the main thread for MP4 files under a P_SelvoTec_Video folder and hands the
 * list to the listener on the main thread.
 */
public class VideosHelper extends AsyncTask{
    /**
     * Used as the MIME type argument of the selection, so only rows of exactly this type match.
     */
    public static String MP4_MIME = "video/mp4";
    private Context mContext;
    private IVideoQueryListener mListener;

    public VideosHelper(Context context, IVideoQueryListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Rows come newest-modified first. Returns null when the query gives no cursor or no rows, but
     * an empty list when rows exist and none of their files is on disk, so listeners must handle
     * both.
     */
    private List<VideoInfo> getAllVideosWithSelvotec(Context context) {
        ContentResolver mContentResolver = context.getContentResolver();
        String[] columns = new String[] {MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA};
        String selection = MediaStore.Video.Media.MIME_TYPE + "=? and " + MediaStore.Video.Media.DATA + " like ?";
        // The LIKE pattern matches any path with a P_SelvoTec_Video directory segment, at any depth.
        String[] selectionArgs = new String[] {MP4_MIME, "%/P_SelvoTec_Video/%"};
        String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";
        Cursor cursor= mContentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, sortOrder);
        List<VideoInfo> videos = new ArrayList<VideoInfo>();
        try {
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                File f = new File(filePath);
                // 检查文件是否存在
                if (f.exists()) {
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                    videoInfo.setSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                    videoInfo.setFileName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                    videoInfo.setFilePath(filePath);

                    long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // Thumbnails are looked up one row at a time on the worker thread, and the
                    // bitmap is null when MediaStore has none.
                    Bitmap bitmap = MediaStore.Video.Thumbnails.getThumbnail(mContentResolver, id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    videoInfo.setThumbnail(bitmap);

                    videos.add(videoInfo);
                }
            } while (cursor.moveToNext());
            // Closes the cursor on the success path; the finally block closes it only if it is
            // still open, so each path closes it once.
            cursor.close();
            return videos;
        }else{
            return null;
        }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        MobileDispatcher.CloudwiseThreadStart();
        List<VideoInfo> videos = getAllVideosWithSelvotec(mContext);
        MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
        return videos;
    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the main thread and hands over the result with an unchecked cast; the list can
        // be null.
        mListener.onSuccess((List<VideoInfo>) o);
    }

    public static class VideoInfo {
        private long duration;
        private long size;//单位字节
        private String fileName;
        private Bitmap thumbnail;
        /**
         * The query never sets this, so it starts false; it holds selection state for whoever
         * shows the list.
         */
        private boolean isChecked;
        private String filePath;

        public String getDuration() {
            // Minutes and seconds are shown as mm:ss; 75000 ms shows "01:15".
            int d = (int) (duration / 1000);
            int m = d / 60, s = d % 60;
            // Minutes are not capped at 59: 3700000 ms is 3700 s, so m = 61 and the result is
            // "61:40".
            return ((m > 9) ? ""+m : "0"+m) + ((s > 9) ? ":"+s : ":0"+s);
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * FileUtils converts the stored byte count on every call.
         */
        public String getSize() {
            return FileUtils.convertFileLengthToMB(size);
        }

        public void setSize(long size) {
            this.size = size;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public Bitmap getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(Bitmap thumbnail) {
            this.thumbnail = thumbnail;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }

    public interface IVideoQueryListener {
        void onSuccess(List<VideoInfo> videoInfos);
    }
}
