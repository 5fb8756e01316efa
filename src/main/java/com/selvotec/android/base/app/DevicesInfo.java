/*
 * Static store of display density and screen size, filled by init() from the context's display
 * metrics; until init runs, every value is 0.
 */
package com.selvotec.android.base.app;

import android.content.Context;
import android.util.DisplayMetrics;

import com.selvotec.android.base.utils.logs.Logs;

public class DevicesInfo
{
	private static float	mDensity;
	private static int		mScreenHeight;
	private static int		mScreenWidth;

	private static final String TAG = DevicesInfo.class.getSimpleName();
	public static void init(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		mDensity = metrics.density;
		mScreenHeight = metrics.heightPixels;
		mScreenWidth = metrics.widthPixels;
		Logs.i(TAG, metrics.toString());
	}

	public static float getDensity()
	{
		return mDensity;
	}

	public static int getScreenWidth()
	{
		return mScreenWidth;
	}

	public static int getmScreenHeight()
	{
		return mScreenHeight;
	}

	/**
	 * Rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5 + 0.5 = 23 px. Before init it
	 * returns 0.
	 */
	public static int dp2px(int dp)
	{
		return (int) (dp * mDensity + 0.5f);
	}

	public static void print()
	{
		Logs.i(TAG, "density = " + mDensity);
		Logs.i(TAG, "screen width = " + mScreenWidth + ", height = " + mScreenHeight);
	}
}
