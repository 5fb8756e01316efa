/*
 * Records each use of a retired HTTP code path as an analytics event through UmengUtil.umengClick.
 * Each event carries a fixed event id and the given value, and is sent against the application
 * instance.
 */
package com.selvotec.libs.utils;

import android.support.annotation.NonNull;

import com.selvotec.android.doctor.SelvotecApplication;
import com.selvotec.android.base.UmengUtil;

public class TraceUtils
{
    /**
     * 记录一次废弃的 Http API 请求
     *
     * @param method 旧代码中对应方法名称
     * @param url    废弃的API地址
     */
    public static void deprecatedHttp(@NonNull String method, @NonNull String url)
    {
        // Two separate events are sent, one keyed by the URL and one by the method name.
        UmengUtil.umengClick(SelvotecApplication.getInstance(), "tech_deprecated_http", url);
        UmengUtil.umengClick(SelvotecApplication.getInstance(), "tech_deprecated_method", method);
    }

    /**
     * 记录一次对 Http Client 的引用
     *
     * @param clazzName Http client 的包名路径
     */
    public static void deprecatedHttpClient(String clazzName)
    {
        UmengUtil.umengClick(SelvotecApplication.getInstance(), "tech_deprecated_http_client", clazzName);
    }
}
