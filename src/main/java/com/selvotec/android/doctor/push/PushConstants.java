/*
 * Holds the provider names written to the push preferences; the Huawei receiver stores huawei.
 */
package com.selvotec.android.doctor.push;

public interface PushConstants {
	public static final String xiaomi = "Xiaomi";
	public static final String huawei = "huawei";
	public static final String getui = "getui";
}
