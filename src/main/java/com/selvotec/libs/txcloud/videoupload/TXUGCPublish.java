/*
 * Checks a publish request, runs at most one TVCClient upload at a time, and passes its progress
 * and result to the listener on the main thread. mClient marks the upload in flight: publishVideo
 * sets it, and canclePublish or the completing callback clears it, always under this object's
 * lock. Each upload callback holds its own client and is dropped once that client is no longer
 * mClient, so a cancelled or replaced upload reports nothing more. Rejected requests are returned
 * as a code and also sent to onPublishComplete.
 */
package com.selvotec.libs.txcloud.videoupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selvotec.libs.txcloud.videoupload.impl.TVCClient;
import com.selvotec.libs.txcloud.videoupload.impl.TVCUploadListener;

import java.io.File;

/**
 * 发布（上传）一个视频到腾讯云点播：检查参数后交给 {@link TVCClient} 上传，
 * 把它的回调转成 {@link TXUGCPublishTypeDef.ITXVideoPublishListener} 的回调（主线程）。
 * 每次只能发布一个视频；取消后被取消的那次上传不再回调。
 */
public class TXUGCPublish {

    /** 文件名的最大长度 */
    private static final int MAX_FILE_NAME_LENGTH = 40;

    /** 文件名中不允许的字符 */
    private static final String INVALID_FILE_NAME_CHARS = "/\\:*?\"<>|";

    private final Context mContext;
    private final String mCustomKey;
    /**
     * All listener calls are posted here, so they run on the main thread whatever thread TVCClient
     * calls back on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener mListener;
    /**
     * Non-null only while an upload is in flight; callbacks compare against it by identity, not by
     * equality.
     */
    private TVCClient mClient;

    /**
     * @param customKey 区分上传来源的自定义 key
     */
    public TXUGCPublish(Context context, String customKey) {
        // A null context stays null and is handed to TVCClient unchanged.
        mContext = context == null ? null : context.getApplicationContext();
        mCustomKey = customKey;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        mListener = listener;
    }

    /**
     * 开始发布。参数有误时也通过监听回调结果。
     *
     * @return 0 表示已开始上传，否则为错误码
     */
    public synchronized int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // The running upload is left alone, but the listener still gets a 1009 onPublishComplete,
        // which can arrive before that upload's own result.
        if (mClient != null) {
            notifyComplete(TXUGCPublishTypeDef.ERR_UGC_PUBLISHING, "视频正在上传中");
            return TXUGCPublishTypeDef.ERR_UGC_PUBLISHING;
        }
        int code;
        String msg;
        // The checks run in order and the first failure wins, e.g. an empty signature with a
        // missing file gives 1012, not 1014.
        if (param == null) {
            code = TXUGCPublishTypeDef.ERR_UGC_INVALID_PARAM;
            msg = "上传参数为空";
        } else if (TextUtils.isEmpty(param.signature)) {
            code = TXUGCPublishTypeDef.ERR_UGC_INVALID_SIGNATURE;
            msg = "signature 为空";
        } else if (TextUtils.isEmpty(param.videoPath)) {
            code = TXUGCPublishTypeDef.ERR_UGC_INVALID_VIDOPATH;
            msg = "视频文件路径为空";
        } else if (!new File(param.videoPath).isFile()) {
            code = TXUGCPublishTypeDef.ERR_UGC_INVALID_VIDEO_FILE;
            msg = "视频文件不存在";
        } else if (!isValidFileName(new File(param.videoPath).getName())) {
            code = TXUGCPublishTypeDef.ERR_UGC_FILE_NAME;
            msg = "文件名超过40个字或存在特殊字符";
        } else {
            code = TXUGCPublishTypeDef.NO_ERROR;
            msg = null;
        }
        if (code != TXUGCPublishTypeDef.NO_ERROR) {
            notifyComplete(code, msg);
            return code;
        }

        final TVCClient client = new TVCClient(mContext, mCustomKey, param.signature);
        // Set before uploadVideo starts, so any callback it posts already matches mClient.
        mClient = client;
        client.uploadVideo(param.videoPath, new TVCUploadListener() {
            @Override
            public void onSucess(String fileId, String androidUrl, String webUrl) {
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = TXUGCPublishTypeDef.NO_ERROR;
                result.descMsg = "publish success";
                result.videoId = fileId;
                result.videoURL = androidUrl;
                finish(client, result);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                result.retCode = errCode;
                result.descMsg = errMsg;
                finish(client, result);
            }

            @Override
            public void onProgress(final long refUploadedSize, final long refTotalSize) {
                // Whether the upload is still current is checked when the post runs, not when it
                // is queued, so progress queued just before a cancel is dropped.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(client) && mListener != null) {
                            mListener.onPublishProgress(refUploadedSize, refTotalSize);
                        }
                    }
                });
            }
        });
        return TXUGCPublishTypeDef.NO_ERROR;
    }

    /**
     * 取消当前的上传
     */
    public synchronized void canclePublish() {
        // With no upload this does nothing; clearing mClient is what silences later callbacks and
        // lets publishVideo start again.
        if (mClient != null) {
            mClient.cancleUpload();
            mClient = null;
        }
    }

    private synchronized boolean isCurrent(TVCClient client) {
        return client == mClient;
    }

    /**
     * The check and the clear happen under the lock on the main thread, but the listener is called
     * after the lock is released.
     */
    private void finish(final TVCClient client, final TXUGCPublishTypeDef.TXPublishResult result) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (TXUGCPublish.this) {
                    if (client != mClient) {
                        // 已取消或已被新的上传取代
                        return;
                    }
                    // Cleared before the listener runs, so onPublishComplete may start a new
                    // publishVideo right away.
                    mClient = null;
                }
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }

    /**
     * Unlike finish, this checks no client, and videoId and videoURL stay null.
     */
    private void notifyComplete(int code, String msg) {
        final TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = code;
        result.descMsg = msg;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onPublishComplete(result);
                }
            }
        });
    }

    /**
     * Length counts UTF-16 chars, so a 40-character Chinese name passes and a 41-character one
     * fails.
     */
    private static boolean isValidFileName(String name) {
        if (name.length() > MAX_FILE_NAME_LENGTH) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (INVALID_FILE_NAME_CHARS.indexOf(name.charAt(i)) >= 0) {
                return false;
            }
        }
        return true;
    }
}
