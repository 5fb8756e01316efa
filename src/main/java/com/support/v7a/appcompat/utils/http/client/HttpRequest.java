/*
 * Holds the HTTP method enum. Each constant's toString returns the verb text stored with it, so
 * POST prints as POST.
 */
package com.support.v7a.appcompat.utils.http.client;

/**
 * 请求方法
 */
public class HttpRequest {

    public enum HttpMethod {
        GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE"), HEAD("HEAD");

        private final String value;

        HttpMethod(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}
