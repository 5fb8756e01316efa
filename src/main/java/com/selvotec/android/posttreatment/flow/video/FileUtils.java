/*
 * Static helpers for media files under public DCIM folders: timestamped paths for recordings and
 * temporary pictures, copying and deleting files, formatting sizes, and asking the media scanner
 * to index a video. It also keeps a small attachment cache: a serialized HashMap from attachment
 * id to UploadEntity, stored in the file attach_file inside the video folder. setAttachmentFile
 * rewrites that whole file each time, starting from what getAttachmentFile reads back.
 */
package com.selvotec.android.posttreatment.flow.video;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileUtils {
    private static final String CACHE_SUFFIX = "attach_file";

    /**
     * One cache entry pairing a picture id with a file name. It has no explicit serialVersionUID,
     * so changing its fields changes the default one; existing cache files then fail to load and
     * getAttachmentFile returns an empty map.
     */
    public static class UploadEntity implements Serializable {
        String picId;
        String fileName;

        public UploadEntity(String id, String name) {
            picId = id;
            fileName = name;
        }

        public String getPicId() {
            return picId;
        }

        public void setPicId(String picId) {
            this.picId = picId;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    public static final String picDir = "/A_SelvoTec_PIC/";
    public static final String saveVideoDir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            + "/P_SelvoTec_Video/";
    public static final String savePicDir = Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
            + picDir;
    public static final String movieDir = "/P_SelvoTec_Video/";
    public static final long KB = 1024;
    public static final long MB = KB * KB;


    /**
     * Returns free bytes on external storage as available blocks times block size; for example,
     * 1000 blocks of 4096 bytes give 4096000. A result of -1 means storage is not mounted.
     */
    public static long getFreeStorage() {
        long availibleProcesser = -1;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availibleProcesser = availableBlocks * blockSize;
        }
        return availibleProcesser;
    }

    /**
     * The name has one-second resolution, so two calls within the same second yield the same path.
     * Any existing file there is deleted so the recorder starts from an empty file.
     */
    public static String getVoiceFilePath() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = "VID_" + dateFormat.format(new Date()) + ".3gp";
        File voiceFile = newFile(fileName);
        if (voiceFile.exists()) {
            voiceFile.delete();
        }
        return voiceFile.getAbsolutePath();
    }

    public static String getVideoFilePath() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = "VID_" + dateFormat.format(new Date()) + ".mp4";
        File videoFile = newFile(fileName);
        if (videoFile.exists()) {
            videoFile.delete();
        }
        return videoFile.getAbsolutePath();
    }

    /**
     * Divides by 1024 twice and keeps two decimals; for example, 1572864 bytes gives "1.50M".
     */
    public static String convertFileLengthToMB(long size) {
        float f = (float) size / KB / KB;
        return String.format("%.2fM", f);
    }

    /**
     * Returns an empty map when storage is unmounted, the cache file is missing or empty, or
     * reading fails for any reason.
     */
    public static Map<String, UploadEntity> getAttachmentFile() {
        Map<String, UploadEntity> aromaMap = new HashMap<String, UploadEntity>();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File aromaFile = new File(saveVideoDir, CACHE_SUFFIX);
            if (aromaFile.exists() && aromaFile.length() > 0) {
                ObjectInputStream ois = null;
                try {
                    // resolveClass admits only HashMap, UploadEntity and String. Any other class
                    // in the stream raises InvalidClassException, which the IOException handler
                    // below swallows, so the result stays empty.
                    ois = new ObjectInputStream(new FileInputStream(aromaFile)) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc)
                                throws IOException, ClassNotFoundException {
                            String name = desc.getName();
                            if (!HashMap.class.getName().equals(name)
                                    && !UploadEntity.class.getName().equals(name)
                                    && !String.class.getName().equals(name)) {
                                throw new InvalidClassException(name, "Unexpected class in attachment cache");
                            }
                            return super.resolveClass(desc);
                        }
                    };
                    Object obj = ois.readObject();
                    if (obj instanceof Map) {
                        Map<String, UploadEntity> m = (Map<String, UploadEntity>) obj;
                        aromaMap.putAll(m);
                    }
                } catch (IOException e) {

                } catch (ClassNotFoundException e) {

                } finally {
                    if (ois != null)
                        try {
                            ois.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        }
        return aromaMap;
    }

    /**
     * Stores the literal text "null" as the picture id.
     */
    public static void setAttachmentFile(String attachmentId, String fileName) {
        setAttachmentFile(attachmentId, "null", fileName);
    }

    /**
     * mkdir creates only the last directory level, so the DCIM parent must already exist. The
     * returned File itself is not created on disk.
     */
    private static File newFile(String fileName) {
        File videoDir = new File(saveVideoDir);
        if (!videoDir.exists()) {
            videoDir.mkdir();
        }
        return new File(saveVideoDir, fileName);
    }

    /**
     * Named after the current millisecond and created empty on disk; if creation fails, the error
     * is printed and the File is still returned.
     */
    public static File getTempPicFile() {
        File file = new File(savePicDir);
        if (!file.exists()) {
            file.mkdir();
        }
        File r = new File(file,
                (System.currentTimeMillis() + ".jpg"));
        try {
            r.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Reads the whole map, adds or overwrites the entry for attachmentId, and writes the whole map
     * back. Write errors are ignored.
     */
    public static void setAttachmentFile(String attachmentId, String id, String fileName) {
        File aromaFile = newFile(CACHE_SUFFIX);
        Map<String, UploadEntity> aromaMap = getAttachmentFile();
        aromaMap.put(attachmentId, new UploadEntity(id, fileName));
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(aromaFile));
            oos.writeObject(aromaMap);
        } catch (IOException e) {

        } finally {
            if (oos != null)
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Asks the media scanner to index one path, always with the MP4 MIME type, and registers no
     * completion callback.
     */
    public static void refreshMedia(Context context, String filePath) {
        MediaScannerConnection.scanFile(context, new String[]{filePath}, new String[]{VideosHelper.MP4_MIME},
                null);
    }

    public static void deleteVideos(List<VideosHelper.VideoInfo> videoInfoList) {
        for (VideosHelper.VideoInfo videoInfo : videoInfoList) {
            File file = new File(videoInfo.getFilePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public static void deleteFile(String filename) {
        File file = new File(filename);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Does nothing when the source is null or missing, or when the target is null. Any failure
     * during the copy is rethrown wrapped in RuntimeException after both streams have been passed
     * to closeIO.
     */
    public static void copyFile(File oldFile, File newFile) {
        if (oldFile != null && oldFile.exists()) {
            if (null == newFile) {
                return;
            }
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                fis = new FileInputStream(oldFile);
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
                fos = new FileOutputStream(newFile);
                copyFileFast(fis, fos);
            } catch (Exception e) {
                throw new RuntimeException(FileUtils.class.getClass().getName(), e);
            } finally {
                closeIO(fis, fos);
            }
        }
    }

    /**
     * Copies through a single FileChannel.transferTo call starting at position 0 and spanning the
     * source's size.
     */
    public static void copyFileFast(FileInputStream fis,
                                    FileOutputStream fos) throws IOException {
        FileChannel in = fis.getChannel();
        FileChannel out = fos.getChannel();
        in.transferTo(0, in.size(), out);
    }

    /**
     * 关闭io操作
     */
    public static void closeIO(Closeable... closeables) {
        // Null entries are skipped. A failing close is rethrown as RuntimeException, and the
        // entries after it are not closed.
        if (null == closeables || closeables.length <= 0) {
            return;
        }
        for (Closeable cb : closeables) {
            try {
                if (null == cb) {
                    continue;
                }
                cb.close();
            } catch (IOException e) {
                throw new RuntimeException(FileUtils.class.getClass().getName(), e);
            }
        }
    }

    /**
     * Unlike the long overload, this parses the text first and keeps one decimal, so "1572864"
     * gives "1.5M". Non-numeric text throws NumberFormatException.
     */
    public static String convertFileLengthToMB(String size) {
        long l = Long.parseLong(size);
        float f = l / 1024f / 1024f;
        return String.format("%.1fM", f);
    }

    /**
     * The size must be strictly greater than 1024 bytes, so "1024" gives false; unparsable text
     * also gives false.
     */
    public static boolean isLargerThan1KB(String size) {
        boolean result = false;

        try {
            long realSize = Long.parseLong(size);
            result = realSize > KB;
        } catch (NumberFormatException e) {

        }

        return result;
    }
}
