/*
 * File helpers for recorded video and small saved objects. Videos and their JPEG thumbnails live
 * in one directory on external storage, which getVideoFilePath and getThumbnail create when
 * needed. Rotation and thumbnails come from MediaMetadataRetriever, which is always released and
 * whose failures become "0" or null. Serializable objects are written to and read from the app's
 * internal files directory by name. Failures are reported through return values, never as thrown
 * exceptions.
 */
package com.android.comm.video.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;

import com.android.comm.application.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 视频文件、缩略图与本地序列化对象的文件操作
 */
public class FileUtils {

    /** 视频与缩略图存放目录（SD 卡） */
    private static final String VIDEO_DIR = ".selvotec/video";

    /**
     * SD 卡剩余空间（字节）：0 表示已满，-1 表示 SD 卡不可用
     */
    public static long getFreeStorage() {
        // Unmounted storage gives -1.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return -1;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Free bytes are available blocks times block size. For example, 1000 blocks of 4096
            // bytes gives 4096000 bytes.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (IllegalArgumentException e) {
            // StatFs throws IllegalArgumentException for a path it cannot stat, which is reported
            // as unavailable.
            return -1;
        }
    }

    private static File getVideoDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), VIDEO_DIR);
        if (!dir.exists()) {
            // The mkdirs result is not checked, so callers get the path even if creation failed.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 新录制视频的路径：按时间命名的 mp4
     */
    public static String getVideoFilePath() {
        // Named to the second, so two calls within the same second return the same path.
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".mp4";
        return new File(getVideoDir(), name).getAbsolutePath();
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // Returns false for a null path, a missing file or a delete that fails.
        return file.exists() && file.delete();
    }

    /**
     * 通知媒体库扫描新文件
     */
    public static void refreshMedia(Context context, String path) {
        if (context == null || path == null) {
            return;
        }
        // Broadcast asking the media scanner to index this file so gallery apps can see it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 视频的旋转角度（"0"/"90"/"180"/"270"），读不到时为 "0"
     */
    public static String getRotation(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Metadata without a rotation entry yields "0".
            return rotation == null ? "0" : rotation;
        } catch (RuntimeException e) {
            return "0";
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 取视频首帧存为 jpg，返回图片路径，失败返回 null
     */
    public static String getThumbnail(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap frame;
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime with no time lets the retriever pick the frame.
            frame = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (frame == null) {
            return null;
        }
        String name = new File(videoPath).getName();
        int dot = name.lastIndexOf('.');
        // Replaces the last extension: "VID_x.mp4" becomes "VID_x_thumb.jpg". A name whose only
        // dot is first, such as ".mp4", keeps the whole name. The thumbnail always goes into the
        // video directory, whatever directory the source is in.
        File thumb = new File(getVideoDir(), (dot > 0 ? name.substring(0, dot) : name) + "_thumb.jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(thumb);
            // JPEG at quality 85 of 100.
            frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return thumb.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(out);
        }
    }

    private static File objectFile(String name) {
        // Stored under the app's private files directory, taken from the application context.
        return new File(BaseApplication.getAppContext().getFilesDir(), name);
    }

    public static boolean isExistObject(String name) {
        return objectFile(name).exists();
    }

    public static boolean deleteObject(String name) {
        return objectFile(name).delete();
    }

    /**
     * 把对象序列化存到应用私有目录
     */
    public static boolean writeObject(String name, Serializable object) {
        ObjectOutputStream out = null;
        try {
            // Overwrites any earlier object with the same name.
            out = new ObjectOutputStream(new FileOutputStream(objectFile(name)));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 读出 writeObject 存的对象，不存在或读取失败返回 null
     */
    public static Object readObject(String name) {
        File file = objectFile(name);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The caller must cast the result; a class missing at read time also gives null.
            return in.readObject();
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Close failures are ignored, since the result has already been decided.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
