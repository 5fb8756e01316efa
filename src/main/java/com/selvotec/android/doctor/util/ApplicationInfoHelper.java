/*
 * Reads one value from this app's own application meta-data. Any failure to find the data or the
 * key gives null.
 */
package com.selvotec.android.doctor.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取清单文件中 application 的 meta-data
 */
public class ApplicationInfoHelper {

	private ApplicationInfoHelper() {
	}

	/**
	 * 取 meta-data 的值（数字等非字符串的值转成字符串）；没有该项时返回 null
	 */
	public static String getMetadata(Context context, String key) {
		try {
			// Looks up the app's own package with GET_META_DATA, because without that flag
			// metaData is not filled in.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			// An app with no meta-data at all gets null here, not an exception.
			if (metaData == null) {
				return null;
			}
			Object value = metaData.get(key);
			// A value that is not a String becomes its toString form, so integer meta-data 3 comes
			// back as "3".
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
