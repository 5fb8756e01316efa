/*
 * Queues and runs video uploads through TXUGCPublish one at a time, keeping every known task both
 * in memory and in a local database. uploadVideo either starts a task, setting isUploading and
 * handing the publish call to a single background thread, or parks it in a FIFO waiting queue. The
 * success, failure, pause and delete paths clear isUploading and feed the next queued task back
 * through uploadVideo. An expired signature (code 1001) sends the task to retrySignature, which
 * fetches a new signature and restarts the same task. State changes go to one global
 * UploadListener and to optional per-task listeners keyed by uuid; init must run first because it
 * creates the database manager.
 */
package com.selvotec.android.prehospital.brandcollege.video.txupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.FileLogger;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.video.base.Utils;
import com.selvotec.libs.txcloud.videoupload.TXUGCPublish;
import com.selvotec.libs.txcloud.videoupload.TXUGCPublishTypeDef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TXUploadManager {
    private static final LinkedBlockingQueue<Runnable> sBlockingQueue =
            new LinkedBlockingQueue<Runnable>();
    /**
     * Core and maximum size are both 1 and the queue is unbounded, so publish tasks run strictly
     * one after another and execute never rejects a task. Priority 3 is below Thread.NORM_PRIORITY
     * (5).
     */
    private static final ExecutorService sExecutorService =
            new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, sBlockingQueue, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setName("Upload video thread");
                    thread.setPriority(3);
                    return thread;
                }
            });
    /**
     * Created lazily by getInstance; every later call returns the same object.
     */
    private static TXUploadManager uploadManager;

    /**
     * Null until init runs; every method that persists or deletes tasks dereferences it.
     */
    private UploadDatabaseManager databaseManager;
    private Context context;
    /**
     * Filled by readLocalData and uploadVideo; delete, removeInfo and errorDeal take tasks out of
     * it.
     */
    private Map<String, TXUploadInfo> allTaskMap = new HashMap<>();//所有任务
    /**
     * uploadVideo avoids duplicate uuids here, but the remove calls match by object identity,
     * since TXUploadInfo does not override equals.
     */
    private Queue<TXUploadInfo> waitingQueue = new LinkedList<>();//等待上传的队列
    /**
     * Serialises creating the uploader and starting a publish against canclePublish calls from
     * pause, delete and destory.
     */
    private Object lock = new Object();//锁
    /**
     * Set when uploadVideo starts a task; while true, further uploadVideo calls queue their task
     * instead of starting it.
     */
    private boolean isUploading;//是否有正在上传的任务
    /**
     * Created on the first publish and reused for every later task; only its listener is replaced
     * per task.
     */
    private TXUGCPublish currentUploader;//腾讯上传
    private UploadListener uploadListener;//上传监听
    private Map<String, PerUploadListener> perUploadListenerMap = new HashMap<>();//每个具体上传文件监听器
    /**
     * Main-thread handler used for the delayed PAUSING to PAUSED step in pauseUpload.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private TXUploadManager() {
    }

    public void setUploadListener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void removeListener() {
        if (uploadListener != null)
            uploadListener = null;
    }

    public static TXUploadManager getInstance() {
        if (uploadManager == null)
            uploadManager = new TXUploadManager();
        return uploadManager;
    }

    /**
     * 初始化基本数据
     */
    public void init(Context context) {
        // Only the first call takes effect until destory nulls context again, after which a new
        // init reloads tasks from the database. The application context is stored so no Activity
        // is held.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            databaseManager = new UploadDatabaseManager(context);
            readLocalData(Utils.getUserId());
        }
    }

    /**
     * 获取本地数据
     *
     * @param userId 用户ID
     */
    private void readLocalData(String userId) {
        // Tasks are keyed by uuid, so if two rows share a uuid the later one in the list wins.
        List<TXUploadInfo> infoList = databaseManager.getLocalList(userId);
        for (TXUploadInfo info : infoList) {
            allTaskMap.put(info.uuid, info);
        }
    }

    /**
     * 上传视频
     */
    public void uploadVideo(final TXUploadInfo info) {

        // Only the first submission of a uuid inserts the task. Resuming after a pause, restarting
        // after a new signature and dequeuing a waiting task all reuse the existing entry.
        if (!allTaskMap.containsKey(info.uuid)) {
            allTaskMap.put(info.uuid, info);
            databaseManager.insert(info);
            Utils.logD("同步上传数据到数据库");
        }

        if (!isUploading) {
            isUploading = true;
            // INITIALING stays until the first progress callback moves the task to UPLOADING.
            info.changeStatus(TXUploadInfo.UploadStatus.STATE_INITIALING);
            if (uploadListener != null)
                uploadListener.onUploadStateChanged();
            notifyPerListener(info.uuid, info.status);
            sExecutorService.execute(new Runnable() {

                @Override
                public void run() {
                    // The lock is held through setup and the publishVideo call, so a canclePublish
                    // from pause or delete waits until the uploader has been handed this task.
                    synchronized (lock) {
                        Utils.logD("上传视频，开始..." + info.uuid);
                        if (currentUploader == null) {
                            currentUploader = new TXUGCPublish(context, "android");
                        }
                        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
                        param.signature = info.signature;
                        param.videoPath = info.videoPath;
                        // A fresh listener is bound for each task, and its callbacks update this
                        // specific info object.
                        currentUploader.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
                            @Override
                            public void onPublishProgress(long uploadBytes, long totalBytes) {
                                // Only strictly larger byte counts are handled. For example, with
                                // lastUploadedSize 500, a report of 400 or 500 is dropped, while
                                // 600 sets both lastUploadedSize and uploadedSize to 600.
                                if (uploadBytes > info.lastUploadedSize) {
                                    //有进度更新才做更新
                                    info.lastUploadedSize = uploadBytes;
                                    info.uploadedSize = uploadBytes;
                                    info.videoSize = totalBytes;
                                    // Late progress cannot override a PAUSING or DELETED status
                                    // set by pause or delete. The status listener fires only on
                                    // the transition into UPLOADING, not on every chunk.
                                    if (info.status != TXUploadInfo.UploadStatus.STATE_UPLOADING
                                            && info.status != TXUploadInfo.UploadStatus.STATE_PAUSING
                                            && info.status != TXUploadInfo.UploadStatus.STATE_DELETED) {
                                        info.changeStatus(TXUploadInfo.UploadStatus.STATE_UPLOADING);
                                        notifyPerListener(info.uuid, info.status);
                                    }
                                    if (uploadListener != null)
                                        uploadListener.onUploadProgressChanged();
                                    progressPerListener(info.uuid, info.uploadedSize, info.videoSize);
                                }
                            }

                            @Override
                            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                                Utils.logD("上传结果:" + result.retCode + " Msg:" + (result.retCode == 0 ? "url=" + result.videoURL + ",id=" + result.videoId : result.descMsg));
                                // A deleted task's completion only frees the slot and starts the
                                // next queued task; no status change, listener call or database
                                // write happens for it.
                                if (info.status == TXUploadInfo.UploadStatus.STATE_DELETED) {
                                    isUploading = false;
                                    if (!waitingQueue.isEmpty()) {
                                        Utils.logD("从等待队列中获取任务执行");
                                        uploadVideo(waitingQueue.poll());
                                    }
                                    return;
                                }
                                switch (result.retCode) {
                                    // On the refetch path isUploading stays true, so other uploads
                                    // keep queueing until retrySignature resolves. The return
                                    // skips the queue check below because the same task restarts
                                    // later. On the pausing path, pauseUpload has already cleared
                                    // the flag and started the next task.
                                    case 1001:
                                        //签名失效，暂停中的任务直接结束，否则重新获取签名
                                        if (info.status == TXUploadInfo.UploadStatus.STATE_PAUSING) {
                                            isUploading = false;
                                            return;
                                        }
                                        info.status = TXUploadInfo.UploadStatus.STATE_RECHECKING;
                                        if (uploadListener != null)
                                            uploadListener.onUploadStateChanged();
                                        notifyPerListener(info.uuid, info.status);
                                        retrySignature(info);
                                        return;
                                    // isUploading is cleared before the listeners run, so a
                                    // listener that starts another upload begins it at once. The
                                    // result's videoURL and videoId become videoUrl and fileId.
                                    case 0:
                                        //上传成功，通知整个视频库刷新及单个上传监听更新
                                        isUploading = false;
                                        info.status = TXUploadInfo.UploadStatus.STATE_SUCCESS;
                                        info.videoUrl = result.videoURL;
                                        info.fileId = result.videoId;
                                        if (uploadListener != null)
                                            uploadListener.onUploadStateChanged();
                                        notifyPerUploadSuccess(info);
                                        break;
                                    // Any other code counts as failure. errorDeal runs before the
                                    // global listener is told, so for code 1015 the task is
                                    // already gone from allTaskMap when onUploadStateChanged
                                    // fires. The whole info object is then written as JSON to a
                                    // trace log and counted as an analytics event.
                                    default:
                                        isUploading = false;
                                        info.status = TXUploadInfo.UploadStatus.STATE_FAIL;
                                        info.errorCode = result.retCode;
                                        info.errorMsg = result.descMsg;
                                        errorDeal(result.retCode, info.userId, info.uuid);
                                        if (uploadListener != null)
                                            uploadListener.onUploadStateChanged();

                                        //上传错误日志写入本地，上传失败统计
                                        Gson gson = new Gson();
                                        String errorJson = gson.toJson(info);
                                        FileLogger.getInstance().logTrace(errorJson, "upload_video_to_tx");
                                        UmengUtil.umengClick(context, "tech_upvideo_error");

                                        notifyPerUploadFail(info.uuid, info.errorCode);
                                        databaseManager.update(info);
                                        break;
                                }
                                // Reached after success or failure; only one queued task is
                                // started, and it runs through the normal start branch of
                                // uploadVideo.
                                if (!waitingQueue.isEmpty()) {
                                    Utils.logD("从等待队列中获取任务执行");
                                    uploadVideo(waitingQueue.poll());
                                }


                            }
                        });
                        currentUploader.publishVideo(param);
                    }
                }
            });

        } else if (info.status != TXUploadInfo.UploadStatus.STATE_DELETED) {
            Utils.logD("当前有上传任务，放入等待队列");
            // Status and listeners are updated before the duplicate check, so submitting a task
            // that is already queued refreshes its WAITING state without adding a second entry.
            info.status = TXUploadInfo.UploadStatus.STATE_WAITING;
            if (uploadListener != null)
                uploadListener.onUploadStateChanged();
            notifyPerListener(info.uuid, info.status);
            for (TXUploadInfo tmpInfo : waitingQueue) {
                if (tmpInfo.uuid.equals(info.uuid))
                    return;
            }
            waitingQueue.offer(info);
        }
    }

    /**
     * 错误处理方法
     */
    private void errorDeal(int errorCode, String userID, String uuid) {
        // Only code 1015 is handled; any other code returns with no effect. The task is removed
        // from the database and from allTaskMap, and the global listener is told through
        // onDeleteTask.
        if (errorCode == 1015) {
            ToastUtil.longShow("视频文件名超过40字或存在特殊字符，请修改后重新上传");
            databaseManager.delete(userID, uuid);
            allTaskMap.remove(uuid);
            if (uploadListener != null)
                uploadListener.onDeleteTask(uuid);
        }
    }

    /**
     * 重新获取签名上传
     */
    public void retrySignature(final TXUploadInfo uploadInfo) {
        // The request sends the course video id and parses the reply into GetSignatureEntity,
        // which is what the casts below rely on.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_getQcloudSignature");
        builder.clazz(GetSignatureEntity.class);
        builder.put("courseVideoId", uploadInfo.courseVideoId);
        builder.request(new RequestCallback() {
            @Override
            public void onReceived(long callTag, BaseRequest request, ResponseEntity entity) {
                // If the task was deleted while the request was pending, the slot is freed and the
                // next queued task starts; the reply is ignored.
                if (uploadInfo.status == TXUploadInfo.UploadStatus.STATE_DELETED) {
                    isUploading = false;
                    if (!waitingQueue.isEmpty()) {
                        Utils.logD("从等待队列中获取任务执行");
                        uploadVideo(waitingQueue.poll());
                    }
                    return;
                }
                // Success needs a non-null entity, errorCode 0 and a non-empty signature; anything
                // else takes the failure branch.
                if (entity != null && entity.errorCode == 0
                        && !TextUtils.isEmpty(((GetSignatureEntity) entity).content.signature)) {
                    uploadInfo.signature = ((GetSignatureEntity) entity).content.signature;
                    // The flag must be cleared before uploadVideo, otherwise that call would see
                    // an upload in progress and queue this same task as WAITING.
                    isUploading = false;
                    uploadVideo(uploadInfo);
                } else {
                    // Any failure to get a signature is recorded as code 1001 with a fixed
                    // message, then logged, counted, reported to the per-task listener and saved.
                    isUploading = false;
                    uploadInfo.status = TXUploadInfo.UploadStatus.STATE_FAIL;
                    uploadInfo.errorCode = 1001;
                    uploadInfo.errorMsg = "文件上传请求发送失败";
                    if (uploadListener != null)
                        uploadListener.onUploadStateChanged();
                    //上传错误日志写入本地，上传失败统计
                    Gson gson = new Gson();
                    String errorJson = gson.toJson(uploadInfo);
                    FileLogger.getInstance().logTrace(errorJson, "upload_video_to_tx");
                    UmengUtil.umengClick(context, "tech_upvideo_error");
                    notifyPerUploadFail(uploadInfo.uuid, uploadInfo.errorCode);
                    databaseManager.update(uploadInfo);
                }
            }
        });
    }


    /**
     * 获取所有上传任务
     */
    public List<TXUploadInfo> getAllTaskList() {
        // Copies the map's values, so sorting never touches allTaskMap and each call returns a new
        // list.
        ArrayList<TXUploadInfo> list = new ArrayList<>(allTaskMap.values());
        Collections.sort(list, new Comparator<TXUploadInfo>() {
            @Override
            public int compare(TXUploadInfo lhs, TXUploadInfo rhs) {
                try {
                    // For example, uploadTime "200" against "100" returns -1, so the "200" task
                    // comes first. A null or non-numeric time throws, and the exception is caught
                    // below.
                    long lhTime = Long.parseLong(lhs.uploadTime);
                    long rhTime = Long.parseLong(rhs.uploadTime);
                    // The later time sorts first. A non-numeric time makes the pair compare
                    // equal.
                    return rhTime > lhTime ? 1 : (rhTime < lhTime ? -1 : 0);
                } catch (Exception e) {

                }
                return 0;
            }
        });
        return list;
    }


    /**
     * 暂停上传
     */
    public void pauseUpload(final TXUploadInfo uploadInfo) {

        Utils.logD("暂停视频," + uploadInfo.uuid);
        // Only an UPLOADING task goes through cancellation. WAITING, INITIALING and every other
        // status take the else branch.
        if (uploadInfo.status == TXUploadInfo.UploadStatus.STATE_UPLOADING) {
            // The flag is cleared first so that the queued task pulled below starts rather than
            // being queued again.
            isUploading = false;
            uploadInfo.changeStatus(TXUploadInfo.UploadStatus.STATE_PAUSING);
            if (uploadListener != null)
                uploadListener.onUploadStateChanged();
            notifyPerListener(uploadInfo.uuid, uploadInfo.status);
            // currentUploader is non-null here because only a progress callback sets UPLOADING,
            // and that callback exists only after the uploader was created.
            synchronized (lock) {
                currentUploader.canclePublish();
            }
            if (!waitingQueue.isEmpty()) {
                Utils.logD("暂停正在上传的任务,从等待队列中获取任务执行");
                uploadVideo(waitingQueue.poll());
            }

            // PAUSING turns into PAUSED after a fixed 3000 ms on the main thread, unless the task
            // was deleted meanwhile. Only here does a pause of a running upload reach the
            // database.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (uploadInfo.status == TXUploadInfo.UploadStatus.STATE_DELETED)
                        return;
                    uploadInfo.changeStatus(TXUploadInfo.UploadStatus.STATE_PAUSED);
                    if (uploadListener != null)
                        uploadListener.onUploadStateChanged();
                    notifyPerListener(uploadInfo.uuid, uploadInfo.status);
                    databaseManager.update(uploadInfo);
                }
            }, 3000);


        } else {
            // No uploader is cancelled on this path; the task is just marked PAUSED and taken out
            // of the queue by object identity.
            uploadInfo.changeStatus(TXUploadInfo.UploadStatus.STATE_PAUSED);
            if (uploadListener != null)
                uploadListener.onUploadStateChanged();
            notifyPerListener(uploadInfo.uuid, uploadInfo.status);
            Utils.logD("暂停在等待队列中的任务");
            waitingQueue.remove(uploadInfo);
        }
    }


    /**
     * 删除任务
     */
    public void delete(List<TXUploadInfo> selectList) {
        // Holds the task that was UPLOADING; if more than one selected task were UPLOADING, only
        // the last would be kept.
        TXUploadInfo tempInfo = null;
        for (TXUploadInfo info : selectList) {
            if (info.status == TXUploadInfo.UploadStatus.STATE_WAITING) {
                waitingQueue.remove(info);
                info.changeStatus(TXUploadInfo.UploadStatus.STATE_DELETED);
            } else if (info.status == TXUploadInfo.UploadStatus.STATE_UPLOADING) {
                tempInfo = info;
            } else {
                info.changeStatus(TXUploadInfo.UploadStatus.STATE_DELETED);
            }
            // Every selected task leaves allTaskMap, whatever its status.
            allTaskMap.remove(info.uuid);
        }
        if (tempInfo != null) {
            // Marking the task DELETED before cancelling makes late progress and completion
            // callbacks take their deleted paths.
            isUploading = false;
            tempInfo.changeStatus(TXUploadInfo.UploadStatus.STATE_DELETED);
            synchronized (lock) {
                currentUploader.canclePublish();
            }
            if (!waitingQueue.isEmpty()) {
                Utils.logD("暂停正在上传的任务,从等待队列中获取任务执行");
                uploadVideo(waitingQueue.poll());
            }

        }
        // Database rows are removed for the whole selection after the in-memory state has been
        // updated.
        databaseManager.deleteList(selectList);
    }

    /**
     * 保存数据库
     */
    public void notifyDataToDatabase() {
        Utils.logD("全量更新数据");
        ArrayList<TXUploadInfo> list = new ArrayList<>(allTaskMap.values());
        // An empty map skips the database call.
        if (list.size() > 0) {
            databaseManager.updateAll(list);
        }
    }

    /**
     * 退出
     */
    public void destory() {
        // Order matters: the running upload is cancelled and the queue cleared, then all tasks are
        // saved before the map is emptied. context is nulled so the next init reloads from the
        // database; the static executor thread stays alive.
        Utils.logD("退出,保存数据到数据库");
        synchronized (lock) {
            if (currentUploader != null) {
                currentUploader.canclePublish();
            }
        }
        waitingQueue.clear();
        notifyDataToDatabase();
        allTaskMap.clear();
        context = null;
    }

    public boolean containInfo(String uuid) {
        return allTaskMap.containsKey(uuid);
    }

    /**
     * Removes the database row for the current user and returns the removed task, or null for an
     * unknown uuid. The waiting queue and the uploader are left untouched.
     */
    public TXUploadInfo removeInfo(String uuid) {
        databaseManager.delete(Utils.getUserId(), uuid);
        return allTaskMap.remove(uuid);
    }


    /**
     * This and the three helpers below do nothing when no per-task listener is registered for the
     * uuid.
     */
    private void notifyPerListener(String uuid, int status) {
        if (perUploadListenerMap.containsKey(uuid)) {
            perUploadListenerMap.get(uuid).onStatusChanged(status);
        }
    }

    private void progressPerListener(String uuid, long uploadSize, long totalSize) {
        if (perUploadListenerMap.containsKey(uuid)) {
            perUploadListenerMap.get(uuid).onProgressChanged(uploadSize, totalSize);
        }
    }

    private void notifyPerUploadSuccess(TXUploadInfo txUploadInfo) {
        if (perUploadListenerMap.containsKey(txUploadInfo.uuid)) {
            perUploadListenerMap.get(txUploadInfo.uuid).onUploadSuccess(txUploadInfo);
        }
    }

    private void notifyPerUploadFail(String uuid, int errorCode) {
        if (perUploadListenerMap.containsKey(uuid)) {
            perUploadListenerMap.get(uuid).onUploadFail(errorCode);
        }
    }

    /**
     * Registers only for uuids already in allTaskMap, and each uuid holds one listener, so a later
     * registration replaces an earlier one.
     */
    public void addPerUploadListener(String uuid, PerUploadListener listener) {
        if (allTaskMap.containsKey(uuid)) {
            perUploadListenerMap.put(uuid, listener);
        }
    }

    public void removePerUploadListener(String uuid) {
        perUploadListenerMap.remove(uuid);
    }

    /**
     * An unknown uuid is ignored; a known one goes through the same path as delete with a
     * one-element list.
     */
    public void removeUpload(String uuid) {
        TXUploadInfo txUploadInfo = allTaskMap.get(uuid);
        if (txUploadInfo != null) {
            List<TXUploadInfo> infoList = new ArrayList<>();
            infoList.add(txUploadInfo);
            delete(infoList);
        }
    }
}
