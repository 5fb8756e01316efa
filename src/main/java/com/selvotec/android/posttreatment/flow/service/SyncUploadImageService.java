/*
 * A started service that uploads a case's stored image files one at a time and then posts an image
 * reply that lists the returned attachment ids. File paths come from the "sync_upload_case"
 * preferences under caseId+"path". Each uploaded id is appended under caseId+"done". When the done
 * count equals the path count, a flowref_spaceReplyCase request is sent after 1.5 s and the case's
 * stored entries are cleared. The field task acts as the busy flag: syncUploadImage dequeues a
 * file only while task is null, and the callbacks reset it. Progress, errors, the rate limit and
 * completion are broadcast as "sync_upload_case_finish", with an "action" code extra.
 */
package com.selvotec.android.posttreatment.flow.service;

import android.app.Service;
import android.content.Context;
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
import java.util.List;
import java.util.Map;

public class SyncUploadImageService extends Service {
	private ArrayList<ImagesTask> imageTasks;
	private ImagesTask task;

	public void onCreate() {
		super.onCreate();
		imageTasks = new ArrayList<SyncUploadImageService.ImagesTask>();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent queues nothing.
		if (intent == null) {
			return super.onStartCommand(intent, flags, startId);
		}
		// With isdelete set, the case's stored paths are removed before they are read below, so
		// the path lookup sees an empty value.
		boolean isdelete = intent.getBooleanExtra("isdelete", false);
		if (isdelete) {
			String caseId = intent.getStringExtra("caseId");
			clearLocalUploadImageInfo(caseId);
		}

		String postTime = intent.getStringExtra("postTime");
		String caseId = intent.getStringExtra("caseId");
		String caseType = intent.getStringExtra("caseType");
		String content = intent.getStringExtra("content");
		String patientId = intent.getStringExtra("patientId");
		ArrayList<String> filePaths = new ArrayList<String>();
		filePaths.addAll(getSendPhotoPath(caseId));
		boolean isOption = intent.getBooleanExtra("isOption", false);
		// getSendPhotoPath always returns at least one element, because splitting an empty string
		// yields one empty string. This check therefore passes even when no path is stored.
		if (filePaths != null && filePaths.size() > 0) {
			// Resetting the done list makes the counts start again from zero, so ids from an
			// earlier run of the same case are dropped.
			clearDoneImage(caseId);
			addImgeTasks(caseId, postTime, patientId, isOption, content,
					caseType, filePaths);
			syncUploadImage();
			// This must follow syncUploadImage, because the broadcast reads postTime from task.
			// That is the task just dequeued, or an earlier one still in flight.
			sendBroadcastBeginUpload();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 上传图片
	 */
	private void syncUploadImage() {
		if (imageTasks == null || imageTasks.size() == 0) {
			stopSelf();
			return;
		}
		// Only one upload runs at a time. A new file is taken only after a callback has set task
		// back to null.
		if (task == null) {
			if (imageTasks.size() > 0) {
				task = imageTasks.remove(0);
				uploadImage();
			}
		}

	}

	/**
	 * 上传图片
	 */
	private void uploadImage() {
		// Uploads the current task's file along with the user's id, token and device id. The
		// result arrives in callBack, and progress arrives through progress.
		try {
			String filePath = task.getFilePath();
			PostFileClient client = new PostFileClient();
			client.setPostFile(new File(filePath));
			client.setActionName("flowref_uploadPostImage");
			client.setPostParam("userId", User.getInstance().getUserId());
			client.setFileProgress(progress);
			client.setPostParam("certificateToken", User.getInstance()
					.getCertificateToken());
			client.setPostParam("deviceType", "android");
			client.setPostParam("deviceToken", Eutils.getDeviceId());
			client.setCallBack(callBack);
			client.asyncPost();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	PostFileClient.PostFileProgress progress = new PostFileClient.PostFileProgress() {

		@Override
		public void onPregress(int progress) {
			sendBroadcastProgress(progress);
		}
	};

	/**
	 * 上传图片回调
	 */
	RequestCallBack callBack = new RequestCallBack() {

		@Override
		public void onErrorCallBack(String actionName, int errorCode, String msg) {
			// On an image upload error the task is cleared but the queue is not advanced, so the
			// remaining files wait for the next start of the service.
			if ("flowref_uploadPostImage".equals(actionName)) {// 上传图片时遇到错误
				if (task != null)
					sendUploadError(task.getPostTime(), errorCode, msg);
				task = null;
			} else if ("flowref_spaceReplyCase".equals(actionName)) {// 上传时错误
				// 842 is treated as a rate limit. The task is cleared so that later starts can dequeue.
				if (errorCode == 842) {// 频率限制
					// The broadcast reads task, so it must run before task is cleared.
					sendUploadLimitTime();
					task = null;
				} else {
					if (task != null)
						sendUploadError(task.getPostTime(), errorCode, msg);
					task = null;
				}

			}
		}

		@Override
		public void onEntityListCallback(String actionName, int errorCode,
				String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
			// List and action results carry nothing this service uses; they only free the busy
			// flag.
			task = null;
		}

		@Override
		public void onEntityCallback(String actionName, int errorCode,
				String errMsg, Map<String, Object> entity) {
			if ("flowref_uploadPostImage".equals(actionName)) {
				if (errorCode == 0) {
					Object attachmentId = entity.get("attachmentId");
					// A success without an attachmentId changes nothing and leaves task set.
					if (attachmentId != null) {
						String caseId = task.getCaseId();
						updateLocalStatus(attachmentId.toString(), caseId);
						// Once every image is done, task is kept so that the delayed reply request
						// can read its fields. Otherwise it is cleared, letting syncUploadImage
						// start the next file.
						if (!isUpLoadDone(caseId)) {
							task = null;
						}
						syncUploadImage();
					}
				} else {
					if (task != null)
						sendUploadError(task.getPostTime(), errorCode, errMsg);
					task = null;
				}

			} else if ("flowref_spaceReplyCase".equals(actionName)) {
				// 上传成功回调
				sendUploadFinishedBroadcast(entity);
				// The case id is read from task, so this has to happen before task is cleared.
				clearLocalUploadImageInfo(task.getCaseId());
				task = null;
				syncUploadImage();
			}

		}

		@Override
		public void onActionCallBack(String actionName, int errorCode,
				String msg) {
			task = null;
		}
	};

	private void postReplyConentWithPic() {
		// The request object reads the current task when it builds its parameters, and the reply
		// result comes back through callBack under "flowref_spaceReplyCase".
		BaseAPIForOld api = new BaseAPIForOld(callBack,
				new syncuploadsericerequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	private void updateLocalStatus(String attachmentId, String caseId) {
		// For example, with paths "a,b,c" the total is 3. After the second id the done count is 2,
		// so the broadcast reports 3 as the image now starting. After the third id the counts
		// match, the ids are stored on the task, and the reply is sent 1500 ms later.
		int doneCount = updateDone(attachmentId);
		int totalCount = getTotalImages(caseId);
		if (doneCount == totalCount) {
			task.setAttachmentIds(getLocalImageDone(caseId));
			sendBroadcastUploadCountProgress(totalCount, doneCount);
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					MobileDispatcher.CloudwiseThreadStart();
					postReplyConentWithPic();
					MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
				}
			}, 1500);

		} else {
			sendBroadcastUploadCountProgress(totalCount, doneCount + 1);
		}

	}

	/**
	 * Keys are the case id followed by a suffix, so each case's entries are removed independently.
	 */
	private void clearLocalUploadImageInfo(String caseId) {
		SharedPreferences pres = getSharedPreferences("sync_upload_case",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pres.edit();
		edit.remove(caseId + "postTime");
		edit.remove(caseId + "path");
		edit.remove(caseId + "done");
		edit.commit();
	}

	/**
	 * 清除已完成的图片信息（已保存在本地的部分）
	 */
	private void clearDoneImage(String caseId) {
		SharedPreferences pres = getSharedPreferences("sync_upload_case",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pres.edit();
		edit.remove(caseId + "done");
		edit.commit();
	}

	private List<String> getSendPhotoPath(String caseId) {
		SharedPreferences pres = getSharedPreferences("sync_upload_case",
				Context.MODE_PRIVATE);
		String photoPath = pres.getString(caseId + "path", "");
		return Arrays.asList(photoPath.split(","));
	}

	private int getLocalImageDoneCount(String caseId) {

		String done = getLocalImageDone(caseId);
		// Null means no uploads yet, which gives 0. Otherwise the count is the number of
		// comma-separated ids.
		return done == null ? 0 : done.split(",").length;

	}

	private String getLocalImageDone(String caseId) {
		SharedPreferences pres = getSharedPreferences("sync_upload_case",
				Context.MODE_PRIVATE);
		return pres.getString(caseId + "done", null);
	}

	private boolean isUpLoadDone(String caseId) {
		int doneCount = getLocalImageDoneCount(caseId);
		int totalCount = getTotalImages(caseId);
		if (doneCount == totalCount) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 更新本地已上传记录，返回已上传数量
	 * 
	 * @param attachmentId
	 */
	private int updateDone(String attachmentId) {

		// The id is appended to the stored comma list, or it starts the list if none exists. An
		// empty id replaces the list instead. The returned count is the number of list entries, so
		// "11,12" plus "13" gives "11,12,13" and 3.
		String caseId = task.getCaseId();

		SharedPreferences pres = getSharedPreferences("sync_upload_case",
				Context.MODE_PRIVATE);

		String done = pres.getString(caseId + "done", null);
		if (done == null) {
			done = attachmentId;
		} else {
			if (attachmentId == null || attachmentId.toString().length() <= 0) {
				done = attachmentId;
			} else {
				done = done + "," + attachmentId.toString();
			}

		}
		SharedPreferences.Editor editor = pres.edit();
		if (done != null) {
			editor.putString(caseId + "done", done);
		}
		editor.commit();
		return done.split(",").length;
	}

	private int getTotalImages(String caseId) {
		SharedPreferences pres = getSharedPreferences("sync_upload_case",
				Context.MODE_PRIVATE);
		String strTotalCount = pres.getString(caseId + "path", null);
		int totalCount = 0;
		if (strTotalCount != null) {
			// This counts comma-separated paths, and a missing entry counts as 0.
			totalCount = strTotalCount.split(",").length;
		}
		return totalCount;
	}

	/**
	 * 发送广播，通知UI
	 */
	private void sendBroadcastBeginUpload() {
		Intent intent = new Intent();
		intent.setAction("sync_upload_case_finish");
		// Receivers should note that the begin and error broadcasts carry the post time under
		// "postTime", while the progress, count and rate-limit broadcasts use "tag".
		intent.putExtra("postTime", task.getPostTime());
		intent.putExtra("action", 5);
		sendBroadcast(intent);
	}

	/**
	 * 发送频率限制广播
	 */
	private void sendUploadLimitTime() {
		Intent intent = new Intent();
		intent.setAction("sync_upload_case_finish");
		intent.putExtra("tag", task.getPostTime());
		intent.putExtra("action", 6);
		sendBroadcast(intent);
	}

	/**
	 * 正在上传总数广播
	 * 
	 * @param total
	 * @param done
	 */
	private void sendBroadcastUploadCountProgress(int total, int done) {
		Intent intent = new Intent();
		intent.setAction("sync_upload_case_finish");
		intent.putExtra("tag", task.getPostTime());
		intent.putExtra("action", 0);
		intent.putExtra("total", total);
		intent.putExtra("done", done);
		sendBroadcast(intent);
	}

	/**
	 * 发送上传进度
	 * 
	 * @param progress
	 */
	private void sendBroadcastProgress(int progress) {
		String caseId = task.getCaseId();
		int doneCount = getLocalImageDoneCount(caseId);
		int totalCount = getTotalImages(caseId);
		// Adding 1 gives the 1-based position of the image being sent: with 1 of 3 done, this
		// reports image 2 of 3.
		sendUploadProgress(totalCount, doneCount + 1, progress);
	}

	/**
	 * 更新图片上传进度
	 * 
	 * @param total
	 * @param done
	 * @param progress
	 */
	private void sendUploadProgress(int total, int done, int progress) {
		Intent intent = new Intent();
		intent.setAction("sync_upload_case_finish");
		intent.putExtra("tag", task.getPostTime());
		intent.putExtra("action", 2);
		intent.putExtra("total", total);
		intent.putExtra("done", done);
		intent.putExtra("progress", progress);
		sendBroadcast(intent);
	}

	/**
	 * 发送上传完成广播
	 */
	private void sendUploadFinishedBroadcast(Map<String, Object> entity) {
		Intent intent = new Intent();
		intent.setAction("sync_upload_case_finish");
		intent.putExtra("action", 1);
		getEntityToShowDialog(intent, entity);
		sendBroadcast(intent);
	}

	private void getEntityToShowDialog(Intent intent, Map<String, Object> entity) {
		// Copies two optional fields from the reply response into the broadcast. Their values are
		// cast to String.
		if (entity != null && entity.size() > 0) {
			if (entity.containsKey("isAutoShowAddTimesDialog")) {
				String isAutoShowAddTimesDialog = (String) entity
						.get("isAutoShowAddTimesDialog");
				intent.putExtra("isAutoShowAddTimesDialog",
						isAutoShowAddTimesDialog);
			}
			if (entity.containsKey("addTimesDialogMsg")) {
				String addTimesDialogMsg = (String) entity
						.get("addTimesDialogMsg");
				intent.putExtra("addTimesDialogMsg", addTimesDialogMsg);
			}
		}
	}

	/**
	 * 发送上传失败广播
	 * 
	 * @param postTime
	 */
	private void sendUploadError(String postTime, int errorCode, String msg) {
		Intent intent = new Intent();
		intent.setAction("sync_upload_case_finish");
		intent.putExtra("action", 4);
		intent.putExtra("errorCode", errorCode);
		intent.putExtra("msg", msg);
		intent.putExtra("postTime", postTime);
		sendBroadcast(intent);
	}

	private void addImgeTasks(String caseId, String postTimestamp,
			String patientId, boolean isOption, String content,
			String caseType, ArrayList<String> filePath) {
		if (imageTasks == null) {
			imageTasks = new ArrayList<SyncUploadImageService.ImagesTask>();
		}
		// One task is created per file path, and every task repeats the case's reply fields.
		for (String subFilePath : filePath) {
			imageTasks.add(new ImagesTask(caseId, postTimestamp, patientId,
					isOption, content, caseType, subFilePath));
		}
	}

	/**
	 * Holds one file to upload along with the fields the final reply needs. mAttachmentIds is
	 * filled only on the task that is current when the last image of its case completes.
	 */
	private class ImagesTask {
		private String mCaseId;
		private String mPostTime;
		private String mPatientId;
		private boolean mIsOption;
		private String mContent;
		private String mFilePath;
		private String mCaseType;
		private String mAttachmentIds;

		public ImagesTask(String caseId, String postTime, String patientId,
				boolean isOption, String content, String caseType,
				String filePath) {
			mCaseId = caseId;
			mPostTime = postTime;
			mPatientId = patientId;
			mIsOption = isOption;
			mContent = content;
			mFilePath = filePath;
			mCaseType = caseType;
		}

		public String getAttachmentIds() {
			return mAttachmentIds;
		}

		public void setAttachmentIds(String mAttachmentIds) {
			this.mAttachmentIds = mAttachmentIds;
		}

		public String getCaseId() {
			return mCaseId;
		}

		public String getPostTime() {
			return mPostTime;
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

	private class syncuploadsericerequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "flowref_spaceReplyCase";
		}

		@Override
		public Map<String, String> getParams() {
			// Content is always sent empty, and the reply type is fixed to "image". The attachment
			// ids go as the stored comma list, and any null field becomes the text "null" through
			// string concatenation.
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", "" + User.getInstance().getUserId());
			map.put("patientId", "" + task.getPatientId());
			map.put("content", "");
			// isOption adds the removeReplyLimitation option.
			if (task.isOption()) {
				map.put("options[removeReplyLimitation]", "1");
			}
			map.put("options[attachmentIds]", "" + task.getAttachmentIds());
			map.put("caseId", "" + task.getCaseId());
			map.put("caseType", "" + task.getCaseType());
			map.put("type", "image");
			map.put("deviceType", "android");
			return map;
		}

	}
}
