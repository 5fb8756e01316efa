/*
 * Holds one process-wide folder-limit task and starts it on request. A caller sets the task and
 * then calls doLimit; isTaskRunning reports false while no task is set.
 */
package com.selvotec.android.piclimit;

import android.os.AsyncTask;

import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

public class LimitFileSizeManager {


    private static LimitFileSizeManager sInstance = null;

    LimitFolderSizeTask mLimitTask = null;

    private LimitFileSizeManager() {
    }

    /**
     * Created lazily under a class lock, with a second null check so that two racing callers still
     * share one instance.
     */
    public static LimitFileSizeManager getInstance() {
        if (sInstance == null) {
            synchronized (LimitFileSizeManager.class) {
                if (sInstance == null) {
                    sInstance = new LimitFileSizeManager();
                }
            }
        }
        return sInstance;
    }

    public void setLimitTask(LimitFolderSizeTask task) {
        mLimitTask = task;
    }

    public void doLimit() {
        if (mLimitTask != null) {
            Object[] params = new Object[0];
            // Tasks that are AsyncTasks go through NBSAsyncTaskInstrumentation, and others use
            // their own execute, each with an empty parameter array. An AsyncTask instance can
            // execute only once, so later runs need a fresh task from setLimitTask.
            if (!(mLimitTask instanceof AsyncTask)) {
                mLimitTask.execute(params);
            } else {
                NBSAsyncTaskInstrumentation.execute((AsyncTask) mLimitTask, params);
            }
        }
    }

    public boolean isTaskRunning() {
        return mLimitTask == null ? false : mLimitTask.isTaskRunning();
    }

}
