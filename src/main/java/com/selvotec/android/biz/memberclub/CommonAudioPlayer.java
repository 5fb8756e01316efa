package com.selvotec.android.biz.memberclub;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.netroid.NetroidError;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;
import com.selvotec.android.patienteducation.audio.manager.RecordingCacheHelper;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段语音的播放控制: 点击播放 View 时, 停止状态开始播放(网络地址先下载到缓存)、播放中暂停、暂停中继续.
 * 下载和播放经 RecordingHelperManager / RecordingCacheHelper, 同一时刻只有一段在播放.
 * 用法: new CommonAudioPlayer(activity).setUrlAndDuration(url, duration).setPlayView(view)...init()
 */
public class CommonAudioPlayer implements RecordingCacheHelper.RecordingDownloadCallback,
        RecordingCacheHelper.RecordingPlayCallback {

    private static final int STATUS_STOP = 0;
    private static final int STATUS_PLAYING = 1;
    private static final int STATUS_PAUSE = 2;

    private final Activity mActivity;
    private String mUrl;
    private String mDuration;
    private View mPlayView;
    private boolean mPlayAfterDown;
    private OnDownloadListener mDownloadListener;
    private OnPlayClickListener mPlayClickListener;
    private RecordingCacheHelper mHelper;
    private int mStatus = STATUS_STOP;
    private Dialog mNoWifiDialog;

    public CommonAudioPlayer(Activity activity) {
        mActivity = activity;
    }

    /**
     * @param url      本地文件路径或网络地址
     * @param duration 时长(秒)
     */
    public CommonAudioPlayer setUrlAndDuration(String url, String duration) {
        mUrl = url;
        mDuration = duration;
        return this;
    }

    public CommonAudioPlayer setPlayView(View playView) {
        mPlayView = playView;
        return this;
    }

    /**
     * @param playAfterDown true 时下载完成后自动开始播放
     */
    public CommonAudioPlayer setPlayAfterDown(boolean playAfterDown) {
        mPlayAfterDown = playAfterDown;
        return this;
    }

    public CommonAudioPlayer setOnDownloadListener(OnDownloadListener listener) {
        mDownloadListener = listener;
        return this;
    }

    public CommonAudioPlayer setOnPlayClickListener(OnPlayClickListener listener) {
        mPlayClickListener = listener;
        return this;
    }

    public CommonAudioPlayer init() {
        RecordingBaseEntity entity = new RecordingBaseEntity();
        entity.url = mUrl;
        entity.duration = mDuration;
        mHelper = RecordingHelperManager.newRecordingHelper(mActivity, entity);
        mHelper.setDownloadCallback(this);
        mHelper.setPlayCallback(this);
        if (mPlayView != null) {
            mPlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/memberclub/CommonAudioPlayer$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    if (mPlayClickListener != null && mPlayClickListener.onRecordingPlayClick(CommonAudioPlayer.this)) {
                        return;
                    }
                    playButtonProcess();
                }
            });
        }
        return this;
    }

    public void playButtonProcess() {
        if (mHelper == null) {
            return;
        }
        switch (mStatus) {
            case STATUS_STOP:
                mHelper.playRecording();
                break;
            case STATUS_PLAYING:
                mHelper.pausePlaying();
                break;
            case STATUS_PAUSE:
                mHelper.resumePlaying();
                break;
        }
    }

    public boolean isPlaying() {
        return mStatus == STATUS_PLAYING;
    }

    public void stop() {
        if (mHelper != null) {
            mHelper.stopPlaying();
        }
    }

    private void runOnUi(Runnable runnable) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.runOnUiThread(runnable);
        }
    }

    // ---------- 下载回调(可能不在主线程) ----------

    @Override
    public void onNoWifi() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                showWifiHintDialog();
            }
        });
    }

    private void showWifiHintDialog() {
        if (mNoWifiDialog == null) {
            mNoWifiDialog = DialogUtils.get2BtnDialog(mActivity, "温馨提示", "目前非wifi状态，听录音需要缓存，流量费用由运营商收取", "确定", "取消",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mHelper.downloadRecordingCache(true);
                            mNoWifiDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mNoWifiDialog.dismiss();
                        }
                    });
        }
        if (!mNoWifiDialog.isShowing()) {
            mNoWifiDialog.show();
        }
    }

    @Override
    public void onDownloadStart() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mDownloadListener != null) {
                    mDownloadListener.onStart();
                }
            }
        });
    }

    @Override
    public void onProgressUpdate(int progress) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mDownloadListener != null) {
                    mDownloadListener.onUpdate();
                }
            }
        });
    }

    @Override
    public void onDownloadSuccess() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mDownloadListener != null) {
                    mDownloadListener.onSuccess();
                }
                if (mPlayAfterDown && mStatus == STATUS_STOP) {
                    mHelper.playRecording();
                }
            }
        });
    }

    @Override
    public void onDownloadPause() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mDownloadListener != null) {
                    mDownloadListener.onPause();
                }
            }
        });
    }

    @Override
    public void onDownloadError(NetroidError error) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (mDownloadListener != null) {
                    mDownloadListener.onError();
                }
            }
        });
    }

    // ---------- 播放回调 ----------

    @Override
    public void onStartPlay(int duration) {
        mStatus = STATUS_PLAYING;
        if (mPlayClickListener != null) {
            mPlayClickListener.onStart(duration);
        }
    }

    @Override
    public void onResumePlay() {
        mStatus = STATUS_PLAYING;
        if (mPlayClickListener != null) {
            mPlayClickListener.onResume();
        }
    }

    @Override
    public void onPausePlay() {
        mStatus = STATUS_PAUSE;
        if (mPlayClickListener != null) {
            mPlayClickListener.onPause();
        }
    }

    @Override
    public void onStopPlay() {
        mStatus = STATUS_STOP;
        if (mPlayClickListener != null) {
            mPlayClickListener.onCompleted();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onStopPlay();
    }

    @Override
    public void onPlayPositionUpdate(int curPosition) {
        if (mPlayClickListener != null) {
            mPlayClickListener.onPlay(formatTime(curPosition / 1000));
        }
    }

    /**
     * 秒数格式化为 mm:ss, 如 125 为 "02:05"
     */
    private static String formatTime(int seconds) {
        int minute = seconds / 60;
        int second = seconds % 60;
        return (minute < 10 ? "0" : "") + minute + ":" + (second < 10 ? "0" : "") + second;
    }

    public interface OnDownloadListener {
        void onStart();

        void onPause();

        void onError();

        void onUpdate();

        void onSuccess();
    }

    public interface OnPlayClickListener {
        /**
         * @return true 表示点击已被处理, 不再播放/暂停
         */
        boolean onRecordingPlayClick(CommonAudioPlayer player);

        void onStart(int duration);

        void onResume();

        /**
         * 播放中, 每 100ms 一次
         *
         * @param curTimeBuffer 当前位置 mm:ss
         */
        void onPlay(String curTimeBuffer);

        void onPause();

        void onCompleted();
    }
}
