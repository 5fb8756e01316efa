/*
 * Moves download events onto the main thread. The downloader's worker thread calls the dispatch
 * methods, which pack the task and numbers into a Message. handleMessage then runs on the main
 * looper, looks up the listener for that task in a map shared with the downloader, and calls it.
 * The entry is removed after a success or failure event, so those are the last events a task gets.
 */
package com.selvotec.android.doctor.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

/**
 * 为了处理UI线程的问题
 */
class DispatchHandler extends Handler {

    /**
     * Message codes for the four events; the numbers only need to be distinct.
     */
    private static final int WHAT_START = 1;
    private static final int WHAT_PROGRESS = 2;
    private static final int WHAT_COMPLETED = 4;
    private static final int WHAT_FAILED = 3;

    /**
     * The same map object the downloader writes to. The listener is looked up when the message is
     * handled, not when it is sent, so a listener replaced in between gets the event.
     */
    private HashMap<DownLoadEntity, DownLoader.DownLoadListener> mTask = null;

    DispatchHandler(HashMap<DownLoadEntity, DownLoader.DownLoadListener> mTask) {
        /**为main_looper*/
        super(Looper.getMainLooper());
        this.mTask = mTask;
    }

    /**
     * 分发开始任务事件
     *
     * @param task  下载事件
     */
    void dispatchStart(DownLoadEntity task) {
        // Start and complete events carry no numbers, so both arguments are set to -1.
        this.sendMessage(
                WHAT_START
                , task, -1
                , -1);
    }

    private void sendMessage(int what,DownLoadEntity task,int arg1,int arg2){
        // obtainMessage reuses a pooled Message that already targets this handler.
        Message msg = obtainMessage();
        msg.what = what;
        msg.obj = task;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        sendMessage(msg);
    }

    /**
     * 分发完成任务事件
     *
     * @param task  下载事件
     */
    void dispatchCompleted(DownLoadEntity task) {
        this.sendMessage(
                WHAT_COMPLETED
                , task, -1
                , -1);
    }

    /**
     * 分发进行中任务事件
     *
     * @param task  下载事件
     * @param position  总大小
     * @param current   当前位置
     */
    void dispatchProgress(DownLoadEntity task, int position, int current) {
        // arg1 carries the total length and arg2 the bytes read so far; handleMessage passes them
        // in that order to inProgress, widened to long.
        this.sendMessage(
                WHAT_PROGRESS
                , task, position
                , current);
    }

    /**
     * 分发失败任务事件
     */
    void dispatchFailed(DownLoadEntity task, int error) {
        // The error code travels in arg1; arg2 is unused.
        this.sendMessage(
                WHAT_FAILED
                , task, error
                , -1);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        DownLoadEntity info = (DownLoadEntity) msg.obj;
        // The listener is fetched from the shared map by the task object sent with the message.
        DownLoader.DownLoadListener listener = mTask.get(info);

        switch (msg.what) {
            case WHAT_START://开始
                listener.onStart(info.url, info.file);
                break;
            case WHAT_PROGRESS://进度
                listener.inProgress(info.url,
                        info.file,
                        msg.arg1, //contentLenth
                        msg.arg2);//current
                break;
            case WHAT_FAILED://失败
                listener.onError(info.url, info.file, msg.arg1);
                // Removed after the callback, so the entry exists while the listener runs and is
                // gone for any later lookup.
                mTask.remove(info);
                break;
            case WHAT_COMPLETED://完成
                listener.onSuccess(info.url, info.file);
                mTask.remove(info);
                break;
        }
    }
}
