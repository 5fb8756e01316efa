/*
 * Uploads a file as a multipart/form-data POST on a single worker thread, so tasks run one at a
 * time in submission order. Each Task writes a userId text part and then the file part, streaming
 * the file in 1 KB chunks and reporting progress after every write. It then reads the response and
 * ends with onCompleted or onError on the task's listener.
 */
package com.selvotec.android.base.http.attachuploader;

import android.os.Build;

import com.android.comm.applications.DoctorApplication;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.HttpInjector;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.libs.utils.GsonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AttachUploader {

    private ExecutorService pool = null;

    private static final String UPLOAD_API = "main_uploadAttach";

    private static final String TAG = AttachUploader.class.getSimpleName();

    private AttachUploader() {
        // One thread means a second upload waits until the first finishes.
        pool = Executors.newFixedThreadPool(1);
    }

    public static AttachUploader getInstance() {
        return Inner.instance;
    }

    /**
     * 是否还有上传任务
     */
    protected boolean hasUploadTsk() {
        return true;
    }

    /**
     * 单任务上传
     */
    protected void upload(AttachUploadTask task) {
        pool.submit(new Task(task));
    }

    /**
     * 批量上传
     */
    protected void upload(List<AttachUploadTask> tasks) {

    }

    private static class Task implements Runnable {
        private AttachUploadTask attach = null;

        private Task(AttachUploadTask task) {
            attach = task;
        }

        @Override
        public void run() {
            // Paired with CloudwiseThreadEnd at the end of run, bracketing the upload for the
            // monitoring agent.
            MobileDispatcher.CloudwiseThreadStart();
            String path = DoctorApplication.getBaseUrl() + UPLOAD_API + "?" + DoctorApplication.getAppExtendUrl();

            try {
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) HttpInjector.openConnection(url);

                // A random UUID boundary makes it very unlikely that the delimiter appears inside
                // the file bytes.
                String BOUNDARY = UUID.randomUUID().toString();

                StringBuilder header = new StringBuilder();
                header.append("--").append(BOUNDARY).append("\r\n");
                header.append("Content-Disposition:form-data;name=\"userId\"\r\n");
                header.append("Content-Type:text/plain; charset=UTF-8\r\n");
                header.append("Content-Transfer-Encoding:8bit").append("\r\n\r\n");
                header.append(User.getInstance().getUserId()).append("\r\n");
                header.append("--").append(BOUNDARY).append("\r\n");
                // The file part is always named file.db, whatever the local path is.
                header.append("Content-Disposition:form-data;name=\"content\";filename=\"file.db\"\r\n");
                header.append("Content-Type: application/octet-stream\r\n");
                header.append("Content-Transfer-Encoding:binary\r\n\r\n");

                StringBuilder footer = new StringBuilder();
                footer.append("\r\n").append("--").append(BOUNDARY).append("--\r\n");

                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false); // 不使用缓存
                conn.setRequestMethod("POST"); // 使用WEB提交方式
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
                conn.setRequestProperty("User-Agent", "selvotec_app/1.0");

                File zip = new File(attach.filePath);

                // The total body size must be known before writing. E.g. a 10,000-byte file, a
                // 300-byte header and the footer ("\r\n--" + 36-character UUID + "--\r\n" = 44
                // bytes) give 10,344.
                long length = zip.length() + header.toString().getBytes().length + footer.toString().getBytes().length;
                // The int overload covers sizes below Integer.MAX_VALUE. Larger sizes need the
                // long overload, available from API 19; below that, no streaming mode is set.
                if (length < Integer.MAX_VALUE)
                {
                    conn.setFixedLengthStreamingMode((int) length);
                } else if (android.os.Build.VERSION.SDK_INT >= 19)
                {
                    conn.setFixedLengthStreamingMode(length);
                }

                conn.setRequestProperty("Content-Length", String.valueOf(length));

                OutputStream output = conn.getOutputStream();
                output.write(header.toString().getBytes());
                output.flush();

                // Progress starts at the header's character count, which equals its byte count
                // while the header is ASCII.
                long upload = header.toString().length();
                attach.listener.onProgress(upload, length);

                byte[] buffer = new byte[1024];
                int length_ = -1;
                FileInputStream fis = new FileInputStream(zip);

                // One callback per chunk: a 10,000-byte file gives nine full 1,024-byte reads plus
                // one of 784.
                while ((length_ = fis.read(buffer)) != -1) {
                    output.write(buffer, 0, length_);
                    output.flush();
                    upload += length_;
                    attach.listener.onProgress(upload, length);
                }

                output.write(footer.toString().getBytes());
                output.flush();

                upload += footer.toString().getBytes().length;
                attach.listener.onProgress(upload, length);

                output.close();
                fis.close();

                int code = conn.getResponseCode();

                // Non-200 replies read the error stream, which may be null, hence the null check
                // in the loop below.
                InputStream is = code == 200 ? conn.getInputStream() : conn.getErrorStream();

                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                while (is != null && (length_ = is.read(buffer)) != -1) {

                    baos.write(buffer, 0, length_);
                }

                // Any non-200 status reports 65536 (0x10000), whatever the body says.
                if (code != 200) {
                    //上传错误
                    attach.listener.onError(65536, "抱歉，好像系统有异常！");
                } else {
                    //解析回应
                    String response = new String(baos.toByteArray());
                    AttachmentResponseEntity entity = GsonUtil.fromJson(response, AttachmentResponseEntity.class);
                    // errorCode 0 means success. A non-zero code passes the server's own code and
                    // message on. A body Gson cannot turn into an entity reports 131072 (0x20000).
                    if (entity != null && entity.errorCode == 0) {
                        attach.listener.onCompleted(entity);
                    } else if (entity != null) {
                        attach.listener.onError(entity.errorCode, entity.msg);
                    } else {
                        attach.listener.onError(131072, "抱歉，可能系统出现异常或网络质量不好");
                    }
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
                attach.listener.onError(131072, "抱歉，可能系统出现异常或网络质量不好");
            } catch (IOException e) {
                e.printStackTrace();
                attach.listener.onError(131072, "抱歉，可能系统出现异常或网络质量不好");
            }
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
        }
    }

    private static class Inner {
        private static final AttachUploader instance = new AttachUploader();
    }
}
