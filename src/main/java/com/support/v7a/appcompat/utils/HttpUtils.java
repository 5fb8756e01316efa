/*
 * Runs HTTP downloads and form or multipart uploads over HttpURLConnection on a shared pool of
 * three worker threads, and reports start, progress, success, failure and cancellation to a
 * RequestCallBack on the main thread. download and send post onStart and then submit a task whose
 * Future is stored in the returned HttpHandler. The task calls doDownload or doSend, which poll
 * handler.isCancelled() between buffers and return null once cancelled; onCancelled has already
 * been posted by then, so no success follows. Any other exception is wrapped in HttpException and
 * reported as a failure. Success and failure posts check cancellation again on the main thread.
 */
package com.support.v7a.appcompat.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.support.v7a.appcompat.utils.http.HttpHandler;
import com.support.v7a.appcompat.utils.http.RequestParams;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.client.HttpRequest;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 基于 HttpURLConnection 的下载与表单/文件上传。请求在后台线程执行，回调切回主线程。
 */
public class HttpUtils {

    /**
     * Fifteen seconds in milliseconds, used for both connect and read timeouts unless
     * configTimeout replaces it.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    /**
     * Size of every copy buffer and of each chunk in chunked upload mode.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Written before each multipart part and named in the Content-Type header; a trailing -- after
     * it closes the body.
     */
    private static final String BOUNDARY = "----SelvotecFormBoundary7MA4YWxkTrZu0gW";
    /**
     * Takes the file name from Content-Disposition, quoted or not; e.g. filename="a.apk" gives
     * a.apk, and filename=b.zip; size=1 gives b.zip.
     */
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    /**
     * Static, so at most three requests run at once across all instances, and the rest wait in the
     * queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Read when each connection is opened, so a change affects only requests opened afterwards.
     */
    private int timeout = DEFAULT_TIMEOUT;

    /**
     * 流量统计相关的地址处理：未配置免流代理时地址原样返回
     */
    public static String setFDNParams(String url) {
        return url;
    }

    /**
     * @param timeout 连接和读取超时，毫秒
     */
    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callBack) {
        // No resume and no rename, so an existing file at the target is overwritten from the
        // start.
        return download(url, target, false, false, callBack);
    }

    /**
     * @param autoResume 目标文件已存在时从已下载的长度续传
     * @param autoRename 按服务器给出的文件名重命名下载结果
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      final boolean autoRename, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        // Posted before the task is submitted, so onStart reaches the main thread ahead of any
        // progress from the worker.
        postStart(callBack);
        handler.setFuture(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = doDownload(handler, url, target, autoResume, autoRename, callBack);
                    if (file != null) {
                        // The reported length is the file's size on disk, which for a resumed
                        // download includes the bytes that were already there.
                        postSuccess(handler, callBack, new ResponseInfo<File>(file, 200, file.length()));
                    }
                } catch (HttpException e) {
                    postFailure(handler, callBack, e);
                } catch (Exception e) {
                    postFailure(handler, callBack, new HttpException(e));
                }
            }
        }));
        // Returned at once while the request continues on the pool.
        return handler;
    }

    public HttpHandler<String> send(final HttpRequest.HttpMethod method, final String url,
                                    final RequestParams params, final RequestCallBack<String> callBack) {
        final HttpHandler<String> handler = new HttpHandler<String>();
        postStart(callBack);
        handler.setFuture(EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    ResponseInfo<String> info = doSend(handler, method, url, params, callBack);
                    if (info != null) {
                        postSuccess(handler, callBack, info);
                    }
                } catch (HttpException e) {
                    postFailure(handler, callBack, e);
                } catch (Exception e) {
                    postFailure(handler, callBack, new HttpException(e));
                }
            }
        }));
        return handler;
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(setFDNParams(url)).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setInstanceFollowRedirects(true);
        return conn;
    }

    private File doDownload(HttpHandler<File> handler, String url, String target, boolean autoResume,
                            boolean autoRename, RequestCallBack<File> callBack) throws IOException, HttpException {
        File file = new File(target);
        File parent = file.getParentFile();
        // Missing parent directories are created; if that fails, opening the file below throws and
        // the failure is reported.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // A resume starts from the current file size; e.g. a 1000-byte partial file sends Range:
        // bytes=1000-.
        long start = autoResume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = open(url);
        try {
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            // A 416 answer to a ranged request is taken to mean the file is already complete, and
            // it is returned unchanged without reading a body.
            if (code == 416 && start > 0) {
                // 已经完整下载过
                return file;
            }
            // Codes of 300 and above become an HttpException carrying the server's status message.
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            // Bytes are appended only when the server answers 206; a 200 to a ranged request sends
            // the whole body, so writing restarts at offset 0.
            boolean append = start > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                start = 0;
            }
            long length = conn.getContentLength();
            // The total includes the bytes already on disk; e.g. start 1000 and Content-Length 500
            // give 1500, and an unknown length leaves the total at -1.
            long total = length < 0 ? -1 : length + start;
            InputStream in = conn.getInputStream();
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            try {
                if (!append) {
                    // A full download truncates the file first, so bytes from a longer earlier
                    // file cannot remain past the new end.
                    out.setLength(0);
                }
                out.seek(start);
                byte[] buffer = new byte[BUFFER_SIZE];
                long current = start;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked before each write; a cancel leaves the partial file on disk, and a
                    // later autoResume download can continue from it.
                    if (handler.isCancelled()) {
                        postCancelled(callBack);
                        return null;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    // One progress post per buffer read, with isUploading false.
                    postLoading(handler, callBack, total, current, false);
                }
            } finally {
                out.close();
                in.close();
            }
            if (autoRename) {
                String name = responseFileName(conn);
                if (name != null) {
                    // Only the last path segment of the server's name is kept, and empty, . and ..
                    // names are rejected, so the file stays in the target's directory; e.g.
                    // ../x/report.pdf becomes report.pdf.
                    name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                }
                if (!TextUtils.isEmpty(name) && !".".equals(name) && !"..".equals(name)
                        && !name.equals(file.getName())) {
                    File renamed = new File(file.getParentFile(), name);
                    // If the rename fails, the download keeps its original name and is still
                    // reported as a success.
                    if (file.renameTo(renamed)) {
                        file = renamed;
                    }
                }
            }
            return file;
        } finally {
            conn.disconnect();
        }
    }

    private static String responseFileName(HttpURLConnection conn) {
        // Returns null when the header is missing or has no filename; only the first match is
        // used.
        String disposition = conn.getHeaderField("Content-Disposition");
        if (disposition != null) {
            Matcher matcher = FILE_NAME.matcher(disposition);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    private ResponseInfo<String> doSend(HttpHandler<String> handler, HttpRequest.HttpMethod method, String url,
                                        RequestParams params, RequestCallBack<String> callBack)
            throws IOException, HttpException {
        // GET and HEAD carry no body, so their parameters go into the query string, while other
        // methods send them as the body.
        boolean hasBody = params != null && method != HttpRequest.HttpMethod.GET
                && method != HttpRequest.HttpMethod.HEAD;
        String requestUrl = url;
        if (params != null && !hasBody) {
            String query = formBody(params);
            if (query.length() > 0) {
                requestUrl = url + (url.contains("?") ? "&" : "?") + query;
            }
        }
        HttpURLConnection conn = open(requestUrl);
        try {
            conn.setRequestMethod(method.toString());
            if (hasBody) {
                conn.setDoOutput(true);
                // Without files the body is URL-encoded and its exact length is known, so
                // fixed-length streaming is used, and a single progress post reports it as
                // complete.
                if (params.fileParams.isEmpty()) {
                    byte[] body = formBody(params).getBytes("UTF-8");
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    conn.setFixedLengthStreamingMode(body.length);
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    postLoading(handler, callBack, body.length, body.length, true);
                } else {
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    // With files the length is not computed up front, so the body is streamed in
                    // chunks.
                    conn.setChunkedStreamingMode(BUFFER_SIZE);
                    OutputStream out = conn.getOutputStream();
                    writeMultipart(handler, out, params, callBack);
                    out.close();
                }
            }
            // Catches a cancel made during the upload: writeMultipart has returned early, and the
            // response is never read.
            if (handler.isCancelled()) {
                postCancelled(callBack);
                return null;
            }
            int code = conn.getResponseCode();
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            // The whole response is buffered in memory and then decoded as UTF-8, whatever charset
            // the server declares.
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            in.close();
            String result = bytes.toString("UTF-8");
            // The length stored in the result is the raw byte count before decoding.
            return new ResponseInfo<String>(result, code, bytes.size());
        } finally {
            conn.disconnect();
        }
    }

    private static String formBody(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Pairs are written in list order joined by &, and a null value becomes an empty one; e.g.
        // {a, null} gives a=.
        for (String[] pair : params.bodyParams) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                    .append(pair[1] == null ? "" : URLEncoder.encode(pair[1], "UTF-8"));
        }
        return sb.toString();
    }

    private void writeMultipart(HttpHandler<String> handler, OutputStream out, RequestParams params,
                                RequestCallBack<String> callBack) throws IOException {
        // The progress total counts only file bytes, not headers or text fields; e.g. files of
        // 1000 and 3000 bytes give 4000.
        long total = 0;
        for (RequestParams.FileParam fileParam : params.fileParams) {
            total += fileParam.file.length();
        }
        // All text fields are written before any file part.
        for (String[] pair : params.bodyParams) {
            out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
            out.write(("Content-Disposition: form-data; name=\"" + pair[0] + "\"\r\n\r\n").getBytes("UTF-8"));
            out.write((pair[1] == null ? "" : pair[1]).getBytes("UTF-8"));
            out.write("\r\n".getBytes("UTF-8"));
        }
        long current = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        for (RequestParams.FileParam fileParam : params.fileParams) {
            out.write(("--" + BOUNDARY + "\r\n").getBytes("UTF-8"));
            out.write(("Content-Disposition: form-data; name=\"" + fileParam.name + "\"; filename=\""
                    + fileParam.file.getName() + "\"\r\n").getBytes("UTF-8"));
            out.write(("Content-Type: " + fileParam.mimeType + "\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(fileParam.file);
            try {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (handler.isCancelled()) {
                        // A cancel stops partway through a file without writing the closing
                        // boundary; doSend notices the cancel after it closes the stream.
                        return;
                    }
                    out.write(buffer, 0, read);
                    current += read;
                    postLoading(handler, callBack, total, current, true);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The final boundary ends with -- to mark the last part.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
    }

    private static <T> void postStart(final RequestCallBack<T> callBack) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private static <T> void postLoading(final HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                        final long total, final long current, final boolean isUploading) {
        // With no callback, nothing is posted at all; the same early return appears in every post
        // helper.
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // A progress post that runs after the request was cancelled is dropped.
                if (!handler.isCancelled()) {
                    callBack.onLoading(total, current, isUploading);
                }
            }
        });
    }

    private static <T> void postSuccess(final HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                        final ResponseInfo<T> info) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // If the cancel came between the worker finishing and this post running,
                // onCancelled is reported instead of onSuccess.
                if (handler.isCancelled()) {
                    callBack.onCancelled();
                } else {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    private static <T> void postFailure(final HttpHandler<T> handler, final RequestCallBack<T> callBack,
                                        final HttpException e) {
        if (callBack == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // As with success, a cancel that lands before this runs turns the failure into
                // onCancelled.
                if (handler.isCancelled()) {
                    callBack.onCancelled();
                } else {
                    callBack.onFailure(e, e.getMessage());
                }
            }
        });
    }

    private static <T> void postCancelled(final RequestCallBack<T> callBack) {
        if (callBack == null) {
            return;
        }
        // Does not re-check the handler, because it is only posted after cancellation has been
        // seen.
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callBack.onCancelled();
            }
        });
    }
}
