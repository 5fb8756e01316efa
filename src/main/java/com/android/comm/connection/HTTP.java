/*
 * Integer codes for the request method: GET is 0 and POST is 1.
 */
package com.android.comm.connection;

/**
 * 请求方式常量
 */
public interface HTTP {
    int HTTP_GET = 0;
    int HTTP_POST = 1;
}
