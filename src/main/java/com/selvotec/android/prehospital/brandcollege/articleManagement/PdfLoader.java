/*
 * Downloads a PDF from a URL into a per-URL file in the app's cache directory and reports start,
 * progress, cancel and end to a listener on the main thread. download() posts the start event,
 * resolves the cache file from the URL, returns with success at once if checkFile finds a
 * non-empty file, and otherwise runs the private download() on a new thread. That worker streams
 * into a temp file in the same directory and renames it onto the target only after the stream
 * ends. The worker and the posted callbacks share mCancel, mListener and mFile; cancel() sets the
 * flag, which the worker polls between chunks.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.HttpInjector;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;

public class PdfLoader {
    /**
     * Every callback runs on the main looper through mUiHandler, and an exception thrown by any of
     * them is caught and dropped.
     */
    public interface PdfDownloadListener {
        /**
         * @param url  pdf网络地址
         */
        void onPdfDownloadStart(String url);

        /**
         * @param url pdf网络地址
         */
        void onPdfDownloadCancel(String url);

        /**
         * @param url        pdf网络地址
         * @param progress   现在下载的进度,大小为byte
         * @param total      总大小,大小为byte
         */
        void onPdfDownloadProgress(String url, long progress, long total);

        /**
         * @param url      pdf网络地址
         * @param file     本地缓存文件
         * @param success  是否成功
         * @param message  提示信息
         */
        void onPdfDownloadEnd(String url, File file, boolean success, String message);
    }

    private String mUrl;
    /**
     * Expected size in bytes given by the caller, not read from the response; it is the total sent
     * with each progress callback and the upper clamp for progress.
     */
    private long mTotalSize;
    /**
     * Set by cancel() on the caller's thread and read by the download thread in checkCancel();
     * nothing resets it once true.
     */
    private boolean mCancel;
    /**
     * Set to null by cancel(true), after which every posted callback finds it null and is skipped.
     */
    private PdfDownloadListener mListener;

    /**
     * Stays null when the URL is blank or cannot be converted, so onPdfDownloadEnd then receives a
     * null file.
     */
    private File mFile;

    private PdfLoader(String url, long totalSize, PdfDownloadListener listener) {
        mUrl = url;
        mTotalSize = totalSize;
        mListener = listener;
    }

    /**
     * Returns the loader at once; even the early-return paths report their result later, because
     * every notification is posted to the main-thread handler.
     */
    public static PdfLoader download(final Context context, String url, long totalSize, PdfDownloadListener listener) {
        final PdfLoader loader = new PdfLoader(url, totalSize, listener);
        // Posted before any check, so the start event is queued ahead of the end event on the same
        // handler even when this method returns immediately.
        loader.notifyPdfDownloadStart();
        if (StringUtils.isBlank(url)) {
            Utils.logD("下载Pdf文件：下载地址为空");
            loader.notifyPdfDownloadCompleted(false, "下载地址错误");
            return loader;
        }
        Utils.logD("下载Pdf文件：url=" + url);
        loader.mFile = convertToFileName(context, url);
        if (loader.mFile == null) {
            Utils.logD("下载Pdf文件：url转换失败");
            loader.notifyPdfDownloadCompleted(false, "下载地址错误");
            return loader;
        }
        // A result of 0 means a non-empty cached file, so no network is used; negative only for a
        // null file; positive (directory, missing or empty) falls through to the download.
        int checkResult = checkFile(loader.mFile);
        if (checkResult == 0) {
            Utils.logD("下载Pdf文件：成功，本地文件已经存在, filePath=" + loader.mFile.getAbsolutePath());
            loader.notifyPdfDownloadCompleted(true, "下载成功");
            return loader;
        } else if (checkResult < 0) {
            Utils.logD("下载Pdf文件：失败，本地文件异常");
            loader.notifyPdfDownloadCompleted(false, "下载地址错误");
            return loader;
        }
        if (!NetWorkUtil.isNetworkConnected()) {
            Utils.logD("下载Pdf文件：网络不可用");
            loader.notifyPdfDownloadCompleted(false, "网络暂时无法连接，请稍后重试");
            return loader;
        }
        Thread downloadThread = new Thread() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                loader.download();
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
            }

            @Override
            public synchronized void start() {
                MobileDispatcher.CloudwiseThreadStart(this);
                super.start();
            }
        };
        downloadThread.start();
        return loader;
    }

    /**
     * Runs on the background thread. Any return before success becomes true, including a cancel,
     * leaves success false, so the finally block removes both the temp file and the target.
     */
    private void download() {
        if (checkCancel()) {
            return;
        }
        boolean success = false;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream tmpFos = null;
        File tmpFile = null;
        try {
            // deleteFile returns true for an absent file, so only a failed delete of an existing
            // entry stops the download here.
            if (mFile == null || !deleteFile(mFile)) {
                Utils.logD("下载Pdf文件：异常，本地文件无法创建");
                notifyPdfDownloadCompleted(false, "无法删除缓存文件");
                return;
            }
            Utils.logD("下载Pdf文件：开始下载...");
            URL url = new URL(mUrl);
            conn = (HttpURLConnection) HttpInjector.openConnection(url);
            Utils.logD("下载Pdf文件：totalSize=" + mTotalSize);
            long totalSize = mTotalSize;
            notifyPdfDownloadProgress(0);
            // Created beside the target so the later renameTo stays within one directory.
            tmpFile = File.createTempFile("pdf_tmp_", ".pdf", mFile.getParentFile());
            is = conn.getInputStream();
            tmpFos = new FileOutputStream(tmpFile);
            byte[] data = new byte[1024];
            int len;
            long progress = 0;
            long lastInvoTime = 0;
            while (true) {
                // Cancel is checked after each successful read but before the write, so a
                // cancelled run discards the chunk it just read.
                len = is.read(data);
                if (len == -1) {
                    tmpFos.flush();
                    break;
                } else if (checkCancel()) {
                    return;
                }
                tmpFos.write(data, 0, len);
                progress += len;
                long now = System.currentTimeMillis();
                // Progress is posted at most once per 200 ms; lastInvoTime starts at 0, so the
                // first chunk always posts. For chunks at t, t+150 and t+250, posts happen at t
                // and t+250 only.
                if (now - lastInvoTime > 200) {
                    lastInvoTime = now;
                    notifyPdfDownloadProgress(progress);
                }
            }
            // Reports the caller's totalSize rather than the counted bytes, so listeners see a
            // full bar even if the real length differs.
            notifyPdfDownloadProgress(totalSize);
            Utils.logD("下载Pdf文件：下载完成, 总大小=" + progress);
            if (checkCancel()) {
                return;
            }
            // renameTo reports failure by returning false instead of throwing, so the result is
            // checked here.
            success = tmpFile.renameTo(mFile);
            if (!success) {
                Utils.logD("下载Pdf文件：失败, 重命名下载文件失败");
                notifyPdfDownloadCompleted(false, "无法重命名缓存文件");
                return;
            } else {
                success = true;
                Utils.logD("下载Pdf文件：成功, filePath=" + mFile.getAbsolutePath());
                notifyPdfDownloadCompleted(true, "下载成功");
            }
        } catch (IOException e) {
            Utils.logD("下载Pdf文件：失败，网络连接异常=" + e.getMessage());
            e.printStackTrace();
            notifyPdfDownloadCompleted(false, "手机网络连接异常");
        } catch (Exception e) {
            Utils.logD("下载Pdf文件：失败，异常=" + e.getMessage());
            e.printStackTrace();
            notifyPdfDownloadCompleted(false, "下载失败，请稍后重试");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignore) {
                }
            }
            if (tmpFos != null) {
                try {
                    tmpFos.close();
                } catch (Exception ignore) {
                }
            }
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ignore) {
                }
            }
            // deleteFile accepts null, which covers a failure before tmpFile was created.
            if (!success) {
                deleteFile(tmpFile);
                deleteFile(mFile);
            }
        }
    }

    /**
     * 将Url地址转换成文件名
     * @param url   下载地址
     */
    public static File convertToFileName(Context context, String url) {
        File file = null;
        if (!StringUtils.isBlank(url)) {
            try {
                String fileName = URLEncoder.encode(url, "utf-8");
                File path = context.getExternalCacheDir();
                if (path != null) {
                    file = new File(path, fileName);
                } else {
                    file = new File(context.getCacheDir(), fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 获取pdf对应的缩略图文件，不存在或为空时返回null
     */
    public static File getThumbImageFile(Context context, String url) {
        File file = convertToFileName(context, url);
        File result = null;
        if (file == null) {
            return result;
        }
        try {
            result = new File(file.getAbsolutePath().concat(".jpg"));
            if (!result.exists() || result.length() <= 0) {
                result = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * 检查文件是否存在
     * @return
     * 0：文件已经存在
     * 正数：文件不存在或不可用，需要下载
     * 负数：参数错误
     */
    public static int checkFile(File file) {
        if (file == null) {
            Utils.logD("检查缓存文件：参数为null");
            return -1;
        }
        Utils.logD("检查缓存文件：" + file.getAbsolutePath());
        if (file.isDirectory()) {
            Utils.logD("检查缓存文件：异常，不应是文件夹");
            return 1;
        } else if (!file.exists()) {
            Utils.logD("检查缓存文件：文件不存在");
            return 2;
        } else if (file.length() == 0) {
            Utils.logD("检查缓存文件：文件大小为0");
            return 3;
        }
        Utils.logD("检查缓存文件：文件已经存在");
        return 0;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            try {
                return file.delete();
            } catch (Exception e) {
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * 取消下载
     */
    public void cancel() {
        cancel(false);
    }

    /**
     * 取消下载
     * @param clear 是否清除所有回调内容
     */
   public void cancel(boolean clear) {
        mCancel = true;
        if (clear) {
            mListener = null;
        }
    }

    /**
     * 下载的url地址
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * Created during construction on the main looper, so callbacks run on the UI thread whatever
     * thread posted them.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    private void notifyPdfDownloadStart() {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                try {
                    if (mListener != null) {
                        mListener.onPdfDownloadStart(mUrl);
                    }
                } catch (Exception e) {
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    /**
     * mListener and mFile are read when the runnable runs, not when it is posted, so a later
     * cancel(true) suppresses it.
     */
    private void notifyPdfDownloadCompleted(final boolean success, final String message) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                try {
                    if (mListener != null) {
                        mListener.onPdfDownloadEnd(mUrl, mFile, success, message);
                    }
                } catch (Exception e) {
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    /**
     * Clamps to 0..mTotalSize; with mTotalSize 5000 a count of 6144 shows as 5000, and with
     * mTotalSize 0 every value shows as 0.
     */
    private void notifyPdfDownloadProgress(final long progress) {
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                try {
                    if (mListener != null) {
                        long showProgress = progress;
                        if (showProgress < 0) {
                            showProgress = 0;
                        }
                        if (showProgress > mTotalSize) {
                            showProgress = mTotalSize;
                        }
                        mListener.onPdfDownloadProgress(mUrl, showProgress, mTotalSize);
                    }
                } catch (Exception e) {
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    /**
     * Returns the flag as read now, and on each call also posts a runnable that fires
     * onPdfDownloadCancel only if the flag is set when it runs on the main thread.
     */
    private boolean checkCancel() {
        if (mCancel) {
            Utils.logD("下载Pdf文件：检查中断，下载取消");
        }
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                try {
                    if (mCancel && mListener != null) {
                        mListener.onPdfDownloadCancel(mUrl);
                    }
                } catch (Exception e) {
                }
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
        return mCancel;
    }
}
