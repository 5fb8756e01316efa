/*
 * Downloads a sync package, checks its MD5, unpacks it and parses the unpacked files one at a time
 * into UploadData for a progress listener. The download callback verifies the digest and calls
 * UpZip, which unpacks on a worker thread, orders the files, reports the last index and parses the
 * first file. Each parsed entry reaches the listener through the handler, which then advances
 * position. The next file is parsed only when getEntity is called again. Once cancle sets isStop,
 * late callbacks and threads return without reporting.
 */
package com.selvotec.android.doctor.async;

import android.os.Message;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.selvotec.android.base.app.BaseHandler;
import com.selvotec.android.doctor.async.utils.SynRecordHelper;
import com.selvotec.android.doctor.sqlite.entity.sync.UploadData;
import com.selvotec.libs.logs.LogUploader;
import com.selvotec.libs.utils.MD5;
import com.selvotec.libs.utils.Str;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.HttpHandler;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.zeroturnaround.zip.ZipUtil;

public class SynGetServerDataManager {
	private Threadhandler mThreadhandler;
	private IonProgresListener mOnProgress;
	private boolean isStop = false;

	private boolean downRuning;
	private HttpUtils http;
	private HttpHandler mHandler;
	private static final int ANALYTICAL_ONE = 1;
	private static final int ANALYTICAL_MAX = 2;
	 public static SynRecordHelper synRecordHelper = SynRecordHelper.getInstance();

	/**
	 * 启动同步
	 * 
	 * @param Url
	 *            同步数据的下载地址
	 */
	public void getData(String Url, String MD5String,
			IonProgresListener onProgress) {
		// Needs SynFileManager to have finished init, since the target path comes from its
		// zipFileDir. A null URL or listener reports error 2 to whichever listener is available.
		if (Url != null && onProgress != null) {
			mOnProgress = onProgress;
			http = new HttpUtils();
			http.configTimeout(20000);
			synRecordHelper.recordLog("zip url "+ Url +", file md5 = " + MD5String);
			mHandler = http.download(Url, SynFileManager.getInstance().zipFileDir.getPath()
					+ "/service.zip", true, true, new MyRequestCallBack(this, MD5String));
		} else {
			(onProgress != null ? onProgress : mOnProgress).onError(2);
		}

	}

	/**
	 * position is the index of the next file to parse. files and AnalyticalMax are set by UpZip
	 * and read by getEntity and the handler.
	 */
	int position = 0;
	List<File> files;

	private int AnalyticalMax;
	private UploadData uploadData;

	static class Threadhandler extends BaseHandler {

		SynGetServerDataManager mSynGetServerDataManager;

		public Threadhandler(SynGetServerDataManager synGetServerDataManager,
				Object reference) {
			super(reference);
			mSynGetServerDataManager = synGetServerDataManager;
		}

		@Override
		protected void handleMessage(Object reference, Message msg) {
			switch (msg.what) {
			// Hands the parsed entry to the listener, then clears it and moves to the next index;
			// once cancelled this is skipped, so position stays put.
			case ANALYTICAL_ONE:
				if (!mSynGetServerDataManager.isStop) {
					mSynGetServerDataManager.mOnProgress.onAnalytical(
							mSynGetServerDataManager.uploadData,
							mSynGetServerDataManager.position);
					mSynGetServerDataManager.uploadData = null;
					mSynGetServerDataManager.position++;
				}
				break;
			// AnalyticalMax is the last valid index, not the count: three files give 2.
			case ANALYTICAL_MAX:
				mSynGetServerDataManager.mOnProgress
						.AnalyticalMax(mSynGetServerDataManager.AnalyticalMax);

				break;
			default:
				break;
			}

		}

	}

	/**
	 * 解压文件
	 * 
	 * @param file
	 */
	private void UpZip(final File file) {
		// Progress messages go through this handler, while unpack errors call onError straight
		// from the worker thread below.
		mThreadhandler = new Threadhandler(this, SynGetServerDataManager.class);
		new Thread(new Runnable() {
			@Override
			public void run() {
				MobileDispatcher.CloudwiseThreadStart();
				try {
					// 解压文件
					ZipUtil.unpack(file, SynFileManager.getInstance().datFileDir);
					if (!isStop) {
						// sortFiles throws for names that do not map into 1..n; that lands in the
						// catch below and reports error 3.
						files = sortFiles(SynFileManager.getInstance().datFileDir.listFiles());
						AnalyticalMax = files.size() - 1;
						mThreadhandler.sendEmptyMessage(ANALYTICAL_MAX);
						getEntity();
					}
				} catch (Exception e) {
					if (isStop) {
						MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
						return;
					}
                    synRecordHelper.recordLog("unzip failed");
					LogUploader.uploadException(e, "zip 解压失败");
					mOnProgress.onError(3);
				}
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		}).start();
	}

	/**
	 * Parses one file per call, on a new thread. The file at position is read as text, turned into
	 * UploadData by Gson, stored in uploadData and signalled to the handler. When files is null or
	 * position has passed AnalyticalMax, position resets to 0 and nothing is sent, which ends the
	 * run.
	 */
	public void getEntity() {
		if(!isStop){
			new Thread(){

				@Override
				public synchronized void start() {
					MobileDispatcher.CloudwiseThreadStart(this);
					super.start();
				}

				public void run() {
					MobileDispatcher.CloudwiseThreadStart();
					try {
						if (files == null || position > AnalyticalMax) {
							position = 0;
							MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
							return;
						}
						
						File file= files.get(position);
                        synRecordHelper.recordLog("write to database ——" + position + "/"+ AnalyticalMax);
						Gson gson = new Gson();
						uploadData = gson.fromJson(
								SynFileManager.getInstance().getFromAssets(file), UploadData.class);
						
						mThreadhandler.sendEmptyMessage(ANALYTICAL_ONE);
					} catch (Exception e) {
						// Parse failures are uploaded before the cancel check, so even a cancelled
						// run sends them to the log uploader; a live run also calls onError(3).
						LogUploader.uploadException(e, "解析失败");
						if (isStop) {
							MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
							return;
						}
                        synRecordHelper.recordLog("gson failed");
						mOnProgress.onError(3);

					}
					MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
				};
			}.start();
		}
		
	}

	/**
	 * Places each file by the number before the first dot in its name: "1.json" goes to index 0
	 * and "3.json" to index 2. A duplicate number leaves a null slot, and a number above n or a
	 * non-number throws.
	 */
	private List sortFiles(File[] files) {
		List<File> listfile = Arrays.asList(new File[files.length]);
		for (int i = 0; i < files.length; i++) {
			File f = files[i];
			Integer wkf = Integer.valueOf(f.getName().split("\\.")[0]);
			listfile.set(wkf - 1, f);
		}
		return listfile;
	}

	/**
	 * 取消同步，停止下载并删除文件
	 */
	public void cancle() {
		// Sets isStop first, so that callbacks and worker threads checking it stop reporting. It
		// then cancels the download only while one is running, and deletes the sync folders on a
		// background thread.
		position = 0;
		isStop = true;
		if (downRuning) {
			mHandler.cancel(true);
		}
		SynFileManager.getInstance().deleteFile();

	}

	private static class MyRequestCallBack extends RequestCallBack<File> {
		private SynGetServerDataManager mSynGetServerDataManager;
		private String md5String;

		MyRequestCallBack(SynGetServerDataManager synGetServerDataManager,String md5String) {
			mSynGetServerDataManager = synGetServerDataManager;
			this.md5String = md5String;
		}

		@Override
		public void onStart() {
			mSynGetServerDataManager.downRuning = true;
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			if (mSynGetServerDataManager.mOnProgress != null) {
				mSynGetServerDataManager.mOnProgress.onDonwProgress(total,
						current);
			}
			
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
            synRecordHelper.recordLog("zip file download completed.");
			mSynGetServerDataManager.downRuning = false;
			File file = responseInfo.result;
			if(mSynGetServerDataManager.isStop){
				return;
			}
			String fileMD5 = MD5.FILE.lowerCase(file);
			// On a mismatch the folders are wiped and recreated, and error 2 is reported only once
			// that init has finished.
			if (Str.notEqualsIgnore(md5String ,fileMD5)) {
                synRecordHelper.recordLog("md5 failed, local MD5 = "
                        + fileMD5 +  ", file size = " +  file.length());
				SynFileManager.getInstance().initSynFiles(new SynFileManager.SynFileManagerInitListener() {

					@Override
					public void onInitFinish() {
						mSynGetServerDataManager.mOnProgress.onError(2);
					}

					@Override
					public void onFileDelFinish() {
						
					}
				
				});
				return;
			}
            synRecordHelper.recordLog("unzip");
			mSynGetServerDataManager.UpZip(file);
		}

		@Override
		public void onFailure(HttpException error, String msg) {
            synRecordHelper.recordLog("downloadZip_error:"+ msg);
			mSynGetServerDataManager.downRuning = false;
			if(mSynGetServerDataManager.isStop){
				return;
			}
			mSynGetServerDataManager.mOnProgress.onError(2);
		}

	}

	interface IonProgresListener {
		/**
		 * 数据下载或解析失败
		 */
		void onError(int errorType);

		/**
		 * 解析数据
		 */
		void onAnalytical(UploadData uploadData, int position);

		void onDonwProgress(long total, long current);

		void AnalyticalMax(int finish);

	}
}
