/*
 * Declares six void callbacks with no implementation here; only sendStartRecordHandler carries
 * data, a long maximum time.
 */
package com.selvotec.android.patienteducation.audio;

public interface RecordStateListener {

	/**
	 * 开始录音时间
	 *
	 * @param mMaxTime
	 */
	public void sendStartRecordHandler(long mMaxTime);

	/**
	 * 暂停录音
	 */
	public void sendPauseRecordHandler();

	public void changeToRecordPauseStatus();

	/**
	 * 没有录音权限
	 */
	public void changeToNoPermissionState();

	/**
	 * 初始化计时器参数
	 */
	public void initTempTimeCount();

	/**
	 * 删除录音文件
	 */
	public void deleteThisTime();
}
