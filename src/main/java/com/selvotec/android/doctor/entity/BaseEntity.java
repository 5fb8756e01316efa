/*
 * Shared entity constants and a map lookup that turns absent values into empty strings.
 */
package com.selvotec.android.doctor.entity;

import java.util.Map;

public class BaseEntity {
	public static final String ID_FIELD_NAME = "id";
	public static final int DEFAULT_SERVER_VERSION = 0;
	public static final String DEFAULT_SERVER_ID = "";
	
	/**
	 * A null map, a missing key or a null value all give an empty string; for example, a value "
	 * 42 " yields "42".
	 */
	public static String getMapValueByKey(Map<String, Object> map,
			String key) {
		if (map == null)
			return "";
		Object _tmp = map.get(key);
		if (_tmp == null)
			return "";
		return _tmp.toString().trim();
	}
}
