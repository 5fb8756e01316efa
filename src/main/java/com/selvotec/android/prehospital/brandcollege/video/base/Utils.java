/*
 * Static helpers for the video module: the current user's id as a string, the first non-loopback
 * IPv4 address, a millisecond timestamp, an MD5 signature over sorted parameters, readable byte
 * sizes, and debug logging that stays silent in release builds.
 */
package com.selvotec.android.prehospital.brandcollege.video.base;

import com.android.comm.consts.Config;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.entity.User;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.http.conn.util.InetAddressUtils;

public class Utils {

	public static String getUserId() {
		return User.getInstance().getUserId() +"";
	}

	public static boolean checkIsCurrentUser(String userId) {
		return !StringUtils.isEmpty(userId) && userId.equals(getUserId());
	}

	/**
	 * Walks every interface and its addresses and returns the first non-loopback IPv4 found. It
	 * returns an empty string when none exists or when the interfaces cannot be listed.
	 */
	public static String getLocalHostIp() {

		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();//得到每一个网络接口绑定的所有ip
				for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements();) {
					InetAddress ip = inet.nextElement();
					if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
						return ip.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			logD("获取本地ip地址失败");
		}

		return "";
	}


	public static String getTimestamp() {
		return "" + (new Date()).getTime();

	}


	/**
	 * 生成签名<br/>
	 * 按key升序依次拼接key与value，末尾追加secretKey，<br/>
	 * 对拼接结果做MD5运算，返回小写十六进制串
	 */
	public static String generateSign(TreeMap<String, String> params, String secretKey) throws Exception {
		MessageDigest md5 = null;
		StringBuilder paramsSb = new StringBuilder();
		Set<String> keySet = params.keySet();
		// TreeMap iterates in ascending key order, e.g. {b=2, a=1} with secret "k" digests the
		// string "a1b2k".
		for (String key : keySet) {
			paramsSb.append(key).append(params.get(key));
		}

		paramsSb.append(secretKey);

		md5 = MessageDigest.getInstance("MD5");
		// getBytes uses the platform default charset, so non-ASCII values hash according to that
		// charset.
		md5.update(paramsSb.toString().getBytes());

		StringBuilder signSb = new StringBuilder();
		byte[] signBytes = md5.digest();
		for (byte signByte : signBytes) {
			int value = signByte & 0xFF;
			String str = Integer.toHexString(value);
			// Pads single-digit values so every byte gives two hex characters and the 16-byte
			// digest always yields 32.
			if (str.length() == 1) {
				signSb.append("0");
			}
			signSb.append(str);

		}

		logD("signStr = " + signSb.toString().toLowerCase());
		return signSb.toString().toLowerCase();

	}


	/**
	 * Uses the largest unit the count reaches and drops the decimal above 100 MB or KB, e.g. 1536
	 * gives "1.5 KB", 157286400 gives "150 MB" and 512 gives "512 B".
	 */
	public static String convert2Standard(long byteCount) {
		long kb = 1024;
		long mb = (kb * 1024);
		long gb = (mb * 1024);

		if (byteCount >= gb) {

			return String.format("%.1f GB", (float) byteCount / gb);
		} else if (byteCount >= mb) {
			float f = (float) byteCount / mb;
			return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
		} else if (byteCount >= kb) {
			float f = (float) byteCount / kb;
			return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
		} else {
			return String.format("%d B", byteCount);
		}
	}

	public static void logD(String text) {
		if (!Config.RELEASE) {
			UtilLog.d(text);
		}
	}
}
