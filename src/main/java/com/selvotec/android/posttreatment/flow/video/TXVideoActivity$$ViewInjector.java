/*
 * Binds the views of TXVideoActivity's layout to its fields and wires the back button's clicks to
 * the activity's onClick. inject must run after the layout is set, because each lookup is required
 * and fails if the id is missing. reset clears the same fields.
 */
package com.selvotec.android.posttreatment.flow.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selvotec.android.doctor.R;
import com.selvotec.libs.txcloud.superplayer.view.SuperVideoPlayer;

public class TXVideoActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final TXVideoActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
		target.titlebar = (RelativeLayout) view;
		// The back id comes from the com.suirui.zhumu R class, which matches the import the
		// activity uses for its own @InjectView(R.id.back).
		view = finder.findRequiredView(source, com.suirui.zhumu.R.id.back, "field 'back' and method 'onClick'");
		target.back = (ImageView) view;
		// Rapid repeat taps are filtered here, and again by the fast-click check inside
		// TXVideoActivity.onClick.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.video_player, "field 'superVideoPlayer'");
		target.superVideoPlayer = (SuperVideoPlayer) view;
		view = finder.findRequiredView(source, R.id.rl_preview, "field 'rlPreview'");
		target.rlPreview = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.iv_thumbnail, "field 'ivThumbnail'");
		target.ivThumbnail = (ImageView) view;
	}

	/**
	 * Nulls every field that inject set, so the activity drops its references to the layout's
	 * views.
	 */
	public static void reset(TXVideoActivity target)
	{
		target.titlebar = null;
		target.back = null;
		target.superVideoPlayer = null;
		target.rlPreview = null;
		target.ivThumbnail = null;
	}
}
