/*
 * Runs a media job on a fresh background thread and reports its start, its result path or its
 * failure on the main thread. The static run methods build a concrete action, attach the optional
 * callback and a main-looper Handler, then start the thread. run calls the subclass's onAction and
 * turns its return value into onSuccess and any Exception into onFailed.
 */
package com.selvotec.media.actions;

import android.os.Handler;
import android.os.Looper;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

import java.util.List;

public abstract class MediaAction implements Runnable {

    public interface Callback {
        public void onStart();

        public void onSuccess(String path);

        public void onFailed();
    }

    /**
     * Bound to the main looper in runAction, so every callback runs on the main thread, not on the
     * worker.
     */
    protected Handler mHandler = null;
    protected Callback mCallback = null;

    public static void runMediaCutAction(String input, long startTime, long endTime, Callback callback) {
        MediaCutAction action = new MediaCutAction(input, startTime, endTime);
        runAction(action, callback);
    }

    public static void runMediaMergeAction(List<String> inputs, Callback callback) {
        MediaMergeAction action = new MediaMergeAction(inputs);
        runAction(action, callback);
    }

    public static void runPrintAction(String path) {
        PrintAction action = new PrintAction(path);
        runAction(action, null);
    }

    /**
     * The callback and handler are set before the thread starts, so run sees both. Each call
     * starts its own unpooled thread.
     */
    private static void runAction(MediaAction action, Callback callback) {
        action.mCallback = callback;
        action.mHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(action);
        thread.start();
    }

    /**
     * Runs on the worker thread. The returned path is handed to onSuccess, and any Exception
     * thrown here is caught in run and reported as onFailed.
     */
    protected abstract String onAction();

    /**
     * Posts only when both a callback and a handler are present; runPrintAction passes a null
     * callback, so a print job posts nothing.
     */
    private void postStart() {
        if (mCallback != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    mCallback.onStart();
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            });
        }
    }

    private void postSuccess(final String output) {
        if (mCallback != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    mCallback.onSuccess(output);
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            });
        }
    }

    private void postFailed() {
        if (mCallback != null && mHandler != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    MobileDispatcher.CloudwiseThreadStart();
                    mCallback.onFailed();
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            });
        }
    }

    /**
     * onStart is posted before the work begins and the outcome after it ends. Both go into the
     * same main-looper queue in order, so onStart always runs before onSuccess or onFailed.
     */
    @Override
    public void run() {
        MobileDispatcher.CloudwiseThreadStart();
        postStart();

        try {
            String output = onAction();
            postSuccess(output);
        } catch (Exception e) {
            e.printStackTrace();
            postFailed();
        }
        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
    }
}
