/*
 * Share callback that ignores start, result and cancel events and only logs errors with the
 * platform name. WebShareBuilder falls back to it when no callback is set.
 */
package com.selvotec.android.base.utils;

import android.util.Log;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SilenceUMShareListener implements UMShareListener {

	@Override
	public void onStart(SHARE_MEDIA platform) {
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		Log.e("UMShare", platform.toString(), t);
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
	}
}
