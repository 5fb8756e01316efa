/*
 * Measures how wide a string would be when drawn with a new anti-aliased Paint at its default text
 * size, returning 0 for a null string.
 */
package com.selvotec.android.doctor.activity.bookingorder.util;

import android.graphics.Paint;

public class ViewUtils {
	public static float getTextViewLength(String text) {
		if (text == null) {
			return 0;
		}
		// 获取一般显示文字的mTextPaint
		Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		return mTextPaint.measureText(text);
	}
}
