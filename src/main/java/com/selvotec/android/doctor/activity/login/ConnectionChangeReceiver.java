/*
 * Turns connectivity broadcasts into login-button calls. A connected active network calls
 * setLoginBtnClick. Anything else, including no ConnectivityManager or no active network, calls
 * setLoginBtnUnClick.
 */
package com.selvotec.android.doctor.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化：有网时登录按钮可点，断网时不可点
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	public interface CCRListener {
		void setLoginBtnClick();

		void setLoginBtnUnClick();
	}

	private CCRListener ccrListener;

	public void setCcrListener(CCRListener ccrListener) {
		this.ccrListener = ccrListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before setCcrListener are dropped, not queued.
		if (ccrListener == null) {
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			ccrListener.setLoginBtnClick();
		} else {
			ccrListener.setLoginBtnUnClick();
		}
	}
}
