/*
 * Plays one video in a fragment: either a local file named by the launching intent or, for an
 * attachment, a cached copy or a newly downloaded one. init picks the source, playVideo loads it,
 * and onPrepared seeks to the saved position so that the seek-complete callback can start
 * playback. While a video plays, a Timer posts a message every 500 ms to handler, which updates
 * the elapsed time and the seek bar on the thread that owns the handler. The play CheckBox, the
 * seek bar, the completion and error callbacks and a screen receiver all share the flags isPlaying
 * and isPausing and the position currentTime.
 */
package com.selvotec.android.posttreatment.flow.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.android.comm.video.FullScreenVideoView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayFragment extends AbsBaseFragment implements
        CheckBox.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener{
    @InjectView(R.id.video_view)
    FullScreenVideoView videoView;
    @InjectView(R.id.play_btn)
    CheckBox playBtn;
    @InjectView(R.id.ptt_video_play_time)
    TextView playTime;
    @InjectView(R.id.ptt_video_total_time)
    TextView totalTime;
    @InjectView(R.id.seek_bar)
    SeekBar seekBar;
    @InjectView(R.id.iv_video_play)
    ImageView mIvVideoPlay;
    @InjectView(R.id.bottom_layout)
    LinearLayout mBottomLayout;

    private String videoPath;//视频文件地址
    /**
     * Holds the position in milliseconds. It is updated on each poll and restored from saved
     * state, so that onPrepared can seek back to it.
     */
    private int currentTime = 0;//暂停时播放到的时间点
    private Timer timer;//时间监听器
    private static final int TIME_POLL = 1;//轮詢标识符
    private String mDownloadUrl;//视频下载的地址
    private String mDownloadTarget;//视频下载的本地地址
    private String mFileSize;//视频文件的尺寸
    private String mAttachmentId;//视频文件的唯一标识ID

    private DownloadDialog mDownloadDialog;//视频下载的弹出框

    /**
     * Set by onPrepared just before its own seekTo, so the seek-complete callback reacts only to
     * that seek and ignores seeks made from the seek bar.
     */
    private boolean isFromOutSide;//视频播放是否是seekToPosition方法调用的
    private boolean isFirstPlay = true;//是否是第一次播放
    /**
     * Also guards polling: startPollTask creates no new Timer while this is true and a timer
     * exists.
     */
    private boolean isPlaying = false;//视频是否在播放中
    /**
     * True after the user pauses with the button or after playback completes. The seek bar
     * handlers and onSeekComplete check it so they don't resume playback on their own.
     */
    private boolean isPausing = false;//视频是否停止的
    /**
     * Once onError sets this it stays true, and the play button then only shows a toast.
     */
    private boolean isVideoBroken = false;//视频资源是否损坏了

    /**
     * Created without an explicit Looper, so it binds to the thread that constructs the fragment
     * and runs handleMessage there, where the views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TIME_POLL:
                    // Skips ticks that arrive before playback passes 0 ms or after isPlaying is
                    // cleared, since a tick can still be queued after the timer is cancelled.
                    if (videoView.getCurrentPosition() > 0 && isPlaying) {
                        currentTime = videoView.getCurrentPosition();
                        String time = formatTime(videoView.getCurrentPosition());
                        playTime.setText(time);
                        // Integer division produces a whole percentage before Math.round sees it:
                        // 30000 ms of a 120000 ms video gives 3000000 / 120000 = 25.
                        Integer progress = Math.round(videoView.getCurrentPosition() * 100 / videoView.getDuration());
                        seekBar.setProgress(progress);
                    }
                    break;
            }
        }
    };


    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_video_play;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Restored before the views exist; onPrepared later seeks to the restored currentTime.
        if (savedInstanceState != null) {
            isPlaying = savedInstanceState.getBoolean("isPlaying");
            currentTime = savedInstanceState.getInt("playTime");
            isPausing = savedInstanceState.getBoolean("isPausing");
        }
        // Must run before initListener, which dereferences the injected views.
        ButterKnife.inject(this, contentView);
        // While this screen is shown, the hardware volume keys change the media stream.
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initListener();
        registerScreenReceiver();
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mAttachmentId = getActivity().getIntent().getStringExtra("attachmentId");
        // With an attachment id, a local copy found by checkLocalMp4 plays at once. Otherwise the
        // thumbnail is shown and a download starts, but only when a network is available; without
        // one nothing is loaded.
        if (mAttachmentId != null && !mAttachmentId.isEmpty()) {
            videoPath = checkLocalMp4();
            if (videoPath != null) {
                playVideo(videoPath);
            } else {
                if (NetWorkUtil.checkNetWork()) {
                    mDownloadUrl = getActivity().getIntent().getStringExtra("downloadUrl");
                    mFileSize = getActivity().getIntent().getStringExtra("size");
                    String thumbnailUrl = getActivity().getIntent().getStringExtra("thumbnailUrl");
                    mIvVideoPlay.setVisibility(View.VISIBLE);
                    HelperFactory.getInstance().getImaghelper().load(thumbnailUrl, mIvVideoPlay, R.drawable.ptt_item_video_img_default);
                    mDownloadTarget = FileUtils.getVideoFilePath();
                    download();
                }
            }
        } else {
            // Without an attachment id, the intent's "path" extra is played directly.
            videoPath = getActivity().getIntent().getStringExtra("path");
            playVideo(videoPath);
        }
    }

    /**
     * Returns before the dialog is shown when checkMemory rejects the file, so no dialog is left
     * open. The retry button in onFailure calls this method again.
     */
    private void download() {
        if (!checkMemory()) {
            return;
        }

        mDownloadDialog = new DownloadDialog(getActivity());
        mDownloadDialog.show();
        DownloadResHelper.getInstance().download(mDownloadUrl, mDownloadTarget, new VideoDownloadCallBack<String>(this));
    }

    /**
     * Returns true only when free storage is readable and at least the announced size. mFileSize
     * ends in a one-character unit, so "12M" gives 12 * 1024 * 1024 = 12582912 bytes. A result of
     * -1 from getFreeStorage is treated as damaged storage.
     */
    private boolean checkMemory() {
        boolean isHalf = false;
        if (FileUtils.getFreeStorage() == -1) {
            ToastUtil.longShow(R.string.ptt_video_sd_damage);
        } else {
            float size = Float.valueOf(mFileSize.substring(0, mFileSize.length() - 1)) * 1024 * 1024;
            if (FileUtils.getFreeStorage() < size) {
                ToastUtil.longShow(R.string.ptt_video_download_nofree);
            } else {
                isHalf = true;
            }
        }
        return isHalf;
    }

    private void initListener() {
        playBtn.setOnCheckedChangeListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        videoView.setOnCompletionListener(this);

        // Returns true, so every touch on the bottom bar is consumed and the event goes no
        // further.
        mBottomLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/video/VideoPlayFragment$2",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                return true;
            }
        });

        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                list.add(event);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/video/VideoPlayFragment$3",
                        "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
                // Any touch on the video surface closes the hosting activity. Returning false
                // leaves the event unconsumed.
                getActivity().finish();
                return false;
            }
        });
    }

    /**
     * Nothing plays here. Playback continues later in onPrepared, or in onError if the source
     * fails.
     */
    private void playVideo(String path) {
        videoView.setVideoPath(path);
        videoView.requestFocus();
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
    }

    /**
     * Returns the absolute path only when FileUtils maps mAttachmentId to an entry whose file
     * still exists on disk. If any step fails it returns null.
     */
    private String checkLocalMp4() {
        String path = null;
        Map<String, FileUtils.UploadEntity> attachFiles = FileUtils.getAttachmentFile();
        if (attachFiles != null) {
            FileUtils.UploadEntity uploadEntity = attachFiles.get(mAttachmentId);
            if (uploadEntity != null) {
                File file = new File(uploadEntity.getFileName());
                if (file.exists()) {
                    path = file.getAbsolutePath();
                }
            }
        }
        return path;
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    /**
     * A checked button means paused. Checking it pauses a running video, and unchecking it
     * restarts the poll timer and playback. When the video is broken, both cases only show a
     * toast.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton,boolean checked) {
        List<Object> list = new ArrayList<>();
        list.add(compoundButton);
        list.add(Boolean.valueOf(checked));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/video/VideoPlayFragment",
                "onCheckedChanged", "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
        if (isVideoBroken) {
            ToastUtil.longShow(R.string.ptt_video_broken);
            return;
        }
        if (checked) {
            if (videoView.isPlaying()) {
                videoView.pause();
                isPausing = true;
            }
        } else {
            isPausing = false;
            // Returns early when polling is already running, so repeated resumes don't stack
            // timers.
            startPollTask();
            videoView.start();
        }

    }

    /**
     * Resets the display to the start and marks the player as paused. Clearing isPlaying lets the
     * next startPollTask create a fresh Timer, because a cancelled Timer cannot be scheduled
     * again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        playBtn.setChecked(true);
        isPlaying = false;
        if (timer != null) {
            timer.cancel();
        }
        seekBar.setProgress(0);
        playTime.setText(formatTime(0));
        isPausing = true;
    }

    /**
     * Seeks only on user drags; the handler's own setProgress calls arrive with fromUser false.
     * Progress is read as a percentage, so 25 on a 120000 ms video seeks to 30000 ms.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (fromUser) {
            int sizeChange = progress;
            int time = videoView.getDuration() * sizeChange / 100;
            playTime.setText(formatTime(time));
            videoView.seekTo(time);
        }
    }

    /**
     * Playback is held during a drag and resumed on release unless the user had paused it, so a
     * paused video stays paused after seeking.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (!isPausing) {
            videoView.pause();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isPausing) {
            videoView.start();
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion. The button is set to its paused state.
     */
    @Override
    public boolean onError(MediaPlayer mp, int arg1, int arg2) {
        isVideoBroken = true;
        playBtn.setChecked(true);
        return true;
    }

    /**
     * Pauses and then seeks to currentTime, which is 0 on a first load or a restored position
     * otherwise. When that seek completes, playback starts directly if this is not the first play
     * and the player is not paused. Otherwise the button is unchecked, which starts playback
     * through onCheckedChanged if the state changes.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (isFromOutSide) {
                    if (!isPausing && !isFirstPlay) {
                        videoView.start();
                    } else {
                        isFirstPlay = false;
                        playBtn.setChecked(false);
                    }
                    isFromOutSide = false;
                }
            }
        });
        videoView.pause();
        videoView.seekTo(currentTime);
        isFromOutSide = true;
        // Starts polling before playback begins; the handler ignores ticks until the position
        // passes 0.
        startPollTask();
        totalTime.setText(formatTime(videoView.getDuration()));
    }

    /**
     * Formats a millisecond count as mm:ss through a Date, so 75000 gives "01:15".
     */
    private String formatTime(long time) {
        DateFormat formatter = new SimpleDateFormat("mm:ss");
        return formatter.format(new Date(time));
    }

    /**
     * The position is saved only while playing; otherwise 0 is stored, and a recreated fragment
     * restarts from the beginning.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isPlaying", isPlaying);
        if (isPlaying) {
            outState.putInt("playTime", currentTime);
        } else {
            outState.putInt("playTime", 0);
        }
        outState.putBoolean("isPausing", isPausing);
    }

    /**
     * Does nothing once the activity is gone or finishing. Otherwise it dismisses the dialog,
     * stores the downloaded path under mAttachmentId through FileUtils, refreshes media for that
     * file, hides the thumbnail and plays the file.
     */
    public void onSuccess() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mDownloadDialog.dismiss();
        FileUtils.setAttachmentFile(mAttachmentId, mDownloadTarget);
        FileUtils.refreshMedia(getActivity(), mDownloadTarget);
        mIvVideoPlay.setVisibility(View.GONE);
        playVideo(mDownloadTarget);
    }

    /**
     * Back presses and outside touches cannot close this dialog. Cancel only closes it, while the
     * retry button runs download again with the same URL and target.
     */
    public void onFailure() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        mDownloadDialog.dismiss();
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder().setCancelableOnTouchOutside(false)
                .setCancelable(false).setTitle("提示").setMsg(getString(R.string.ptt_video_download_failure))
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/video/VideoPlayFragment$6", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                }).setPositiveButton("重新下载", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/posttreatment/flow/video/VideoPlayFragment$5", "onClick",
                                "onClick(Landroid/view/View;)V");
                        download();
                    }
                });
        generalDialog.show();
    }

    /**
     * The percentage comes from mFileSize, not from total. With "12M", current = 6291456 gives
     * 6291456 * 100 / 12582912 = 50.
     */
    public void onLoading(long total, long current) {
        float toltalSize = Float.valueOf(mFileSize.replace("M", ""));
        int progress = (int) (current * 100 / (toltalSize * 1024 * 1024));
        mDownloadDialog.updateProgress("下载中 " + progress + "%");
    }

    /**
     * The Timer ticks every 500 ms on its own thread and only posts TIME_POLL, so handler does the
     * view updates.
     */
    private void startPollTask() {
        if (isPlaying && timer != null) {//已经开始轮询了
            return;
        }
        isPlaying = true;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(TIME_POLL).sendToTarget();
            }
        }, 0, 500);
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Drops ticks already queued; without this, the handler could touch views after the view
        // hierarchy is destroyed.
        handler.removeMessages(TIME_POLL);
        unregisterScreenReceiver();
        super.onDestroyView();
    }

    private boolean isLastPause = true;//息屏前视频是否处于暂停状态
    private BroadcastReceiver screenBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only two actions do anything. Screen-off pauses a running video and remembers that
            // it was running, and ACTION_USER_PRESENT, sent after unlock, resumes it.
            // ACTION_SCREEN_ON is registered but matches no case.
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_OFF:
                    if (videoView != null && videoView.isPlaying()) {
                        isLastPause = false;
                        videoView.pause();
                    } else {
                        isLastPause = true;
                    }
                    break;
                case Intent.ACTION_USER_PRESENT:
                    if (videoView != null && !isLastPause) {
                        videoView.start();
                    }
                    break;
            }
        }
    };

    /**
     * Registered on the activity in init and unregistered in onDestroyView, so these two calls
     * must stay paired.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        getActivity().registerReceiver(screenBroadcastReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        getActivity().unregisterReceiver(screenBroadcastReceiver);
    }

}
