/*
 * Shows the About page, whose HTML comes from the doctoruser_getAboutHtml4Doctor call made in
 * onRequest. When the reply carries debug "open", a hidden button becomes visible and its click
 * zips the current user's database, uploads it, then logs the attachment id, URL and user id
 * through main_collectLogsByName. A copy-to-external-storage routine is tied to the same button at
 * first, but that listener is replaced once the button is shown.
 */
package com.selvotec.android.doctor.activity.me;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.view.SecurityWebView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.http.attachuploader.AttachUploadListener;
import com.selvotec.android.base.http.attachuploader.AttachUploadTask;
import com.selvotec.android.base.http.attachuploader.AttachmentResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.base.utils.logs.Logs;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AboutActivity extends ProfileLogicActivity {
	private SecurityWebView mWebView;
	/**
	 * Hidden in onFindViews and shown only by the debug flag in the about reply; made INVISIBLE
	 * again after a successful upload.
	 */
	private View mUploadDatabaseView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			setChildContentView(R.layout.activity_about);
		}
	}

	@Override
	protected void onFindViews() {
		super.onFindViews();
		mWebView = (SecurityWebView) findViewById(R.id.webview);
		mUploadDatabaseView = findViewById(R.id.upload_database);
		mUploadDatabaseView.setVisibility(View.GONE);
		// While the view is GONE this listener cannot fire; onEntityCallback swaps it for the
		// upload listener when the view is shown.
		mUploadDatabaseView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Reports the click to the MobileDispatcher monitor before the real work runs.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/AboutActivity$1",
						"onClick", "onClick(Landroid/view/View;)V");
				copyDatabaseToSdcard();
			}
		});
	}

	/**
	 * Copies the per-user database, named with the current user id, to user.db at the root of
	 * external storage, removing an existing copy first. The copy goes in 1024-byte chunks,
	 * flushing after each write. Any failure is only printed, so a partial file may remain.
	 */
	private void copyDatabaseToSdcard() {
		File dbFile = getDatabasePath("Selvotec_db_" + User.getInstance().getUserId());
		FileInputStream fis = null;
		FileOutputStream fos = null;
		try {
			fis = new FileInputStream(dbFile);
			String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/user.db";
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(path);
			byte[] buffer = new byte[1024];
			int len = -1;
			while ((len = fis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				fos.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing one still lets the other
			// close; a stream never opened throws here and is only printed.
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void requestTermsOfServices() {
		BaseAPIForOld api = new BaseAPIForOld(this,
				new TermsOfServicesRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		showProgress();
	}

	@Override
	protected String onInitTitle() {
		return "关于我们";
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		// Runs after the superclass request step; progress stays up until onEntityCallback.
		requestTermsOfServices();
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode,
								 String errMsg, Map<String, Object> entity) {
		super.onEntityCallback(actionName, errorCode, errMsg, entity);
		removeProgress();
		if (null != entity) {
			// The HTML goes in with no base URL, so relative links in aboutContent cannot resolve
			// against a server.
			mWebView.loadDataWithBaseURL(null,
					getMapValueByKey(entity, "aboutContent"), "text/html",
					"utf-8", null);
			String debug = getMapValueByKey(entity, "debug");
			// Only the exact string "open" enables the upload; any other value or no key leaves
			// the button hidden.
			if ("open".equals(debug)) {
				mUploadDatabaseView.setVisibility(View.VISIBLE);
				mUploadDatabaseView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						List<Object> list = new ArrayList<>();
						list.add(v);
						MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/me/AboutActivity$2",
								"onClick", "onClick(Landroid/view/View;)V");
						ToastUtil.longShow("开始上报数据");
						uploadDatabaseFileToServer();

					}
				});
			}
		}
	}

	/**
	 * newZipTask takes the database path and reports back through the listener. Only onCompleted
	 * starts the second request, which files the attachment details under the name
	 * DoctorDataBaseAbnormal with the current user id. Progress is ignored, and either failure
	 * just shows a toast.
	 */
	private void uploadDatabaseFileToServer() {
		File file = getDatabasePath("Selvotec_db_" + User.getInstance().getUserId());
		AttachUploadTask.newZipTask(file.getAbsolutePath(), new AttachUploadListener() {

			@Override
			public void onProgress(long current, long total) {
				// do nothing
			}

			@Override
			public void onCompleted(AttachmentResponseEntity entity) {
				BaseRequest.Builder builder = new BaseRequest.Builder();
				builder.api("main_collectLogsByName");
				builder.put("name", "DoctorDataBaseAbnormal");
				StringBuilder sb = new StringBuilder();
				// Lines are joined with CRLF in the order attachment id, URL, then the user id the
				// upload reply gives back.
				sb.append("Attach Id").append(" : ").append(entity.content.attachmentId).append("\r\n");
				sb.append("Attach Path").append(" : ").append(entity.content.url).append("\r\n");
				sb.append("User Id").append(" : ").append(entity.content.userId).append("\r\n");
				builder.put("content", sb.toString());
				builder.put("userId", Str.toString(User.getInstance().getUserId()));
				builder.callback(new RequestCallback() {
					@Override
					public void onReceived(long taskId, BaseRequest request, final ResponseEntity entity) {
						Logs.i(TAG, "entity = " + entity.errorCode + "," + entity.msg);
						// errorCode 0 means success; the button becomes INVISIBLE, so it keeps its
						// layout space but cannot be tapped again.
						if (entity.errorCode == 0) {
							ToastUtil.longShow("上报数据成功！");
							mUploadDatabaseView.setVisibility(View.INVISIBLE);
						} else {
							ToastUtil.longShow("上报数据出错，请稍后再试！!");
						}
					}
				});
				builder.clazz(ResponseEntity.class);
				builder.request();
			}

			@Override
			public void onError(int errorCode, String msg) {
				ToastUtil.longShow("上报数据出错，请稍后再试！");
			}
		});
	}

	/**
	 * Static, with an empty parameter map: the about HTML request sends nothing beyond the API
	 * name.
	 */
	private static class TermsOfServicesRequest extends AbsAPIRequest {
		@Override
		public String getApi() {
			return "doctoruser_getAboutHtml4Doctor";
		}

		@Override
		public Map<String, String> getParams() {
			return new HashMap<String, String>();
		}
	}
}
