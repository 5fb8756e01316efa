/*
 * Resolves and creates cache directories on external storage, and streams downloaded data into
 * files there. getImageCacheDir builds the attachment directory that writeFile, generateFilePath
 * and checkFileIsExistByUrl all resolve names against. A file written under the name from
 * generateFileName(url) is therefore the one later found by checkFileIsExistByUrl(url). Every path
 * lookup creates missing directories as a side effect, one level at a time with mkdir, so each
 * parent is made before its child. The writers close the InputStream they are given.
 */
package com.android.comm.imagedown;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTools {
    /**
     * 缓存文件夹名称
     */
    public static final String CACHE_PATH = "cache";
    /**
     * 录音缓存文件夹名称
     */
    public static final String RECODING_FILE_PATH = "";
    /**
     * SD卡的根目录
     */
    public static final String SDCARD_PATH = Environment
            .getExternalStorageDirectory().getPath();
    public static final String APP_DIRECTORY_NAME = "";

    /**
     * 获取存放图片的缓存目录，不存在时创建
     *
     * @return
     */
    public static final String getImageCacheDir() {
        // Stays empty when external storage is not mounted, so the returned path is then just the
        // relative attachment directory.
        String cachePath = "";
        // 首先创建根目录
        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            // 创建文件夹，用来存储图片
            cachePath = SDCARD_PATH + File.separator + APP_DIRECTORY_NAME
                    + File.separator;
        }
        File commCachePathDir = new File(cachePath);
        // mkdir creates a single level only, so the app directory must exist before the attachment
        // subdirectory below it can be made.
        if (!commCachePathDir.exists()) {
            commCachePathDir.mkdir();
        }
        // The result ends with a separator so callers can append a file name directly, e.g.
        // SDCARD_PATH/<app dir>/attachment/ plus the name.
        cachePath += "attachment" + File.separator;
        File attachmentCacheFile = new File(cachePath);
        if (!attachmentCacheFile.exists()) {
            attachmentCacheFile.mkdir();
        }
        return cachePath;
    }

    public void makeDir(String dirPath) {

    }

    /**
     * Builds root/app/cache/RECODING_FILE_PATH/userid/ and returns it with a trailing separator.
     * Each level is created in turn because mkdir cannot create missing parents, and each user id
     * gets its own directory.
     */
    public static final String getRecordingCachePath(String userid) {
        String cachePath = "";

        if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            cachePath = SDCARD_PATH + File.separator + APP_DIRECTORY_NAME
                    + File.separator;
        }
        File commCachePathDir = new File(cachePath);
        if (!commCachePathDir.exists()) {
            commCachePathDir.mkdir();
        }

        cachePath += CACHE_PATH + File.separator;
        File attachmentCacheFile = new File(cachePath);
        if (!attachmentCacheFile.exists()) {
            attachmentCacheFile.mkdir();
        }

        cachePath += RECODING_FILE_PATH + File.separator;
        File recordingCacheFile = new File(cachePath);
        if (!recordingCacheFile.exists()) {
            recordingCacheFile.mkdir();
        }

        cachePath += userid + File.separator;
        File userRecordingCacheFile = new File(cachePath);
        if (!userRecordingCacheFile.exists()) {
            userRecordingCacheFile.mkdir();
        }
        return cachePath;
    }

    /**
     * 将输入流写入文件,并累加读取的总进度
     *
     * @param fileName
     * @param is
     */
    public static void writeFile(String fileName, InputStream is,
                                 FileWriteProgress fileWriteProgress) {
        if (null == is) {
            return;
        }
        // The name is resolved inside the image cache directory, and resolving it creates that
        // directory if it is missing; an existing file with the same name is overwritten.
        File mediaFile = new File(FileTools.getImageCacheDir() + fileName);
        FileOutputStream fios = null;
        try {
            fios = new FileOutputStream(mediaFile);
            byte[] buffer = new byte[1024];
            int len = -1;
            // Running total of bytes read so far; being an int, it can count up to
            // Integer.MAX_VALUE bytes.
            int progress = 0;
            while ((len = is.read(buffer)) != -1) {
                progress += len;
                if (null != fileWriteProgress) {
                    // Called before the chunk is written, with the cumulative count: a 2500-byte
                    // stream read in full 1024-byte chunks reports 1024, then 2048, then 2500.
                    fileWriteProgress.wirteProgress(progress);
                }
                fios.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mediaFile.delete();
        } finally {
            try {
                // The stream is closed here even on success, so callers must not reuse it.
                is.close();
                if (fios != null) {
                    fios.flush();
                    fios.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将输入流写入文件
     *
     * @param fileName
     * @param is
     */
    public static void writeFile(String fileName, InputStream is) {
        // Same copy into the image cache directory as the progress variant above, without the
        // callback.
        if (null == is) {
            return;
        }
        File mediaFile = new File(FileTools.getImageCacheDir() + fileName);
        FileOutputStream fios = null;
        try {
            fios = new FileOutputStream(mediaFile);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                fios.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mediaFile.delete();
        } finally {
            try {
                is.close();
                if (fios != null) {
                    fios.flush();
                    fios.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将输入流写入指定完整路径的文件
     *
     * @param filePath
     * @param is
     */
    public static void writeFile4FullPath(String filePath, InputStream is) {
        if (null == is) {
            return;
        }
        // Unlike writeFile, the path is used as given, and its parent directory is not created
        // here.
        File mediaFile = new File(filePath);
        FileOutputStream fios = null;
        try {
            fios = new FileOutputStream(mediaFile);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                fios.write(buffer, 0, len);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            mediaFile.delete();
        } finally {
            try {
                is.close();
                if (fios != null) {
                    fios.flush();
                    fios.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 生成图片的文件名称，通过URL生成
     *
     * @param url
     * @return 生成的文件名称，MD5加密后的文件名
     */
    public static String generateFileName(String url) {
        String fileName = "";
        // A null URL is hashed as the empty string, so null and "" yield the same file name.
        if (url == null) {
            url = "";
        }
        fileName = MD5.md5(url);
        return fileName;
    }

    /**
     * 生成文件的保存地址
     *
     * @param mName
     * @return
     */
    public static String generateFilePath(String mName) {
        // Calling this creates the cache directories if they are missing, as getImageCacheDir
        // does.
        return FileTools.getImageCacheDir() + mName;
    }

    /**
     * 检测文件是否存在
     *
     * @param mLocalPath
     * @return
     */
    public static boolean checkFileIsExist(String mLocalPath) {
        File mTargetFile = new File(mLocalPath);
        return mTargetFile.exists();
    }

    /**
     * 通过URL生成的文件，检测改文件是否存在本地
     *
     * @param url
     * @return
     */
    public static boolean checkFileIsExistByUrl(String url) {
        // Derives the same path that a download stored through writeFile(generateFileName(url),
        // ...) would have.
        String fileName = FileTools.generateFileName(url);
        String filePath = FileTools.generateFilePath(fileName);
        File mTargetFile = new File(filePath);
        return mTargetFile.exists();
    }

    /**
     * Callback for writeFile that receives the cumulative number of bytes read; it is called on
     * the thread doing the copy.
     */
    public interface FileWriteProgress {
        public void wirteProgress(int progress);
    }
}
