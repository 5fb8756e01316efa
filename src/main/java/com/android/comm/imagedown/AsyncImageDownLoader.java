/*
 * Downloads files from URLs on a fixed thread pool and reports back through a Handler. addTast
 * wraps each URL in a Task whose local name and path FileTools derives from the URL. Its run skips
 * the download when that path already exists; otherwise it streams the HttpUtil result into a file
 * while a write callback posts percentages. The handler forwards progress and done messages to the
 * one Progress listener, so the loader has to be created on a thread with a Looper, normally the
 * main thread, for those callbacks to run there.
 */
package com.android.comm.imagedown;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class AsyncImageDownLoader {

    /**
     * One thread per available processor, so with 4 cores at most 4 downloads run at once and the
     * rest wait in the pool's queue.
     */
    public  ExecutorService  service      = Executors
                                                  .newFixedThreadPool(Runtime
                                                          .getRuntime()
                                                          .availableProcessors());

    /**
     * Completed futures are dropped whenever a new task is added, and clearTask cancels every task
     * still in the list.
     */
    private ArrayList<Future<?>> furtureTask = new ArrayList<Future<?>>();
    /**
     * A single listener serves every task: done callbacks carry the URL, path and view to tell
     * tasks apart, but progress callbacks carry only a percentage.
     */
    private Progress mProgress;
    private final int    MSG_TYPE_PROGRESS = 0;
    private final int    MSG_TYPE_DONE     = 1;

    public interface Progress {
        void onProgress(int i);

        void onDone(String url, String localPath, View holdView);
    }

    private class Task implements Runnable {

        private String                      mUrl;
        private String                      mName;
        private String                      mLocalPath;
        private int                         totalLength;
        private View                        holdView;

        public Task(String url){
            this.mUrl = url;
            // The name is derived from the URL, so the same URL always maps to the same path,
            // which lets the existence check in run skip repeat downloads.
            this.mName = FileTools.generateFileName(url);
            this.mLocalPath = FileTools.generateFilePath(mName);
        }

        public void setHoldView(View view){
            this.holdView = view;
        }

        public View getHoldView(){
            return this.holdView;
        }

        public String getUrl(){
            return this.mUrl;
        }

        public int getTotalLength(){
            return this.totalLength;
        }

        public String getLocalPath(){
            return this.mLocalPath;
        }

        FileTools.FileWriteProgress fileWriteProgress = new FileTools.FileWriteProgress() {
            @Override
            public void wirteProgress(int length) {
                // Dividing as double keeps the fraction, so 512 of 2048 gives 25; a total length
                // of 0 makes the result Infinity or NaN, which the cast turns into
                // Integer.MAX_VALUE or 0.
                int percent = (int) ((double) length / getTotalLength() * 100);
                Message msg = new Message();
                msg.what = MSG_TYPE_PROGRESS;
                msg.arg1 = percent;
                handler.sendMessage(msg);
            }
        };

        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            Message msg = new Message();
            // The task rides in the message so the handler can report its URL, local path and
            // view.
            msg.obj = Task.this;
            boolean isExist = FileTools.checkFileIsExist(this.mLocalPath);
            if(isExist){
                msg.what = MSG_TYPE_DONE;
                handler.sendMessage(msg);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            } else {
                Object[] objs = HttpUtil.downLoad(getUrl());
                // The download result is used as a pair: element 0 holds the total length as text,
                // element 1 the body stream.
                this.totalLength = Integer.valueOf(objs[0].toString());
                InputStream input = (InputStream) objs[1];
                FileTools.writeFile(FileTools.generateFileName(getUrl()), input,fileWriteProgress);
                msg.what = MSG_TYPE_DONE;
                handler.sendMessage(msg);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_PROGRESS:
                    if(mProgress != null){
                        mProgress.onProgress(msg.arg1);
                    }
                    break;
                case MSG_TYPE_DONE:
                {
                    Task task = (Task) msg.obj;
                    if(mProgress != null){
                        mProgress.onDone(task.getUrl(), task.getLocalPath(), task.getHoldView());
                    }
                }
                break;
            }
        }
    };

    public void addTast(String url, View holdView) {
        Task task = new Task(url);
        task.setHoldView(holdView);
        // Finished futures, cancelled ones included since a cancelled future counts as done, are
        // pruned before each add so the list does not keep growing.
        for (Iterator<Future<?>> it = furtureTask.iterator(); it.hasNext();) {
            if (it.next().isDone()) {
                it.remove();
            }
        }
        furtureTask.add(service.submit(task));
    }

    public void setProgressListener(Progress progress){
        this.mProgress = progress;
    }

    /**
     * With isClear, every tracked task is cancelled first: running ones are interrupted and queued
     * ones never start.
     */
    public void addTast(String url, boolean isClear, View holdView) {
        if(isClear){
            clearTask();
        }
        addTast(url, holdView);
    }

    private void clearTask() {
        for (Future<?> future : furtureTask) {
            future.cancel(true);
        }
    }

    
}
