/*
 * Holds one process-wide networking setup. init builds a HurlStack-backed BasicNetwork using
 * UTF-8, wraps it in a four-thread RequestQueue over the given disk cache, and starts that queue.
 * The static accessors then hand out that queue, that network and an optionally set
 * FileDownloader. init must run before any other static method, and each getter throws
 * IllegalStateException while its field is still null.
 */
package com.selvotec.android.base.netroid;

import com.selvotec.android.base.netroid.cache.DiskCache;
import com.selvotec.android.base.netroid.stack.HttpStack;
import com.selvotec.android.base.netroid.stack.HurlStack;
import com.selvotec.android.base.netroid.toolbox.BasicNetwork;
import com.selvotec.android.base.netroid.toolbox.FileDownloader;

import java.util.concurrent.Executor;

/**
 * Netroid初始化以及获取RequestQueue
 */
public class Netroid {

    /**
     * Sent as the user agent by the HurlStack built in init.
     */
    public static final String USER_AGENT = "netroid_sample";

    private static Netroid mInstance;

    private Netroid() {
    }

    /**
     * Netroid初始化
     *
     * @param cache
     */
    public static void init(DiskCache cache) {
        // Each call replaces the singleton, so a later init brings a fresh network and queue and
        // drops any FileDownloader set before it.
        mInstance = new Netroid();

        HttpStack stack = new HurlStack(USER_AGENT, null);
        mInstance.mNetwork = new BasicNetwork(stack, "UTF-8");
        int threadPoolSize = 4;
        mInstance.mRequestQueue = new RequestQueue(mInstance.mNetwork, threadPoolSize, cache);
        mInstance.mRequestQueue.start();
    }

    /**
     * 获取mRequestQueue
     *
     * @return
     */
    public static RequestQueue getRequestQueue() {
        if (mInstance.mRequestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        } else
            return mInstance.mRequestQueue;
    }

    /**
     * 添加请求到requestQueue中
     *
     * @param request
     */
    public static void add(Request request) {
        getRequestQueue().add(request);
    }

    /**
     * 请求网络
     *
     * @param request
     */
    public static void perform(Request request) {
        // Bypasses the queue: the delivery's executor runs each command inline, so results are
        // delivered on whatever thread RequestPerformer calls it from.
        RequestPerformer.perform(request, getNetwork(), new ExecutorDelivery(new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        }));
    }


    private RequestQueue mRequestQueue;
    private Network mNetwork;

    public static Network getNetwork() {
        if (mInstance.mNetwork == null) {
            throw new IllegalStateException("Network not initialized");
        } else
            return mInstance.mNetwork;
    }

    private FileDownloader mFileDownloader;

    /**
     * 设置下载管理器
     *
     * @param downloder
     */
    public static void setFileDownloder(FileDownloader downloder) {
        // Writes into the instance made by init, so call it after init; setting null makes
        // getFileDownloader throw again.
        mInstance.mFileDownloader = downloder;
    }

    /**
     * 获取下载管理器
     * 调用前必须setFileDownloader
     *
     * @return
     */
    public static FileDownloader getFileDownloader() {
        if (mInstance.mFileDownloader == null) {
            throw new IllegalStateException("FileDownloader not initialized");
        } else {
            return mInstance.mFileDownloader;
        }
    }
}
