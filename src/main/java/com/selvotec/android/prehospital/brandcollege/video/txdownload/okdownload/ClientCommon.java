/*
 * Lazily builds one OkHttpClient shared by all video downloads and lets it be dropped; both
 * methods lock on the class, so a create and a destory never interleave.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload.okdownload;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 视频下载共用的 OkHttpClient：连接 45 秒超时，读写不限时（大文件），失败时自动重连
 */
public class ClientCommon {
    private static final long CONNECT_TIME_OUT = 45000L;

    private static OkHttpClient client;

    /**
     * Returns the same instance until destory is called; after that, the next call builds a fresh
     * client with the same settings.
     */
    public static synchronized OkHttpClient createClient() {
        if (client == null) {
            // In OkHttp a timeout of 0 means no limit, so a slow large download is never cut off
            // by a read or write timeout.
            client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .connectTimeout(CONNECT_TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(0, TimeUnit.MILLISECONDS)
                    .writeTimeout(0, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 丢弃共用的 client 并关闭其空闲连接；正在进行的下载不在这里取消
     */
    public static synchronized void destory() {
        if (client != null) {
            client.connectionPool().evictAll();
            // Clearing the field makes the next createClient build a new client instead of reusing
            // the one whose pool was just emptied.
            client = null;
        }
    }
}
