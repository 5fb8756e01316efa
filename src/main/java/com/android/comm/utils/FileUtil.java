/*
 * Builds temporary file paths under a temp directory chosen by tempDir, and copies, lists and
 * searches files. tempDir prefers the app folder on mounted external storage, falls back to the
 * context's cache directory, and creates the directory if needed. Each path generator then adds a
 * random UUID name with a fixed or given suffix. Copying and stream closing share the private
 * close helper.
 */
package com.android.comm.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 文件复制、查找与临时文件路径
 */
public class FileUtil {

    /** SD 卡上的应用目录 */
    private static final String APP_DIR = ".selvotec_doctor";
    private static final String TEMP_DIR = "temp";

    private static File tempDir(Context context) {
        File dir;
        // External storage wins whenever it is mounted, even when a context is given.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), TEMP_DIR);
        } else if (context != null) {
            dir = new File(context.getCacheDir(), TEMP_DIR);
        } else {
            dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), TEMP_DIR);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 临时目录下的新文件路径，suffix 如 ".jpg"
     */
    public static String genFilePath(String suffix) {
        // No context is passed, so this always resolves to the external storage folder.
        return new File(tempDir(null), UUID.randomUUID().toString() + suffix).getAbsolutePath();
    }

    /**
     * 下载音频用的临时 mp3 路径
     */
    public static String getDiskURL(Context context) {
        // A random UUID name keeps two downloads from sharing a path.
        return new File(tempDir(context), UUID.randomUUID().toString() + ".mp3").getAbsolutePath();
    }

    /**
     * 下载录音用的临时 amr 路径
     */
    public static String getDiskSoundURL(Context context) {
        return new File(tempDir(context), UUID.randomUUID().toString() + ".amr").getAbsolutePath();
    }

    public static boolean isFileExit(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 复制文件，目标目录不存在时创建
     */
    public static boolean copyFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        // A missing source, or one that is a directory, returns false at once.
        if (!from.isFile()) {
            return false;
        }
        File to = new File(toPath);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // An existing destination file is overwritten.
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            UtilLog.e("FileUtil", "copy " + fromPath + " failed", e);
            return false;
        } finally {
            // Both streams are closed in finally, including when opening the output fails and only
            // the input is open.
            close(in);
            close(out);
        }
    }

    /**
     * 目录下的文件名（不含子目录），目录不存在时返回空数组
     */
    public static String[] getFilesByDir(String dirPath) {
        // listFiles returns null for a missing path or a non-directory, which is handled as an
        // empty result.
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return new String[0];
        }
        ArrayList<String> names = new ArrayList<String>();
        for (File file : files) {
            if (file.isFile()) {
                names.add(file.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /**
     * 目录（含子目录）下扩展名在 suffixes 中的文件路径，忽略大小写
     */
    public static ArrayList<String> filterFileBySuffix(String[] suffixes, String dirPath) {
        ArrayList<String> result = new ArrayList<String>();
        collect(new File(dirPath), suffixes, result);
        return result;
    }

    private static void collect(File dir, String[] suffixes, ArrayList<String> result) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recurses into subdirectories, adding to the same result list.
                collect(file, suffixes, result);
            } else {
                String name = file.getName().toLowerCase();
                for (String suffix : suffixes) {
                    // Example: the suffix .JPG matches photo.jpg, and break stops one file being
                    // added twice when several suffixes match.
                    if (suffix != null && name.endsWith(suffix.toLowerCase())) {
                        result.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
