/*
 * Common fields that Gson fills from every reply; HttpHelper and RequestCallbackV2 treat errorCode
 * 0 as success.
 */
package com.selvotec.android.base.http;

public class ResponseEntity {
    public String msg;
    public String ck;
    public int errorCode;
    public String ip;
    /**
     * 在网络请求没有成功且后台没有Json异常的情况下才有网络打点的时间值
     */
    public String consume;
    public String timeout;

}
