/*
 * Keeps the in-memory download records, one per courseId, together with the OkHttp Call of each
 * started transfer, and runs transfers through FileDownloader. download either registers a new
 * record, refusing a courseId it already has, or restarts an existing one when finalUrlExist is
 * true. Its callbacks write status, progress and path onto the shared info object, notify the
 * single listener and save the record through TxDownloadManager.updateInfo. pause cancels the Call
 * and sets status 4 two seconds later, delete cancels and forgets the record, and
 * getDownloadVideoInfo returns the records newest first.
 */
package com.selvotec.android.prehospital.brandcollege.video.txdownload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.video.txdownload.okdownload.ClientCommon;
import com.selvotec.android.prehospital.brandcollege.video.txdownload.okdownload.DownloadCallback;
import com.selvotec.android.prehospital.brandcollege.video.txdownload.okdownload.FileDownloader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TxDownloadCenter {
    private Context context;
    private TxDownloadListener downloadListener;
    /**
     * The info objects here are the same ones the list shows, so callback changes appear on the
     * next redraw.
     */
    private Map<String, TxDownloadVideoInfo> videoInfoMap = new HashMap<>();
    /**
     * Holds a Call only for courses whose downloader call was not null; a restart replaces the
     * earlier Call.
     */
    private Map<String, Call> callInfoMap = new HashMap<>();

    public TxDownloadCenter(Context context) {
        this.context = context;
    }

    public void setVideoInfoFromDatabase(List<TxDownloadVideoInfo> videoInfoList) {
        // An empty list leaves the map untouched, and a later entry with the same courseId
        // replaces an earlier one.
        if (videoInfoList.size() == 0)
            return;
        for (TxDownloadVideoInfo videoInfo : videoInfoList) {
            videoInfoMap.put(videoInfo.courseId, videoInfo);
        }
    }

    public void download(final TxDownloadVideoInfo info, boolean finalUrlExist, boolean isBreakPointDownload) {

        // With finalUrlExist false this is a new request. A known courseId only shows a toast and
        // starts nothing. Otherwise the record is stamped with the current time, which
        // getDownloadVideoInfo sorts by.
        if (!finalUrlExist) {
            if (videoInfoMap.containsKey(info.courseId)) {
                ToastUtil.longShow("此视频已经下载完成或正在下载中，请不要重复下载");
                return;
            }

            ToastUtil.longShow("开始下载，跳出app会暂停下载哦");
            info.downloadTime = System.currentTimeMillis();
            videoInfoMap.put(info.courseId, info);
        }

        Call call = FileDownloader.getInstance().downloadWithPause(info.downloadUrl, info.videoLength, isBreakPointDownload, new DownloadCallback() {
            @Override
            public void onDownloadSuccess(String path) {
                // While status is 7 the success, failure and delayed pause updates are all
                // skipped.
                if (info.status != 7) {
                    ToastUtil.longShow("下载成功，请到下载中心-我的下载列表观看");
                    info.status = 5;
                    info.videoPath = path;
                    if (downloadListener != null)
                        downloadListener.onStatusChanged();
                    TxDownloadManager.getInstance().updateInfo(info);
                }
            }

            @Override
            public void onUpdate(long progress, long total, boolean done) {
                // The first progress event moves status 1 to 2; other statuses keep their code.
                if (info.status == 1) {
                    info.status = 2;
                }
                info.downloadedLength = progress;
                if (downloadListener != null)
                    downloadListener.onProgressChanged();
            }

            @Override
            public void onDownloadFail() {
                // Failure is ignored while status is 3, 4 or 7; otherwise the status becomes 6 and
                // the record is saved.
                if (info.status != 3 && info.status != 4 && info.status != 7) {
                    info.status = 6;
                    if (downloadListener != null)
                        downloadListener.onStatusChanged();
                    TxDownloadManager.getInstance().updateInfo(info);
                }
            }
        });

        // When the downloader returns null nothing is stored, and a later pause finds no Call to
        // cancel.
        if (call != null) {
            callInfoMap.put(info.courseId, call);
        }
    }

    public void retry(final TxDownloadVideoInfo videoInfo) {
        download(videoInfo, true, true);
    }

    public void pause(TxDownloadVideoInfo videoInfo) {
        // No Call may be stored for this course, for example when the downloader returned
        // null.
        Call call = callInfoMap.get(videoInfo.courseId);
        if (call != null)
            call.cancel();
        // Status 4 is set two seconds after the cancel. If the cancel ends in onDownloadFail
        // sooner, the status first becomes 6 and this step then overwrites it with 4, unless the
        // status is 7 by then.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every exit from run, including the early return, closes the monitoring bracket
                // opened here.
                MobileDispatcher.CloudwiseThreadStart();
                if (videoInfo.status == 7) {
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    return;
                }
                videoInfo.status = 4;
                if (downloadListener != null)
                    downloadListener.onStatusChanged();
                TxDownloadManager.getInstance().updateInfo(videoInfo);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 2000);
    }

    public void delete(TxDownloadVideoInfo videoInfo) {
        Call call = callInfoMap.get(videoInfo.courseId);
        if (call != null) {
            call.cancel();
            callInfoMap.remove(videoInfo.courseId);
        }
        // The listener is not notified here, so the caller has to refresh the list.
        videoInfoMap.remove(videoInfo.courseId);
    }

    /**
     * 按照时间戳降序，从而保证新下载的视频排在最上面
     */
    public List<TxDownloadVideoInfo> getDownloadVideoInfo() {
        // The list is a new copy, so sorting it leaves the map alone. For records with
        // downloadTime 100 and 200, the record with 200 comes first.
        List<TxDownloadVideoInfo> videoInfoList = new ArrayList<>(videoInfoMap.values());
        Collections.sort(videoInfoList, new Comparator<TxDownloadVideoInfo>() {
            @Override
            public int compare(TxDownloadVideoInfo lhs, TxDownloadVideoInfo rhs) {
                // Explicit comparisons are used, so the result needs no subtraction of long
                // timestamps.
                return rhs.downloadTime > lhs.downloadTime ? 1 : (rhs.downloadTime < lhs.downloadTime ? -1 : 0);
            }
        });
        return videoInfoList;
    }

    public TxDownloadVideoInfo getDownloadVideoInfo(String videoId) {
        // The map is keyed by courseId, so the argument must be a courseId.
        return videoInfoMap.get(videoId);
    }

    public void setDownloadListener(TxDownloadListener listener) {
        this.downloadListener = listener;
    }

    public void destory() {
        // The listener, both maps and the shared client state are all cleared, so
        // setVideoInfoFromDatabase or a new download has to refill them before use.
        downloadListener = null;
        videoInfoMap.clear();
        callInfoMap.clear();
        ClientCommon.destory();
    }
}
