/*
 * Plays one video from a URL passed in the launching Intent, behind a preview overlay that can
 * show an optional thumbnail. Tapping the overlay starts playback straight away only on Wi-Fi;
 * otherwise a confirmation dialog must be accepted first. Orientation is toggled by the player's
 * callback and by the back key. onConfigurationChanged then hides or shows the title bar, sets the
 * fullscreen flag and resizes the player. Lifecycle events are forwarded to SuperVideoPlayer, and
 * several methods are bracketed by MobileDispatcher calls that report them for monitoring.
 */
package com.selvotec.android.posttreatment.flow.video;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.onlineprescribe.Utils.DialogUtils;
import com.selvotec.android.prehospital.brandcollege.CollegeUtils;
import com.selvotec.libs.txcloud.superplayer.util.DensityUtil;
import com.selvotec.libs.txcloud.superplayer.view.MediaController;
import com.selvotec.libs.txcloud.superplayer.view.SuperVideoPlayer;
import com.selvotec.libs.txcloud.superplayer.view.VodRspData;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 腾讯云视频播放器
 */
public class TXVideoActivity extends Activity
{


	@InjectView(R.id.back)
	ImageView back;

	@InjectView(com.selvotec.android.doctor.R.id.titlebar)
	RelativeLayout titlebar;

	@InjectView(com.selvotec.android.doctor.R.id.video_player)
	SuperVideoPlayer superVideoPlayer;

	@InjectView(com.selvotec.android.doctor.R.id.rl_preview)
	RelativeLayout rlPreview;

	@InjectView(com.selvotec.android.doctor.R.id.iv_thumbnail)
	ImageView ivThumbnail;

	private String videoUrl;
	private String thumbnailUrl;
	private Dialog mPlayPromptDialog;

	/**
	 * Launches without a thumbnail, so thumbnailUrl reads as null in onCreate and the preview
	 * keeps its layout background.
	 */
	public static void startActivity(Activity context, String videoUrl)
	{
		Intent intent = new Intent(context, TXVideoActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		context.startActivity(intent);
	}

	public static void startActivity(Activity context, String videoUrl, String thumbnailUrl)
	{
		Intent intent = new Intent(context, TXVideoActivity.class);
		intent.putExtra("videoUrl", videoUrl);
		intent.putExtra("thumbnailUrl",thumbnailUrl);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		// This call is paired with insertActivityLifeCycleMethod at the end of onCreate to mark
		// the span of the method for monitoring.
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onCreate");
		super.onCreate(savedInstanceState);
		// Keeps the display awake for as long as this window is shown, so the screen does not time
		// out during playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(com.selvotec.android.doctor.R.layout.activity_tx_video);
		// This must follow setContentView, because the injected views are looked up in the layout
		// it inflates.
		ButterKnife.inject(this);

		videoUrl = getIntent().getStringExtra("videoUrl");
		thumbnailUrl = getIntent().getStringExtra("thumbnailUrl");

		// The callback is where the player's fullscreen button lands, and it switches the
		// requested orientation.
		superVideoPlayer.setVideoPlayCallback(mVideoPlayCallback); //设置监听
        superVideoPlayer.setAutoHideController(false);
		rlPreview.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Reports the click, with the listener's class and method signature, before the
				// handler's own logic runs.
				MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/video/TXVideoActivity$1",
						"onClick", "onClick(Landroid/view/View;)V");
				// Only a Wi-Fi connection plays at once. Having no connection at all and being on
				// a non-Wi-Fi connection both lead to the same prompt dialog.
				if (!NetWorkUtil.isNetworkConnected())
				{
					showPlayPromptDialog();
				}
				else
				{
					if (NetWorkUtil.isNetworkConnected() && !NetWorkUtil.isWifiConnected())
					{
						// 目前非wifi，点击播放显示提示框
						showPlayPromptDialog();
					}
					else
					{
						playVideo();
					}
				}
			}
		});

		// Loads the thumbnail into the preview only when one was passed in, with a black drawable
		// as the placeholder.
		if(!TextUtils.isEmpty(thumbnailUrl)){
			HelperFactory.getInstance().getImaghelper().load(thumbnailUrl,ivThumbnail, com.selvotec.android.doctor.R.drawable.background_black);
		}

		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onCreate");
	}
    /**播放视频时的回调*/
    private SuperVideoPlayer.VideoPlayCallbackImpl mVideoPlayCallback = new SuperVideoPlayer.VideoPlayCallbackImpl()
    {
        @Override
        public void onCloseVideo()
        {

        }

        //切换横竖屏
        @Override
        public void onSwitchPageType()
        {
            // The check reads the requested orientation rather than the current one. A start with
            // no landscape request therefore goes to landscape on the first toggle.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                superVideoPlayer.setPageType(MediaController.PageType.SHRINK);//显示。原始窗口大小，显示
            }
            else
            {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                superVideoPlayer.setPageType(MediaController.PageType.EXPAND);//显示。全屏，不显示
            }
        }

        //播放完毕
        @Override
        public void onPlayFinish()
        {

        }

        @Override
        public void onBack()
        {

        }

        //加载视频数据
        @Override
        public void onLoadVideoInfo(VodRspData result)
        {

        }
    };

	/**
	 * Finishes the activity on a back tap unless CollegeUtils reports the tap as part of a fast
	 * repeat.
	 */
	@OnClick({R.id.back})
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.back:
				if (!CollegeUtils.isFastClick())
					finish();
				break;
		}
	}


	/**
	 * Removes the overlay so the player is visible, then starts the video from position 0 on every
	 * call.
	 */
	private void playVideo()
	{
		rlPreview.setVisibility(View.GONE);
		if (superVideoPlayer != null)
		{
			superVideoPlayer.loadAndPlay(videoUrl, 0);
		}
	}


	/**
	 * Builds the dialog once and reuses it on later calls. Confirm dismisses it and plays; cancel
	 * only dismisses it.
	 */
	private void showPlayPromptDialog()
	{
		if (mPlayPromptDialog == null)
		{
			mPlayPromptDialog = DialogUtils.get2BtnDialog(this,
					"目前非wifi，播放可能由运营商收取费用", "",
					"确定", "取消",
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/posttreatment/flow/video/TXVideoActivity$3", "onClick",
									"onClick(Landroid/view/View;)V");
							// Taps that ClickUtil counts as a fast repeat are ignored, so a double
							// tap cannot start playback twice.
							if (!ClickUtil.isFastClick())
							{
								mPlayPromptDialog.dismiss();
								playVideo();
							}
						}
					},
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							List<Object> list = new ArrayList<>();
							list.add(v);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/posttreatment/flow/video/TXVideoActivity$4", "onClick",
									"onClick(Landroid/view/View;)V");
							if (!ClickUtil.isFastClick())
							{
								mPlayPromptDialog.dismiss();
							}
						}
					});
		}
		// With cancelling off, the back key and outside taps cannot close the dialog, so one of
		// its two buttons must be chosen.
		mPlayPromptDialog.setCancelable(false);
		mPlayPromptDialog.show();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Resumes the player and continues the video that was paused in onPause.
		if (superVideoPlayer != null)
		{
			superVideoPlayer.onResume();
			superVideoPlayer.goOnPlay();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (superVideoPlayer != null)
		{
			superVideoPlayer.onPause();
			// Pauses the player together with the activity, so audio stops when the activity
			// leaves the foreground.
			superVideoPlayer.pausePlay(true);
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (superVideoPlayer != null)
		{
			superVideoPlayer.onDestroy();
		}
	}

	/**
	 * In landscape, back returns to portrait and restores the title bar instead of closing the
	 * activity.
	 */
	@Override
	public void onBackPressed()
	{
		//如果是全屏，退出全屏
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			titlebar.setVisibility(View.VISIBLE);
			superVideoPlayer.setPageType(MediaController.PageType.SHRINK);//显示。原始窗口大小，显示
			return;
		}
		finish();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Android calls this method only when the activity is declared to handle orientation
		// changes itself. Without that declaration the activity is recreated and this resizing
		// never runs.
		if (superVideoPlayer != null)
		{
			if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				titlebar.setVisibility(View.GONE);
				superVideoPlayer.setPageType(MediaController.PageType.EXPAND);//显示。全屏，不显示

				// Fullscreen hides the status bar, and the invalidate redraws the decor view with
				// the new flag.
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().getDecorView().invalidate();

				// The local names are swapped. The player's width receives getWidthInPx and its
				// height receives getHeightInPx, so it fills the screen.
				float height = DensityUtil.getWidthInPx(this);
				float width = DensityUtil.getHeightInPx(this);

				superVideoPlayer.getLayoutParams().height = (int) width;
				superVideoPlayer.getLayoutParams().width = (int) height;
			}
			else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				titlebar.setVisibility(View.VISIBLE);
				superVideoPlayer.setPageType(MediaController.PageType.SHRINK);//显示。原始窗口大小，显示
				WindowManager.LayoutParams params = getWindow().getAttributes();
				// Clears the fullscreen bit through the window attributes and also drops the
				// no-limits layout flag, so the status bar returns.
				params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().setAttributes(params);
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

				float height = DensityUtil.getWidthInPx(this);
				// In portrait the player spans the screen width and has a fixed height of 200 dp,
				// converted to pixels.
				float width = DensityUtils.dip2px(this, 200.0F);

				superVideoPlayer.getLayoutParams().height = (int) width;
				superVideoPlayer.getLayoutParams().width = (int) height;

			}
		}
	}

	@Override
	public void onStart()
	{
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onStart");
		super.onStart();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStart");
	}

	@Override
	public void onStop()
	{
		MobileDispatcher.enterActivityLifeCycleMethod(this, "onStop");
		super.onStop();
		MobileDispatcher.insertActivityLifeCycleMethod(this, false, "onStop");
	}
}
