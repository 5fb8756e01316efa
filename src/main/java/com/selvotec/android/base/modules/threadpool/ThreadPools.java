/*
 * Lazily creates three process-wide executors held in static fields and returns the same instance
 * on every later call. The getters are synchronized on the class, so two first calls cannot create
 * two pools. Nothing here ever shuts a pool down.
 */
package com.selvotec.android.base.modules.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared thread pools: one single thread for ordered work, a small pool for background work and
 * the AsyncThreadPool for short async jobs. Each is made on first use.
 */
public class ThreadPools {

    private static ExecutorService mSingleThreadPool;
    private static ExecutorService mWorkThreadPool;
    private static AsyncThreadPool mAsyncThreadPool;

    /**
     * Tasks run one at a time, in the order given.
     */
    public static synchronized ExecutorService getSingleThreadPool() {
        if (mSingleThreadPool == null) {
            mSingleThreadPool = Executors.newSingleThreadExecutor();
        }
        return mSingleThreadPool;
    }

    public static synchronized ExecutorService getWorkThreadPool() {
        if (mWorkThreadPool == null) {
            // Three fixed threads; further tasks wait in the queue instead of starting more
            // threads.
            mWorkThreadPool = Executors.newFixedThreadPool(3);
        }
        return mWorkThreadPool;
    }

    public static synchronized AsyncThreadPool getAsyncThreadPool() {
        if (mAsyncThreadPool == null) {
            mAsyncThreadPool = new AsyncThreadPool();
        }
        return mAsyncThreadPool;
    }
}
