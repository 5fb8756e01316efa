/*
 * Downloads a video file on OkHttp's background thread and reports progress and the outcome
 * through a DownloadCallback on the main thread. downloadWithPause derives the local file from the
 * URL and decides whether to resume from its current length or start over. It then sends the
 * request through the shared client from ClientCommon and streams the body into the file at the
 * right offset. Every callback goes through mHandler, so a caller never touches the UI from the
 * network thread. One instance is shared through getInstance.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload.okdownload;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvotec.android.doctor.app.HelperFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 视频文件下载，支持断点续传：续传时从本地已下载的长度处用 Range 请求继续写入。
 * 文件存放在应用的外部 Movies 目录（不可用时为内部 files 目录）下的 college_video 中，
 * 文件名取自下载地址。回调都在主线程。返回的 Call 可用于暂停（cancel）。
 */
public class FileDownloader {
    private static final String DOWNLOAD_DIR = "college_video";
    /**
     * Number of bytes read from the stream before each write to the file.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /** 进度回调的最小间隔 */
    private static final long PROGRESS_INTERVAL = 300;

    private static FileDownloader sInstance;
    /**
     * Bound to the main looper, so every post helper runs its callback on the UI thread, whatever
     * thread posts it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized FileDownloader getInstance() {
        if (sInstance == null) {
            sInstance = new FileDownloader();
        }
        return sInstance;
    }

    /**
     * @param url             下载地址
     * @param totalLength     视频总长度（服务器未给出长度时使用）
     * @param isBreakPoint    是否从已下载的位置续传；否则重新下载
     * @param callback        结果回调
     * @return 下载的 Call；地址为空时返回 null 并回调失败
     */
    public Call downloadWithPause(String url, final long totalLength, boolean isBreakPoint, final DownloadCallback callback) {
        // A null or empty URL posts a failure, and no request starts.
        if (TextUtils.isEmpty(url)) {
            postFail(callback);
            return null;
        }
        final File file = getTargetFile(url);
        if (file == null) {
            postFail(callback);
            return null;
        }
        long existing = 0;
        if (isBreakPoint && file.exists()) {
            existing = file.length();
            // The file already holds at least the expected length, so completion is reported
            // without any request, for example with totalLength 5000 and 5000 bytes on disk; null
            // is returned here as well, so a null Call does not always mean failure.
            if (totalLength > 0 && existing >= totalLength) {
                postProgress(callback, existing, totalLength, true);
                postSuccess(callback, file.getAbsolutePath());
                return null;
            }
        } else if (file.exists()) {
            file.delete();
        }
        final long start = existing;
        Request.Builder builder = new Request.Builder().url(url);
        // Only a resume sends a Range header, asking for everything from start to the end, for
        // example "bytes=1000-" after 1000 bytes on disk.
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        Call call = ClientCommon.createClient().newCall(builder.build());
        // enqueue runs this callback on OkHttp's thread; cancelling the returned Call makes the
        // request or the read fail with an IOException, which ends in onDownloadFail.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFail(callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any code outside the 2xx range is reported as a failure, and the body is not
                // read.
                if (!response.isSuccessful()) {
                    response.close();
                    postFail(callback);
                    return;
                }
                ResponseBody body = response.body();
                // 服务器不支持 Range 时返回 200，从头写
                long offset = response.code() == 206 ? start : 0;
                long contentLength = body.contentLength();
                // contentLength is -1 when the size is unknown, and then the caller's totalLength
                // is used. For example, a resume at 1000 with a 206 body of 4000 bytes gives a
                // total of 5000, and a 200 reply of 5000 bytes gives offset 0 and a total of 5000.
                long total = contentLength > 0 ? offset + contentLength : totalLength;
                InputStream in = null;
                RandomAccessFile out = null;
                try {
                    in = body.byteStream();
                    out = new RandomAccessFile(file, "rw");
                    // Truncating to offset drops anything past it, so a 200 reply rewrites the
                    // file from byte 0 instead of leaving a stale tail behind the new data.
                    out.setLength(offset);
                    out.seek(offset);
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long sofar = offset;
                    // Starting at 0 means the first chunk always posts progress; after that there
                    // is at most one update every 300 ms, plus a final update marked done after
                    // the loop.
                    long lastPost = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        sofar += len;
                        long now = System.currentTimeMillis();
                        if (now - lastPost >= PROGRESS_INTERVAL) {
                            lastPost = now;
                            postProgress(callback, sofar, total, false);
                        }
                    }
                    postProgress(callback, sofar, total, true);
                    postSuccess(callback, file.getAbsolutePath());
                } catch (IOException e) {
                    postFail(callback);
                } finally {
                    // Each stream closes in its own try, so a failure closing one does not stop
                    // the other stream or the response from closing.
                    try {
                        if (in != null) in.close();
                    } catch (IOException ignored) {
                    }
                    try {
                        if (out != null) out.close();
                    } catch (IOException ignored) {
                    }
                    response.close();
                }
            }
        });
        return call;
    }

    /**
     * Returns null only when the download directory can't be created.
     */
    private File getTargetFile(String url) {
        Context context = HelperFactory.getInstance().getContext();
        // This is null when external storage is unavailable, which is why the code falls back to
        // the internal files directory.
        File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, DOWNLOAD_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(url.hashCode());
        }
        return new File(dir, name);
    }

    private void postFail(final DownloadCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadFail();
            }
        });
    }

    private void postSuccess(final DownloadCallback callback, final String path) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onDownloadSuccess(path);
            }
        });
    }

    private void postProgress(final DownloadCallback callback, final long sofar, final long total, final boolean done) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onUpdate(sofar, total, done);
            }
        });
    }
}
