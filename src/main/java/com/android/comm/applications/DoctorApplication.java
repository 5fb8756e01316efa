/*
 * Abstract application that, after BaseApplication's onCreate, copies the name, versions, vendor
 * and base URLs from subclass hooks into static fields. It also builds the common query string for
 * requests. The static getters return null until onCreate has run.
 */
package com.android.comm.applications;

import android.content.res.Configuration;

import com.android.comm.utils.Eutils;
import com.selvotec.android.doctor.entity.User;

@Deprecated
public abstract class DoctorApplication extends BaseApplication {
    public static String appName;
    public static String appVersion;
    private static String apiVersion;
    private static String appVendor;
    private static String baseUrl;
    private static String oldBaseUrl;

    @Override
    public void onCreate() {
        super.onCreate();

        //初始app 参数
        initApp();
    }

    /**
     * Each hook is called once per onCreate, and its result overwrites the static field.
     */
    private void initApp() {
        appVersion = getAppVersion();
        appVendor = getVendorFromMeta();
        appName = getAppName();
        apiVersion = getApiVersion();
        baseUrl = onBaseUrl();
        oldBaseUrl = onOldBaseUrl();
    }


    /**
     *
     * @return 获取类似 13.9.2 样式的版本号
     */
    public static String getApplicationVersion() {
        return appVersion;
    }



    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getOldBaseUrl() {
        return oldBaseUrl;
    }

    /**
     *
     * @return 请求公共参数
     */
    public static String getExtendUrl() {
        final StringBuilder sb = new StringBuilder();
        // A null name becomes "unkown" and a null API version becomes "1.0". A null app version or
        // vendor is appended as the text "null". The result looks like
        // "os=android&app=X&v=13.9.2&api=1.0&vd=Y&deviceToken=Z".
        sb.append("os=android")
            .append("&app=")
            .append(appName == null ? "unkown" : appName)
           .append("&v=")
            .append(appVersion)
            .append("&api=")
            .append(apiVersion == null ? "1.0" : apiVersion)
            .append("&vd=")
            .append(appVendor)
            .append("&deviceToken=")
            .append(Eutils.getDeviceId());
        return sb.toString();
    }
    /**
     *
     * @return 请求公共参数，附带当前用户id
     */
    public static String getAppExtendUrl() {
        final StringBuilder sb = new StringBuilder();
        // Adds "&userIDForCountWWAN=" and the current user id after the common parameters.
        sb.append(getExtendUrl()).append("&").append("userIDForCountWWAN").append("=").append(User.getInstance().getUserId());
        return sb.toString();
    }

    public static void setBaseUrl(String baseUrl) {
        // A null or empty value leaves the current base URL unchanged. The old base URL has no
        // setter.
        if (baseUrl == null || baseUrl.length() == 0)
            return;
        DoctorApplication.baseUrl = baseUrl;
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Hooks called once from initApp, in the order version, vendor, name, API version, base URL
     * and old base URL.
     */
    protected abstract String getAppVersion();
    protected abstract String getApiVersion();
    protected abstract String getVendorFromMeta();

    protected abstract String getAppName();

    protected abstract String onBaseUrl();
    protected abstract String onOldBaseUrl();

}
