/*
 * Shows one recording as a player row (play button, seek bar, position and duration labels,
 * loading view) and drives it through a RecordingCacheHelper. The row registers itself with that
 * helper for both download and play callbacks. setDataView must run before play, resume, stop,
 * setEnabled(false) or setSeekable(false), since those call the helper it creates. A play-button
 * click goes through the optional OnPlayClickListener and then playButtonProcess, which picks
 * play, pause or resume from playStatus. The helper's play callbacks then update playStatus, the
 * button icon and a screen wake lock, while download callbacks show or hide the loading view on
 * the UI thread.
 */
package com.selvotec.android.patienteducation.audio.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.comm.consts.NoWifiAlertConfig;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.netroid.NetroidError;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;
import com.selvotec.android.patienteducation.audio.manager.RecordingCacheHelper;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;

import java.util.ArrayList;
import java.util.List;

public class RecordingPlayer2 implements RecordingCacheHelper.RecordingPlayCallback, RecordingCacheHelper.RecordingDownloadCallback,
		SeekBar.OnSeekBarChangeListener
{

	public static final int TEL_COMMON_PAY_REQUEST = 0x101;

	/**
	 * Playback states kept in playStatus; only the helper's play callbacks change it, and
	 * playButtonProcess reads it to pick the next action.
	 */
	private static final int PLAY_STATUS_STOP = 0;
	private static final int PLAY_STATUS_PLAYING = 1;
	private static final int PLAY_STATUS_PAUSE = 2;


	private int playStatus = PLAY_STATUS_STOP;
	/**
	 * 禁用时无法播放
	 */
	private boolean isEnable = true;

	/**
	 * 定义play和pause的执行类
	 */
	private RecordingCacheHelper recordingHelper;

	/**
	 * Built on the first non-wifi prompt and reused on later prompts.
	 */
	private Dialog noWifiDialog;
	private TextView tvPlayingPosition;
	private TextView tvRecordingDuration;
	private ImageView btnPlay;
	private SeekBar seekBar;
	private View contentView;
	private RecordingBaseEntity recordingEntity;

	private BaseActivity activity;
	/**
	 * 是否需要支付才能收听
	 */
	private boolean isNeedPay;

	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	/**
	 * When true, and NoWifiAlertConfig already records an accepted alert, onNoWifi downloads
	 * without asking again.
	 */
	private boolean wifiAlertShowOnce;
	private View layoutProgressBar;

	private OnPlayClickListener onPlayClickListener;

	/**
	 * Inflates the views and creates the wake lock; the recording helper does not exist until
	 * setDataView is called.
	 */
	public RecordingPlayer2(BaseActivity activity)
	{
		this.activity = activity;
		initViews(activity);
		initPowerWakeLock();
	}

	/**
	 * Wires this object and the seek bar into the helper that setDataView has just created.
	 */
	private void initRecordingHelper()
	{
		recordingHelper.setDownloadCallback(this);
		recordingHelper.setPlayCallback(this);
		recordingHelper.setSeekBar(seekBar);
	}

	public void setIsNeedPay(boolean isNeedPay) {
		this.isNeedPay = isNeedPay;
	}
	/**
	 * Enabling restores the normal icon and label colours. Disabling greys them, rewinds the bar
	 * and label to zero and stops playback, so a helper must already be set.
	 */
	public void setEnabled(boolean enable)
	{
		isEnable = enable;

		if (isEnable)
		{
			btnPlay.setImageResource(R.drawable.ptt_audio_play_normal);

			tvPlayingPosition.setTextColor(0xFF46A0F0);
			tvRecordingDuration.setTextColor(0xFF323232);
			seekBar.setEnabled(enable);

		}
		else
		{
			btnPlay.setImageResource(R.drawable.ptt_audio_play_disabled);
			tvPlayingPosition.setTextColor(0xFF969696);
			tvPlayingPosition.setText("00:00");
			tvRecordingDuration.setTextColor(0xFF969696);
			seekBar.setEnabled(enable);
			seekBar.setProgress(0);
			stopRecording();
		}
	}

	public boolean isEnabled()
	{
		return isEnable;
	}

	public boolean isNeedPay()
	{
		return isNeedPay;
	}

	public void setOnPlayClickListener(OnPlayClickListener l)
	{
		this.onPlayClickListener = l;
	}

	/**
	 * Passing true makes this object the bar's listener, so user drags seek the player. Passing
	 * false only hands the bar to the helper again and does not remove a listener set earlier.
	 */
	public void setSeekable(boolean isChangable) {
		if (isChangable)
		{
			seekBar.setOnSeekBarChangeListener(this);
		}
		else
		{
			recordingHelper.setSeekBar(seekBar);
		}
	}

	public String getRecordId() {
		return recordingEntity.id;
	}

	public interface OnPlayClickListener {
		boolean onRecordingPlayClick(RecordingPlayer2 player);
	}


	private void initPowerWakeLock()
	{
		powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);

		// SCREEN_BRIGHT_WAKE_LOCK keeps the screen on while the lock is held, and ON_AFTER_RELEASE
		// keeps it lit briefly after release.
		wakeLock = powerManager.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TelOrderDetailFragmentPlayRecording");

	}

	private void initViews(Context context)
	{

		// Inflated with a null parent, so the caller must add getContentView() to its own layout.
		contentView = LayoutInflater.from(context).inflate(R.layout.item_recording_player_mk2, null);

		tvPlayingPosition = (TextView) contentView.findViewById(R.id.tv_playing_position);

		tvRecordingDuration = (TextView) contentView.findViewById(R.id.tv_recording_duration);

		btnPlay = (ImageView) contentView.findViewById(R.id.btn_play);

		btnPlay.setOnClickListener(onRecordingPlayClick);

		seekBar  = (SeekBar) contentView.findViewById(R.id.duration_seekbar);

		layoutProgressBar = contentView.findViewById(R.id.ll_loading_view);
	}

	public void setDataView(RecordingBaseEntity entity)
	{
		// A null entity is ignored and leaves any earlier entity and helper in place.
		if (entity != null) {
			this.recordingEntity = entity;
			// A duration without a colon is read as whole seconds and formatted, e.g. "75" shows
			// 01:15. A non-numeric value shows 00:00, and a value with a colon is shown as given.
			if (entity.duration.indexOf(":") == -1) {
				try {
					int duration = Integer.parseInt(entity.duration);

					CharSequence durationTimeFormat = getTimeFormat(duration);
					tvRecordingDuration.setText(durationTimeFormat);

				} catch (Exception e) {
					e.printStackTrace();
					tvRecordingDuration.setText("00:00");
				}
			} else {
				tvRecordingDuration.setText(entity.duration);
			}

			// Each call builds a new helper for the entity; the previous helper is not stopped
			// here.
			recordingHelper = RecordingHelperManager.newRecordingHelper(activity, entity);

			initRecordingHelper();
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

	public void playRecording() {
		recordingHelper.playRecording();
	}

	public void pauseRecording() {
		// This is the only playback action that tolerates a missing helper.
		if (recordingHelper != null) {
			recordingHelper.pausePlaying();
		}
	}

	public void resumePlayRecording() {
		recordingHelper.resumePlaying();
	}

	public void stopRecording() {
		recordingHelper.stopPlaying();
	}

	private void showWifiHintDialog() {
		if (noWifiDialog == null) {
			// Confirm calls downloadRecordingCache(true) and records through NoWifiAlertConfig
			// that the alert was accepted. Cancel only dismisses, so no download starts.
			noWifiDialog = DialogUtils.get2BtnDialog(activity,"温馨提示",
					"目前非wifi状态，听录音需要缓存，流量费用由运营商收取",
					"确定", "取消", new View.OnClickListener()
					{
						@Override
						public void onClick(View v) {
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/patienteducation/audio/view/RecordingPlayer2$1", "onClick",
									"onClick(Landroid/view/View;)V");
							recordingHelper.downloadRecordingCache(true);
							NoWifiAlertConfig.setWifiAlertShowed();
							noWifiDialog.dismiss();
						}
					}, new View.OnClickListener()
					{
						@Override
						public void onClick(View v) {
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/patienteducation/audio/view/RecordingPlayer2$2", "onClick",
									"onClick(Landroid/view/View;)V");
							noWifiDialog.dismiss();
						}
					});

		}
		// The isShowing check stops repeated onNoWifi calls from showing the same dialog twice.
		if (!noWifiDialog.isShowing()) {
			noWifiDialog.show();
		}
	}

	/**
	 * 下载相关回调
	 */
	@Override
	public void onNoWifi() {
		// The dialog is skipped only when both the per-row flag and the stored acceptance are set;
		// otherwise the user is asked each time.
		if (wifiAlertShowOnce && NoWifiAlertConfig.isWifiAlertShowed())
		{
			recordingHelper.downloadRecordingCache(true);
		}
		else
		{
			showWifiHintDialog();
		}

	}

	@Override
	public void onDownloadStart() {
		// View changes go through runOnUiThread so they run on the UI thread whatever thread the
		// helper reports from.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				MobileDispatcher.CloudwiseThreadStart();
				layoutProgressBar.setVisibility(View.VISIBLE);
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		});
	}

	@Override
	public void onDownloadPause() {
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				MobileDispatcher.CloudwiseThreadStart();
				layoutProgressBar.setVisibility(View.GONE);
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		});
	}

	@Override
	public void onDownloadError(NetroidError error) {
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				MobileDispatcher.CloudwiseThreadStart();
				layoutProgressBar.setVisibility(View.GONE);
				ToastUtil.longShow("网络不佳，录音文件下载失败");
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		});
	}

	@Override
	public void onProgressUpdate(int progress) {
	}

	@Override
	public void onDownloadSuccess() {
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() {
				MobileDispatcher.CloudwiseThreadStart();
				layoutProgressBar.setVisibility(View.GONE);
				MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
			}
		});
	}


	/**
	 * 播放相关回调
	 */
	@Override
	public void onStartPlay(int totalDuration) {

		if (wakeLock == null) {
			initPowerWakeLock();
		}
		// With reference counting off, one release undoes any number of acquires, so repeated
		// start or resume calls cannot pile up holds.
		wakeLock.setReferenceCounted(false);
		wakeLock.acquire();

		playStatus = PLAY_STATUS_PLAYING;
		setPlayingView();
	}

	@Override
	public void onResumePlay() {
		wakeLock.acquire();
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
		resetPlayerViews();
		wakeLock.release();
	}

	private void setPlayingView() {
		btnPlay.setImageResource(R.drawable.record_pause);
	}

	private void setPauseView() {
		btnPlay.setImageResource(R.drawable.record_play);
	}

	public void resetPlayerViews() {
		btnPlay.setImageResource(R.drawable.record_play);
		seekBar.setProgress(0);
		tvPlayingPosition.setText("00:00");
	}

	/**
	 * Turns the helper's millisecond position into whole seconds for the label.
	 */
	@Override
	public void onPlayPositionUpdate(int milliseconds) {

		if (recordingEntity != null)
		{
			int position = milliseconds / 1000;
			// Once the position reaches the entity's duration, the label copies the duration label
			// so both read the same. E.g. with duration "90", 90500 ms gives 90 and the duration
			// text is shown.
			if (position >= Str.toInt(recordingEntity.duration, 0)) {
				tvPlayingPosition.setText(tvRecordingDuration.getText().toString());
				return;
			}
		}
		CharSequence timeStringBuffer = getTimeFormat(milliseconds / 1000);
		tvPlayingPosition.setText(timeStringBuffer);
	}

	@NonNull
	private CharSequence getTimeFormat(int duration) {
		int min = duration / 60;
		int sec = duration % 60;
		StringBuffer curTimeBuffer = new StringBuffer();
		if (min < 10) {
			curTimeBuffer.append(0);
		}
		curTimeBuffer.append(min).append(":");

		if (sec < 10) {
			curTimeBuffer.append(0);
		}
		curTimeBuffer.append(sec);
		return curTimeBuffer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		playRecording();
		pauseRecording();
		wakeLock.release();
		resetPlayerViews();
	}

	private View.OnClickListener onRecordingPlayClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			MobileDispatcher.monitorListener(list, "com/selvotec/android/patienteducation/audio/view/RecordingPlayer2$7",
					"onClick", "onClick(Landroid/view/View;)V");
			// A listener returning true takes over the click. On false, the default toggle runs
			// only while the row is enabled; with no listener, it runs whatever isEnable is.
			if (onPlayClickListener != null)
			{
				boolean onRecordingPlayClick = onPlayClickListener.onRecordingPlayClick(RecordingPlayer2.this);

				if (!onRecordingPlayClick && isEnable) {
					playButtonProcess();
				}
			}
			else
			{
				playButtonProcess();
			}
		}
	};

	/**
	 * Stopped plays, playing pauses, paused resumes; playStatus itself changes only when the
	 * helper calls back.
	 */
	public void playButtonProcess() {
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

	public boolean isCanPlay() {
		return recordingEntity.isCanPlay();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		MediaPlayer player = recordingHelper.getPlayer();

		// With no player yet, the bar snaps back to 0.
		if (player == null)
		{
			seekBar.setProgress(0);
		}
		else
		{
			if (fromUser)
			{
				// Passes progress straight to seekTo, which takes milliseconds, then refreshes the
				// label from the player's actual position.
				player.seekTo(progress);
				onPlayPositionUpdate(player.getCurrentPosition());
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{

	}

	/**
	 * Lets onNoWifi skip the dialog once the user has accepted it before.
	 */
	public void setWifiAlertShowOnce(boolean isShowOnce)
	{
		this.wifiAlertShowOnce = isShowOnce;
	}
}
