/*
 * Constants for error codes and user-facing messages, plus two bit tests that classify a code.
 * Network failures carry bit 0x20000 and server failures bit 0x10000, so the INT_ codes can be
 * sorted with isNetError and isServerError.
 */
package com.selvotec.android.base.http;

/**
 * Http错误信息
 *
 */
@Deprecated
public class HTTP {

    /**
     * 解析错误
     */
    public static final int ERROR_CODE_JSON_ERROR = 4;
    /**
     * 服务器或者网络错误
     */
    public static final int ERROR_CODE_SERVER_OR_NET = 2;
    /**
     * 服务器错误
     */
    public static final int ERROR_CODE_SERVER = 3;
    /**
     * 网络错误
     */
    public static final int ERROR_CODE_NET = 1;

    // 错误码描述
    public static final String ERROR_MESSAGE_SERVER_OR_NET = "抱歉，可能系统出现异常或网络质量不好";

    public static final String ERROR_MESSAGE_NET = "抱歉，好像网络出问题了，请检查您的网络设置";
    public static final String ERROR_MESSAGE_SERVER = "抱歉，好像系统有异常！";

    public static final int NET_ERROR = 0x20000;
    public static final int SERVER_ERROR = 0x10000;

    public static final int INT_ERROR_CODE_NET_ERROR = 131072;
    public static final int INT_ERROR_CODE_SERVER_STATUS_CODE = 65536;
    public static final int INT_JSON_SYNTAX_ERROR_CODE = 196609;
    public static final int INT_ERROR_CODE_JSON_SYNTAX = 12289;
    public static final int INT_ERROR_CODE_NOT_NETWORKS = 131073;
    public static final int INT_ERROE_CODE_999999 = 999999;

    /**
     * 是不是Net Error
     *
     * @param errorCode
     * @return
     */
    public static boolean isNetError(int errorCode) {
        // Example: 131073 is 0x20001, so the mask gives 0x20000 and it counts as a net error;
        // 12289 is 0x3001 and has neither bit.
        return (errorCode & NET_ERROR) > 0;
    }

    /**
     * 是不是Server Error
     *
     * @param errorCode
     * @return
     */
    public static boolean isServerError(int errorCode) {
        // Example: 196609 is 0x30001 and sets both bits, so it counts as a server error and as a
        // net error.
        return (errorCode & SERVER_ERROR) > 0;
    }

}
