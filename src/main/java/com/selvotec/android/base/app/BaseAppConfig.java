/*
 * Reads device and network facts from Android system services and from the installed package, and
 * turns them into the short string codes defined below. Each method queries afresh on every call;
 * AppConfig wraps them to cache results. Carrier detection compares the SIM operator string
 * against fixed lists, network detection maps the active connection's type and subtype, and the
 * channel comes from an entry name inside the package file.
 */
package com.selvotec.android.base.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.selvotec.android.base.utils.logs.Logs;

import java.io.IOException;
import java.util.Enumeration;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 移动端公用配置
 * 
 */
@Deprecated
public abstract class BaseAppConfig
{
	public static final String NET_TYPE_NO = "0";
	public static final String NET_TYPE_CELLULAR = "1";
	public static final String NET_TYPE_WIFI = "2";
	public static final String NET_TYPE_OTHER = "3";
	public static final String CELLULAR_TYPE_NO = "0";
	public static final String CELLULAR_TYPE_CM = "1";
	public static final String CELLULAR_TYPE_CN = "2";
	public static final String CELLULAR_TYPE_CT = "3";
	public static final String CELLULAR_TYPE_OT = "4";

	private static final String DEFAULT_DEVICE_ID = "000000000000000";

	private static final String TAG = BaseAppConfig.class.getSimpleName();

	private static final String DEFAULT_CHANNEL = "hd";

	private Context mContext = null;

	public BaseAppConfig(Context context)
	{
		mContext = context;
	}

	protected String getDeviceIMEI()
	{
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try
		{
			imei = tm.getDeviceId();
		}
		catch (SecurityException e)
		{
			Log.e(TAG, "getDeviceIMEI() SecurityException");
		}

		// Null, empty or DEFAULT_DEVICE_ID values, including the null left when the call above
		// throws, are replaced by a new random UUID, so two calls can return different ids.
		if (TextUtils.isEmpty(imei) || DEFAULT_DEVICE_ID.equals(imei))
		{
			imei = UUID.randomUUID().toString();
		}
		return imei;
	}

	/**
	 * 获取cellularType
	 * 
	 * @return
	 */
	protected String getCellularType()
	{
		TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSimOperator();
		// A null SIM operator gives CELLULAR_TYPE_NO; any operator matching none of the lists,
		// including an empty string, falls through to CELLULAR_TYPE_OT.
		if (imsi == null)
		{
			return CELLULAR_TYPE_NO;
		}
		// CM - 中国移动
		if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007") || imsi.equals("46009"))
		{
			return CELLULAR_TYPE_CM;
		}
		// CN - 中国联通
		if (imsi.equals("46001"))
		{
			return CELLULAR_TYPE_CN;
		}
		// CT - 中国电信
		if (imsi.equals("46003"))
		{
			return CELLULAR_TYPE_CT;
		}
		else
		{
			return CELLULAR_TYPE_OT;
		}
	}
	/**
	 * 获取networkType
	 * 
	 * @return
	 */
	protected String getNetworkType()
	{
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives NET_TYPE_NO; any type other than mobile or wifi gives
		// NET_TYPE_OTHER.
		if (info == null)
		{
			return NET_TYPE_NO;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			return NET_TYPE_CELLULAR;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return NET_TYPE_WIFI;
		}
		else
		{
			return NET_TYPE_OTHER;
		}
	}

	/**
	 * 网络类型
	 * 
	 * @return NotReachable, wifi, 运营商 + 2G/3G/4G（如 cm2G, cu3G, ct4G）, Unknown
	 */
	protected String getNetworkType_2()
	{
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null)
		{
			return "NotReachable";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
		{
			return "wifi";
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE)
		{
			Log.i(TAG, "network type sub type = " + info.getSubtype() + "," + info.getSubtypeName());
			// The carrier prefix starts empty, so an operator matching no list yields only the
			// generation, such as "3G", and a null operator yields "Unknown" plus it, such as
			// "Unknown4G"; "46001" on an HSPA subtype gives "cu3G".
			String cp = "";
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSimOperator();
			if (imsi == null)
			{
				cp = "Unknown";
			}
			// CM - 中国移动
			else if (imsi.equals("46000") || imsi.equals("46002") || imsi.equals("46007") || imsi.equals("46009"))
			{
				cp = "cm";
			}
			// CN - 中国联通
			else if (imsi.equals("46001"))
			{
				cp = "cu";
			}
			// CT - 中国电信
			else if (imsi.equals("46003"))
			{
				cp = "ct";
			}
			String clazz = getNetworkClass(info.getSubtype());
			cp += clazz;
			return cp;
		}
		return "Unknown";
	}

	/**
	 * 手机网络类型
	 * 
	 * @param networkType
	 * @return
	 */
	public static String getNetworkClass(int networkType)
	{
		// Maps a telephony subtype to "2G", "3G" or "4G"; any subtype not listed here returns
		// "Unknown".
		switch (networkType)
		{
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case 7: // 1xRTT
			case 11: // iDen
				return "2G";
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B: // EVDO_B
			case TelephonyManager.NETWORK_TYPE_EHRPD: // EHRPD
			case TelephonyManager.NETWORK_TYPE_HSPAP: // HSPAP
				return "3G";
			case TelephonyManager.NETWORK_TYPE_LTE: // LTE
				return "4G";
			default:
				return "Unknown";
		}
	}

	/**
	 * 获取channel
	 * 
	 * @return
	 */
	protected String getChannleTag()
	{

		ApplicationInfo info = mContext.getApplicationInfo();
		String sourceDir = info.sourceDir;

		Logs.i(TAG, "sourceDir = " + sourceDir);

		ZipFile zipfile = null;

		// Used when no matching entry is found or the package cannot be read; it parses to
		// DEFAULT_CHANNEL below.
		String channel = "channel_" + BaseAppConfig.DEFAULT_CHANNEL;

		try
		{
			// 在安装包中查找 META-INF/channel* 渠道文件
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements())
			{
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				// Only the first entry with this prefix, in the zip's entry order, is used.
				if (entryName.startsWith("META-INF/channel"))
				{
					channel = entryName;
					break;
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (zipfile != null)
			{
				try
				{
					zipfile.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		// 取第一个下划线之后的部分作为渠道名
		String channel_info[] = channel.split("_");
		// Everything after the first underscore is kept: "META-INF/channel_abc" gives "abc" and
		// "META-INF/channel_a_b" gives "a_b". A name with no underscore, or only a trailing one
		// that split drops, gives DEFAULT_CHANNEL.
		if (channel_info != null && channel_info.length >= 2)
			channel = channel.substring(channel_info[0].length() + 1);
		else
			// 无渠道信息时使用默认渠道
			channel = DEFAULT_CHANNEL;

		return channel;
	}
}
