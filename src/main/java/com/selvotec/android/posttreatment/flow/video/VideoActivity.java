/*
 * Hosts either a video preview fragment or a playback fragment in one full-screen, untitled
 * window, chosen by the "request" Intent extra. The static starters fill in that extra and the
 * data the fragment needs. While the preview fragment is shown, the back key is swallowed.
 */
package com.selvotec.android.posttreatment.flow.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.view.WindowManager;

import com.android.comm.video.VideoPreFragment;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

public class VideoActivity extends AbsBaseActivity
{
	private static final String REQUEST = "request";

	public static final int VIDEO_PRE = 1;
	public static final int VIDEO_PLAY = 2;
	/**
	 * Holds the request that was shown. It stays 0 when the request matched neither constant, and
	 * back then finishes the activity.
	 */
	private int currentState;

	@Override
	protected int getLayoutID()
	{
		return R.layout.ptt_activity_video;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature has to be requested before any content view is set, so both window
		// calls come before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void init()
	{
		// The default of 0 matches neither constant, so an Intent without this extra adds no
		// fragment and the container stays empty.
		int request = getIntent().getIntExtra(REQUEST, 0);
		FragmentManager fm = getSupportFragmentManager();
		if (request == VIDEO_PRE)
		{
			currentState = VIDEO_PRE;
			fm.beginTransaction().replace(R.id.container,  new VideoPreFragment()).commit();
		}
		else if (request == VIDEO_PLAY)
		{
			currentState = VIDEO_PLAY;
			fm.beginTransaction().replace(R.id.container, new VideoPlayFragment()).commit();
		}
	}

	/**
	 * A request other than VIDEO_PRE or VIDEO_PLAY leaves the extra unset, and init then shows
	 * nothing.
	 */
	public static void startVideoActivity(int request, String path, Activity activity)
	{
		Intent intent = new Intent(activity, VideoActivity.class);
		if (request == VIDEO_PRE)
		{
			intent.putExtra(REQUEST, VIDEO_PRE);
		}
		else if (request == VIDEO_PLAY)
		{
			intent.putExtra(REQUEST, VIDEO_PLAY);
		}
		intent.putExtra("path", path);
		activity.startActivity(intent);

	}
	/**
	 * Always opens in play mode and passes the attachment's URL, id, size and thumbnail URL. It
	 * sets no "path" extra.
	 */
	public static void startVideoActivity(FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity video, Context context)
	{
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra(REQUEST, VIDEO_PLAY);
		intent.putExtra("downloadUrl", video.getUrl());
		intent.putExtra("attachmentId", video.getAttachmentId());
		intent.putExtra("size", video.getSize());
		intent.putExtra("thumbnailUrl", video.getTurl());
		context.startActivity(intent);
	}
	@Override
	public void onBackPressed()
	{
		// Back does nothing in the preview state.
		if (currentState != VIDEO_PRE)
		{
			finish();
		}
	}
}
