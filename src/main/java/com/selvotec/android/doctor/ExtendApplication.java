/*
 * Supplies the fixed settings that the shared base application asks for: database version, app
 * name, API version, channel, device id and package version, plus two server URLs. Release builds
 * always use fixed URLs. Other builds use the URL last saved under baseUrl or oldUrl in the
 * private "Url" preferences. When nothing was saved, they fall back to Constans.BASE_URL.
 */
package com.selvotec.android.doctor;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.comm.consts.Config;
import com.android.comm.utils.Eutils;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.doctor.app.HelperFactory;

public class ExtendApplication extends com.android.comm.application.BaseApplication {

	@Override
	protected int onDBVersion() {
		return 20;
	}

	@Override
	protected String onAppName() {
		return "doctor";
	}

	@Override
	protected String onApiVersion() {
		return "1.2";
	}

	@Override
	protected String onBaseUrl() {
		String url = null;
		if (Config.RELEASE) {
			url = "http://doctor-api.example/doctorapi/";// release 线上
		} else {
			// getPreviousUrl returns an empty string and never null, so checking the length is
			// enough to detect that no URL was saved.
			url = getPreviousUrl("baseUrl");
			if (url.length() == 0) {
				url = Constans.BASE_URL;
			}
		}
		return url;
	}

	@Override
	protected String onOldBaseUrl() {
		String url = null;
		if (Config.RELEASE) {
			url = "http://doctor-api.example/mobileapi/";// release 线上
		} else {
			url = getPreviousUrl("oldUrl");
			if (url.length() == 0) {
				url = Constans.BASE_URL;
			}
		}
		return url;
	}

	/**
	 * 获得上一次使用的Url
	 *
	 * @param sign 保存Url所用的key
	 * @return 保存的Url，没有时返回空字符串
	 */
	private String getPreviousUrl(String sign) {
		// A null or empty key returns "" without reading the preferences, and callers treat that
		// the same as no saved URL.
		if (sign == null || sign.length() == 0)
			return "";

		SharedPreferences sp = getSharedPreferences("Url", MODE_PRIVATE);
		return sp.getString(sign, "");
	}

	@Override
	protected String onVendor() {
		return HelperFactory.getInstance().getAppInfoHelper().getChannelTag();
	}

	@Override
	protected String onDeviceId() {
		return Eutils.getDeviceId();
	}

	@Override
	protected String onAppVersion() {
		// A failed lookup leaves "-1" here, and nothing is cached, so each call queries the
		// package manager again.
		String version = "-1";
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void onHttpPool() {
	}
}
