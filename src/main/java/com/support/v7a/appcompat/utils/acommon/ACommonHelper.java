/*
 * Converts dp to pixels and reads the screen width, both from the context's current display
 * metrics.
 */
package com.support.v7a.appcompat.utils.acommon;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸相关的小工具
 */
public final class ACommonHelper {

    private ACommonHelper() {
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a non-negative result to nearest: 3 dp at density
        // 1.5 gives 4.5 + 0.5, so 5 px.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
}
