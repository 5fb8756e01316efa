/*
 * Keeps download tasks in one list and starts them on a RequestQueue, never more than
 * parallelTaskCount at a time. Each DownloadController moves between waiting, downloading, paused,
 * succeeded and discarded. schedule() counts the downloading tasks and deploys waiting ones, in
 * list order, until the limit is reached. A deployed task builds a FileDownloadRequest whose
 * listener wraps the caller's. It updates the status and the list on success or error, and calls
 * schedule() again when the request finishes, so a freed slot is filled. Finished and discarded
 * tasks leave the list, while paused ones stay in it and can resume.
 */
package com.selvotec.android.base.netroid.toolbox;

import com.selvotec.android.base.netroid.Listener;
import com.selvotec.android.base.netroid.NetroidError;
import com.selvotec.android.base.netroid.RequestQueue;
import com.selvotec.android.base.netroid.request.FileDownloadRequest;

import java.io.File;
import java.util.LinkedList;

/**
 * Download tasks, at most parallelTaskCount running at once; the others wait in the order added.
 * Each task is steered by its {@link DownloadController} (pause, resume, discard). Meant to be
 * used from the main thread, where the listeners are called too.
 */
public class FileDownloader {

    private final RequestQueue mRequestQueue;
    private final int mParallelTaskCount;
    /**
     * Holds every unfinished task, whether running, waiting or paused, in the order added; its
     * monitor guards the list.
     */
    private final LinkedList<DownloadController> mTaskQueue = new LinkedList<DownloadController>();

    public FileDownloader(RequestQueue queue, int parallelTaskCount) {
        mRequestQueue = queue;
        mParallelTaskCount = parallelTaskCount;
    }

    /**
     * Queues the download of url into storeFilePath.
     */
    public DownloadController add(String storeFilePath, String url, Listener<Void> listener) {
        // The task starts as STATUS_WAITING; schedule() below starts it right away if a slot is
        // free.
        DownloadController controller = new DownloadController(new File(storeFilePath), url, listener);
        synchronized (mTaskQueue) {
            mTaskQueue.add(controller);
        }
        schedule();
        return controller;
    }

    /**
     * The request that downloads url into storeFile; override to change it (headers, ...).
     */
    public FileDownloadRequest buildRequest(File storeFile, String url) {
        return new FileDownloadRequest(storeFile, url);
    }

    /**
     * Starts waiting tasks while fewer than parallelTaskCount are running.
     */
    private void schedule() {
        synchronized (mTaskQueue) {
            // The running count is rebuilt from the statuses on every call, so pause, discard and
            // finish only need to set a status.
            int running = 0;
            for (DownloadController controller : mTaskQueue) {
                if (controller.isDownloading()) {
                    running++;
                }
            }
            for (DownloadController controller : mTaskQueue) {
                // With a limit of 2 and one task running, the first waiting task in the list is
                // deployed and the loop returns at the next one.
                if (running >= mParallelTaskCount) {
                    return;
                }
                // deploy() refuses any task that is not waiting, so running and paused tasks are
                // passed over here.
                if (controller.deploy()) {
                    running++;
                }
            }
        }
    }

    private void remove(DownloadController controller) {
        synchronized (mTaskQueue) {
            mTaskQueue.remove(controller);
        }
    }

    public class DownloadController {
        public static final int STATUS_WAITING = 0;
        public static final int STATUS_DOWNLOADING = 1;
        public static final int STATUS_PAUSE = 2;
        public static final int STATUS_SUCCESS = 3;
        public static final int STATUS_DISCARD = 4;

        private final File mStoreFile;
        private final String mUrl;
        private final Listener<Void> mListener;
        private FileDownloadRequest mRequest;
        /**
         * Changed by deploy(), the wrapping listener and pause/resume/discard, and read by
         * schedule() while it holds the list lock.
         */
        private int mStatus = STATUS_WAITING;

        private DownloadController(File storeFile, String url, Listener<Void> listener) {
            mStoreFile = storeFile;
            mUrl = url;
            mListener = listener;
        }

        private boolean deploy() {
            // Prevents a second deployment, which would add another request writing into the same
            // temporary file.
            if (mStatus != STATUS_WAITING) {
                return false;
            }
            // Every deployment builds a new request, so its prepare() takes the temporary file's
            // length anew and a resumed task asks only for the rest.
            final FileDownloadRequest request = buildRequest(mStoreFile, mUrl);
            request.setListener(new Listener<Void>() {
                @Override
                public void onPreExecute() {
                    mListener.onPreExecute();
                }

                @Override
                public void onSuccess(Void response) {
                    // Both success and error drop the task from the list before the caller's
                    // listener runs, so the caller already sees the final status.
                    mStatus = STATUS_SUCCESS;
                    remove(DownloadController.this);
                    mListener.onSuccess(response);
                }

                @Override
                public void onError(NetroidError error) {
                    mStatus = STATUS_DISCARD;
                    remove(DownloadController.this);
                    mListener.onError(error);
                }

                @Override
                public void onCancel() {
                    mListener.onCancel();
                }

                @Override
                public void onProgressChange(long fileSize, long downloadedSize) {
                    mListener.onProgressChange(fileSize, downloadedSize);
                }

                @Override
                public void onFinish() {
                    // A paused or discarded task leaves the slot free for the next one.
                    schedule();
                    mListener.onFinish();
                }
            });
            mRequest = request;
            // The status changes before the request is queued, so a schedule() that runs meanwhile
            // already counts this task.
            mStatus = STATUS_DOWNLOADING;
            mRequestQueue.add(request);
            return true;
        }

        /**
         * STATUS_WAITING, STATUS_DOWNLOADING, STATUS_PAUSE, STATUS_SUCCESS or STATUS_DISCARD.
         */
        public int getStatus() {
            return mStatus;
        }

        public boolean isDownloading() {
            return mStatus == STATUS_DOWNLOADING;
        }

        /**
         * Stops a running or waiting download; resume() goes on from where it stopped.
         */
        public boolean pause() {
            // Paused, finished and discarded tasks can't be paused again.
            if (mStatus != STATUS_DOWNLOADING && mStatus != STATUS_WAITING) {
                return false;
            }
            if (mStatus == STATUS_DOWNLOADING) {
                mRequest.cancel();
            }
            // The status is set here instead of in onCancel, so the schedule() below, and the one
            // in onFinish, already treat the slot as free.
            mStatus = STATUS_PAUSE;
            schedule();
            return true;
        }

        public boolean resume() {
            if (mStatus != STATUS_PAUSE) {
                return false;
            }
            // Back to waiting rather than downloading: the task starts only when schedule() finds
            // a free slot. Because it keeps its place in the list, it can start before tasks added
            // after it.
            mStatus = STATUS_WAITING;
            schedule();
            return true;
        }

        /**
         * Stops the download for good and drops the task.
         */
        public boolean discard() {
            if (mStatus == STATUS_DISCARD || mStatus == STATUS_SUCCESS) {
                return false;
            }
            if (mStatus == STATUS_DOWNLOADING) {
                // Cancelling stops the transfer, and the temporary file stays on disk.
                mRequest.cancel();
            }
            mStatus = STATUS_DISCARD;
            // Removed before schedule() so that the task is neither counted nor deployed.
            remove(this);
            schedule();
            return true;
        }
    }
}
