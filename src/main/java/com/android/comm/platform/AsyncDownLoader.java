/*
 * Downloads one file over HTTP on a background thread into a directory on external storage and
 * reports length, percent, completion and errors to a listener. downLoad runs on the worker thread
 * and posts messages to handler. handleMessage forwards each message to the matching
 * AsyncDownLoaderProgress method on the thread whose Looper the handler was bound to. onRelease
 * clears the handler and listener; after that the worker keeps running but posts nothing.
 */
package com.android.comm.platform;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.android.comm.protool.Release;
import com.android.comm.utils.UtilLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.support.v7a.appcompat.utils.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * 文件下载模块
 *
 */

public class AsyncDownLoader implements Release {

    /**
     * 下载进度
     */
    public interface AsyncDownLoaderProgress {
        /**
         * These codes double as message kinds. ERROR_MEDIA carries the file length, ERROR_OTHER
         * the percent, ERROR_FILE the finished file, and ERROR_NET an error code: 1 for a storage
         * or file problem and 2 for a non-200 status.
         */
        public static final int ERROR_MEDIA = 0x01;
        public static final int ERROR_NET = 0x02;
        public static final int ERROR_OTHER = 0x03;
        public static final int ERROR_FILE = 0x04;

        /**
         * 已传输进度
         *
         * @param progress 百分比
         */
        public void transferred(int progress);

        /**
         * 下载完成
         *
         * @param downFile 下载的文件
         */
        public void onDownedFile(File downFile);

        /**
         * 下载的文件大小(byte)
         *
         * @param length
         */
        public void onFileLength(int length);

        /**
         * 下载失败之后的操作
         *
         * @param error 错误类型
         */
        public void onError(int error);
    }

    private String downUrl;
    private File diretory;
    private String fileName;
    private AsyncDownLoaderProgress progress;

    public AsyncDownLoader(String downUrl, File diretory, String fileName, AsyncDownLoaderProgress progress) {
        super();
        this.downUrl = downUrl;
        this.diretory = diretory;
        this.fileName = fileName;
        this.progress = progress;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public void setDiretory(File diretory) {
        this.diretory = diretory;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setProgress(AsyncDownLoaderProgress progress) {
        this.progress = progress;
    }

    /**
     * http超时，user-agent设置
     */
    private HttpClient getHttpClient(HttpParams params) {
        // Connection and read timeouts are 20 seconds each, and redirects are followed.
        int time = 20000;
        HttpConnectionParams.setConnectionTimeout(params, time);
        HttpConnectionParams.setSoTimeout(params, time);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        HttpClientParams.setRedirecting(params, true);
        String userAgent = "selvotec_app/1.0";
        HttpProtocolParams.setUserAgent(params, userAgent);
        return new DefaultHttpClient(params);
    }

    /**
     * 异步下载文件
     */
    public void asyncDownLoad() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // If the listener is cleared before the thread starts, no download happens at all.
                if (progress != null) {
                    downLoad();
                }
            }
        }).start();
    }

    /**
     * 下载文件
     */
    private void downLoad() {
        // HttpUtils.setFDNParams rewrites the URL before use, and the field keeps the rewritten
        // value.
        downUrl = HttpUtils.setFDNParams(downUrl);
        HttpGet httpGet = new HttpGet(downUrl);
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpClient httpClient = getHttpClient(httpParams);

            HttpResponse response = NBSInstrumentation.execute(httpClient, httpGet);
            int code = response.getStatusLine().getStatusCode();
            if (HttpStatus.SC_OK == code) {
                // 获取请求实体的内容主体
                HttpEntity httpEntity = response.getEntity();
                if (httpEntity != null) {
                    try {
                        UtilLog.i("download", response + " " + httpEntity + " "
                                + response.getLastHeader(HTTP.CONTENT_LEN));
                        // The Content-Length header prints as, for example, Content-Length: 2048,
                        // so the text after the colon is parsed. A missing or malformed header
                        // throws here, and the inner catch ends the download with no callback.
                        int fileLength = Integer.parseInt(response.getLastHeader(HTTP.CONTENT_LEN).toString().split(":")[1]
                                .trim());
                        if (fileLength > 0 && handler != null) {
                            handler.sendMessage(handler.obtainMessage(AsyncDownLoaderProgress.ERROR_MEDIA,
                                    fileLength));
                        }
                        // createDownFile returns null when external storage is not mounted.
                        File downFile = createDownFile(diretory, fileName);
                        if (downFile == null && handler != null) {
                            handler.sendMessage(handler.obtainMessage(AsyncDownLoaderProgress.ERROR_NET, 1));
                            return;
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(downFile);
                        InputStream inputStream = httpEntity.getContent();
                        byte[] buf = new byte[1024];
                        // float keeps the ratio from being cut to zero by integer division: 512000
                        // of 1024000 bytes gives 0.5, which becomes a percent of 50.
                        float len = 0;
                        int readlength = 0;
                        while ((readlength = inputStream.read(buf)) != -1) {
                            // 把数据写入byte数组中
                            fileOutputStream.write(buf, 0, readlength);
                            // 发送下载进度条信息
                            if (handler != null) {
                                len += readlength;
                                int percent = (int) (len / fileLength * 100);
                                // A message is posted for every 1 KB buffer, so the listener
                                // receives the same percent many times.
                                handler.sendMessage(handler.obtainMessage(AsyncDownLoaderProgress.ERROR_OTHER,
                                        percent));
                            }
                        }
                        fileOutputStream.flush();
                        fileOutputStream.close();
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(AsyncDownLoaderProgress.ERROR_FILE,
                                    downFile));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (httpEntity != null) {
                    // Consuming the entity releases any remaining content on the connection,
                    // whether the copy finished or failed.
                    httpEntity.consumeContent();
                }
            } else if (handler != null) {
                handler.sendMessage(handler.obtainMessage(AsyncDownLoaderProgress.ERROR_NET, 2));
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the downloader. That thread must have a Looper, and the listener calls arrive on
     * it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (progress != null) {
                switch (msg.what) {
                    case AsyncDownLoaderProgress.ERROR_FILE:
                        progress.onDownedFile((File) msg.obj);
                        break;
                    case AsyncDownLoaderProgress.ERROR_MEDIA:
                        progress.onFileLength((Integer) msg.obj);
                        break;
                    case AsyncDownLoaderProgress.ERROR_NET:
                        progress.onError((Integer) msg.obj);
                        break;
                    case AsyncDownLoaderProgress.ERROR_OTHER:
                        progress.transferred((Integer) msg.obj);
                        break;
                }
            } else {
                UtilLog.i("callBackDownloader", " null ..........");
            }
        }
    };

    /**
     * 创建下载文件
     *
     * @param diretory 目录路径
     * @param fileName 文件名称
     * @return 创建的文件，sd卡不可用时为null
     */
    private File createDownFile(File diretory, String fileName) {
        File file = null;
        // Falls back to the storage root when the directory is null or absent. Deletes any older
        // file of the same name and creates an empty one; a failed create is only printed, and the
        // file is still returned.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (diretory == null || !diretory.exists()) {
                diretory = Environment.getExternalStorageDirectory();
            }
            file = new File(diretory, fileName);
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (handler != null) {
                // Unmounted storage reports ERROR_NET with code 1, and the method returns null.
                handler.sendMessage(handler.obtainMessage(AsyncDownLoaderProgress.ERROR_NET, 1));
            }
        }
        return file;
    }

    @Override
    public void onRelease() {
        // Nulls the handler and listener, so later posts and callbacks are skipped.
        downUrl = null;
        fileName = null;
        handler = null;
        progress = null;
    }

}
