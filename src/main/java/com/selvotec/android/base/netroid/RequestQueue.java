/*
 * Holds one shared queue of requests that a fixed number of daemon dispatcher threads drain. Each
 * thread takes one request at a time and hands it to RequestPerformer.perform, together with the
 * network, delivery and cache given to the constructor. Requests added before start() simply wait
 * in the queue. stop() ends the threads but leaves queued requests in place, so a later start()
 * picks them up.
 */
package com.selvotec.android.base.netroid;

import android.os.Handler;
import android.os.Looper;

import com.selvotec.android.base.netroid.cache.DiskCache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Requests wait here and are performed, in the order added, by threadPoolSize worker threads;
 * their listeners are called on the main thread.
 */
public class RequestQueue {

    private final Network mNetwork;
    private final DiskCache mCache;
    private final Delivery mDelivery;
    /**
     * Unbounded, so add() never blocks, and its FIFO order gives the order in which requests are
     * performed.
     */
    private final BlockingQueue<Request<?>> mNetworkQueue = new LinkedBlockingQueue<Request<?>>();
    private final NetworkDispatcher[] mDispatchers;

    /**
     * @param cache may be null: no response is cached then
     */
    public RequestQueue(Network network, int threadPoolSize, DiskCache cache) {
        this(network, threadPoolSize, cache, new ExecutorDelivery(new Handler(Looper.getMainLooper())));
    }

    public RequestQueue(Network network, int threadPoolSize, DiskCache cache, Delivery delivery) {
        mNetwork = network;
        mCache = cache;
        mDelivery = delivery;
        // Slots stay null until start(); a threadPoolSize of 0 gives a queue whose requests are
        // never taken.
        mDispatchers = new NetworkDispatcher[threadPoolSize];
    }

    /**
     * Starts the worker threads (those of an earlier start are stopped).
     */
    public void start() {
        // Stopping first means a second start() never leaves more than threadPoolSize threads
        // alive.
        stop();
        for (int i = 0; i < mDispatchers.length; i++) {
            mDispatchers[i] = new NetworkDispatcher();
            mDispatchers[i].start();
        }
    }

    public void stop() {
        for (int i = 0; i < mDispatchers.length; i++) {
            if (mDispatchers[i] != null) {
                mDispatchers[i].quit();
                // Clearing the slot makes a later stop() skip this thread.
                mDispatchers[i] = null;
            }
        }
    }

    public <T> Request<T> add(Request<T> request) {
        mNetworkQueue.add(request);
        return request;
    }

    public DiskCache getCache() {
        return mCache;
    }

    private class NetworkDispatcher extends Thread {
        /**
         * Volatile so the flag set by quit() on the caller's thread is seen by the worker.
         */
        private volatile boolean mQuit = false;

        NetworkDispatcher() {
            super("netroid-dispatcher");
            setDaemon(true);
        }

        void quit() {
            mQuit = true;
            // interrupt() wakes a worker blocked in take(), and the flag tells it that this
            // wake-up means exit.
            interrupt();
        }

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            while (true) {
                Request<?> request;
                try {
                    request = mNetworkQueue.take();
                } catch (InterruptedException e) {
                    // An interrupt without quit() is ignored, and the worker goes back to waiting.
                    if (mQuit) {
                        return;
                    }
                    continue;
                }
                RequestPerformer.perform(request, mNetwork, mDelivery, mCache);
            }
        }
    }
}
