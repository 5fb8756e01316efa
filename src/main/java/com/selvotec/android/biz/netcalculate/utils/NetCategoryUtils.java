/*
 * Classifies the current connection into one of five integer categories. Wi-Fi wins whenever any
 * connected network reports the type name WIFI. Otherwise the SIM operator code is mapped to a
 * string code "1" to "4", and the isCM, isCN and isCT checks turn that code into a constant.
 */
package com.selvotec.android.biz.netcalculate.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.utils.DevicesUtil;

/**
 * 网络类型的工具类
 */

public class NetCategoryUtils {

    //wifi
    public static final int WIFI = 1;
    //移动
    public static final int MOBILE = 2;
    //联通
    public static final int UNICOM = 3;
    //电信
    public static final int TELECOM = 4;
    //未知
    public static final int UNKNOWN = 0;

    /**
     * 得到当前的网络类型
     */
    public static int getNetCategory(Context context) {
        // Starts at 0, which equals UNKNOWN, so carrier code "4" falls through every check and is
        // returned as UNKNOWN.
        int netType = 0;
        // Wi-Fi is checked first, so a device with both Wi-Fi and cellular connected counts as
        // WIFI.
        if (isWiFiActive()) {
            netType = WIFI;
        } else {
            // Never null here, because getCellularType always returns one of "1" to "4", so the
            // equals calls below cannot throw.
            String cellType = getCellularType(context);
            if (isCM(cellType)) {
                netType = MOBILE;
            } else if (isCN(cellType)) {
                netType = UNICOM;
            } else if (isCT(cellType)) {
                netType = TELECOM;
            }
        }
        return netType;
    }

    /**
     * 手机类型：联通
     */
    private static boolean isCN(String cellType) {
        boolean value = false;
        if (cellType.equals("2")) {
            value = true;
        }
        return value;
    }

    /**
     * 手机类型：是中国移动
     */
    private static boolean isCM(String cellType) {
        boolean value = false;
        if (cellType.equals("1")) {
            value = true;
        }
        return value;
    }

    /**
     * 手机类型：是电信
     */
    private static boolean isCT(String cellType) {
        boolean value = false;
        if (cellType.equals("3")) {
            value = true;
        }
        return value;
    }

    /**
     * 手机类型
     */
    private static String getCellularType(Context context) {
        String cellularType = "";
        String operator = DevicesUtil.getSimOperator(context);
        if (operator != null) {
            // Example: operator "46002" maps to "1", which isCM accepts, so getNetCategory returns
            // MOBILE (2). Any unlisted code, and a null operator, map to "4".
            if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007") || operator.equals("46009")) {
                cellularType = "1";
            } else if (operator.equals("46001")) {
                cellularType = "2";
            } else if (operator.equals("46003") || operator.equals("46011")) {
                cellularType = "3";
            } else {
                cellularType = "4";
            }
        } else {
            cellularType = "4";
        }
        return cellularType;
    }

    /**
     * 判断WiFi是否打开
     */
    public static boolean isWiFiActive() {
        boolean value = false;
        // Uses the application's own context rather than a parameter, so SelvotecApplication must
        // already be set up.
        Context context = SelvotecApplication.getInstance().getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // Stops at the first network whose type name is exactly WIFI and which is connected; a
            // Wi-Fi network that is only available does not count.
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getTypeName().equals("WIFI") && info[i].isConnected()) {
                        value = true;
                        break;
                    }
                }
            }
        }
        return value;
    }
}
