/*
 * Central entry point for video downloads: a lazily created singleton that, after init with a
 * Context, owns one TxDownloadCenter that runs transfers and one TxDownloadDatabaseManager that
 * stores records. Each action sets the info's status, hands the info to the download center and
 * tells the registered TxDownloadListener. Only new downloads, deletes, updateInfo and shutdown
 * write to the database. On init, the current user's saved records are loaded into the center; on
 * destory, the user's rows are replaced with the center's in-memory list. init must run before any
 * other call, because the center and database manager are created only there.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload;

import android.content.Context;

import com.selvotec.android.prehospital.brandcollege.video.base.Utils;

import java.util.List;

/**
 * 下载管理器*/
public class TxDownloadManager {
    /**
     * Created on the first getInstance call and never reset, so destory only clears state inside
     * this same object.
     */
    private static TxDownloadManager instance;

    private TxDownloadManager() {
    }

    public static TxDownloadManager getInstance() {
        if (instance == null) {
            instance = new TxDownloadManager();
        }

        return instance;
    }

    private Context context;
    private TxDownloadListener downloadListener;
    private TxDownloadCenter txDownloadCenter;
    private TxDownloadDatabaseManager txDownloadDatabaseManager;

    /**
     * 必须 在应用程序级别 初始化， 建议在自定义Application 中 初始化
     */
    public void init(Context context) {
        // Repeated calls are ignored while a context is held. destory sets it back to null, so
        // init after destory builds a fresh center and database manager and reloads from the
        // database.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            txDownloadCenter = new TxDownloadCenter(this.context);
            txDownloadDatabaseManager = new TxDownloadDatabaseManager(this.context);
            getLocalDataFromDataBase();
        }
    }

    // 获取本地缓存的下载视频，添加到download list
    private void getLocalDataFromDataBase() {
        // Records are loaded for whichever user Utils.getUserId returns at init time. Rows of
        // other users stay in the table but are not loaded.
        List<TxDownloadVideoInfo> videoInfoList = txDownloadDatabaseManager.getList(Utils.getUserId());
        txDownloadCenter.setVideoInfoFromDatabase(videoInfoList);
    }

    /**
     * 开始新的下载任务，并保存到数据库
     *
     * @param courseId     课程id
     * @param duration     课程长度
     * @param screenshot   课程截图
     * @param videoname    课程名称
     * @param videoLength  视频总长度
     * @param downloadUrl  下载网址
     */
    public void download(String courseId, String duration, String screenshot, String videoname, String videoLength, String downloadUrl) {
        TxDownloadVideoInfo downloadVideoInfo = new TxDownloadVideoInfo();
        downloadVideoInfo.userId = Utils.getUserId();
        downloadVideoInfo.courseId = courseId;
        downloadVideoInfo.duration = duration;
        downloadVideoInfo.screenshot = screenshot;
        downloadVideoInfo.videoname = videoname;
        downloadVideoInfo.downloadedLength = 0L;
        downloadVideoInfo.downloadUrl = downloadUrl;
        // videoLength must be a decimal number string. Otherwise Long.parseLong throws
        // NumberFormatException before anything is started or saved.
        downloadVideoInfo.videoLength = Long.parseLong(videoLength);
        // The download call below overwrites STATUS_INIT with STATUS_BEGIN_DOWNLOAD before the
        // record is saved. The stored row therefore holds status 1, which getList later reads back
        // as paused (4).
        downloadVideoInfo.status = TxDownloadStatus.STATUS_INIT;
        download(downloadVideoInfo);
        // The listener hears of the new item, and the transfer is handed to the center, before the
        // database insert runs.
        if (downloadListener != null) {
            downloadListener.appendNewDownload();
        }
        // 保存到数据库
        txDownloadDatabaseManager.save(downloadVideoInfo);
    }
    /**
     * 开始下载任务
     */
    public void download(TxDownloadVideoInfo downloadVideoInfo) {
        downloadVideoInfo.status = TxDownloadStatus.STATUS_BEGIN_DOWNLOAD;
        // Both flags are passed as false; the two-argument overload lets the caller set the first
        // one.
        txDownloadCenter.download(downloadVideoInfo, false, false);
        if (downloadListener != null) {
            downloadListener.onStatusChanged();
        }
    }

    /**
     * 开始下载任务，resume 传给下载中心
     */
    public void download(TxDownloadVideoInfo downloadVideoInfo, boolean resume) {
        downloadVideoInfo.status = TxDownloadStatus.STATUS_BEGIN_DOWNLOAD;
        txDownloadCenter.download(downloadVideoInfo, resume, false);
        if (downloadListener != null) {
            downloadListener.onStatusChanged();
        }
    }

    /**暂停下载*/
    public void pause(TxDownloadVideoInfo downloadVideoInfo) {
        // Unlike the start and retry paths, this path tells the listener about the pausing state
        // before the center is asked to pause.
        downloadVideoInfo.status = TxDownloadStatus.STATUS_PAUSING;
        if (downloadListener != null) {
            downloadListener.onStatusChanged();
        }
        txDownloadCenter.pause(downloadVideoInfo);
    }

    /**
     * 重试下载
     */
    public void retry(TxDownloadVideoInfo downloadVideoInfo) {
        downloadVideoInfo.status = TxDownloadStatus.STATUS_BEGIN_DOWNLOAD;
        txDownloadCenter.retry(downloadVideoInfo);
        if (downloadListener != null) {
            downloadListener.onStatusChanged();
        }
    }

    /**
     * @param infoList 删除的列表， 有可能是多选列表
     */
    public void delete(List<TxDownloadVideoInfo> infoList) {
        for (TxDownloadVideoInfo txDownloadVideoInfo : infoList) {
            // Each item is marked deleted, removed from the center, and removed from the table
            // under the user id from Utils rather than the item's own userId. deleteItem fires
            // once after the loop, even for an empty list.
            txDownloadVideoInfo.status = TxDownloadStatus.STATE_DELETE;
            txDownloadCenter.delete(txDownloadVideoInfo);
            txDownloadDatabaseManager.delete(Utils.getUserId(), txDownloadVideoInfo.courseId);
        }
        if (downloadListener != null) {
            downloadListener.deleteItem();
        }
    }

    /** 获取下载列表*/
    public List<TxDownloadVideoInfo> getDownloadVideoInfo() {
        return txDownloadCenter.getDownloadVideoInfo();
    }
    /** 通过courseId获取下载信息*/
    public TxDownloadVideoInfo getDownloadVideoInfo(String courseId) {
        return txDownloadCenter.getDownloadVideoInfo(courseId);
    }

    // 更新数据库中的下载信息
    public void updateInfo(TxDownloadVideoInfo downloadVideoInfo) {
        // Writes to the database only; the download center's copy is not touched here.
        txDownloadDatabaseManager.update(downloadVideoInfo);
    }

    /**在应用程序退出的调用该方法。内部代码做了 全局持久化 处理。*/
    public void destory() {
        // Order matters: the user's rows are cleared and the center's list is re-saved in one
        // transaction before the center is destroyed. The table then matches the in-memory list at
        // exit.
        if (downloadListener != null) {
            downloadListener = null;
        }
        if (txDownloadDatabaseManager != null) {
            txDownloadDatabaseManager.deleteAll(Utils.getUserId());
            txDownloadDatabaseManager.save(getDownloadVideoInfo());
        }
        if (txDownloadCenter != null) {
            txDownloadCenter.destory();
        }
        context = null;
    }

    /**
     * Requires init first, because the listener is also passed to the download center created
     * there.
     */
    public void setDownloadListener(TxDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
        this.txDownloadCenter.setDownloadListener(downloadListener);
    }

    /**
     * Clears only this manager's reference; the listener given to the download center in
     * setDownloadListener stays in place.
     */
    public void removeListener() {
        if (downloadListener != null) {
            downloadListener = null;
        }
    }


}
