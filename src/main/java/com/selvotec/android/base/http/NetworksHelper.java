/*
 * Answers connectivity questions from the active network reported by ConnectivityManager, using a
 * Context that register must supply first. Each query fetches the service and the active
 * NetworkInfo afresh. It falls back to a negative answer, false or
 * INT_MOBILE_NETWORK_TYPE_UNKNOWN, when the context, the service or the active network is missing.
 * NetWorker.doRequest uses isNetworkConnected to answer requests immediately when offline. The
 * singleton is created through a holder class on first use.
 */
package com.selvotec.android.base.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public final class NetworksHelper {

    /**
     * Null until register is called, and every query then reports no connection.
     */
    private Context mContext = null;
    public static final int INT_MOBILE_NETWORK_TYPE_UNKNOWN = -1;
    public static final int INT_MOBILE_NETWORK_TYPE_2G = 1;
    public static final int INT_MOBILE_NETWORK_TYPE_3G = 2;
    public static final int INT_MOBILE_NETWORK_TYPE_4G = 3;

    private NetworksHelper() {

    }

    public static NetworksHelper getInstance() {
        return Inner.instance;
    }

    /**
     * <p/>
     * 使用前需要先注册
     *
     * @param context Application
     */
    public void register(Context context) {
        // The context is kept for the life of the singleton, which is why an Application context
        // is expected here.
        mContext = context;
    }

    /**
     * 查判断网络是否连接可用
     *
     * @return true 表示网络很连接,false 表示网络未连接
     */
    public boolean isNetworkConnected() {
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    // Only the active network is checked; any other connected network is not
                    // considered.
                    return mNetworkInfo.isConnected();
                }
            }
        }

        return false;
    }

    /**
     * 判断是否使用WIFI
     *
     * @return true表示WIFI已连接 ,false表示WIFI未连接
     */
    public boolean isWifiConnected() {
        boolean wifiConnected = false;
        if (mContext != null) {
            ConnectivityManager cm = (ConnectivityManager)mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm!= null) {
                NetworkInfo nwInfo =cm.getActiveNetworkInfo() ;
                // True only when the active network is connected and of type WIFI; a connected
                // mobile network gives false here.
                if (nwInfo != null && nwInfo.isConnected()
                        && nwInfo.getType() == ConnectivityManager.TYPE_WIFI)
                    wifiConnected = true;
            }

        }
        return wifiConnected;
    }

    /**
     * 判断是否使用手机网络
     *
     * @return true表示手机网络已连接 ,false表示手机网络未连接
     */
    public boolean isMobileConnected() {
        boolean mobileConnected = false;
        if (mContext != null) {
            ConnectivityManager mgr = (ConnectivityManager)mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo mobNetInfo =mgr.getActiveNetworkInfo() ;
                // Counterpart of isWifiConnected for TYPE_MOBILE; false whenever the active
                // network is not a mobile one.
                if (mobNetInfo != null &&
                        mobNetInfo.isConnected()
                        && mobNetInfo.getType()== ConnectivityManager.TYPE_MOBILE)
                    mobileConnected = true ;
            }

        }
        return mobileConnected;
    }

    /**
     * 返回手机连接的网络类型
     *
     * @return 手机网络类型
     */
    public int getMobileNetworkType() {
        // Result is one of the INT_MOBILE_NETWORK_TYPE_ constants; it stays UNKNOWN when nothing
        // is connected or the active network is not mobile, e.g. on Wi-Fi.
        int mobileNetType = INT_MOBILE_NETWORK_TYPE_UNKNOWN;
        if (mContext != null) {
            ConnectivityManager mgr = (ConnectivityManager)mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                NetworkInfo nwInfo = mgr.getActiveNetworkInfo() ;
                if (nwInfo != null
                        && nwInfo.isConnected()
                        && nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    int reType = nwInfo.getSubtype();
                    // Maps subtypes to generations: GPRS, EDGE, IDEN, CDMA and 1xRTT count as 2G,
                    // the HSPA, UMTS, EVDO and EHRPD family as 3G, and LTE as 4G.
                    switch (reType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            mobileNetType = INT_MOBILE_NETWORK_TYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            mobileNetType = INT_MOBILE_NETWORK_TYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            mobileNetType = INT_MOBILE_NETWORK_TYPE_4G;
                            break;
                        // Any other subtype, including NETWORK_TYPE_UNKNOWN, leaves the result at
                        // INT_MOBILE_NETWORK_TYPE_UNKNOWN.
                        default:
                            break;
                    }
                }

            }
        }
        return mobileNetType;
    }

    private static class Inner {

        private static final NetworksHelper instance = new NetworksHelper();
    }
}
