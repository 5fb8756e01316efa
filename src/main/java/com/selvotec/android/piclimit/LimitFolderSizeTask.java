/*
 * AsyncTask base whose isTaskRunning is true only in the RUNNING state, and false while pending or
 * finished.
 */
package com.selvotec.android.piclimit;

import android.os.AsyncTask;

/**
 * 限制文件夹大小的后台任务基类，由 {@link LimitFileSizeManager} 执行
 */
public abstract class LimitFolderSizeTask extends AsyncTask<Object, Object, Object> {

    /**
     * 任务是否正在执行
     */
    public boolean isTaskRunning() {
        return getStatus() == Status.RUNNING;
    }
}
