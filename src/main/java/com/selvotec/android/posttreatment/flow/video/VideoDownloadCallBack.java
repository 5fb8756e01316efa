/*
 * Forwards the events of an HTTP download to the VideoPlayFragment it was built with. It passes
 * the progress byte counts but drops the response body and the error details.
 */
package com.selvotec.android.posttreatment.flow.video;

import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

public class VideoDownloadCallBack<T> extends RequestCallBack<T>
{
	private VideoPlayFragment mVideoPlayFragment;

	public VideoDownloadCallBack(VideoPlayFragment videoPlayFragment)
	{
		mVideoPlayFragment = videoPlayFragment;
	}

	@Override
	public void onSuccess(ResponseInfo<T> responseInfo)
	{
		mVideoPlayFragment.onSuccess();
	}

	@Override
	public void onFailure(HttpException error, String msg)
	{
		mVideoPlayFragment.onFailure();
	}
	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		// Runs the base callback first, then hands the total and current counts to the fragment.
		super.onLoading(total, current, isUploading);
		mVideoPlayFragment.onLoading(total, current);
	}
}
