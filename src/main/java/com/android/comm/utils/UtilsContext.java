/*
 * Screen-density and Wi-Fi helpers built on the Context's system services. The dp/px conversions
 * fetch fresh display metrics on each call.
 */
package com.android.comm.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 提供屏幕的显示基本信息
 */
public class UtilsContext {

    /**
     * 获取屏幕参数DisplayMetrics
     */
    public static DisplayMetrics getCurrentDisplayMetrics(Context context) {
        // Values come from the window manager's default display, not from any particular window.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        return dm;
    }

    /**
     * 当前是否wifi连接网络
     *
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        // A device with no Wi-Fi interface yields null network info and so false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Reports an active connection, not mere availability.
        return mWiFiNetworkInfo == null ? false : mWiFiNetworkInfo.isConnected();
    }

    /**
     * @param valueInDIP 标准单位
     * @return int类型的指定标准单位转为的手机分辨率
     */
    public static int dip2px(Context context, float valueInDIP) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: density 2.75 and
        // 10 dp give 27.5 + 0.5, cast to 28.
        return (int) (UtilsContext.getCurrentDisplayMetrics(context).density * valueInDIP + 0.5f);
    }

    /**
     * @param valueInPixel 像素值
     * @return 从手机分辨率需要的标准单位
     */
    public static int px2dip(Context context, float valueInPixel) {

        // Same rounding the other way: 28 px at density 2.75 gives 10.18 + 0.5, cast to 10.
        return (int) (valueInPixel / UtilsContext.getCurrentDisplayMetrics(context).density + 0.5f);
    }

}
