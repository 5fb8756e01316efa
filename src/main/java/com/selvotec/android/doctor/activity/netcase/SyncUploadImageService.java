/*
 * Uploads the images of a case reply one at a time in a started background service, then sends the
 * reply carrying the attachment ids the server returned. Each start intent queues one ImagesTask
 * per image path. syncUploadImage takes the head of the queue only while the task field is null,
 * so task works as a one-slot lock for whatever upload or reply is in flight. Results come back
 * through the shared callBack, which records ids and pending paths in the "sync_upload_case"
 * preferences, keeps or clears task, and calls syncUploadImage again. Progress, errors and
 * completion go out as broadcasts on the "sync_upload_case_finish" action, told apart by an int
 * "action" extra.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.Eutils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SyncUploadImageService extends Service {
    /**
     * The upload or reply in flight; null means nothing is running. After the last image of a case
     * it is kept, so the delayed reply can read its fields.
     */
    private ImagesTask task;

    /**
     * First-in, first-out queue of single-image tasks waiting for the task slot; only
     * syncUploadImage takes from it, and always from index 0.
     */
    private ArrayList<ImagesTask> imageTasks;

    @Override
    public void onCreate() {
        super.onCreate();
        imageTasks = new ArrayList<ImagesTask>();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system can restart the service with a null intent, and then there is nothing to
        // queue.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        boolean isdelete = intent.getBooleanExtra("isdelete", false);
        // The deletion runs before the reads below, so after deleting a subPostTime its done ids
        // are gone and the reply-only branch below cannot fire for it.
        if (isdelete) {
            String postTime = intent.getStringExtra("postTime");
            String subPostTime = intent.getStringExtra("subPostTime");
            String caseId = intent.getStringExtra("caseId");
            clearLocalUploadImageInfo(subPostTime, postTime, caseId);
        }
        ArrayList<String> filePaths = intent.getStringArrayListExtra("pic");
        String caseType = intent.getStringExtra("caseType");
        String caseId = intent.getStringExtra("caseId");
        String content = intent.getStringExtra("content");
        String patientId = intent.getStringExtra("patientId");
        boolean isOption = intent.getBooleanExtra("isOption", false);
        String subPostTime = intent.getStringExtra("subPostTime");
        String postTime = null;
        // postTime is the part of subPostTime before the first underscore, so "A_B" gives "A";
        // with no underscore it is the whole string.
        if (subPostTime != null) {
            postTime = subPostTime.split("_")[0];
        }

        // 是否需要发送案例内容
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        // Ids already stored as done for this subPostTime; with no new paths they let the reply be
        // sent from storage alone.
        String attachmentIds = sharedPreferences.getString(subPostTime + "done", null);
        // This branch sets task directly instead of queuing it, with a null file path because only
        // the reply is sent. A path list that is non-null but empty takes neither branch.
        if (attachmentIds != null && filePaths == null) {
            task = new ImagesTask(caseId, postTime, subPostTime, patientId, isOption, content, caseType, null);
            task.setAttachmentIds(attachmentIds);
            // 上传案例内容
            postReplyConentWithPic();
        }
        // Queue first, then try to start; if another task holds the slot, the new images wait in
        // the queue.
        if (filePaths != null && filePaths.size() > 0) {
            addImgeTasks(caseId, postTime, subPostTime, patientId, isOption, content, caseType, filePaths);
            syncUploadImage();
            // The begin broadcast reads task, which is one of the new images only when the slot
            // was free; otherwise it names the subPostTime already in flight.
            sendBroadcastBeginUpload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 开始上一份病例所有的图片
     */
    private void syncUploadImage() {
        if (imageTasks == null || imageTasks.size() == 0) {
            stopSelf();
            return;
        }
        // A kept task blocks this step, so the next images wait until the reply callback clears
        // task and calls here again.
        if (task == null && imageTasks.size() > 0) {
            task = imageTasks.remove(0);
            uploadImage();
        }
    }

    /**
     * Forwards per-file progress to sendBroadcastProgress, which adds done and total counts for
     * the current subPostTime.
     */
    PostFileClient.PostFileProgress progress = new PostFileClient.PostFileProgress() {

        @Override
        public void onPregress(int gress) {
            sendBroadcastProgress(gress);
        }

    };

    /**
     * Shared by the image upload client and the reply request; actionName tells them apart,
     * "flowref_uploadPostImage" for one image and "flowref_spaceReplyCase" for the reply.
     */
    RequestCallBack callBack = new RequestCallBack() {

        @Override
        public void onErrorCallBack(String actionName, int status, String message) {
            // A failed image releases task without calling syncUploadImage, so queued images wait
            // until a later start intent runs it.
            if (actionName == "flowref_uploadPostImage") {
                if (task != null) {
                    sendUploadError(task.getSubPostTime());
                }
                task = null;
            } else if ("flowref_spaceReplyCase".equals(actionName)) {
                // Status 842 gets its own broadcast (action 6) and leaves task set; any other
                // reply error broadcasts action 4 and releases the slot.
                if (status == 842) {
                    sendUploadLimitTime();
                } else {
                    if (task != null) {
                        sendUploadError(task.getSubPostTime());
                    }
                    task = null;
                }
            }
        }

        @Override
        public void onEntityListCallback(String actionName, int status, String message,
                List<Map<String, Object>> entityList, PageEntity pageEntity) {
            // List and action results only release the slot; they do not restart the queue.
            task = null;
        }

        @Override
        public void onEntityCallback(String actionName, int status, String message, Map<String, Object> contentEntity) {
            if (actionName == "flowref_uploadPostImage") {
                if (status == 0) {
                    // Only the server's attachmentId is recorded; without it no branch runs and
                    // task keeps its value.
                    Object attachmentId = contentEntity.get("attachmentId");
                    if (attachmentId != null) {
                        String subPostTime = task.getSubPostTime();
                        // updateLocalStatus stores the id and, on the last image, schedules the
                        // reply, so it must run before the done check below reads storage.
                        updateLocalStatus(attachmentId.toString(), subPostTime);
                        // 图片全部上传完则保留task用于发送回复，否则释放task继续下一张
                        if (!isUplodDone(subPostTime)) {
                            task = null;
                        }
                        // When task was kept, this call only checks for an empty queue; otherwise
                        // it starts the next image.
                        syncUploadImage();
                    }
                } else {
                    if (task != null) {
                        sendUploadError(task.getSubPostTime());
                    }
                    task = null;
                }
            } else if ("flowref_spaceReplyCase".equals(actionName)) {
                // On reply success the stored lists are cleared before task is dropped, because
                // the clear reads task's fields.
                sendUploadFinishedBroadcast();
                clearLocalUploadImageInfo(task.getSubPostTime(), task.getPostTime(), task.getcaseId());
                task = null;
                syncUploadImage();

            }
        }

        @Override
        public void onActionCallBack(String actionName, int status, String message) {
            task = null;
        }

    };

    /**
     * 发送带图片的病例回复
     */
    private void postReplyConentWithPic() {
        // The request reads task when its params are built, so task must still hold the reply's
        // data then. callBack handles the result under the api name the request returns.
        BaseAPIForOld caseAPI = new BaseAPIForOld(callBack, new syncuploadsericerequest(),
                new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(caseAPI);

    }

    /**
     * 更新本地记录信息
     */
    private void updateLocalStatus(String attachmentId, String subPostTime) {
        // 更新已经完成的图片
        int doneCount = updateDone(attachmentId);
        // Removing the finished path after adding its id keeps the total steady: one entry moves
        // from the pending list to the done list.
        removeLocalImage(subPostTime, task.getFilePath());
        // With three images, after the first success pending holds two paths and done holds one
        // id, so the total is 3 and doneCount is 1.
        int totalCount = getTotalImgs(subPostTime);
        if (doneCount == totalCount) {
            // Once every image is done, the stored comma list of ids becomes the reply's
            // attachment ids.
            task.setAttachmentIds(getLocalImageDone(subPostTime));
            sendBroadcastUploadCountProgress(totalCount, doneCount);
            // The reply is posted 1.5 seconds later through a Handler on the current thread's
            // looper, with task kept set so the request can read it.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Brackets the body with the dispatcher's thread start and end calls.
                    MobileDispatcher.CloudwiseThreadStart();
                    postReplyConentWithPic();
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            }, 1500);
        } else {
            // Reports the position of the image about to upload, so in the three-image example the
            // broadcast reads 2 of 3 after the first success.
            sendBroadcastUploadCountProgress(totalCount, doneCount + 1);

        }
    }

    /**
     * 清除本地所有有与此案例上传图片需要的信息
     */
    private void clearLocalUploadImageInfo(String subPostTime, String postTime, String caseId) {
        // Removes the pending path list, the done id list and the content entry kept under this
        // subPostTime.
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(subPostTime);
        editor.remove(subPostTime + "done");
        editor.remove(subPostTime + "content");
        editor.commit();
        // Only when no other subPostTime remains under postTime, or none was stored, is postTime
        // dropped from the case's list.
        if (removeLocalSubPostTime(subPostTime, postTime) == 0) {
            removeLocalPostTime(postTime, caseId);
        }
        // The case id is taken out of the list under the literal key "caseId" whether or not other
        // post times for it remain.
        removeLocalCaseId(caseId);
    }

    private void removeLocalPostTime(String postTime, String caseId) {
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Drops the postTime key itself, then takes postTime out of the comma list stored under
        // the case id's value.
        editor.remove(postTime);
        editor.commit();

        String leftpt = sharedPreferences.getString(caseId, null);
        if (leftpt != null) {
            List<String> leftpts = new ArrayList<String>();
            leftpts.addAll(Arrays.asList(leftpt.split(",")));
            for (Iterator<String> iterator = leftpts.iterator(); iterator.hasNext();) {
                String pt = iterator.next();
                // Only the first match is removed, compared without regard to case.
                if (pt.equalsIgnoreCase(postTime)) {
                    iterator.remove();
                    break;
                }

            }
            leftpt = Eutils.listToString(leftpts);
            SharedPreferences.Editor editor1 = sharedPreferences.edit();
            // An empty remaining list deletes the key instead of storing an empty string.
            if (leftpt != null && leftpt.length() != 0) {
                editor1.putString(caseId, leftpt);
            } else {
                editor1.remove(caseId);
            }
            editor1.commit();
        }

    }

    /**
     * 获取已经完成的图片的个数
     */
    private int getLocalImageDoneCount(String subPostTime) {
        String doneCount = getLocalImageDone(subPostTime);
        if (doneCount == null) {
            return 0;
        }
        // Counts the comma-separated entries, so "a,b" gives 2.
        return doneCount.split(",").length;
    }

    /**
     * 获取已经完成的图片的attachmentIds
     */
    private String getLocalImageDone(String subPostTime) {
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        return sharedPreferences.getString(subPostTime + "done", null);
    }

    /**
     * 判断上传是否完成
     */
    private boolean isUplodDone(String subPostTime) {
        // The total is pending plus done, so this is true exactly when no pending path list is
        // stored for subPostTime.
        int doneCount = getLocalImageDoneCount(subPostTime);
        int totalCount = getTotalImgs(subPostTime);
        if (doneCount == totalCount) {
            return true;
        }
        return false;
    }

    /**
     * 更新已完成的图片的标记
     */
    private int updateDone(String attachmentId) {
        String subPostTime = task.getSubPostTime();
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        String attachmentIds = sharedPreferences.getString(subPostTime + "done", null);
        // A new non-empty id is appended to the existing ones; otherwise the stored value is
        // replaced by attachmentId.
        if (attachmentIds != null && attachmentId != null
                && attachmentId.toString().length() > 0) {
            attachmentIds += "," + attachmentId.toString();
        } else {
            attachmentIds = attachmentId;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (attachmentIds != null) {
            editor.putString(subPostTime + "done", attachmentIds);
        }
        editor.commit();
        // Returns the new count, so "id1,id2" plus "id3" gives 3.
        return attachmentIds.split(",").length;

    }

    private void removeLocalCaseId(String caseId) {
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        // Reads the case id list under the literal key "caseId", not under the case id value that
        // removeLocalPostTime uses.
        String leftCaseId = sharedPreferences.getString("caseId", null);
        if (leftCaseId != null) {
            List<String> leftCaseIds = new ArrayList<String>();
            leftCaseIds.addAll(Arrays.asList(leftCaseId.split(",")));
            for (Iterator<String> iterator = leftCaseIds.iterator(); iterator.hasNext();) {
                String imgPath = iterator.next();
                if (imgPath.equalsIgnoreCase(caseId)) {
                    iterator.remove();
                    break;
                }

            }
            leftCaseId = Eutils.listToString(leftCaseIds);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (leftCaseId != null && leftCaseId.length() != 0) {
                editor.putString("caseId", leftCaseId);
            } else {
                editor.remove("caseId");
            }
            editor.commit();

        }
    }

    /**
     * 移除本地已经上传完的图片
     */
    private void removeLocalImage(String subPostTime, String filePath) {
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        // Pending file paths for this subPostTime, comma separated; the first path equal to
        // filePath, ignoring case, is removed.
        String leftPost = sharedPreferences.getString(subPostTime, null);
        if (leftPost != null) {
            List<String> leftPosts = new ArrayList<String>();
            leftPosts.addAll(Arrays.asList(leftPost.split(",")));
            for (Iterator<String> iterator = leftPosts.iterator(); iterator.hasNext();) {
                String imgPath = iterator.next();
                if (imgPath.equalsIgnoreCase(filePath)) {
                    iterator.remove();
                    break;
                }

            }
            leftPost = Eutils.listToString(leftPosts);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (leftPost != null && leftPost.length() != 0) {
                editor.putString(subPostTime, leftPost);
            } else {
                editor.remove(subPostTime);
            }
            editor.commit();

        }

    }

    /**
     * 移除本地已经上传完的subPostTime
     */
    private int removeLocalSubPostTime(String subPostTime, String postTime) {
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        // Reads the comma list of subPostTimes stored under postTime.
        String leftSubPostTime = sharedPreferences.getString(postTime, null);
        if (leftSubPostTime != null) {
            List<String> leftSubPostTimes = new ArrayList<String>();
            leftSubPostTimes.addAll(Arrays.asList(leftSubPostTime.split(",")));
            for (Iterator<String> iterator = leftSubPostTimes.iterator(); iterator.hasNext();) {
                String spt = iterator.next();
                if (spt.equalsIgnoreCase(subPostTime)) {
                    iterator.remove();
                    break;
                }
            }
            leftSubPostTime = Eutils.listToString(leftSubPostTimes);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (leftSubPostTime != null && leftSubPostTime.length() != 0) {
                editor.putString(postTime, leftSubPostTime);
            } else {
                editor.remove(postTime);
            }
            editor.commit();
            // Returns how many subPostTimes remain, and 0 when the key was missing;
            // clearLocalUploadImageInfo drops postTime in both cases.
            return leftSubPostTimes.size();
        }
        return 0;

    }

    /**
     * 返回所有需要上传的图片的个数
     */
    private int getTotalImgs(String subPostTime) {
        SharedPreferences sharedPreferences = getSharedPreferences("sync_upload_case", MODE_PRIVATE);
        // Pending and done are counted separately and added, so pending "p2,p3" with done "id1"
        // gives 3.
        String strLeftCount = sharedPreferences.getString(subPostTime, null);
        int leftCount = 0;
        if (strLeftCount != null) {
            leftCount = strLeftCount.split(",").length;
        }
        // 加上已经上传的
        int doneCount = 0;
        String strDone = sharedPreferences.getString(subPostTime + "done", null);
        if (strDone != null) {
            doneCount = strDone.split(",").length;
        }
        return leftCount + doneCount;
    }

    /**
     * 开始上传图片消息
     */
    private void sendBroadcastBeginUpload() {
        Intent intent = new Intent();
        // Every broadcast shares this action and differs by the int "action" extra: 5 begin, 0
        // count progress, 2 file progress, 1 finished, 4 error, 6 reply limit.
        intent.setAction("sync_upload_case_finish");
        // Begin and error broadcasts carry the id under "subPostTime"; the others use "tag", and
        // the finished broadcast carries no id.
        intent.putExtra("subPostTime", task.getSubPostTime());
        intent.putExtra("action", 5);
        sendBroadcast(intent);
    }

    /**
     * reply次数已达上限
     */
    private void sendUploadLimitTime() {
        Intent intent = new Intent();
        intent.setAction("sync_upload_case_finish");
        // Sent for reply status 842; task stays set, so the queue does not advance.
        intent.putExtra("tag", task.getSubPostTime());
        intent.putExtra("action", 6);
        sendBroadcast(intent);
    }

    /**
     * 上传图片文件数已经完成的数量
     */
    private void sendBroadcastUploadCountProgress(int total, int done) {
        Intent intent = new Intent();
        intent.setAction("sync_upload_case_finish");
        // Here "done" is the position value from updateLocalStatus, which is the finished count
        // once all images are done.
        intent.putExtra("tag", task.getSubPostTime());
        intent.putExtra("action", 0);
        intent.putExtra("total", total);
        intent.putExtra("done", done);
        sendBroadcast(intent);

    }

    private void sendBroadcastProgress(int gress) {
        String subPostTime = task.getSubPostTime();
        // Here done is the count of finished images, not the next position, so it runs one behind
        // the count broadcast for the same image.
        int doneCount = getLocalImageDoneCount(subPostTime);
        int totalCount = getTotalImgs(subPostTime);
        sendUploadProgress(totalCount, doneCount, gress);
    }

    /**
     * 发送进度的广播
     *
     * @param total     total
     * @param dontCount done
     * @param porgress  progress
     */

    private void sendUploadProgress(int total, int dontCount, int porgress) {
        Intent intent = new Intent();
        intent.setAction("sync_upload_case_finish");
        intent.putExtra("tag", task.getSubPostTime());
        intent.putExtra("action", 2);
        intent.putExtra("total", total);
        intent.putExtra("done", dontCount);
        // progress is the per-file value passed through unchanged from the upload client.
        intent.putExtra("progress", porgress);
        sendBroadcast(intent);
    }

    private void sendUploadFinishedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("sync_upload_case_finish");
        // It carries no id, so a receiver cannot tell from this intent alone which subPostTime
        // finished.
        intent.putExtra("action", 1);
        sendBroadcast(intent);

    }

    private void sendUploadError(String subPostTime) {
        Intent intent = new Intent();
        intent.setAction("sync_upload_case_finish");
        intent.putExtra("action", 4);
        // Sent on any image failure and on any reply failure other than status 842.
        intent.putExtra("subPostTime", subPostTime);
        sendBroadcast(intent);
    }

    /**
     * 将上传任务添加进去换城中
     */
    private void addImgeTasks(String caseId, String postTimestamp,
                              String subPostTime, String patientId, boolean isOption, String content,
                              String caseType, ArrayList<String> filePath) {
        if (imageTasks == null) {
            imageTasks = new ArrayList<ImagesTask>();
        }
        // One task per path, all sharing the case data, appended so the images upload in the given
        // order; the only caller passes a non-empty list.
        for (String subFilePath : filePath) {
            ImagesTask imageTask = new ImagesTask(caseId, postTimestamp, subPostTime,
                    patientId, isOption, content, caseType, subFilePath);
            imageTasks.add(imageTask);
        }

    }

    /**
     * 单次上传的图片
     */
    private class ImagesTask {
        /**
         * Set once in the constructor; mFilePath is null for a reply-only task, and mAttachmentIds
         * is filled later through setAttachmentIds.
         */
        private String mCaseId;
        private String mPostTime;
        private String mPatientId;
        private boolean mIsOption;
        private String mContent;
        private String mFilePath;
        private String mCaseType;
        private String mSubPostTime;
        private String mAttachmentIds;

        public ImagesTask(String caseId, String postTime, String subPostTime, String patientId,
                          boolean isOption, String content, String caseType, String filePath) {
            mCaseId = caseId;
            mPostTime = postTime;
            mPatientId = patientId;
            mIsOption = isOption;
            mContent = content;
            mFilePath = filePath;
            mCaseType = caseType;
            mSubPostTime = subPostTime;
        }

        public String getAttachmentIds() {
            return mAttachmentIds;
        }

        /**
         * Takes the comma list of ids read from storage, which is used as-is in the reply params.
         */
        public void setAttachmentIds(String attachmentIds) {
            mAttachmentIds = attachmentIds;
        }

        public String getcaseId() {
            return mCaseId;
        }

        public String getPostTime() {
            return mPostTime;
        }

        public String getSubPostTime() {
            return mSubPostTime;
        }

        public String getPatientId() {
            return mPatientId;
        }

        public boolean isOption() {
            return mIsOption;
        }

        public String getContent() {
            return mContent;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public String getCaseType() {
            return mCaseType;
        }
    }

    private void uploadImage() {
        try {
            // The file goes out with the current user's id, token and device id; the action name
            // is what callBack matches on.
            final String filePath = task.getFilePath();
            PostFileClient fileUploadService = new PostFileClient();
            fileUploadService.setPostFile(new File(filePath));
            fileUploadService.setActionName("flowref_uploadPostImage");
            fileUploadService.setPostParam("userId", User.getInstance().getUserId());
            fileUploadService.setFileProgress(progress);
            fileUploadService.setPostParam("certificateToken", User.getInstance()
                    .getCertificateToken());
            fileUploadService.setPostParam("deviceType", "android");
            fileUploadService.setPostParam("deviceToken", Eutils.getDeviceId());
            fileUploadService.setCallBack(callBack);
            fileUploadService.asyncPost();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Request for the reply call; its api name matches the branch callBack uses for reply results.
     */
    private class syncuploadsericerequest extends AbsAPIRequest {

        @Override
        public String getApi() {
            return "flowref_spaceReplyCase";
        }

        @Override
        public Map<String, String> getParams() {
            // Each value is read from task when this runs; concatenating with "" turns a null
            // field into the text "null".
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", "" + User.getInstance().getUserId());
            map.put("patientId", "" + task.getPatientId());
            map.put("content", "" + task.getContent());
            // The limit-removal option is sent only when the start intent had isOption set to
            // true.
            if (task.isOption()) {
                map.put("options[removeReplyLimitation]", "1");
            }
            // The comma list of ids taken from the done entry for this subPostTime.
            map.put("options[attachmentIds]", "" + task.getAttachmentIds());
            map.put("caseId", "" + task.getcaseId());
            map.put("caseType", "" + task.getCaseType());
            map.put("type", "image");
            map.put("deviceType", "android");
            return map;
        }

    }

}
