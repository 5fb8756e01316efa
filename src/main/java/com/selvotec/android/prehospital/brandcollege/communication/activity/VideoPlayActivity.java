/*
 * Plays a local video file passed in by path. The user can play, pause, scrub, cancel, or confirm
 * deletion, and deletion returns RESULT_OK to the caller. init reads the extras, binds the views,
 * shows the first frame as a placeholder, sets the video path and registers a screen on/off
 * receiver. The checkbox drives playback, and checked means paused. A 500 ms Timer posts messages
 * to a main-thread Handler, which copies the current position into playTime and the seek bar
 * percentage. isPlaying, isPausing and playTime are saved across recreation, so onPrepared can
 * seek back to the last position and reapply a paused state once that seek completes.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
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

import com.android.comm.video.FullScreenVideoView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayActivity extends AbsPreBaseActivity implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

	@InjectView(R.id.video_view)
	FullScreenVideoView videoView;
	@InjectView(R.id.play_btn)
	CheckBox playBtn;
	@InjectView(R.id.tv_cancel)
	TextView mTvCancel;
	@InjectView(R.id.tv_delete)
	TextView mTvDelete;
	@InjectView(R.id.seek_bar)
	SeekBar seekBar;
	@InjectView(R.id.frame_first)
	ImageView frameFirst;

	/**
	 * Read from the "path" extra; both showFrameFirst and playVideo depend on it.
	 */
	String videoPath;
	/**
	 * Effectively "poll timer running": startPollTask sets it and onCompletion clears it, which
	 * keeps a second timer from being scheduled.
	 */
	private boolean isPlaying = false;// 是否播放
	private boolean isFromDetail;
	private Timer timer;
	private int playTime;
	/**
	 * Set by a user pause or by completion, and read by the seek handlers to decide whether to
	 * resume.
	 */
	private boolean isPausing = false;// 是否暂停
	/**
	 * Set in onPrepared when a saved position must be restored, and consumed once by the
	 * seek-complete listener.
	 */
	private boolean isFromOutSide;// 是否需要在seek完成后恢复播放状态
	/**
	 * Once set by onError, checkbox changes only show a toast.
	 */
	private boolean isVideoBroken = false;// 播放出错标记
	/**
	 * Hides the placeholder on the first play, and until then stops seek-bar drags from pausing or
	 * starting playback.
	 */
	private boolean isFirstPlay = true;// 记录是否是第一次播放
	private final int TIME_POLL = 1;
	private GeneralDialog dialog;
	private SimpleDialog mDeleteDialog = null;


	/**
	 * Checking the box first pauses a playing video through onCheckedChanged, before the activity
	 * finishes or the delete prompt appears.
	 */
	@OnClick({R.id.tv_cancel, R.id.tv_delete})
	void onClick(View v) {
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/prehospital/brandcollege/communication/activity/VideoPlayActivity", "onClick",
				"onClick(Landroid/view/View;)V");
		playBtn.setChecked(true);
		switch (v.getId()) {
			case R.id.tv_cancel:
				setResult(Activity.RESULT_CANCELED);
				finish();
				break;
			case R.id.tv_delete:
				showDeleteDialog();
				break;
		}
	}

	/**
	 * The dialog is built on first use and reused afterwards, and its content text is set again
	 * each time.
	 */
	private void showDeleteDialog() {
		if(mDeleteDialog == null){
			mDeleteDialog = SimpleDialog.getDialog(this);
			mDeleteDialog.setButton1Text(getString(R.string.college_video_play_cancel))
					.setButton2Text(getString(R.string.college_video_play_delete))
					.setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
						@Override
						public void onButton1Click() {
							mDeleteDialog.dismissDialog();
						}

						@Override
						public void onButton2Click() {
							mDeleteDialog.dismissDialog();
							// This activity does not remove the file itself; RESULT_OK tells the
							// caller the user chose delete.
							setResult(Activity.RESULT_OK);
							finish();
						}
					});
		}
		mDeleteDialog.setCotnentText(getString(R.string.college_delete_dialog_content));
		mDeleteDialog.showDialog();
	}


	@Override
	protected int getLayoutID() {
		return R.layout.college_activity_video_play;
	}

	@Override
	protected void init() {
		// getExtras must come before showFrameFirst and playVideo, which read videoPath, and
		// inject must come before any view is touched.
		getExtras();
		ButterKnife.inject(this);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initListener();
		// Any failure while extracting the first frame is ignored, so playback setup still runs
		// and the placeholder stays empty.
		try {
			showFrameFirst();
		} catch (Exception ex) {
		}
		playVideo();
		playBtn.setChecked(false);

		// INVISIBLE hides the delete action but keeps its space in the layout.
		if (isFromDetail) {
			mTvDelete.setVisibility(View.INVISIBLE);
		} else {
			mTvDelete.setVisibility(View.VISIBLE);
		}
	}

	private void getExtras() {
		Intent intent = getIntent();
		// Defaults to false when the extra is absent, as with the three-argument startActivity.
		isFromDetail = intent.getBooleanExtra("isFromDetail", false);
		videoPath = intent.getStringExtra("path");
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		playBtn.setOnCheckedChangeListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		videoView.setOnCompletionListener(this);
	}

	/**
	 * CheckBox的事件监听器
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		List<Object> list = new ArrayList<>();
		list.add(buttonView);
		list.add(Boolean.valueOf(isChecked));
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/prehospital/brandcollege/communication/activity/VideoPlayActivity",
				"onCheckedChanged", "onCheckedChanged(Landroid/widget/CompoundButton;Z)V");
		if (checkIsBroken()) {
			return;
		}
		if (isChecked) {// 暂停
			// Pausing only when actually playing means isPausing is not set while the video is
			// still preparing or has finished.
			if (videoView.isPlaying()) {
				videoView.pause();
				isPausing = true;
			}
		} else {// 播放
			isPausing = false;
			// startPollTask does nothing if the timer is already running.
			startPollTask();
			if (isFirstPlay) {
				frameFirst.setVisibility(View.GONE);
				isFirstPlay = false;
			}
			videoView.start();
		}
	}

	/**
	 * 用户拖动seekbar时，跳转到对应位置
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			// Treats progress as a percentage of the duration; for example, a 80000 ms video at
			// progress 25 seeks to 20000 ms.
			int time = videoView.getDuration() * progress / 100;
			videoView.seekTo(time);
		}
	}

	/**
	 * 拖动seek时 暂停播放
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Skipped when the user has paused or has not yet played, matching onStopTrackingTouch, so
		// a drag never starts a video the user had stopped.
		if (!isPausing && !isFirstPlay) {
			videoView.pause();
		}
	}

	/**
	 * 拖动完成后 继续开始
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (!isPausing && !isFirstPlay) {
			videoView.start();
		}
	}

	/**
	 * 获取第一帧画面
	 */
	@TargetApi(10)
	private void showFrameFirst() throws Exception {
		MediaMetadataRetriever media = new MediaMetadataRetriever();
		media.setDataSource(videoPath);
		// Time 0 asks for a frame at the start of the file.
		Bitmap bitmap = media.getFrameAtTime(0); // unit in microsecond
		frameFirst.setImageBitmap(bitmap);
	}

	/**
	 * 设置视频路径及监听器
	 */
	private void playVideo() {
		videoView.setVideoPath(videoPath);
		videoView.requestFocus();
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		// Registered once from init and unregistered in onDestroy.
		registerScreenReceiver();
	}

	/**
	 * 准备完成后，开始播放视频
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Acts only for the seek that restores a saved position, not for user scrubbing, because
		// only onPrepared sets isFromOutSide.
		mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {
				if (isFromOutSide) {
					if (isPausing) {
						videoView.pause();
						playBtn.setChecked(true);
					} else {
						videoView.start();
					}
					isFromOutSide = false;
				}
			}
		});
		// Playback starts as soon as the video is prepared; a restored paused state is applied
		// after the restoring seek completes.
		videoView.start();
		// For example, if the activity was saved at playTime 12000 while playing, this seeks to
		// 12000 and then pauses there if isPausing was restored as true.
		if (playTime != 0) {
			isFromOutSide = true;
			if (isPlaying) {
				videoView.seekTo(playTime);
			}
		}
		startPollTask();
	}

	/**
	 * 播放完后，销毁定时器
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Checking the box marks the player as paused, so the next uncheck restarts playback;
		// isPausing is set explicitly below because the video has stopped and onCheckedChanged
		// will not set it.
		playBtn.setChecked(true);
		isPlaying = false;
		if (timer != null) {
			timer.cancel();
		}
		// Clearing the timer together with isPlaying lets a later startPollTask schedule a fresh
		// timer.
		timer = null;
		seekBar.setProgress(0);
		isPausing = true;
	}

	/**
	 * 播放失败，执行此方法
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		isVideoBroken = true;
		// Returning true reports the error as handled; afterwards checkbox taps only show the
		// broken-video toast.
		return true;
	}

	/**
	 * 重复报错信息
	 */
	private boolean checkIsBroken() {
		if (isVideoBroken) {
			ToastUtil.longShow(R.string.ptt_video_broken);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 定时轮训，更新seekbar的位置
	 */
	private void startPollTask() {
		// The guard keeps timers from stacking. The first tick fires at once and the next ones
		// every 500 ms on the timer's own thread.
		if (!isPlaying) {
			isPlaying = true;
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					// The timer thread cannot touch views, so each tick is handed to the handler.
					handler.obtainMessage(TIME_POLL).sendToTarget();
				}
			}, 0, 500);
		}
	}

	/**
	 * 定时器处理逻辑
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case TIME_POLL:
					// Positions of 0 are skipped. For example, a position of 30000 ms in a 120000
					// ms video gives 3000000 / 120000 = 25. The division is an integer division,
					// so the result is already whole before Math.round.
					if (videoView.getCurrentPosition() > 0 && isPlaying) {
						playTime = videoView.getCurrentPosition();
						int progress = Math.round((videoView.getCurrentPosition() * 100) / videoView.getDuration());
						seekBar.setProgress(progress);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * 锁屏情况下暂停播放;
	 *
	 */
	private boolean isLastPause = true;

	private void registerScreenReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);

		registerReceiver(screenBroadcastReceiver, filter);
	}

	private void unregisterScreenReceiver() {
		unregisterReceiver(screenBroadcastReceiver);
	}

	private BroadcastReceiver screenBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Playback pauses on screen off and resumes on user unlock rather than screen on, so
			// it does not play behind the lock screen; screen-on events fall through to default.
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
					if (videoView != null && isLastPause == false) {
						videoView.start();
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in playVideo.
		unregisterScreenReceiver();
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			isPlaying = savedInstanceState.getBoolean("isPlaying");
			playTime = savedInstanceState.getInt("playTime");
			isPausing = savedInstanceState.getBoolean("isPausing");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("isPlaying", isPlaying);
		// The position is saved only while the poll timer runs; otherwise 0 is stored, so
		// onPrepared does not seek after restore.
		if (isPlaying) {
			outState.putInt("playTime", playTime);
		} else {
			outState.putInt("playTime", 0);
		}
		outState.putBoolean("isPausing", isPausing);
	}

	/**
	 * Without the isFromDetail extra, the delete action stays visible.
	 */
	public static void startActivity(Activity fromActivity, String videoPath, int requestCode) {
		Intent intent = new Intent(fromActivity, VideoPlayActivity.class);
		intent.putExtra("path", videoPath);
		fromActivity.startActivityForResult(intent, requestCode);
	}

	public static void startActivity(Activity fromActivity, String videoPath, int requestCode, boolean isFromDetail) {
		Intent intent = new Intent(fromActivity, VideoPlayActivity.class);
		intent.putExtra("path", videoPath);
		intent.putExtra("isFromDetail", isFromDetail);
		fromActivity.startActivityForResult(intent, requestCode);
	}
}
