/*
 * Integer download states held in TxDownloadVideoInfo.status and in the database status column. On
 * reload, TxDownloadDatabaseManager.getList keeps only 5 and 6 and turns every other value into 4.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload;

/** 下载状态*/
public interface TxDownloadStatus {
    public static final int STATUS_INIT = 0;              // 初始化或者恢复初始化状态
    public static final int STATUS_BEGIN_DOWNLOAD = 1;    // 点击开始下载状态（此时下载状态尚未开始）
    public static final int STATUS_DOWNLOADING = 2;       // 下载状态    (下载进度等回调中使用）
    public static final int STATUS_PAUSING = 3;           // 暂停中状态 (此时下载还没有暂停结束）
    public static final int STATUS_PAUSED = 4;            // 暂停（已经暂停）
    public static final int STATUS_SUCCESS = 5;           // 下载成功
    public static final int STATUS_FAIL = 6;              // 下载失败
    int STATE_DELETE = 7;                                 // 已删除
}
