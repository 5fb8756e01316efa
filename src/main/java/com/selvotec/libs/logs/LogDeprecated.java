/*
 * Declares a log tag and two static entry points whose bodies do nothing.
 */
package com.selvotec.libs.logs;

/**
 * 过期接口调用日志
 */
public class LogDeprecated {

    private static final String TAG = "Deprecated";

    public static void http(String api) {
    }

    public static void httpclient(String clazzName) {
    }

}
