/*
 * Gathers facts about the running app and device: version name, network kind, carrier group and
 * distribution channel. Most queries read live system state through the Context given at
 * construction. The channel is read from the installed APK once and then kept in a static field
 * shared by every instance. Failures become an empty string, null or the default channel rather
 * than exceptions.
 */
package com.selvotec.android.base.modules.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.comm.utils.DevicesUtil;
import com.selvotec.android.base.app.IPolicy;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppInfoHelper implements IPolicy {


	public AppInfoHelper(Context context) {
		mContext = context;
	}

	/**
	 * Nothing is prepared ahead; every value is computed on demand.
	 */
	@Override
	public void asyncInit() {

	}

	/**
	 * 渠道名称
	 */
	private static String mChannelTag = null;
	/**
	 * 应用名称
	 */
	public static final String APP_NAME = "SelvoTec";
	/**
	 * 系统代码
	 */
	public static final String APP_OS = "a";

	/**
	 * 应用代码
	 */
	public static final String APP_CODE = "d";

	/**
	 * 默认渠道号
	 */
	public static final String DEFAULT_CHANNEL = "hd";

	/**
	 * 上下文
	 */
	private Context mContext;

	// 当前系统版本号
	public static final String DEVICE_VERSION = Build.VERSION.RELEASE;

	// 当前型号
	public static final String DEVICE_MODEL = Build.MODEL;

	/**
	 * 流量网络,有网络.(移动网络,连接成功)
	 */
	public static final String NET_TYPE_CELLULAR = "1";

	/**
	 * WiFi网络,有网络.(WiFi网络,连接成功)
	 */
	public static final String NET_TYPE_WIFI = "2";
	/**
	 * 中国移动(移动网络)
	 */
	public static final String CELLULAR_TYPE_CM = "1";

	/**
	 * 中国联通(移动网络)
	 */
	public static final String CELLULAR_TYPE_CN = "2";

	/**
	 * 中国电信(移动网络)
	 */
	public static final String CELLULAR_TYPE_CT = "3";

	/**
	 * 其他(移动网络)
	 */
	public static final String CELLULAR_TYPE_OT = "4";

	/**
	 * 获取应用版本名称
	 */
	public String getAppVersionName() {
		// Starts empty so that a missing package manager, a failed lookup or a null versionName
		// all return "" rather than null.
		String versionName = "";
		try {
			PackageManager pManager = mContext.getPackageManager();
			if (pManager != null) {
				PackageInfo pi = pManager.getPackageInfo(mContext.getPackageName(), 0);
				versionName = pi.versionName;
			}
			if (TextUtils.isEmpty(versionName)) {
				versionName = "";
			}
		} catch (Exception e) {

		}
		return versionName;
	}

	/**
	 * 获取当前网络类型 1：2G/3G网络 2：WiFi网络 null：无网络
	 */
	public String getNetType() {
		// Mobile is checked first, so when both report connected the result is NET_TYPE_CELLULAR;
		// null means neither is connected.
		return isMobileConnected() ? NET_TYPE_CELLULAR : (isWifiConnected() ? NET_TYPE_WIFI : null);
	}

	/**
	 * 是否是移动网络，联网成功
	 *
	 * @return true:手机有网络,false:手机没有网络.
	 */
	public boolean isMobileConnected() {
		boolean isMobileConnected = false;
		ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mMobileNetworkInfo = null;
		if (mConnectivityManager != null) {
			mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		}
		// With no connectivity service or no mobile network info, the initial false is kept.
		isMobileConnected = mMobileNetworkInfo != null ? mMobileNetworkInfo.isConnected() : isMobileConnected;
		return isMobileConnected;
	}

	/**
	 * 是否是WiFi网络，联网成功
	 *
	 * @return true:手机有网络,false:手机没有网络.
	 */
	public boolean isWifiConnected() {
		NetworkInfo mWiFiNetworkInfo = ((ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return mWiFiNetworkInfo != null ? mWiFiNetworkInfo.isConnected() : false;
	}

	/**
	 * 获取移动网络类型 1：中国移动网络 2：中国联通网络 3：中国电信网络 4：其他网络，含虚拟运营商 null：无SIM卡
	 */
	public String getCellularType() {
		String simOperator = DevicesUtil.getSimOperator(mContext);
		// Four operator codes map to CELLULAR_TYPE_CM, 46001 to CELLULAR_TYPE_CN, 46003 to
		// CELLULAR_TYPE_CT and any other string to CELLULAR_TYPE_OT; a null operator returns null.
		if (simOperator != null) {
			return (simOperator.equals("46000") || simOperator.equals("46002")
					|| simOperator.equals("46007") || simOperator.equals("46009"))
					? CELLULAR_TYPE_CM : (simOperator.equals("46001") ? CELLULAR_TYPE_CN
							: (simOperator.equals("46003") ? CELLULAR_TYPE_CT : CELLULAR_TYPE_OT));
		}
		return null;
	}

	/**
	 * Description: 根据APK中META-INF/channel开头的文件名取出渠道号
	 */
	public String getChannelTag() {
		String retStr;

		// Without a context the default is returned and nothing is cached, so a later call that
		// has a context still reads the APK.
		if (mContext == null) {
			return DEFAULT_CHANNEL;
		}

		// The APK is opened only on the first call that has a context; later calls from any
		// instance reuse the stored tag.
		if (mChannelTag != null) {
			return mChannelTag;
		}

		ApplicationInfo appinfo = mContext.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		// Fallback used when the APK can't be read or has no matching entry; it yields "hd", the
		// same as DEFAULT_CHANNEL.
		String ret = "META-INF/channel_hd";
		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// Only the first matching entry in zip order is used, even if several exist.
				if (entryName.startsWith("META-INF/channel")) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		retStr = DEFAULT_CHANNEL;
		// The tag is everything after the first underscore. "META-INF/channel_abc" splits into two
		// parts and yields "abc", and "META-INF/channel_a_b" yields "a_b". A bare
		// "META-INF/channel" has one part and falls back to DEFAULT_CHANNEL.
		String[] split = ret.split("_");
		if (split != null && split.length >= 2) {
			retStr = ret.substring(split[0].length() + 1);
		}

		mChannelTag = retStr;

		return retStr;
	}
}
