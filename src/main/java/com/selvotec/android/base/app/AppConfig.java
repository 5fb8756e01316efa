/*
 * Static cache over a BaseAppConfig: each getter returns the value stored under its KEY, or asks
 * the config once and stores the answer. set() must run before any getter because it creates the
 * cache; calling it again drops all cached values.
 */
package com.selvotec.android.base.app;

import android.util.SparseArray;

/**
 * description 业务相关配置
 */
public class AppConfig
{
	private static BaseAppConfig mConfig = null;
	private static SparseArray<String> map = null;

	private interface KEY
	{
		int APP_VERSION_CODE = 1;// 应用的版本号
		int APP_VERSION_NAME = 2;// 应用的版本名
		int CHANNLE_TAG = 3;// 设备的渠道
		int DEVICE_ID = 4;
		int DEVICE_IMEI = 5;// 设备号
		int CELLULAR_TYPE = 6;// 运营商标识
		int NETWORK_TYPE = 7;// 网络类型
		int APP_CODE = 8;
		int NETWORK_TYPE_2 = 9;
		int APP_OS = 10;
	}

	private AppConfig()
	{
	}

	public static void set(BaseAppConfig config)
	{
		mConfig = config;
		map = new SparseArray<String>();
	}

	private static void put(int key, String value)
	{
		map.put(key, value);
	}

	/**
	 * A stored null counts as missing, so a null from the config is not cached and is asked for
	 * again on the next call.
	 */
	private static boolean has(int key)
	{
		String value = map.get(key);
		return value != null;
	}

	private static String value(int key)
	{
		return map.get(key);
	}

	public static String getDeviceIMEI()
	{
		if (has(KEY.DEVICE_IMEI))
		{
			return value(KEY.DEVICE_IMEI);
		}
		else
		{
			// BaseAppConfig can return a fresh random UUID here, so caching it keeps one id for
			// the rest of the process.
			String imei = mConfig.getDeviceIMEI();
			put(KEY.DEVICE_IMEI, imei);
			return imei;
		}
	}
	/**
	 * 获取cellularType
	 * 
	 * @return
	 */
	public static String getCellularType()
	{
		if (has(KEY.CELLULAR_TYPE))
		{
			return value(KEY.CELLULAR_TYPE);
		}
		else
		{
			String type = mConfig.getCellularType();
			put(KEY.CELLULAR_TYPE, type);
			return type;
		}
	}

	/**
	 * 获取networkType
	 * 
	 * @return
	 */
	public static String getNetworkType()
	{
		if (has(KEY.NETWORK_TYPE))
		{
			return value(KEY.NETWORK_TYPE);
		}
		else
		{
			String type = mConfig.getNetworkType();
			put(KEY.NETWORK_TYPE, type);
			return type;
		}
	}
	/**
	 * 获取channelTag
	 * 
	 * @return
	 */
	public static String getChannelTag()
	{
		if (has(KEY.CHANNLE_TAG))
		{
			return value(KEY.CHANNLE_TAG);
		}
		else
		{
			String tag = mConfig.getChannleTag();
			put(KEY.CHANNLE_TAG, tag);
			return tag;
		}
	}


	/**
	 * Not cached: asks the config on every call.
	 */
	public static String getNetworkTypeName()
	{
		return mConfig.getNetworkType_2();
	}

	/**
	 * Refreshes the cached network type, since getNetworkType() otherwise keeps returning the
	 * first value it read.
	 */
	static void updateNetType()
	{
		String type = mConfig.getNetworkType();
		put(KEY.NETWORK_TYPE, type);
	}
	public static String getAppName()
	{
	    return "SelvoTec";
	}
}
