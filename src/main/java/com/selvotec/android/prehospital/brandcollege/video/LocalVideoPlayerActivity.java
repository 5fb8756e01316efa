package com.selvotec.android.prehospital.brandcollege.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.libs.txcloud.superplayer.view.MediaController;
import com.selvotec.libs.txcloud.superplayer.view.SuperVideoPlayer;
import com.selvotec.libs.txcloud.superplayer.view.VodRspData;

public class LocalVideoPlayerActivity extends BaseActivity {

	private String mLocalVideoPath = null;
	private SuperVideoPlayer mVideoView = null;

	public static void start(Activity activity, String videoPath) {
		Intent intent = new Intent(activity, LocalVideoPlayerActivity.class);
		intent.putExtra("PATH", videoPath);
		activity.startActivity(intent);
	}

	@Override
	protected void onBackKeyPressed() {
		super.onBackKeyPressed();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_local_video_player;
	}

	@Override
	protected void onViewCreated(View view) {
		// Locks the activity to landscape before the player loads, matching forceLandscapeMode
		// below.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Intent intent = getIntent();
		if(intent != null){
			mLocalVideoPath = intent.getStringExtra("PATH");
		}
		mVideoView = (SuperVideoPlayer) view.findViewById(R.id.video_view);
		mVideoView.loadAndPlay("file://"+mLocalVideoPath, 0);
		mVideoView.forceLandscapeMode();
		mVideoView.setPageType(MediaController.PageType.LOCAL);
		mVideoView.setVideoPlayCallback(new VideoPlayCallback(this));
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.hide();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is assigned only in onViewCreated, so this check covers destruction before
		// the view was built.
		if(mVideoView != null){
			mVideoView.onDestroy();
		}
	}

	/**
	 * Static nested class holding an explicit reference to the activity; every player callback it
	 * receives is ignored.
	 */
	private static final class VideoPlayCallback implements SuperVideoPlayer.VideoPlayCallbackImpl {
		private LocalVideoPlayerActivity mActivity;

		private VideoPlayCallback(LocalVideoPlayerActivity activity) {
			mActivity = activity;
		}

		@Override
		public void onCloseVideo() {

		}

		@Override
		public void onSwitchPageType() {

		}

		@Override
		public void onPlayFinish() {

		}

		@Override
		public void onBack() {

		}

		@Override
		public void onLoadVideoInfo(VodRspData rspData) {

		}
	}
}
