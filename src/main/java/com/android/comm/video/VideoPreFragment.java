/*
 * Previews a recorded video named by the host activity's "path" intent extra, and lets the user
 * either record it again or pass it on for upload. init restores saved flags, binds views, shows
 * the first frame as a still and sets up the video view. onPrepared pauses the player and starts a
 * 500 ms timer whose messages move the seek bar. The play checkbox is inverted: checked means
 * paused, and unchecked starts playback. A screen receiver pauses playback when the screen turns
 * off and, on unlock, resumes only if the video had been playing.
 */
package com.android.comm.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频预览
 */
public class VideoPreFragment extends AbsBaseFragment implements
        CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {


    @InjectView(R.id.video_view)
    FullScreenVideoView videoView;
    @InjectView(R.id.play_btn)
    CheckBox playBtn;
    @InjectView(R.id.tv_re_capture)
    TextView reCapture;
    @InjectView(R.id.tv_use)
    TextView tvUse;
    @InjectView(R.id.seek_bar)
    SeekBar seekBar;
    @InjectView(R.id.frame_first)
    ImageView frameFirst;

    /**
     * isPlaying means the progress poll timer is running, not that the player is producing frames;
     * startPollTask only creates a timer while none exists.
     */
    private boolean isPlaying = false;
    /**
     * Set when the user pauses through the checkbox or when playback completes, and cleared when
     * the box is unchecked; it also stops a seek-bar drag from restarting a paused video.
     */
    private boolean isPausing = false;
    /**
     * Set only by onError; after that, checkIsBroken turns play, pause and upload into a toast.
     */
    private boolean isVideoBroken = false;

    /**
     * 通过标记来辨别是否能从第一帧启动
     */
    private boolean isFirstPlay = true ;
    /**
     * Null whenever no poll is running; startPollTask relies on this to avoid a second timer,
     * which is why onCompletion nulls it after cancelling.
     */
    private Timer timer;
    /**
     * Last polled position in milliseconds; onSaveInstanceState saves it and onPrepared seeks back
     * to it.
     */
    private int playTime;
    private final int TIME_POLL = 1;
    private GeneralDialog dialog;


    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_video_pre;
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // On recreation, three flags are restored; isFirstPlay is not, so it starts true again.
        if (savedInstanceState != null) {
            isPlaying = savedInstanceState.getBoolean("isPlaying");
            playTime = savedInstanceState.getInt("playTime");
            isPausing = savedInstanceState.getBoolean("isPausing");
        }
        // Views must be bound before initListener and showFrameFirst use them.
        ButterKnife.inject(this, contentView);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // The hardware volume keys then change media volume while this activity is in front.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initListener();
        // Any failure while extracting the first frame is ignored, and the still simply stays
        // empty.
        try {
            showFrameFirst();
        }
        catch (Exception e) {
        }

        playVideo();
    }

    private void initListener() {
        playBtn.setOnCheckedChangeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(this);
    }


    @OnClick({R.id.tv_re_capture, R.id.tv_use})
    void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list, "com/android/comm/video/VideoPreFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // Checking the box pauses playback (see onCheckedChanged) before either action runs.
        playBtn.setChecked(true);
        switch (view.getId()) {
            case R.id.tv_re_capture://重新拍摄
                // The service gets the current file's path in its "path" extra; capture is
                // reopened and this activity finishes.
                Intent intent = new Intent(getActivity(), DeleteFileService.class);
                intent.putExtra("path", videoPath);
                getActivity().startService(intent);
                VideoCaptureActivity.startActivity(getActivity());
                getActivity().finish();
                break;
            case R.id.tv_use://上传接口
            {
                // A click within 1000 ms of the previous one is dropped and still moves clickTime
                // forward, so steady tapping keeps being ignored. For taps at 0, 800 and 1600 ms,
                // only the first passes. Because clickTime is static, it also carries over to new
                // fragment instances.
                long curr = System.currentTimeMillis();
                if (curr - clickTime <= 1000) {
                    clickTime = System.currentTimeMillis();
                    break ;
                }
                clickTime = System.currentTimeMillis();
                if (checkIsBroken()) {
                    break;
                }
                // A missing file or no network ends the click without leaving; otherwise an
                // UploadEvent with the path goes out on the EventBus and the activity finishes.
                File file = new File(videoPath);
                if (!file.exists()) {
                    return;
                }
                if (!NetWorkUtil.isNetworkConnected()) {
                    ToastUtil.longShow(R.string.ptt_video_net_error);
                    return;
                }

                EventBus.getDefault().post(new UploadEvent(videoPath));
                VideoPreFragment.this.getActivity().finish();

            }
                break;
        }
    }

    private static long clickTime ;
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<Object> list = new ArrayList<>();
        list.add(buttonView);
        list.add(Boolean.valueOf(isChecked));
        MobileDispatcher.monitorListener(list, "com/android/comm/video/VideoPreFragment", "onCheckedChanged",
                "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
        // Checked pauses only if the player is actually playing. Unchecked starts the poll (a
        // no-op if one is running), hides the first-frame still on the first play, and starts
        // playback.
        if (!checkIsBroken()) {
            if (isChecked) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    isPausing = true;
                }
            }
            else {
                isPausing = false;
                startPollTask();
                if (isFirstPlay) {
                    frameFirst.setVisibility(View.GONE);
                    isFirstPlay = false ;
                }
                videoView.start();

            }

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The bar runs from 0 to 100 as a percentage of the duration. For example, duration
            // 20000 ms and progress 25 give 20000*25/100 = 5000 ms. Only user drags seek, so
            // progress set by the poll causes no seek.
            int time = videoView.getDuration() * progress / 100;
            videoView.seekTo(time);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A drag pauses and later resumes the player only while it is running; before the first
        // play, or while paused, the player is left alone.
        if (!isPausing && !isFirstPlay) {
            videoView.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isPausing && !isFirstPlay) {
            videoView.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
    private void showFrameFirst() throws Exception {
        MediaMetadataRetriever media;
        media = new MediaMetadataRetriever();
        // Reads the same "path" extra as playVideo and takes the frame at time 0.
        media.setDataSource(getActivity().getIntent().getStringExtra("path"));
        Bitmap thumbnail = media.getFrameAtTime(0);
        frameFirst.setImageBitmap(thumbnail);
    }

    /**
     * 是否是外部调用
     */
    private boolean isFromOutSide;

    String videoPath;
    private void playVideo() {
        // Listeners are set before preparation finishes. The screen receiver registered here is
        // unregistered in onDestroyView.
        videoPath = getActivity().getIntent().getStringExtra("path");
        videoView.setVideoPath(videoPath);
        videoView.requestFocus();
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        registerScreenReceiver();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Acts only after the restore seek flagged by isFromOutSide. It resumes playback, or
        // re-checks the box if the saved state was paused, then clears the flag so user seeks are
        // not affected.
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (isFromOutSide) {
                    if (isPausing) {
                        playBtn.setChecked(true);
                    }
                    else {
                        videoView.start();
                    }
                    isFromOutSide = false;
                }
            }
        });
        // Playback stays stopped after preparing until the user unchecks the box.
        videoView.pause();

        // playTime is non-zero only if it was saved while the poll was running, so a fresh open
        // never seeks here.
        if (playTime != 0) {
            isFromOutSide = true;
            if (isPlaying) {
                videoView.seekTo(playTime);
            }
        }
        // The poll starts before playback and sets isPlaying; the handler skips updates until the
        // position is above 0.
        startPollTask();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Checking the box shows the paused state. The timer is stopped and nulled so the next
        // uncheck starts a new poll, and the bar returns to 0.
        playBtn.setChecked(true);
        isPlaying = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        seekBar.setProgress(0);
        isPausing = true;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true tells MediaPlayer the error is handled, and the flag makes later actions
        // report the video as broken.
        isVideoBroken = true;
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPlaying", isPlaying);
        // The position is kept only while the poll runs; otherwise 0 is stored, so onPrepared does
        // not seek.
        if (isPlaying) {
            outState.putInt("playTime", playTime);
        }
        else {
            outState.putInt("playTime", 0);
        }
        outState.putBoolean("isPausing", isPausing);
    }

    /**
     * 判断视频文件是否损坏
     *
     * @return true是否损坏
     */
    private boolean checkIsBroken() {
        if (isVideoBroken) {
            ToastUtil.longShow(R.string.ptt_video_broken);
            return true;
        }
        return false;
    }


    /**
     * The timer thread only posts TIME_POLL messages here, so the views are touched from the
     * handler's thread and not from the timer's thread.
     */
    private Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_POLL:
                    if (videoView.getCurrentPosition() > 0 && isPlaying) {
                        playTime = videoView.getCurrentPosition();
                        // Integer arithmetic: position 7500 of 30000 gives 750000/30000 = 25
                        // before Math.round is applied.
                        int progress = Math.round((videoView.getCurrentPosition() * 100) / videoView.getDuration());
                        seekBar.setProgress(progress);
                    }
                    break;
            }
        }
    };

    private void startPollTask() {
        if (timer == null) {
            isPlaying = true;
            timer = new Timer();
            // Fires at once, then every 500 ms, until cancelled in onCompletion or onDestroy.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.obtainMessage(TIME_POLL).sendToTarget();
                }
            }, 0, 500);
        }
    }

    private BroadcastReceiver screenBroadcastReceiver;

    @Override
    public void onDestroyView() {
        unregisterScreenReceiver();
        super.onDestroyView();
    }

    private void registerScreenReceiver() {
        screenBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Screen-on is in the filter but has no case, so it is ignored.
                switch (intent.getAction()) {
                    case Intent.ACTION_USER_PRESENT: //解锁中操作
                        if (videoView != null) {
                            if (!isLastPause) {
                                videoView.start();
                            }

                        }
                        break;
                    case Intent.ACTION_SCREEN_OFF: //锁屏
                    {
                        // Records whether screen-off interrupted playback, so unlock knows whether
                        // to resume.
                        if (videoView != null && videoView.isPlaying()) {
                            isLastPause = false;
                            videoView.pause();
                        }
                        else {
                            isLastPause = true;
                        }

                    }

                    break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getActivity().registerReceiver(screenBroadcastReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        getActivity().unregisterReceiver(screenBroadcastReceiver);
    }

    /**
     * Starts true, so an unlock with no earlier screen-off does not start playback.
     */
    private boolean isLastPause = true;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer thread posting messages after the fragment is gone.
        if (timer != null) {
            timer.cancel();
        }

    }

}
