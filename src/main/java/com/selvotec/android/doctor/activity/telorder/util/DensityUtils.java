/*
 * Converts dp to pixels with the screen density and reads the screen width in pixels.
 */
package com.selvotec.android.doctor.activity.telorder.util;

import android.content.Context;

/**
 * dp 与 px 的换算，屏幕宽度
 */
public class DensityUtils {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to nearest: 3dp at density 1.5 is
		// 4.5+0.5 = 5px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 屏幕宽度 px
	 */
	public static int getScreenW(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
