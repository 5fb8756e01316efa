/*
 * Runs tasks on a thread pool with two core threads and a maximum of four, where extra idle
 * threads stop after ten seconds.
 */
package com.selvotec.android.base.modules.threadpool;

import android.annotation.TargetApi;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncThreadPool extends ThreadPoolExecutor {

    private static final int MAX_THREAD_SIZE = 4;
    private static final Long THREAD_LIFETIME = 10L; // 秒
    public static final String TAG = "WorkerThreadPool";

    @TargetApi(9)
    public AsyncThreadPool() {
        // The deque has no capacity bound, so new tasks queue behind the two core threads and
        // never cause more threads to start.
        super(2, MAX_THREAD_SIZE, THREAD_LIFETIME, TimeUnit.SECONDS,
                new LinkedBlockingDeque<Runnable>());
    }

}
