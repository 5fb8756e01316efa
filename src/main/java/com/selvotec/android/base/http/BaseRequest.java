/*
 * Value object describing one HTTP call, assembled by the nested Builder and passed to
 * HttpHelper.post, which keys its bookkeeping by the request id. The Builder starts from a params
 * map that the registered NetWorker seeds through onParams. It then collects api, extra params,
 * headers, the response class and the cache time, and request() builds and posts in one step.
 * Construction adds a random ck value to the params map, which NetWorker.doRequest later removes
 * from the map and appends to the URL.
 */
package com.selvotec.android.base.http;

import java.util.HashMap;
import java.util.UUID;

/**
 * 请求数据实体
 *
 */

public final class BaseRequest {

    private final String api;
    private final HashMap<String, String> params;
    private final HashMap<String, String> headers;
    private final Class<? extends ResponseEntity> clazz;
    private final String ck;
    /**
     * Taken from System.nanoTime at construction, so ids grow with creation order;
     * HttpHelper.clean relies on that order and compares ids with the current nanoTime to expire
     * requests.
     */
    private final long id;
    /**
     * -1 means no caching; HttpHelper.post only consults HttpRequestCache when this differs from
     * -1, and other values are milliseconds.
     */
    private long cacheTime = -1;

    private BaseRequest(String api, HashMap<String, String> params,
            Class<? extends ResponseEntity> clazz, HashMap<String, String> headers) {
        this.id = System.nanoTime();
        this.api = api;
        this.params = params;
        this.clazz = clazz;
        this.headers = headers;

        ck = UUID.randomUUID().toString();
        // Writes into the map the caller passed in, and overwrites any ck value set earlier
        // through Builder.put.
        params.put("ck", ck);
    }

    public long id() {
        return id;
    }

    public Class<? extends ResponseEntity> clazz() {
        return clazz;
    }

    public String api() {
        return api;
    }

    public HashMap<String, String> params() {
        return params;
    }

    protected String ck() {
        return ck;
    }

    public String getParams(String key) {
        return params == null ? null : params.get(key);
    }

    public HashMap<String, String> headers() {
        return headers;
    }

    public String getHeader(String key) {
        return headers == null ? null : headers.get(key);
    }

    public long cache() {
        return cacheTime;
    }

    public static class Builder {

        private String api;
        private HashMap<String, String> params;
        private HashMap<String, String> headers;
        private Class<? extends ResponseEntity> clazz;
        private long cacheTime = -1;
        private RequestCallback callback;

        public Builder() {
            this.params = new HashMap<String, String>();
            // Needs HttpHelper.setNetWorker to have been called first; the NetWorker's onParams
            // adds shared parameters before any put, so a later put with the same key replaces
            // them.
            HttpHelper.getInstance().getNetworker().onParams(params);
        }

        public Builder api(String api) {
            this.api = api;
            return this;
        }

        public Builder put(String key, String value) {
            if (params == null) {
                params = new HashMap<String, String>();
            }

            params.put(key, value);
            return this;
        }

        public Builder clazz(Class<? extends ResponseEntity> clazz) {
            this.clazz = clazz;
            return this;
        }

        /**
         * Add a custom HTTP header.
         */
        public Builder header(String name, String value) {
            if (headers == null) {
                headers = new HashMap<String, String>();
            }
            headers.put(name, value);
            return this;
        }

        private BaseRequest build() {
            if (headers == null) {
                headers = new HashMap<String, String>();
            }

            // The params map is handed over as is, so this Builder and the built request share one
            // map instance.
            BaseRequest request = new BaseRequest(api, params, clazz, headers);
            request.cacheTime = cacheTime;

            return request;
        }

        /**
         * 单位 ： ms 毫秒
         */
        public Builder cache(long time) {
            cacheTime = time;
            return this;
        }

        /**
         * Returns the id of the built request, the same id later given to the callback's
         * onReceived.
         */
        public long request(RequestCallback callback) {
            return HttpHelper.getInstance().post(build(), callback);
        }

        public Builder callback(RequestCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Uses the callback set by callback(); if none was set, null is registered as receiver and
         * HttpHelper.dispatch then delivers nothing for this request.
         */
        public long request() {
            return request(callback);
        }
    }

}
