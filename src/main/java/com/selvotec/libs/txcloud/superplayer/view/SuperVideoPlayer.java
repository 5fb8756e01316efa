package com.selvotec.libs.txcloud.superplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.selvotec.libs.txcloud.superplayer.util.DensityUtil;

/**
 * 视频播放器：{@link VideoView} 播放网络地址或本地文件（file://），底部是 {@link MediaController} 控制条，
 * 中间是加载圈。点击画面显示/隐藏控制条。
 */
public class SuperVideoPlayer extends RelativeLayout {

    private static final String TAG = "SuperVideoPlayer";

    /** 进度刷新间隔 */
    private static final int UPDATE_INTERVAL = 1000;

    /** 控制条自动隐藏的时间 */
    private static final int AUTO_HIDE_DELAY = 5000;

    /**
     * 播放器事件回调
     */
    public interface VideoPlayCallbackImpl {
        /** 关闭视频 */
        void onCloseVideo();

        /** 点击了全屏/退出全屏 */
        void onSwitchPageType();

        /** 播放完毕 */
        void onPlayFinish();

        /** 点击了返回 */
        void onBack();

        /** 视频加载完成 */
        void onLoadVideoInfo(VodRspData data);
    }

    private VideoView mVideoView;
    private MediaController mMediaController;
    private ProgressBar mProgressBar;
    private VideoPlayCallbackImpl mVideoPlayCallback;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 当前播放的地址，null 表示还没有加载视频 */
    private String mUrl;
    private boolean mAutoHideController = true;
    private boolean mShowController = true;
    /** 每次加载只回调一次 onLoadVideoInfo */
    private boolean mInfoDelivered;
    /** onPause 时的播放位置，onResume 时恢复 */
    private int mResumePosition = -1;
    /** onPause 时是否在播放，onResume 时继续播放 */
    private boolean mResumePlaying;
    private boolean mUpdating;

    private final Runnable mUpdateProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mUpdating) {
                mHandler.postDelayed(this, UPDATE_INTERVAL);
            }
        }
    };

    private final Runnable mHideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            mMediaController.setVisibility(GONE);
        }
    };

    public SuperVideoPlayer(Context context) {
        super(context);
        initView(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SuperVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(0xff000000);

        mVideoView = new VideoView(context);
        LayoutParams videoParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        videoParams.addRule(CENTER_IN_PARENT);
        addView(mVideoView, videoParams);

        mProgressBar = new ProgressBar(context);
        mProgressBar.setVisibility(GONE);
        int size = DensityUtil.dip2px(context, 40);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.addRule(CENTER_IN_PARENT);
        addView(mProgressBar, progressParams);

        mMediaController = new MediaController(context);
        LayoutParams controllerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        controllerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mMediaController, controllerParams);
        mMediaController.setMediaControl(mMediaControl);

        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleController();
            }
        });
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mProgressBar.setVisibility(GONE);
                updateProgress();
                if (!mInfoDelivered) {
                    mInfoDelivered = true;
                    VodRspData data = new VodRspData();
                    data.url = mUrl;
                    data.duration = mp.getDuration();
                    data.width = mp.getVideoWidth();
                    data.height = mp.getVideoHeight();
                    if (mVideoPlayCallback != null) {
                        mVideoPlayCallback.onLoadVideoInfo(data);
                    }
                }
                scheduleHideController();
            }
        });
        mVideoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    mProgressBar.setVisibility(VISIBLE);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                        || what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mProgressBar.setVisibility(GONE);
                }
                return false;
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopProgressUpdates();
                mMediaController.setPlayState(false);
                int duration = mVideoView.getDuration();
                mMediaController.setProgressBar(duration, duration);
                showController();
                if (mVideoPlayCallback != null) {
                    mVideoPlayCallback.onPlayFinish();
                }
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.w(TAG, "play error what=" + what + " extra=" + extra + " url=" + mUrl);
                stopProgressUpdates();
                mProgressBar.setVisibility(GONE);
                mMediaController.setPlayState(false);
                showController();
                Toast.makeText(getContext(), "视频播放失败", Toast.LENGTH_SHORT).show();
                // 已处理，不弹系统的错误框
                return true;
            }
        });
    }

    private final MediaController.MediaControlImpl mMediaControl = new MediaController.MediaControlImpl() {
        @Override
        public void onPlayTurn() {
            if (isPlaying()) {
                pausePlay(true);
            } else {
                goOnPlay();
            }
        }

        @Override
        public void onPageTurn() {
            if (mVideoPlayCallback != null) {
                mVideoPlayCallback.onSwitchPageType();
            }
        }

        @Override
        public void onProgressTurn(MediaController.ProgressState state, int progress) {
            switch (state) {
                case START:
                    // 拖动中不刷新进度、不隐藏控制条
                    mHandler.removeCallbacks(mHideControllerRunnable);
                    stopProgressUpdates();
                    break;
                case STOP:
                    int duration = mVideoView.getDuration();
                    if (mUrl != null && duration > 0) {
                        mVideoView.seekTo((int) ((long) progress * duration / MediaController.PROGRESS_MAX));
                    }
                    startProgressUpdates();
                    scheduleHideController();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onBack() {
            if (mVideoPlayCallback != null) {
                mVideoPlayCallback.onBack();
            }
        }
    };

    public void setVideoPlayCallback(VideoPlayCallbackImpl videoPlayCallback) {
        mVideoPlayCallback = videoPlayCallback;
    }

    /**
     * @param autoHideController true: 播放时控制条过一会儿自动隐藏
     */
    public void setAutoHideController(boolean autoHideController) {
        mAutoHideController = autoHideController;
        if (autoHideController) {
            scheduleHideController();
        } else {
            mHandler.removeCallbacks(mHideControllerRunnable);
        }
    }

    /**
     * @param showController false: 不显示控制条，点击画面也不显示
     */
    public void setShowController(boolean showController) {
        mShowController = showController;
        if (showController) {
            showController();
        } else {
            mHandler.removeCallbacks(mHideControllerRunnable);
            mMediaController.setVisibility(GONE);
        }
    }

    public void setPageType(MediaController.PageType pageType) {
        mMediaController.setPageType(pageType);
    }

    /**
     * 固定横屏全屏播放，不能切换
     */
    public void forceLandscapeMode() {
        mMediaController.setPageSwitchEnabled(false);
        mMediaController.setPageType(MediaController.PageType.EXPAND);
    }

    /**
     * 加载并播放
     *
     * @param url 网络地址或 file:// 本地文件
     * @param seekTime 开始播放的位置，毫秒
     */
    public void loadAndPlay(String url, int seekTime) {
        if (url == null) {
            return;
        }
        mUrl = url;
        mInfoDelivered = false;
        mResumePosition = -1;
        mProgressBar.setVisibility(VISIBLE);
        mMediaController.setProgressBar(0, 0);
        mVideoView.setVideoURI(Uri.parse(url));
        if (seekTime > 0) {
            mVideoView.seekTo(seekTime);
        }
        mVideoView.start();
        mMediaController.setPlayState(true);
        startProgressUpdates();
        showController();
    }

    /**
     * 暂停
     *
     * @param isShowController 是否显示控制条
     */
    public void pausePlay(boolean isShowController) {
        if (mUrl == null) {
            return;
        }
        mVideoView.pause();
        mMediaController.setPlayState(false);
        stopProgressUpdates();
        mHandler.removeCallbacks(mHideControllerRunnable);
        if (isShowController && mShowController) {
            mMediaController.setVisibility(VISIBLE);
        }
    }

    /**
     * 继续播放；还没有加载视频时什么也不做
     */
    public void goOnPlay() {
        if (mUrl == null) {
            return;
        }
        mVideoView.start();
        mMediaController.setPlayState(true);
        startProgressUpdates();
        showController();
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void onResume() {
        if (mUrl != null && mResumePosition > 0) {
            // 界面不可见时 VideoView 会释放播放器，重新准备后从暂停的位置继续
            mVideoView.seekTo(mResumePosition);
        }
        if (mUrl != null && mResumePlaying) {
            mVideoView.start();
            mMediaController.setPlayState(true);
            startProgressUpdates();
        }
        mResumePosition = -1;
        mResumePlaying = false;
    }

    public void onPause() {
        if (mUrl != null) {
            mResumePosition = mVideoView.getCurrentPosition();
        }
        mResumePlaying = mUpdating;
        stopProgressUpdates();
    }

    public void onDestroy() {
        stopProgressUpdates();
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
        mUrl = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgressUpdates();
        mHandler.removeCallbacks(mHideControllerRunnable);
    }

    private void toggleController() {
        if (!mShowController) {
            return;
        }
        if (mMediaController.getVisibility() == VISIBLE) {
            mHandler.removeCallbacks(mHideControllerRunnable);
            mMediaController.setVisibility(GONE);
        } else {
            showController();
        }
    }

    private void showController() {
        if (!mShowController) {
            return;
        }
        mMediaController.setVisibility(VISIBLE);
        scheduleHideController();
    }

    private void scheduleHideController() {
        mHandler.removeCallbacks(mHideControllerRunnable);
        if (mAutoHideController && mShowController && mUrl != null) {
            mHandler.postDelayed(mHideControllerRunnable, AUTO_HIDE_DELAY);
        }
    }

    private void startProgressUpdates() {
        mUpdating = true;
        mHandler.removeCallbacks(mUpdateProgressRunnable);
        mHandler.post(mUpdateProgressRunnable);
    }

    private void stopProgressUpdates() {
        mUpdating = false;
        mHandler.removeCallbacks(mUpdateProgressRunnable);
    }

    private void updateProgress() {
        if (mUrl == null) {
            return;
        }
        mMediaController.setProgressBar(mVideoView.getCurrentPosition(), mVideoView.getDuration());
        mMediaController.setSecondaryProgress(mVideoView.getBufferPercentage());
    }
}
