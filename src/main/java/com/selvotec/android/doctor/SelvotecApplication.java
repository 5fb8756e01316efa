/*
 * Main application object. On creation it sets up speech, crash handling, analytics and server
 * configuration, starts a background task for network acceleration data, and moves photos out of
 * old subfolders. It also offers static helpers shared across the app: an image loader built
 * lazily over a disk-cached request queue, cache directories on external storage or internal
 * cache, a set of running command keys for skipping duplicates, push channel choice by
 * manufacturer, and dp to pixel conversion. Most of these helpers depend on instance being set in
 * onCreate.
 */
package com.selvotec.android.doctor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.os.Environment;

import com.android.comm.consts.AppConsts;
import com.android.comm.utils.FileUtil;
import com.android.comm.utils.ProcessUtil;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.base.modules.config.GlobalConfigHelper;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.selvotec.android.biz.netcalculate.task.FdnAsyncTask;
import com.selvotec.android.doctor.activity.cache.BitmapLruImageCache;
import com.selvotec.android.doctor.activity.cache.ImageLoader;
import com.selvotec.android.doctor.activity.telorder.util.EncryptionImage;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;
import com.iflytek.cloud.SpeechUtility;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SelvotecApplication extends BaseApplication {
	public static String SEARCH_HISTORY = "search_history";
	public static String SEARCH_HISTORY_DOCTOR_KEY = "search_history_doctor_key";
	public static String SEARCH_HISTORY_CONTACT_KEY = "search_history_contact_key";

	public static final String NOTIFICATION_SYNC_PATIENT = "sync_patient";

	/** 病历上传同步action */
	public static final String SYNC_UPLOAD_IMG = "sync_upload_case";

	/** 网络访问下载完成 图片缓存地址 */
	public static final String PHOTO = "/img_cache/";

	/** 随访拨通的录音缓存路 */
	public static final String TEMP = "/temp/";

	/** 缓存根目录 */
	public static final String SDCARD_PATH = ".selvotec_doctor";

	public static final String CONFIG = "config";

	public static final String IS_SHOW_SYNC = "selvotec.isShow";

	public static String downApkurl = "http://downloads.example/m/doctor.apk";

	/***** 网络图片缓存 request queue size 500M */
	public static final int DEFAULT_DISK_USAGE_BYTES = 50 * 10 * 1024 * 1024;

	public static boolean STATE_APPLICATION_USER_CHECK_PWD = false;

	public static boolean STATE_APPLICATION_OPEN_PWD = false;

	public static final String BROAD_CAST_ACTION = "sync_upload_case_finish";

	/**
	 * Set at the start of onCreate; getInstance returns null before that.
	 */
	private static SelvotecApplication instance = null;

	private static DiskBasedCache cache;
	private static EncryptionImage encryptionImage = null;

	private static ImageLoader imageLoader;

	private RequestQueue cacheRequesQueue;

	/**
	 * 选择的图片路径，置于全局变量，防止Bitmap传入消息，加载过多图片报OOM
	 */
	public static List<String> mSelectedImagesPaths = new ArrayList<String>();

	public static synchronized SelvotecApplication getInstance() {
		return instance;
	}

	/**
	 * Built on the first call and then reused. It reaches the request queue through getInstance,
	 * so it needs onCreate to have run.
	 */
	public static ImageLoader getImageLoader() {
		if (imageLoader == null)
			imageLoader = new ImageLoader(getInstance().getCacheRequesQueue(),
					new BitmapLruImageCache());
		return imageLoader;
	}

	public static File getDiskImageURL(Context context) {

		StringBuilder sb = new StringBuilder();
		sb.append(SDCARD_PATH);
		sb.append(PHOTO);
		// Resolves to .selvotec_doctor/img_cache/ under external storage, or under the internal
		// cache dir when no card is mounted.
		return getCacheDir(context, sb.toString());
	}

	public static String getDiskURL(Context context) {
		String resultPath = "";
		File myRecAudioDir = getCacheDir(context, SDCARD_PATH + TEMP);
		// Builds a recording path from the temp cache dir, FileUtils.getString(6) and ".mp3". Only
		// the directory is created here, not the file.
		resultPath = myRecAudioDir.getPath() + FileUtils.getString(6);// 文件名
		resultPath += ".mp3";
		return resultPath;
	}

	public static File getCacheDir(Context ctx, String dir) {
		File file = null;
		// External storage is used only when its state is MEDIA_MOUNTED. Otherwise the same
		// relative path goes under the app's internal cache dir.
		if (isSdcardExisting()) {
			file = new File(Environment.getExternalStorageDirectory(), dir);

		} else {
			file = new File(ctx.getCacheDir(), dir);
		}
		// mkdirs also creates missing parent dirs, so the whole .selvotec_doctor path appears on
		// first use.
		if (!file.exists())
			file.mkdirs();
		return file;
	}

	/**
	 * sd卡是否存在
	 */
	public static boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}

	/**
	 * Keys of the commands currently running. All three methods below lock on this set before
	 * touching it.
	 */
	private static final Set<String> mCurrentRequests = new HashSet<String>();

	/**
	 * Returns true if the key is already present, marking a duplicate, and false after adding it.
	 * A caller should run its work only on false and call finishCommant afterwards. Example:
	 * addCommant("a") gives false, and a second addCommant("a") gives true until
	 * finishCommant("a"). If a null key was stored earlier, next.equals throws, which is caught
	 * and reported as a duplicate.
	 */
	public static Boolean addCommant(final String commant) {
		synchronized (mCurrentRequests) {
			try {
				for (Iterator<String> it = mCurrentRequests.iterator(); it
						.hasNext();) {
					final String command = it.next();
					if (command.equals(commant)) {
						return true;
					}
				}
			} catch (NullPointerException e) {
				return true;
			}
			mCurrentRequests.add(commant);
		}
		return false;
	}

	public static void finishCommant(final String commant) {
		synchronized (mCurrentRequests) {
			mCurrentRequests.remove(commant);
		}
	}

	public static void deleteALLCommant() {
		synchronized (mCurrentRequests) {
			mCurrentRequests.clear();
		}
	}

	@Override
	public void onCreate() {

		// Speech setup runs before instance is set and before super.onCreate, using the app_id
		// string resource.
		SpeechUtility.createUtility(this, "appid=" + getString(R.string.app_id));
		instance = this;
		// super.onCreate sets BaseApplication's static context and the version, channel and name
		// fields that later helpers read.
		super.onCreate();
		if (this.getPackageName().equals(
				ProcessUtil.getCurrentProcessName(this))) {
			// 仅在本应用的主进程中执行
			UtilLog.stopLogToSdcard();
		}
		UtilLog.e(this.getClass().getName(),
				"oncreate--------------------------------->");

		ExceptionHandler crashHandler = ExceptionHandler.getInstance();
		crashHandler.init(getApplicationContext());

		MobclickAgent.openActivityDurationTrack(false);
		initConfig();// 读取Config配置
		/**
		 * 加载初始化数据
		 */
		initFdnData();

		// Both password states are reset on every process start, so a new process never starts out
		// as already checked or opened.
		STATE_APPLICATION_USER_CHECK_PWD = false;
		STATE_APPLICATION_OPEN_PWD = false;

		onUpgrade();
	}

	/**
	 * 网络加速数据
	 */
	private void initFdnData() {
		/**
		 * 执行异步任务,获取网络加速域名数据
		 */
		FdnAsyncTask fdnAsyncTask = new FdnAsyncTask(getApplicationContext());
		Object[] params = new Object[0];
		// An AsyncTask is launched through the NetworkBench wrapper so the agent records it;
		// anything else is executed directly.
		if (!(fdnAsyncTask instanceof AsyncTask)) {
			fdnAsyncTask.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute((AsyncTask) fdnAsyncTask, params);
		}

	}

	public void initConfig() {
		SharedPreferences sp = getSharedPreferences(CONFIG, MODE_PRIVATE);
		// useCache defaults to true when it was never stored.
		AppConsts.useCache = sp.getBoolean("useCache", true);
		Constans.BASE_URL = GlobalConfigHelper.getInstance().getBaseUrl();
		// A server set in the settings also serves the older clients (file uploads, old APIs).
		String setUrl = getSharedPreferences("global_config", MODE_PRIVATE).getString("baseUrl", "");
		// setUrl is "" when nothing was saved, and both base classes receive the same value.
		com.android.comm.applications.DoctorApplication.setBaseUrl(setUrl);
		com.android.comm.application.BaseApplication.setBaseUrl(setUrl);
	}

	@Override
	protected String getAppName() {
		return "selvotec_doctor";
	}

	@Override
	protected String getApiVersion() {
		return "3.1.1";
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private RequestQueue getCacheRequesQueue() {
		// Built once on first use: a disk cache in the img_cache dir capped at
		// DEFAULT_DISK_USAGE_BYTES, over a HurlStack network. The queue is started before it is
		// returned, so requests are processed right away.
		if (cacheRequesQueue == null) {
			cache = new DiskBasedCache(getDiskImageURL(getInstance()
					.getApplicationContext()), DEFAULT_DISK_USAGE_BYTES);
			Network network = new BasicNetwork(new HurlStack());
			cacheRequesQueue = new RequestQueue(cache, network);
			cacheRequesQueue.start();
		}
		return cacheRequesQueue;
	}

	private void onUpgrade() {
		movePic();// 迁移旧版本子目录中的照片
	}

	/**
	 * 将子目录中的照片转移到根目录
	 */
	private void movePic() {
		// Runs on a plain background thread so the file copying does not hold up onCreate.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String path = Environment.getExternalStorageDirectory()
						.toString();
				// 旧位置 A_SelvoTec_Photo/1/2.jpg
				path += "/A_SelvoTec_Photo/";
				final File basePath = new File(path);
				// 新位置 A_SelvoTec_Photo/2.jpg
				if (basePath.exists() && basePath.canRead()) {
					// Only one level is flattened, and files already in the root are left alone.
					// Each file directly inside a subfolder is copied to the root under the same
					// name. The original is deleted only if the copy succeeded, and both paths are
					// then rescanned.
					for (File childPath : basePath.listFiles()) {
						if (childPath.isDirectory()) {
							for (File cpf : childPath.listFiles()) {
								String cpfName = cpf.getName();
								String oldPath = cpf.getAbsolutePath();
								boolean done = FileUtil.copyFile(oldPath, path
										+ cpfName);
								if (done) {
									cpf.delete();
									// Scanning the old path as well as the new one lets the media
									// store drop the old entry and add the new one.
									newScanFile(oldPath);
									newScanFile(path + cpfName);
								}
							}
							// Deleting a folder fails while anything is still in it, so a
							// subfolder with a failed copy or a nested folder is kept.
							childPath.delete();
						}
					}
				}
			}
		}).start();
	}

	private void newScanFile(String fName) {
		// Asks the system media scanner to index the file as image/jpeg; the callback only logs
		// the path and the URI.
		MediaScannerConnection
				.scanFile(
						this,
						new String[] { fName },
						new String[] { "image/jpeg" },
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
								UtilLog.i("ExternalStorage", "Scanned " + path
										+ ":");
								UtilLog.i("ExternalStorage", "-> uri=" + uri);
							}
						});
	}
	
	/**
	 * 推送通道按 ROM 选择：华为、小米手机用各自的推送，其余用个推
	 */
	public static String getRomType() {
		// A null manufacturer becomes "" and falls through to getui. Lowercasing makes the match
		// case-insensitive: "HUAWEI" gives huawei and "Xiaomi" gives xiaomi.
		String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
		if (maker.contains("huawei")) {
			return "huawei";
		}
		if (maker.contains("xiaomi")) {
			return "xiaomi";
		}
		return "getui";
	}

	/**
	 * 主页是否还在页面栈中且未结束
	 */
	public boolean isHomeActivityExist() {
		FragmentActivity home = getHomeActivity();
		// A home activity that has left the activity stack, or is finishing, counts as absent even
		// if the reference is still held.
		return home != null && getActivityStack().contains(home) && !home.isFinishing();
	}

	public static int getDptoPx(int dp) {
        // Reads the display density through BaseApplication's static context, so this works only
        // after onCreate has run.
        final float scale = getAppContext().getResources().getDisplayMetrics().density;  
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so 5 pixels.
        return (int) (dp * scale + 0.5);  
	}
}
