/*
 * Shared constants for the HTTP layer: error codes, the request timeout and the user-facing
 * messages passed to callbacks.
 */
package com.selvotec.libs.http;

public interface HTTP {
    /**
     * Locally generated error codes count down from Integer.MAX_VALUE, so they sit far above the
     * numbered codes listed below.
     */
    int ERROR_CODE_IO_EXCEPTION = Integer.MAX_VALUE - 6;// IO异常

    int ERROR_CODE_RESPONSE_BODY_EMPTY = Integer.MAX_VALUE - 5;// Http判断出响应体为空

    int ERROR_CODE_STATUS_CODE_NOT_200 = Integer.MAX_VALUE - 4;// Http判断出statusCode≠ 200

    int ERROR_CODE_UI_UPDATE = Integer.MAX_VALUE - 3;// UI更新异常

    int ERROR_CODE_ENTITY_EMPTY = Integer.MAX_VALUE - 2;// 解析后实体为空

    int ERROR_CODE_JSON_SYNTAX_ERROR = Integer.MAX_VALUE - 1;// Json解析

    int ERROR_CODE_JSON_ERROR = Integer.MAX_VALUE;// Json解析

    /**
     * Numbered codes; of these, only 999999 is acted on in this code, by ErrorCodeDispatcher.
     */
    int ERROR_CODE_888 = 888;

    int ERROR_CODE_900 = 900;

    int ERROE_CODE_999999 = 999999;// app强制更新

    int ERROR_CODE_852 = 852;

    int ERROR_CODE_800 = 800;

    int ERROR_CODE_700 = 700;

    int ERROR_CODE_600 = 600;

    int ERROR_CODE_500 = 500;

    int ERROR_CODE_400 = 400;

    int ERROR_CODE_300 = 300;

    int ERROR_CODE_200 = 200;

    int ERROR_CODE_100 = 100;

    int ERROR_CODE_18218 = 18218;
    int ERROR_CODE = -1;
    /**
     * 30 000 ms, applied separately to connect, read and write in HttpClientUtil.
     */
    int TIME_OUT_MS = 30 * 1000;// 超时时间
    String ERROR_MSG = "数据错误了";
    String HTTP_TIME_OUT = "很抱歉，可能系统出现问题或网络质量不好，请重试";
    String HTTP_NO_INTENET = "您的互联网好像没有连接，请连接之后再试";
    String ERROR_MSG_NET = "抱歉，好像网络出问题了，请检查您的网络设置";
    String ERROR_MSG_SERVER = "抱歉，好像系统有异常！";
    String ERROR_MSG_SERVER_OR_NET = "抱歉，可能系统出现异常或网络质量不好";
}
