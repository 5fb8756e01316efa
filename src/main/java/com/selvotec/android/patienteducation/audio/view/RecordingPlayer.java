/*
 * Builds a recording player view for one recording entity and delegates playing and downloading to
 * a RecordingCacheHelper from RecordingHelperManager. The helper reports back through the download
 * and play callbacks implemented here. Those callbacks set playStatus, swap the button image, run
 * the wave animation, show the loading indicator and hold a screen wake lock while playing. Play
 * button clicks pass through an optional OnPlayClickListener, then playButtonProcess picks start,
 * pause or resume from playStatus. When off Wi-Fi, a confirmation dialog is shown before
 * downloading unless the silent-download conditions in onNoWifi hold.
 */
package com.selvotec.android.patienteducation.audio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.comm.consts.NoWifiAlertConfig;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.netroid.NetroidError;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;
import com.selvotec.android.patienteducation.audio.manager.RecordingCacheHelper;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;

/**
 * 录音播放器
 */
public class RecordingPlayer implements RecordingCacheHelper.RecordingPlayCallback, RecordingCacheHelper.RecordingDownloadCallback, SeekBar.OnSeekBarChangeListener {
    /**
     * Values of playStatus; the request methods do not set it, only the helper's play callbacks
     * do.
     */
    private static final int PLAY_STATUS_STOP = 0;

    private static final int PLAY_STATUS_PLAYING = 1;

    private static final int PLAY_STATUS_PAUSE = 2;

    /**
     * Source of the record id, the duration text and isCanPlay.
     */
    private final RecordingBaseEntity recordingEntity;

    private final RecordingCacheHelper recordingHelper;

    private BaseActivity activity;

    private TextView tvPlayingPosition, tvRecordingDuration;

    private SeekBar seekBar;

    private ImageView btnPlay, ivVoiceWave;

    private View layoutProgressBar;

    private PowerManager powerManager;

    private PowerManager.WakeLock wakeLock;

    // 录音状态： 0:重置或者停止 1:正在播放 2:暂停播放
    private int playStatus = PLAY_STATUS_STOP;

    /**
     * Consulted only when an OnPlayClickListener is set; with no listener, clicks reach
     * playButtonProcess whatever this flag says.
     */
    private boolean isEnable = true;

    private OnPlayClickListener onPlayClickListener;

    private OnDeltedClickListener onDeltedClickListener;

    private View contentView;

    /**
     * When true, pausing stops the wave animation but leaves the image visible; stopping still
     * hides it.
     */
    private boolean isShowWaveWhenPause = false;

    // 非Wifi情况下提示一次后，是否自动忽略二次提示 自动录音下载
    private boolean wifiAlertShowOnce = false;

    /**
     * Built on first use and reused, so repeated no-Wi-Fi callbacks share one dialog.
     */
    private Dialog noWifiDialog;

    public final static int TEL_COMMON_PAY_REQUEST = 0x101;

    /**
     * Order matters: the helper must exist before initRecordingHelper, and initViews must run
     * first so the seek bar handed to the helper is not null.
     */
    public RecordingPlayer(BaseActivity activity, final RecordingBaseEntity recordingEntity) {
        this.activity = activity;
        this.recordingEntity = recordingEntity;
        recordingHelper = RecordingHelperManager.newRecordingHelper(activity, recordingEntity);
        initPowerWakeLock();
        initViews(activity);
        initRecordingHelper();
    }

    private void initRecordingHelper() {
        recordingHelper.setDownloadCallback(this);
        recordingHelper.setPlayCallback(this);
        recordingHelper.setSeekBar(seekBar);
    }

    public void setIsShowWaveWhenPause(boolean isShowWaveInpause) {
        isShowWaveWhenPause = isShowWaveInpause;
    }

    public void setEnabled(boolean enabled) {
        isEnable = enabled;
        if (enabled) {
            btnPlay.setImageResource(R.drawable.ptt_audio_play_normal);
            // ARGB literals with full alpha, kept in line with the disabled greys below.
            tvPlayingPosition.setTextColor(0xFF46A0F0);
            tvRecordingDuration.setTextColor(0xFF323232);

            // Re-enabling does not restore the progress or time text cleared when disabling.
            seekBar.setEnabled(enabled);
        } else {
            btnPlay.setImageResource(R.drawable.ptt_audio_play_disabled);
            tvPlayingPosition.setTextColor(0xFF969696);
            tvPlayingPosition.setText("00:00");
            tvRecordingDuration.setTextColor(0xFF969696);

            seekBar.setEnabled(enabled);
            seekBar.setProgress(0);

            // Disabling also asks the helper to stop, whose stop callback resets the views and
            // releases the wake lock.
            stopRecording();
        }
    }

    public boolean isEnabled() {
        return isEnable;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        this.onPlayClickListener = listener;
    }

    /**
     * Passing true makes this class the seek bar listener so user drags seek the player; false
     * registers nothing here and only hands the seek bar to the helper again.
     */
    public void setSeekable(boolean isChangable) {
        if (isChangable) {
            seekBar.setOnSeekBarChangeListener(this);
        } else {
            recordingHelper.setSeekBar(seekBar);
        }
    }

    public String getRecordId() {
        return recordingEntity.telRecordId;
    }

    private void initPowerWakeLock() {
        powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright during playback; ON_AFTER_RELEASE
        // resets the user activity timer on release, so the screen stays on a little longer after
        // playback ends.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TelOrderDetailFragmentPlayRecording");
    }

    private void initViews(Context context) {
        // Inflated without a parent; callers must add getContentView() to a container themselves.
        contentView = LayoutInflater.from(context).inflate(R.layout.item_recording_player, null);
        tvPlayingPosition = (TextView) contentView.findViewById(R.id.tv_playing_position);
        tvRecordingDuration = (TextView) contentView.findViewById(R.id.tv_recording_duration);
        btnPlay = (ImageView) contentView.findViewById(R.id.btn_play);
        btnPlay.setOnClickListener(onRecordingPlayClick);
        seekBar = (SeekBar) contentView.findViewById(R.id.duration_seekbar);
        ivVoiceWave = (ImageView) contentView.findViewById(R.id.iv_voice_wave);
        layoutProgressBar = contentView.findViewById(R.id.ll_loading_view);
        // A value containing ":" is shown as given; anything else is read as seconds, so "125"
        // becomes "02:05", and non-numeric text falls back to "00:00".
        if (recordingEntity.duration.indexOf(":") != -1) {
            tvRecordingDuration.setText(recordingEntity.duration);
        } else {
            // 秒数转分钟：秒数
            try {
                int time = Integer.parseInt(recordingEntity.duration);
                CharSequence timeFormat = getTimeFormat(time);
                tvRecordingDuration.setText(timeFormat);
            } catch (Exception e) {
                e.printStackTrace();
                tvRecordingDuration.setText("00:00");
            }
        }
    }

    public View getContentView() {
        return contentView;
    }

    public RecordingCacheHelper getRecordingHelper() {
        return recordingHelper;
    }

    public boolean isPlaying() {
        return playStatus == PLAY_STATUS_PLAYING;
    }

    public boolean isPausing() {
        return playStatus == PLAY_STATUS_PAUSE;
    }

    /**
     * These request methods only forward to the helper; playStatus and the views change when the
     * helper calls back.
     */
    public void playRecording() {
        recordingHelper.playRecording();
    }

    public void pauseRecording() {
        recordingHelper.pausePlaying();
    }

    public void resumePlayRecording() {
        recordingHelper.resumePlaying();
    }

    public void stopRecording() {
        recordingHelper.stopPlaying();
    }

    private void startPlayWaveAnimation() {
        if (ivVoiceWave != null) {
            // Assumes the layout gives this ImageView an AnimationDrawable; any other drawable
            // would fail the cast.
            AnimationDrawable ad = (AnimationDrawable) ivVoiceWave.getDrawable();
            ad.start();
            ivVoiceWave.setVisibility(View.VISIBLE);
        }
    }

    private void pausePlayWaveAnimation() {
        if (ivVoiceWave != null) {
            AnimationDrawable ad = (AnimationDrawable) ivVoiceWave.getDrawable();
            ad.stop();
            if (!isShowWaveWhenPause) {
                ivVoiceWave.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void stopPlayWaveAnimation() {
        if (ivVoiceWave != null) {
            // Stop reuses pause, then hides the wave regardless of isShowWaveWhenPause.
            pausePlayWaveAnimation();
            ivVoiceWave.setVisibility(View.INVISIBLE);
        }
    }

    private void showWifiHintDialog() {
        if (noWifiDialog == null) {
            // Confirming starts the download and records the global alert flag; cancelling only
            // dismisses, so nothing is downloaded.
            noWifiDialog = DialogUtils.get2BtnDialog(activity, "温馨提示", "目前非wifi状态，听录音需要缓存，流量费用由运营商收取", "确定", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recordingHelper.downloadRecordingCache(true);
                    NoWifiAlertConfig.setWifiAlertShowed();
                    noWifiDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noWifiDialog.dismiss();
                }
            });
        }
        // The dialog is shown only when it is not already on screen.
        if (!noWifiDialog.isShowing()) {
            noWifiDialog.show();
        }
    }

    @Override
    public void onNoWifi() {
        // Skips the dialog only when this player has opted in and the alert has been shown before;
        // with the default false, every call prompts.
        if (wifiAlertShowOnce && NoWifiAlertConfig.isWifiAlertShowed()) {
            recordingHelper.downloadRecordingCache(true);
        } else {
            // 展示非wifi状态提示
            showWifiHintDialog();
        }
    }

    @Override
    public void onDownloadStart() {
        // Download callbacks switch to the UI thread before touching views, so they may be invoked
        // from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutProgressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onProgressUpdate(int progress) {
    }

    @Override
    public void onDownloadSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDownloadPause() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutProgressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDownloadError(NetroidError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                layoutProgressBar.setVisibility(View.GONE);
                ToastUtil.longShow("网络不佳，录音文件下载失败");
            }
        });
    }

    @Override
    public void onStartPlay(int duration) {
        // The wake lock is re-created on demand if it is null.
        if (wakeLock == null) {
            initPowerWakeLock();
        }
        // Non-reference-counted: a single release undoes any number of acquires, so several start
        // callbacks and one stop stay balanced.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        playStatus = PLAY_STATUS_PLAYING;
        setPlayingView();
    }

    @Override
    public void onResumePlay() {
        playStatus = PLAY_STATUS_PLAYING;
        setPlayingView();
    }

    @Override
    public void onPausePlay() {
        playStatus = PLAY_STATUS_PAUSE;
        setPauseView();
    }

    @Override
    public void onStopPlay() {
        playStatus = PLAY_STATUS_STOP;
        if (wakeLock == null) {
            initPowerWakeLock();
        }

        // Resets the button, progress, time text and wave animation before the lock is released.
        resetPlayerViews();
        wakeLock.release();
    }

    private void setPlayingView() {
        btnPlay.setImageResource(R.drawable.ptt_audio_pause);
        startPlayWaveAnimation();
    }

    private void setPauseView() {
        btnPlay.setImageResource(R.drawable.ptt_audio_play_normal);
        pausePlayWaveAnimation();
    }

    private void resetPlayerViews() {
        btnPlay.setImageResource(R.drawable.ptt_audio_play_normal);
        seekBar.setProgress(0);
        tvPlayingPosition.setText("00:00");
        stopPlayWaveAnimation();
    }

    @NonNull
    private CharSequence getTimeFormat(int duration) {
        int minute = duration / 60;
        int second = duration % 60;

        StringBuffer timeBuffer = new StringBuffer();
        if (minute < 10) {
            timeBuffer.append(0);
        }
        timeBuffer.append(minute);
        timeBuffer.append(":");
        if (second < 10) {
            timeBuffer.append(0);
        }
        timeBuffer.append(second);
        return timeBuffer;
    }

    @Override
    public void onPlayPositionUpdate(int curPostition) {
        // The position arrives in milliseconds: 65432 ms becomes 65 s, then "01:05".
        CharSequence curTimeBuffer = getTimeFormat(curPostition / 1000);
        tvPlayingPosition.setText(curTimeBuffer);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The natural end of playback takes the same path as an explicit stop.
        onStopPlay();
    }

    private View.OnClickListener onRecordingPlayClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPlayClickListener != null) {
                // A true return from the listener intercepts the click; isEnable is checked only
                // in this branch.
                boolean isPlayClickIntercept = onPlayClickListener.onRecordingPlayClick(RecordingPlayer.this);
                if (!isPlayClickIntercept && isEnable) {
                    playButtonProcess();
                }
            } else {
                playButtonProcess();
            }
        }
    };

    public void playButtonProcess() {
        // Any status outside the three constants does nothing.
        switch (playStatus) {
            case PLAY_STATUS_STOP:
                playRecording();
                break;
            case PLAY_STATUS_PLAYING:
                pauseRecording();
                break;
            case PLAY_STATUS_PAUSE:
                resumePlayRecording();
                break;
        }
    }

    public interface OnPlayClickListener {
        /**
         * onRecordingPlayClick
         *
         * @param player Current Player
         * @return true if not play, false if play
         */
        boolean onRecordingPlayClick(RecordingPlayer player);
    }

    public interface OnDeltedClickListener {
        void onRecordingDeleteClick(RecordingPlayer player);
    }

    public boolean isCanPlay() {
        return recordingEntity.isCanPlay();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is treated as milliseconds, because seekTo and getCurrentPosition both work in
        // milliseconds.
        MediaPlayer player = recordingHelper.getPlayer();
        if (player == null) {
            // With no player yet, the thumb is pinned at 0.
            seekBar.setProgress(0);
        } else if (!isPlaying()) {
            // 未播放时保持在播放器当前位置
            try {
                // An exception from getCurrentPosition, for example when the player is in an
                // unsuitable state, is swallowed and the progress is left as it is.
                seekBar.setProgress(player.getCurrentPosition());
            } catch (Exception e) {
            }
        } else if (fromUser) {
            // Only user drags during playback move the player; programmatic updates are ignored
            // here.
            player.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Read by onNoWifi together with the global NoWifiAlertConfig flag.
     */
    public void setWifiAlertShowOnce(boolean wifiAlertShowOnce) {
        this.wifiAlertShowOnce = wifiAlertShowOnce;
    }
}
