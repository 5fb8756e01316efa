/*
 * Static checks for phone and email input. Each check rejects null or empty text first, then trims
 * the text and requires the whole of it to match the pattern.
 */
package com.selvotec.android.doctor.helper;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验：手机号、邮箱
 */
public class FilterHelper {

	/**
	 * 手机号：1 开头的 11 位数字，例如 13800000000
	 */
	private static final Pattern PHONE = Pattern.compile("^1[0-9]{10}$");

	/**
	 * 邮箱：name@domain.tld，例如 doctor@example.com
	 */
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/**
	 * Has only static methods, so it is never instantiated.
	 */
	private FilterHelper() {
	}

	public static boolean matchPhone(String phone) {
		// Trimming lets " 13800000000 " pass. Text made only of spaces is not empty, so it gets
		// trimmed to "" and then fails the pattern.
		return !TextUtils.isEmpty(phone) && PHONE.matcher(phone.trim()).matches();
	}

	public static boolean matchEmail(String email) {
		return !TextUtils.isEmpty(email) && EMAIL.matcher(email.trim()).matches();
	}
}
