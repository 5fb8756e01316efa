/*
 * Application base that, on creation, stores itself in a static field and fills static fields for
 * version, channel, name and API version once, so other code can read them without a Context.
 * Subclasses supply the name and API version. The version and channel are looked up lazily and
 * then cached. getExtendUrl joins these values and the device id into a query string. The
 * remaining lifecycle overrides only log.
 */
package com.selvotec.android.doctor;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.app.HelperFactory;

public abstract class BaseApplication extends ExtendApplication {

	private String TAG = null;
	private static BaseApplication context = null;
	public static String appVersion = null;
	private static String appVendor = null;
	private static String apiVersion = null;
	public static String appName = null;

	@Override
	public void onCreate() {
		super.onCreate();
		TAG = getClass().getName();
		// context must be set before initApp, because getAppVersion reaches the package manager
		// through this static field.
		context = this;
		initApp();
	}

	private void initApp() {
		appVersion = getAppVersion();
		appVendor = getVendorFromMeta(); // 渠道号

		appName = getAppName();

		apiVersion = getApiVersion();
	}

	/**
	 * 获取context
	 */
	public static BaseApplication getAppContext() {
		return context;
	}

	/**
	 * 获取app版本号
	 */
	public String getAppVersion() {
		// The value lives in a static field, so only the first call queries the package manager.
		if (appVersion == null) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
				appVersion = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// On a failed lookup the version becomes "0" and is kept, so the lookup is not
				// tried again.
				appVersion = "0";
			}
		}
		return appVersion;
	}

	/**
	 * 获取渠道号
	 */
	private String getVendorFromMeta() {
		if (appVendor == null) {
			appVendor = HelperFactory.getInstance().getAppInfoHelper()
					.getChannelTag();
		}
		return appVendor;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		UtilLog.e(TAG, "onConfigurationChanged---------------------->");
	}

	public String getExtendUrl() {
		StringBuffer sb = new StringBuffer();
		// Example: name doctor, version 2.0 and API version 1.0 give
		// os=android&app=doctor&v=2.0&api=1.0&vd=<channel>&deviceToken=<id>. A null name falls
		// back to unkown and a null API version falls back to 1.0.
		sb.append("os=android&app=")
				.append(appName == null ? "unkown" : appName).append("&v=")
				.append(getAppVersion()).append("&api=")
				.append(apiVersion == null ? "1.0" : apiVersion)
				.append("&vd=").append(getVendorFromMeta())

				.append("&deviceToken=").append(Eutils.getDeviceId());
		return sb.toString();
	}

	/**
	 * 获取api版本号
	 */
	protected abstract String getApiVersion();

	/**
	 * 获取应用名称
	 */
	protected abstract String getAppName();

	@Override
	public void onLowMemory() {
		UtilLog.e(TAG, "onLowMemory---------------------->");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		UtilLog.e(TAG, "onTerminate---------------------->");
		super.onTerminate();
	}
}
