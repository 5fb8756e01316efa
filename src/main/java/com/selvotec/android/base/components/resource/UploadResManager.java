/*
 * Uploads the resource files of each request to the server one at a time, each request as its own
 * task that starts as soon as it is created. A task walks its entity list by index and posts each
 * file as multipart. It writes the returned ids and URLs back into the entity, then reports
 * through onResponse and moves on. Entities already holding a server_id, with no url, or whose
 * file is missing are skipped but still reported. Any failure in one task calls cancle() on the
 * manager, which flags every task it holds as stopped and clears the list.
 */
package com.selvotec.android.base.components.resource;

import android.text.TextUtils;

import com.android.comm.applications.DoctorApplication;
import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvotec.android.base.components.dialog.Dialog;
import com.selvotec.android.doctor.consts.Consts;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.RequestParams;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.client.HttpRequest;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadResManager {

	/**
	 * Tasks are removed only by the cancle methods, not when they finish, so finished tasks stay
	 * in the list.
	 */
	private List<UploadResTask> tasks;
	/**
	 * Action name appended to the base URL; when null, tasks use their own default action.
	 */
	private String mActionName;

	public UploadResManager() {
		tasks = new ArrayList<>();
	}

	public void setActionName(String actionName) {
		this.mActionName = actionName;
	}

	/**
	 * Writes the same field as setActionName, so the value given here is used as the action name.
	 */
	public void setUserId(String actionName) {
		this.mActionName = actionName;
	}

	/**
	 * The task constructor starts uploading at once, so skipped entities can reach onResponse
	 * before the task is added to the list.
	 */
	public void upload(UploadResRequest uploadResRequest) {
		if (mActionName == null) {
			tasks.add(new UploadResTask(this, uploadResRequest));
		} else {
			tasks.add(new UploadResTask(this, uploadResRequest, mActionName));
		}

	}

	public void upload(UploadResRequest uploadResRequest, String actionName) {
		if (actionName == null) {
			tasks.add(new UploadResTask(this, uploadResRequest));
		} else {
			tasks.add(new UploadResTask(this, uploadResRequest, actionName));
		}

	}

	/**
	 * With a null actionName nothing is queued and only a toast is shown; an empty userId falls
	 * back to the current user's id.
	 */
	public void upload(UploadResRequest uploadResRequest, String actionName,
			String userId) {
		if (actionName != null) {
			if (TextUtils.isEmpty(userId)) {
				tasks.add(new UploadResTask(this, uploadResRequest, actionName));
			} else {
				tasks.add(new UploadResTask(this, uploadResRequest, actionName,
						userId));
			}
		} else {
			ToastUtil.longShow("该方法必须传actionName");
		}

	}

	/**
	 * Every task whose request equals the given one is stopped and removed; a null request does
	 * nothing.
	 */
	public void cancle(UploadResRequest uploadResRequest) {
		if (uploadResRequest != null) {
			Iterator<UploadResTask> iterator = tasks.iterator();
			while (iterator.hasNext()) {
				UploadResTask task = iterator.next();
				if (uploadResRequest.equals(task.getmUploadResRequest())) {
					task.cancel();
					iterator.remove();
				}
			}
		}

	}

	/**
	 * Also called from inside tasks on any error, so one failure stops every task of this manager.
	 */
	public void cancle() {
		for (UploadResTask task : tasks) {
			task.cancel();// 置标记，任务结束
		}
		tasks.clear();
	}

	/**
	 * Callbacks for one upload batch; getResList is read once per task, and in this code
	 * onResponse always gets resultCode 0.
	 */
	public interface UploadResRequest {

		List<BaseEntity> getResList();

		void onResponse(int resultCode, List<BaseEntity> data, int currentPos,
				boolean complete);

		void onProgress(long total, long current);

		void onError(int errorCode, String msg);

		void onCancel();
	}

	public static class UploadResTask {
		/**
		 * Index of the entity being uploaded; it goes up by one after each entity, whether
		 * uploaded or skipped.
		 */
		int position = 0;
		private List<BaseEntity> mUploadEntitys;
		private BaseEntity mUploadEntity;
		private String mActionName = "main_uploadAttach";
		/**
		 * Read from the User singleton when the task is created; the empty-string prefix turns the
		 * id into a String.
		 */
		private String mUserId = "" + User.getInstance().getUserId();
		/**
		 * Checked before each entity and in the HTTP success and failure callbacks, so cancelling
		 * takes effect at the next step, not mid-transfer.
		 */
		private boolean isStopUpload;
		UploadResManager mUploadResManager;
		private UploadResRequest mUploadResRequest;

		private UploadResTask(UploadResManager uploadFileManager,
				UploadResRequest uploadResRequest) {
			super();
			this.mUploadResManager = uploadFileManager;
			mUploadResRequest = uploadResRequest;
			mUploadEntitys = uploadResRequest.getResList();
			async();
		}

		private UploadResTask(UploadResManager uploadFileManager,
				UploadResRequest uploadResRequest, String actionName) {
			super();
			this.mUploadResManager = uploadFileManager;
			mUploadResRequest = uploadResRequest;
			mUploadEntitys = uploadResRequest.getResList();
			this.mActionName = actionName;
			async();
		}

		private UploadResTask(UploadResManager uploadFileManager,
				UploadResRequest uploadResRequest, String actionName,
				String userId) {
			super();
			this.mUploadResManager = uploadFileManager;
			mUploadResRequest = uploadResRequest;
			mUploadEntitys = uploadResRequest.getResList();
			this.mActionName = actionName;
			this.mUserId = userId;
			async();
		}

		public boolean isStopUpload() {
			return isStopUpload;
		}

		public void setStopUpload(boolean isStopUpload) {
			this.isStopUpload = isStopUpload;
		}

		public UploadResRequest getmUploadResRequest() {
			return mUploadResRequest;
		}

		/**
		 * Ends with onCancel if stopped, otherwise uploads the entity at position; once position
		 * reaches the list size it does nothing. An empty or null list gives no callback at all.
		 */
		private void async() {
			if (isStopUpload()) {
				mUploadResRequest.onCancel();
				return;
			}
			if (mUploadEntitys != null && mUploadEntitys.size() > position) {
					mUploadEntity = mUploadEntitys.get(position);
					upload();
			}
		}

		private void upload() {
			// Only entities with an empty or null server_id and a url are sent; the server_id set
			// after a success makes a rerun skip that entity.
			if ((mUploadEntity.server_id == null || mUploadEntity.server_id
					.equals(""))
					&& mUploadEntity.url != null) {
				File uploadFile = new File(mUploadEntity.url);
				if(!uploadFile.exists()){
					asyncNext();
					return;
				}
				RequestParams params = new RequestParams();
				params.addBodyParameter("userId", mUserId);
				params.addBodyParameter("deviceType", Consts.DEVICE_OS);
				if (!TextUtils.isEmpty(mUploadEntity.md5)) {
					params.addBodyParameter("md5", mUploadEntity.md5);
				}
				// Only voice and photo entities get a file part; any other kind is still posted
				// without content.
				if (mUploadEntity instanceof VoiceEntity) {
					if (((VoiceEntity) mUploadEntity).maxPeakValue != null) {
						params.addBodyParameter("maxPeakValue",
								((VoiceEntity) mUploadEntity).maxPeakValue);
					}
					params.addBodyParameter("options[time]",
							((VoiceEntity) mUploadEntity).time);
					params.addBodyParameter("content", uploadFile, "sound/*");

				} else if (mUploadEntity instanceof PhotoEntity) {
					params.addBodyParameter("content", uploadFile, "image/*");
				}
				
				// The URL is the base URL, then the action name, then "?" and the app's extra
				// query string.
				String url = DoctorApplication.getBaseUrl()
						+ mActionName + "?"
						+ DoctorApplication.getAppExtendUrl();

				HttpUtils httpUtils = new HttpUtils();
				// 30 s timeout, given in milliseconds (30 × 1000).
				httpUtils.configTimeout(30*1000);
				httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								if (isStopUpload()) {
									mUploadResRequest.onCancel();
									return;
								}
								UtilLog.i("总共上传条目：" + mUploadEntitys.size()
										+ ",当前上传条目：" + position);
								AttachmentResponse attachmentResponse;
								try {
									attachmentResponse = new Gson()
											.fromJson(responseInfo.result,
													AttachmentResponse.class);
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
									UtilLog.e("upRes_JsonSyntaxException1");
									if (!isStopUpload()) {
										mUploadResRequest.onError(-1,
												"json 解析异常");
										mUploadResManager.cancle();
										mUploadResRequest.onCancel();
									}
									return;
								}
								// Error codes 800 and 888 are handled by isLongOut, which shows a
								// dialog and ends this task's flow.
								if (attachmentResponse != null
										&& isLongOut(attachmentResponse.errorCode,
										attachmentResponse.msg)) {
									mUploadResRequest.onCancel();
									return;
								}
								// A null parse result or a response without content reports error
								// -1 and cancels everything; if the task is already stopped it
								// just ends.
								if (attachmentResponse == null) {
									UtilLog.e("upRes_JsonSyntaxException2");
									if (!isStopUpload()) {
										mUploadResRequest
												.onError(-1, "服务器未返回资源信息");
										mUploadResManager.cancle();
										mUploadResRequest.onCancel();
										return;
									}
								} else {
									// On success the attachment id becomes server_id, its url
									// becomes net_url, and for photos its thumbnail url is kept;
									// then the next entity starts.
									AttachmentResponse.Attachment attachment = attachmentResponse.content;
									if (attachment != null) {
										if (null != mUploadEntity) {
											mUploadEntity.server_id = attachment.attachmentId;
											mUploadEntity.net_url = attachment.url;

											if (mUploadEntity instanceof PhotoEntity) {
												((PhotoEntity) mUploadEntity).thumbnailUrl = attachment.thumbnailUrl;
											}
										}
										asyncNext();
									} else {
										UtilLog.e("upRes_JsonSyntaxException3");
										if (!isStopUpload()) {
											mUploadResRequest
													.onError(-1, "服务器未返回资源信息");
											mUploadResManager.cancle();
											mUploadResRequest.onCancel();
											return;
										}
									}
								}
							}

							@Override
							public void onFailure(HttpException error, String msg) {

								// A transport failure reports error -1 with the library message,
								// stops all tasks of the manager, then calls onCancel.
								UtilLog.e(msg);
								if (!isStopUpload()) {
									UtilLog.e("upRes_onFailure");
									mUploadResRequest.onError(-1, msg);
									mUploadResManager.cancle();
									mUploadResRequest.onCancel();
								}
							}

							@Override
							public void onLoading(long total, long current,
									boolean isUploading) {
								// Progress counts bytes of the current file only, not of the whole
								// list.
								mUploadResRequest.onProgress(total, current);
								UtilLog.i("total:" + total + ",current:"
										+ current
										+ ",isUploading:" + isUploading);
							}

							/**
							 * 被挤下线
							 */
							private boolean isLongOut(int errorCode,
									String message) {
								// Returns true only for 800 (password-changed dialog) and 888
								// (offline notice built from the server message); every other code
								// returns false so normal handling goes on.
								boolean isLongOut = true;
								switch (errorCode) {
								case 800:
									mUploadResRequest.onCancel();
									Dialog.getDialogPwdChanged().showD();
									break;
								case 888:
									mUploadResRequest.onCancel();
									// Puts a space between a fixed character and a following 0
									// before the width change below.
									String realMessage = message.replace("们0",
											"们 0");
									char[] c = realMessage.toCharArray();
									for (int i = 0; i < c.length; i++) {
										// 12288 (U+3000, ideographic space) becomes an ASCII
										// space; 65281 to 65374 (full-width forms) drop by 65248
										// to ASCII 33 to 126, e.g. full-width A 65313 becomes 65.
										if (c[i] == 12288) // 全角空格
										{
											c[i] = (char) 32;
											continue;
										}

										// 其他全角字符
										if (c[i] > 65280 && c[i] < 65375)
											c[i] = (char) (c[i] - 65248);
									}
									Dialog.getDialogOffLineNotification()
											.setContent(String.valueOf(c))
											.showD();
									break;
								default:
									isLongOut = false;
									break;
								}
								return isLongOut;
							}
						});
			} else {
				asyncNext();
			}
		}

		private void asyncNext() {
			if (mUploadResRequest != null && mUploadEntitys != null) {
				// Complete is true only for the last index: with 3 entities, position 2 reports
				// complete; position is then raised to 3 and async stops.
				boolean bIsComplete = (position == mUploadEntitys.size() - 1) ? true
						: false;
				mUploadResRequest.onResponse(0, mUploadEntitys, position,
						bIsComplete);
			}
			position++;
			async();
		}

		/**
		 * Sets the stop flag and drops the entity references; the HTTP request keeps running, and
		 * its callbacks see the flag.
		 */
		public void cancel() {
			setStopUpload(true);
			if (this.mUploadEntitys != null) {
				this.mUploadEntitys = null;
				this.mUploadEntity = null;
			}
		}
	}

	/**
	 * Gson fills these fields by name from the JSON response; content carries the attachment data
	 * written back into the entity.
	 */
	private static class AttachmentResponse {
		public int errorCode;
		public String msg;
		public Attachment content;

		private static class Attachment {
			public String attachmentId;
			public String url;
			public String userId;
			public String thumbnailUrl;
			public String clientId;
		}
	}
}
