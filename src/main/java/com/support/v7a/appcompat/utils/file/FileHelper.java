/*
 * File utilities behind a lazily created singleton: an existence check, a sort by last-modified
 * time, and a size cap for one directory. limitDirectorySize picks regular files whose extension
 * maps to the given MIME prefix, sums their lengths, and if over the cap deletes them oldest
 * first, using orderFileByLastmodify.
 */
package com.support.v7a.appcompat.utils.file;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class FileHelper {

    /**
     * 音频文件
     */
    public static final String MIME_AUDIO = "audio";
    /**
     * 图片文件
     */
    public static final String MIME_IMAGE = "image";

    private static FileHelper sInstance = null;

    private FileHelper(){}

    public static FileHelper getInstance(){
        if(null==sInstance){
            synchronized (FileHelper.class){
                sInstance = new FileHelper();
            }
        }
        return sInstance;

    }

	public boolean isFileExist(String fileName){
        File file = new File(fileName);
        return file.exists();
	}

    /**
     * 按最后修改时间从旧到新排序，数组中的 null 被去掉
     */
    public File[] orderFileByLastmodify(File[] files) {
        List<File> list = new ArrayList<File>();
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    list.add(file);
                }
            }
        }
        File[] sorted = list.toArray(new File[list.size()]);
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                long l = lhs.lastModified();
                long r = rhs.lastModified();
                // Compares the longs directly rather than casting their difference to int, which
                // could overflow and flip the sign; Arrays.sort on objects is stable, so equal
                // times keep input order.
                return l < r ? -1 : (l == r ? 0 : 1);
            }
        });
        return sorted;
    }

    /**
     * 目录中属于 mime 类型（如 "image"）的文件总大小超过 maxSize 时，从最旧的开始删除，直到不超过 maxSize
     */
    public void limitDirectorySize(String directory, long maxSize, String mime) {
        File dir = new File(directory);
        File[] all = dir.listFiles();
        if (all == null) {
            return;
        }
        List<File> matched = new ArrayList<File>();
        long total = 0;
        for (File file : all) {
            if (file.isFile() && isMime(file, mime)) {
                matched.add(file);
                total += file.length();
            }
        }
        // For example, three matching files of 400 bytes with maxSize 1000 total 1200, so the
        // oldest is deleted and the loop stops at 800.
        if (total <= maxSize) {
            return;
        }
        for (File file : orderFileByLastmodify(matched.toArray(new File[matched.size()]))) {
            if (total <= maxSize) {
                break;
            }
            long length = file.length();
            // Only a successful delete lowers the total, so a file that cannot be removed is
            // passed over and newer ones are tried.
            if (file.delete()) {
                total -= length;
            }
        }
    }

    private static boolean isMime(File file, String mime) {
        // A null or empty mime matches every file, so the cap then covers all regular files in the
        // directory.
        if (mime == null || mime.length() == 0) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        // The extension is lowercased before lookup, and the trailing slash keeps "image" from
        // matching a type such as "imagex/..."; names without a dot never match.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null && type.startsWith(mime + "/");
    }
}
