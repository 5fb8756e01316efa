/*
 * Maps an image URL to a local file name made of Md5FileNameGenerator's output for the URL plus
 * the URL's extension. The file goes either under a folder at the root of external storage or
 * under the same folder inside the public Pictures directory. isDownload looks for the file in the
 * first location only, and checkMemory compares free storage with an image size before a download.
 */
package com.selvotec.android.posttreatment.flow.browsepicture;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.video.FileUtils;

import java.io.File;

public class FlowImageDownloadHelper {
    /**
     * Both base paths are computed once, when the class loads.
     */
    public static final String picDir = "/A_SelvoTec_Photo/";

    /**
     * 设备存储空间
     */
    public static final String savePicDir = Environment.getExternalStorageDirectory()
            + picDir;

    /**
     * 相册保存地址
     */
    public static final String savePicDir4album = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES)
            + picDir;

    /**
     * 设备存储文件路径
     */
    public static String getDownLoadFilePath(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // The same URL always gives the same name, so isDownload finds a file saved at this path.
        String fileFormat = Md5FileNameGenerator.generate(url) + "." + extension;
        String newPath;
        File dir = new File(savePicDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(savePicDir, fileFormat);
        newPath = file.getAbsolutePath();
        return newPath;
    }

    /**
     * 保存到相册下路径
     */
    public static String getDownLoadFilePathForAlbum(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Files saved here are not seen by isDownload, which checks only savePicDir.
        String fileFormat = Md5FileNameGenerator.generate(url) + "." + extension;
        String newPath;
        File dir = new File(savePicDir4album);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(savePicDir4album, fileFormat);
        newPath = file.getAbsolutePath();
        return newPath;
    }

    /**
     * 网页上图片的路径 判断是否已下载
     * 通过MIME类型的映射表，获得图片的后缀名
     *
     * @return 已下载则为true 反之false
     */
    public static boolean isDownload(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String fileFormat = Md5FileNameGenerator.generate(url) + "." + extension;
        File dir = new File(savePicDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(savePicDir, fileFormat);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 检测存储空间
     */
    public static boolean checkMemory(String photoLen) {
        // A result of -1 from getFreeStorage is treated as unusable storage and reported as a
        // damaged SD card. Otherwise the size string is parsed as a float and compared directly,
        // so it must use the same unit getFreeStorage returns. A non-numeric string makes
        // Float.valueOf throw NumberFormatException.
        if (FileUtils.getFreeStorage() == -1) {
            ToastUtil.longShow("SD卡损坏，不能下载");
            return false;
        } else if (FileUtils.getFreeStorage() < (Float.valueOf(photoLen))) {
            ToastUtil.longShow(R.string.ptt_video_download_nofree);
            return false;
        }
        return true;
    }

}
