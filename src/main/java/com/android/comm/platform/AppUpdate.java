/*
 * Checks the server for a newer build of the app at most once a day, compares it with the
 * installed version and shows an optional or a forced update dialog. checkUpdate stores the
 * activity and toast flag, then asyncAppVersion queues the version request and records where the
 * APK should go. The reply reaches callBack, which stores the entity, sets isLastedVersion and
 * calls showAppUpdateNote. asyncDownLoaderAPK hands the stored url, dir and name to
 * AsyncDownLoader, whose listener posts a downloading notification and then swaps it for a
 * tap-to-install one. All state lives in fields of one shared instance.
 */
package com.android.comm.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.comm.entity.PageEntity;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.doctor.app.HelperFactory;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App自动升级
 */
public class AppUpdate {

	/**
	 * Last server reply; showAppUpdateNote and the dialogs read its version, changes and
	 * isForceUpdate keys.
	 */
	private Map<String, Object> versionEntity;
	private NotificationManager notificationManager;
	private Context context;
	/**
	 * Result of compareVersion(installed, server); a negative value means the server version is
	 * newer.
	 */
	private int compare;
	private String curVersion;
	private String url;
	private String name;
	/**
	 * Activity given to checkUpdate; the reply callback shows the dialog on it, and the up-to-date
	 * toast uses it.
	 */
	private Activity mContext;
	/**
	 * Set by checkUpdate and cleared once the toast shows or a dialog button is pressed, so the
	 * toast appears at most once per check.
	 */
	private boolean showToast;
	private File dir;

	public boolean isLastedVersion = true;
	public boolean isShowing;
	public boolean isForceUpdate;

	private static AppUpdate appUpdate = null;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards, so state
	 * set by checkUpdate is seen by later callers.
	 */
	public static AppUpdate newInstance() {
		if (appUpdate == null) {
			appUpdate = new AppUpdate();
		}
		return appUpdate;
	}

	private RequestCallBack callBack = new RequestCallBack() {

		@Override
		public void onErrorCallBack(String method, int errorCode, String errStr) {

		}

		@Override
		public void onEntityListCallback(String method, int errorCode, String errStr,
				List<Map<String, Object>> entityList, PageEntity page) {
		}

		@Override
		public void onEntityCallback(String method, int errorCode, String errStr, Map<String, Object> entity) {
			if (entity != null) {
				versionEntity = entity;
				// versionEntity must hold a version key here. compare >= 0 counts as latest: for
				// example, installed 2.3.1 against server 2.3 gives 1.
				compare = compareVersion(curVersion, versionEntity.get("version").toString());
				UtilLog.i("compre", compare + "");
				AppUpdate.this.isLastedVersion = compare >= 0;
				showAppUpdateNote(mContext);
			}
		}

		@Override
		public void onActionCallBack(String method, int errorCode, String errStr) {
		}
	};

	/**
	 * Uses the url, dir and name stored by asyncAppVersion, so it must run after a version
	 * request; the progress events drive the notifications.
	 */
	public void asyncDownLoaderAPK() {
		new AsyncDownLoader(url, dir, name, progress).asyncDownLoad();
	}

	/**
	 * 获取服务端app版本
	 * <p/>
	 * android版本
	 *
	 * @param url     apk下载地址
	 * @param app     app类别
	 */
	public void asyncAppVersion(Context context, String url, File dir, String name, String app) {
		// Returns early when the last check was under 24 hours ago. A check that passes stores the
		// current time before sending, so even a failed request blocks repeats for a day.
		if (context == null || checkAppUpdate() == false) {
			return;
		}
		saveUpdateTime();
		BaseAPIForOld api = new BaseAPIForOld(callBack, new AbsAPIRequest(){
			@Override
			public String getApi() {
				return "doctoruser_getAppVersion";
			}

			@Override
			public Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("os", "android");
				params.put("app", app==null?"":app);
				return params;
			}
		},new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
		this.context = context;
		this.url = url;
		this.dir = dir;
		this.name = name;
		try {
			// compareVersion measures the server value against this installed versionName; a
			// lookup failure keeps the previous value.
			curVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void saveUpdateTime() {
		HelperFactory.getInstance().getGlobalHelper().putLastUpdateCheckTime(System.currentTimeMillis());
	}

	/**
	 * Compares dot-separated parts from left to right and pads the shorter version with 0, so 1.2
	 * equals 1.2.0. Parts compare as integers, so 1.10 beats 1.9. A part that is not a plain
	 * integer, such as 3b, falls back to string order. Returns the first non-zero difference, or 0
	 * when all parts match.
	 */
	private int compareVersion(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String sa = i < pa.length ? pa[i].trim() : "0";
			String sb = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Integer.valueOf(sa).compareTo(Integer.valueOf(sb));
			} catch (NumberFormatException e) {
				c = sa.compareTo(sb);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}



	/**
	 * 检测更新
	 */
	private boolean checkAppUpdate() {
		long time = HelperFactory.getInstance().getGlobalHelper().getLastUpdateCheckTime();
		// A stored 0 means no earlier check; otherwise this passes once 24 hours have gone by, so
		// a check at 09:00 allows the next one at 09:00 the following day.
		if (time == 0 || time + (3600L * 1000L * 24) <= System.currentTimeMillis()) {
			return true;
		}
		return false;
	}

	/**
	 * 下载完成的通知
	 *
	 * @param downFile 下载的安装包
	 */
	private Notification getFinishNotification(File downFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Tapping the notification opens the downloaded file with the Android package archive MIME
		// type, which hands it to the installer.
		intent.setDataAndType(Uri.fromFile(downFile), "application/vnd.android.package-archive");
		Notification mn = new Notification();
		mn.icon = android.R.drawable.stat_sys_download_done;
		mn.defaults = Notification.DEFAULT_SOUND;
		mn.setLatestEventInfo(context, "好大夫在线", "新版本下载完成,点击安装。", PendingIntent.getActivity(context, 0, intent, 0));
		return mn;
	}

	Notification notification = null;

	/**
	 * 正在下载的通知
	 */
	private Notification getLoadingNotification() {
		Intent sintent = new Intent();
		notification = new Notification();
		notification.icon = android.R.drawable.stat_sys_download;
		notification.tickerText = "好大夫在线 新版本下载中...";
		notification.setLatestEventInfo(context, "好大夫在线", "", PendingIntent.getActivity(context, 0, sintent, 0));
		// FLAG_AUTO_CANCEL removes the notification when it is tapped; the empty intent gives the
		// tap no target.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		return notification;
	}

	/**
	 * onFileLength posts the downloading notice. onDownedFile reuses the same id, so the finished
	 * notice replaces it rather than adding a second one.
	 */
	private AsyncDownLoader.AsyncDownLoaderProgress progress = new AsyncDownLoader.AsyncDownLoaderProgress() {

		@Override
		public void transferred(int progressValue) {
			UtilLog.i("progress", progressValue + "");
			if (notification != null) {
			}
		}

		@Override
		public void onFileLength(int fileLength) {
			UtilLog.i("length", fileLength + "");
			if (notificationManager == null) {
				notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			notificationManager.notify(NOTIFICATION_DOWN_LOADING, getLoadingNotification());
		}

		@Override
		public void onError(int errorCode) {
			UtilLog.i("errror", errorCode + "");

		}

		@Override
		public void onDownedFile(File downFile) {
			UtilLog.i("downFile", downFile + "");
			if (notificationManager == null) {
				notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			// 替换正在下载的通知
			notificationManager.notify(NOTIFICATION_DOWN_LOADING, getFinishNotification(downFile));

		}
	};
	public static final int NOTIFICATION_DOWN_LOADING = 0;
	public static final int NOTIFICATION_DOWN_FINISH = 1;
	public static final int NOTIFICATION_PNS_MESSAGE = 2;

	/**
	 * The forced branch wins when isForceUpdate is 1. Either dialog needs a newer server version
	 * and a remind-later stamp more than a day old. Otherwise the up-to-date toast shows only for
	 * a check started with isshow true.
	 */
	public void showAppUpdateNote(final Activity activity) {
		if (versionEntity == null || versionEntity.get("version") == null) {
			return;
		}

		UtilLog.i("curVersion", curVersion + "");
		UtilLog.i("serviceVersion", versionEntity.get("version") + "");
		Object forceUpdateValue = versionEntity.get("isForceUpdate");
		if (isLastedVersion == false && isCanShow() == true && forceUpdateValue != null
				&& forceUpdateValue.toString().equals("1")) {
			isForceUpdate = true;
			updateForceUpdateDialog(activity).show();
		} else if (isLastedVersion == false && isCanShow() == true) {
			updateDialog(activity).show();
		} else {
			if (showToast) {
				showToast = false;
				Toast.makeText(mContext, "您已经是最新版本啦！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * True when getTodayMills is more than 86400000 ms, one day, past the remind-later stamp.
	 * checkUpdate stores 0, so a manual check always passes. Pressing later stores the current
	 * getTodayMills, which hides the dialog until that value has moved on by more than a day.
	 */
	private boolean isCanShow() {
		long remindTime = HelperFactory.getInstance().getGlobalHelper().getAppUpdateTime();
		System.out.println(getTodayMills() - remindTime > 86400000l);
		return (getTodayMills() - remindTime) > 86400000l; // 大于1天
	}

	/**
	 * Forced variant with no negative button; the key listener returns true for every key, so Back
	 * cannot dismiss it.
	 */
	private Dialog updateForceUpdateDialog(final Activity activity) {
		isShowing = true;
		Dialog updateDialog = null;
		AlertDialog.Builder alertUpdate = new AlertDialog.Builder(activity);
		alertUpdate.setTitle("好大夫在线医生版发现新版本").setMessage(
				"当前版本:V" + curVersion + "\n" + "最新版本:V" + versionEntity.get("version") + "\n"
						+ versionEntity.get("changes") + "\n\n建议您下载升级使用新的版本.").setPositiveButton(
				"确定下载",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						isShowing = false;
						// Needs mounted external storage; otherwise a toast explains the problem.
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							Toast.makeText(activity, "您的sd卡不可写!\n请检查您的sd卡状态是否处于可写状态", Toast.LENGTH_SHORT)
									.show();
							return;
						}
					}
				});
		alertUpdate.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return true;
			}
		});
		updateDialog = alertUpdate.create();
		return updateDialog;
	}

	private Dialog updateDialog(final Activity activity) {
		isShowing = true;
		Dialog updateDialog = null;
		AlertDialog.Builder alertUpdate = new AlertDialog.Builder(activity);
		alertUpdate.setTitle("好大夫在线医生版发现新版本").setMessage(
				"当前版本:V" + curVersion + "\n" + "最新版本:V" + versionEntity.get("version") + "\n"
						+ versionEntity.get("changes") + "\n\n建议您下载升级使用新的版本.").setPositiveButton(
				"确定下载",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						showToast = false;
						isShowing = false;
						if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
							Toast.makeText(activity, "您的sd卡不可写!\n请检查您的sd卡状态是否处于可写状态", Toast.LENGTH_SHORT)
									.show();
							return;
						}
					}
				}).setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				// Stores the postponement stamp that isCanShow measures against.
				updateLaterTime();
				isShowing = false;
				showToast = false;
			}
		});
		updateDialog = alertUpdate.create();
		return updateDialog;
	}

	protected void updateLaterTime() {
		HelperFactory.getInstance().getGlobalHelper().putAppUpdateTime(getTodayMills());
	}

	/**
	 * Sets Calendar.HOUR to 24 and clears minutes and seconds. The lenient Calendar carries the
	 * overflow into the next day, so the result moves only at these boundaries. Milliseconds keep
	 * their current value.
	 */
	private long getTodayMills() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR, 24);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		return calendar.getTimeInMillis();
	}



	/**
	 * Manual entry point. isshow asks for a toast when no update exists, and clearing the remind
	 * time lets the dialog show even after an earlier later choice. The APK target is an apk
	 * directory inside a hidden directory on external storage. dir is passed on as returned, and
	 * the downloader falls back to the storage root if it is null or absent.
	 */
	public void checkUpdate(Activity activity,boolean isshow) {
		this.showToast = isshow;
		mContext = activity;
		HelperFactory.getInstance().getGlobalHelper().putAppUpdateTime(0);
		File dir = Eutils.createDirectory(Environment.getExternalStorageDirectory(), ".selvotec");
		if (dir != null && dir.exists()) {
			dir = Eutils.createDirectory(dir, "apk");
		}
		asyncAppVersion(activity, SelvotecApplication.downApkurl, dir, "test.apk", "doctor");
	}

}
