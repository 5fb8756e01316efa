/*
 * Downloads a remote file into the app's disk directory and reports the outcome through two views
 * and an EventBus event. While the request runs, loadingView is shown. On either outcome it is
 * hidden and deleteView, if given, is shown. A successful download is announced as a
 * DownloadVoiceCallBack carrying the local file path and the caller's source string. A failure
 * shows a toast asking the user to tap to download again.
 */
package com.selvotec.android.followup.widget;

import android.util.Log;
import android.view.View;

import com.android.comm.utils.FileUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.HttpUtils;
import com.support.v7a.appcompat.utils.http.ResponseInfo;
import com.support.v7a.appcompat.utils.http.callback.RequestCallBack;
import com.support.v7a.appcompat.utils.http.exception.HttpException;

import de.greenrobot.event.EventBus;

import java.io.File;

public class RecordingLoadingPlay {

	public static void loadingPlay(String url , final View loadingView , final View deleteView , final String source){
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.download(url, FileUtil.getDiskURL(HelperFactory.getInstance().getContext()), true, true, new RequestCallBack<File>() {
			@Override
			public void onStart() {
				loadingView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<File> responseInfo) {
				loadingView.setVisibility(View.GONE);
				if (deleteView != null){
					deleteView.setVisibility(View.VISIBLE);
				}if (NetWorkUtil.checkNetWork()){
					EventBus.getDefault().post(new DownloadVoiceCallBack(responseInfo.result.getPath() , source));
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				loadingView.setVisibility(View.GONE);
				if (deleteView != null){
					deleteView.setVisibility(View.VISIBLE);
				}
				Log.i("zwz", "fail----------------------------------" + msg);
				ToastUtil.longShow("下载失败，点击重新下载");
			}
		});
	}
}
