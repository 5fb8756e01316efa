/*
 * Static helpers for media files: reading duration and rotation metadata and file sizes, finding
 * or making video thumbnails, and asking the media scanner to index new files.
 * getOrCreateThumbnailPath ties the thumbnail helpers together. It first looks up a MediaStore
 * thumbnail through getVideoThumbnail. Otherwise it grabs a frame with
 * createVideoThumbnailByRetriever or ThumbnailUtils and writes it out with saveBitmapToFile.
 */
package com.selvotec.media.libs;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.cloudwise.agent.app.mobile.g2.BitmapInjector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaUtils {
    private static final String TAG = MediaUtils.class.getSimpleName();

    /**
     * Returns the duration metadata in milliseconds, or -1 when the file can't be opened or has no
     * duration, since parsing a null string throws and the exception is caught.
     */
    public static long getMediaDurationFromMetadata(String path)
    {
        long duration = -1;
        MediaMetadataRetriever mediaRetriever = null;

        try
        {
            mediaRetriever = new MediaMetadataRetriever();
            mediaRetriever.setDataSource(path);
            String time = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = Long.parseLong(time);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Release sits in its own try, so a failure there leaves the result already computed.
            try {
                mediaRetriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return duration;
    }

    /**
     * Returns the rotation as the raw metadata string, or null when absent.
     */
    public static String getMediaRotationFromMeatadata(String path)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        retriever.setDataSource(path);

        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    }

    /**
     * Size in bytes, or -1 for a missing file.
     */
    public static long getMediaFileSize(String path)
    {
        File file = new File(path);
        if (!file.exists())
            return -1;
        return file.length();
    }

    /**
     * Divides by 1048576 and truncates; below that size it returns "1MB", above it only the
     * number, e.g. 5,500,000 bytes gives "5".
     */
    public static String formatFileSizeMB(long size)
    {
        if (size < 1024 * 1024)
            return "1MB";
        return String.valueOf(size / (1024 * 1024));
    }

    /**
     * Takes the first row of the external video thumbnail table in the provider's default order,
     * so the path belongs to whichever video comes first; null when the table is empty or the
     * query returns no cursor.
     */
    public static String getLocalVideoDefaultThumbnail(Context act)
    {
        String coverPath = null;
        String[] projection = { MediaStore.Video.Thumbnails.DATA };
        Cursor cursor = act.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null)
        {
            if (cursor.moveToFirst())
            {
                int index = cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA);
                coverPath = cursor.getString(index);
                cursor.close();
            }
            else
                cursor.close();
        }

        return coverPath;
    }

    /**
     * Returns whatever BitmapInjector.decodeFile yields for the path, given the names of
     * BitmapFactory.decodeFile.
     */
    public static Bitmap getBitmapFromPath(String path)
    {
        return BitmapInjector.decodeFile(path, "android.graphics.BitmapFactory", "decodeFile");
    }

    /**
     * Makes two lookups: the video's _ID by its exact DATA path, then a thumbnail row with that
     * VIDEO_ID. Returns the thumbnail's path, or null if either query fails or finds nothing.
     */
    public static String getVideoThumbnail(Context act, String mediaPath)
    {
        String[] videoColumns = { MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA };
        String videoPath = null;
        String videoId = null;

        String[] thumbnailColums = { MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID };
        Cursor videoCursor = act.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns,
                MediaStore.Video.Media.DATA + "= ?", new String[] { mediaPath }, null);
        if (videoCursor == null)
        {
            Log.i(TAG, "getVideoThumbnail media cursor = null");
            return null;
        }
        if (videoCursor.moveToFirst())
        {
            videoId = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media._ID));
            videoCursor.close();
            videoCursor = act.getContentResolver()
                    .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailColums,
                            MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                            new String[] { videoId }, null);
            if (videoCursor == null)
            {
                Log.i(TAG, "getVideoThumbnail thumbnail cursor = null");
                return null;
            }
            else if (videoCursor.moveToFirst())
            {
                videoPath = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                Log.i(TAG, "getVideoThumbnail path = " + videoPath);
                videoCursor.close();
            }
            else
            {
                videoCursor.close();
                Log.i(TAG, "getVideoThumbnail thumbnail cursor is empty");
            }
        }
        else
        {
            videoCursor.close();
            Log.i(TAG, "getVideoThumbnail media cursor is empty");
        }

        return videoPath;
    }

    /**
     * time goes straight to getFrameAtTime; the duration is parsed from metadata and stays 0 if it
     * can't be, in which case the requested time is used as is. Example: duration 8000 and time
     * 10000 take the frame at 4000.
     */
    public static Bitmap createVideoThumbnailByRetriever(String path, long time)
    {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        Bitmap bitmap = null;
        long duration = 0;
        String time2 = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try
        {
            duration = Long.parseLong(time2);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Fall back to the middle frame when the requested time is past the end
        if (time <= duration || duration <= 0)
            bitmap = retriever.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST);
        else
            bitmap = retriever.getFrameAtTime(duration / 2, MediaMetadataRetriever.OPTION_CLOSEST);
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Replaces any file at path with a JPEG at quality 100; IOExceptions are printed, not thrown.
     */
    public static void saveBitmapToFile(Bitmap bitmap, String path)
    {
        FileOutputStream fos = null;
        File file = null;
        file = new File(path);
        if (file.exists())
            file.delete();
        try
        {
            file.createNewFile();
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with no MediaStore thumbnail, /x/VID_1.mp4 gets /x/VID_1_img.jpg. The path must
     * contain a '.', or substring(0, -1) throws.
     */
    public static String getOrCreateThumbnailPath(Context context, String videoPath)
    {
        String coverPath = MediaUtils.getVideoThumbnail(context, videoPath);
        if (TextUtils.isEmpty(coverPath))
        {
            int last = videoPath.lastIndexOf(".");
            coverPath = videoPath.substring(0, last) + "_img.jpg";

            // If no frame comes back, ThumbnailUtils makes a MINI_KIND thumbnail; if that fails
            // too, the result is null and nothing is written.
            Bitmap bitmap = MediaUtils.createVideoThumbnailByRetriever(videoPath, 10 * 1000);
            if (bitmap == null)
                bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
            if (bitmap != null)
                MediaUtils.saveBitmapToFile(bitmap, coverPath);
            else
                coverPath = null;
        }

        return coverPath;
    }

    /**
     * Asks the system media scanner to index one file under a wildcard MIME; scanFile returns at
     * once and the completion callback does nothing.
     */
    public static class Scan
    {
        public static void scanVideo(Context context, String path)
        {
            scan(context, path, "video/*");
        }

        public static void scanImage(Context context, String path)
        {
            scan(context, path, "image/*");
        }

        public static void scanAudio(Context context, String path)
        {
            scan(context, path, "audio/*");
        }

        public static void scan(Context context, String path, String mime)
        {
            MediaScannerConnection.scanFile(context,
                    new String[]{path},
                    new String[]{mime},
                    new MediaScannerConnection.OnScanCompletedListener()
                    {
                        @Override
                        public void onScanCompleted(String s, Uri uri)
                        {

                        }
                    });
        }
    }

}
