/*
 * Answers connectivity questions using the app-wide context from HelperFactory, asking
 * ConnectivityManager afresh on each call instead of caching a result. checkNetWork builds on
 * isNetworkConnected and adds a no-internet toast through ToastUtil when there is no connection.
 */
package com.selvotec.android.doctor.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class NetWorkUtil {

	/**
	 * 判断是否有网络连接
	 * 
	 * @return
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) HelperFactory.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		// A null active network means no connection at all, so the result is false; otherwise the
		// active network's isAvailable decides.
		return mNetworkInfo == null ? false : mNetworkInfo.isAvailable();
	}

	/**
	 * 判断Wifi网络是否连接
	 * 
	 * @return
	 */
	public static boolean isWifiConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) HelperFactory.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if ( mConnectivityManager != null){
			NetworkInfo mWiFiNetworkInfo = mConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Wi-Fi is judged by isConnected, while the active and mobile checks in this class use
			// isAvailable.
			if (mWiFiNetworkInfo != null
					&& mWiFiNetworkInfo.isConnected()) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断移动网络是否可用
	 * 
	 * @return
	 */
	public static boolean isMobileConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) HelperFactory.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobileNetworkInfo = mConnectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// getNetworkInfo returns null on devices that do not support the mobile type, and that
		// case is treated as not available.
		return mMobileNetworkInfo != null ? mMobileNetworkInfo.isAvailable() : false;
	}

    /**
     * 检测网络环境，无网给予提示
     * @return  有网返回true，无网返回false
     */
    public static boolean checkNetWork() {
        // The toast is shown as a side effect, so a caller can simply stop its work when this
        // returns false.
        if (!isNetworkConnected()) {
            ToastUtil.longShowWithImage(R.string.common_no_internet, R.drawable.common_attention);
            return false;
        }
        return true;
    }
}
