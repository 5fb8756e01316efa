/*
 * Holds a process-wide record-shown flag and returns the singleton download and upload managers;
 * logout and exit each reset the flag and call destory on both managers.
 */
package com.selvotec.android.prehospital.brandcollege.video.base;

import com.selvotec.android.prehospital.brandcollege.video.txdownload.TxDownloadManager;
import com.selvotec.android.prehospital.brandcollege.video.txupload.TXUploadManager;

public class VideoHelper {

	public static boolean isShownRecord() {
		return sIsShownRecord;
	}

	public static void setShownRecord(boolean shown) {
		sIsShownRecord = shown;
	}

	/**
	 * Static, so it lasts until logout, exit or the end of the process resets it.
	 */
	private static boolean sIsShownRecord = false;

	public static TxDownloadManager getNewDownloadManager() {
		return TxDownloadManager.getInstance();
	}
	public static TXUploadManager getNewUploadManager() {
		return TXUploadManager.getInstance();
	}

	/**
	 * 用户注销：
	 * sIsShownRecord=false
	 * 销毁downloadManager
	 * 销毁uploadManager
	 */
	public static void logout() {
		setShownRecord(false);
		getNewDownloadManager().destory();
		getNewUploadManager().destory();
	}

	/**
	 * 退出应用
	 */
	public static void exit() {
		setShownRecord(false);
		getNewDownloadManager().destory();
		getNewUploadManager().destory();
	}

}
