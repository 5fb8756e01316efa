/*
 * Holds process-wide static state for recording helpers: every helper built through
 * newRecordingHelper, download controllers keyed by recording URL, and a foreground flag. Helpers
 * register and look up their downloads here, and checkPlayConflict pauses the other helpers before
 * one starts. initDownloader must run before any helper downloads. onAppResume and onAppPause must
 * follow the screen lifecycle, because a finished download auto-plays only while the flag is true.
 */
package com.selvotec.android.patienteducation.audio.manager;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selvotec.android.base.netroid.Netroid;
import com.selvotec.android.base.netroid.request.FileDownloadRequest;
import com.selvotec.android.base.netroid.toolbox.FileDownloader;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class RecordingHelperManager {

	/**
	 * One controller per URL, so all helpers for the same recording share one download.
	 */
	private static final HashMap<String,FileDownloader.DownloadController> taskMap = new HashMap<>();

	private static final ArrayList<RecordingCacheHelper> helpers = new ArrayList<>();

	private static boolean isAppOpen = false;

	public static boolean isAppOpen(){
		return isAppOpen;
	}

	@NonNull
	public static RecordingCacheHelper newRecordingHelper(Context context,RecordingBaseEntity data) {
		RecordingCacheHelper helper = new RecordingCacheHelper(context,data);
		helpers.add(helper);
		return helper;
	}

	public static void initDownloader(){
		Netroid.init(null);
        Netroid.setFileDownloder(new FileDownloader(Netroid.getRequestQueue(), 1) {
            @Override
            public FileDownloadRequest buildRequest(File storeFile, String requestUrl) {
            	return new FileDownloadRequest(storeFile, requestUrl) {
            	    @Override
            	       public void prepare() {
            	        // Asking for an uncompressed body keeps the stored file's byte count equal
            	        // to the length the server reports.
            	        addHeader("Accept-Encoding","identity");
            	        super.prepare();
            	       }
            	   };
            }
        });
	}

	public static void addDoanloadTask(String key, FileDownloader.DownloadController task) {
		taskMap.put(key, task);
	}

	public static void removeDoanloadTask(String key) {
		FileDownloader.DownloadController task = taskMap.get(key);
		if (task != null){
			// Discards the task before removing it, so a removed task does not keep running.
			// Unknown keys are ignored.
			task.discard();
			taskMap.remove(key);
		}
	}

	public static FileDownloader.DownloadController getDownloadTask(String key) {
		return taskMap.get(key);
	}

	public static void pauseDownloadTask(String key) {
		FileDownloader.DownloadController task = taskMap.get(key);
		if (task != null){
			task.pause();
		}
	}

	/**
	 * 检查播放冲突：暂停其他正在下载或播放的任务，
	 * 点击的任务正在下载或播放时返回true
	 */
	public static boolean checkPlayConflict(RecordingCacheHelper clickedHelper) {
		if (!helpers.isEmpty()){
			Iterator<RecordingCacheHelper> iterator = helpers.iterator();
			while (iterator.hasNext()){
				RecordingCacheHelper helper = iterator.next();
				// 暂停正在下载的
				if (isDownloading(helper.getRecordingUrl())){
					// RecordingCacheHelper does not override equals, so this compares identity.
					// The scan stops at the clicked helper when it is busy, so helpers later in
					// the list are not paused in that case.
					if (helper.equals(clickedHelper)){
						// 点击了正在下载的任务
						return true;
					}else{
						helper.pauseDownload();
					}
				}
				// 暂停正在播放的
				if (helper.isPlaying()){
					if (helper.equals(clickedHelper)){
						// 点击了正在播放的任务
						return true;
					}else{
						helper.pausePlaying();
					}
				}
			}
		}else{
			// 没有其他正在播放或下载的任务
			return false;
		}
		return false;
	}

	/**
	 * 是否在下载
	 */
	public static boolean isDownloading(String key) {
		FileDownloader.DownloadController task = taskMap.get(key);
		if (task == null) {
			return false;
		} else {
			return task.isDownloading();
		}
	}

	public static void onAppResume() {
		isAppOpen = true;
	}

	public static void onAppPause() {
		isAppOpen = false;
	}

	public static void pasuePlayer(){
		for (RecordingCacheHelper helper: helpers) {
			helper.pausePlaying();
		}
	}

	public static void onDestory(){
		// Clearing afterwards drops the destroyed helpers, so later conflict checks skip them.
		for (RecordingCacheHelper helper: helpers) {
			helper.onDestory();
		}
		helpers.clear();
	}
}
