/*
 * Describes one POST call to the server and turns it into an OkHttp Request. A RequestBuilder
 * fills the three maps and the callback, and HttpClientUtil.enqueue calls build(). build() tags
 * the Request with this object so the shared OkHttp callback can find it again. That callback
 * passes the outcome to setResult, which forwards it to the RequestCallbackV3. The maps are kept
 * by reference as given, not copied.
 */
package com.selvotec.libs.http;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class APIRequest {

    public final HashMap<String, String> gets;
    public final HashMap<String, String> params;
    public final HashMap<String, String> headers;
    /**
     * Random UUID per request, sent as the ck query parameter and returned by
     * HttpClientUtil.enqueue so callers can tell their calls apart.
     */
    public final String id;
    public final String api;
    protected final RequestCallbackV3 response;

    public APIRequest(String api, HashMap<String, String> post, HashMap<String, String> get
        , HashMap<String, String> headers, RequestCallbackV3 response) {
        this.api = api;
        this.id = UUID.randomUUID().toString();
        this.gets = get;
        this.params = post;
        this.headers = headers;
        this.response = response;
    }

    /**
     * Builds the base URL, then the api path, then ?ck=id, then &key=value for each GET entry in
     * HashMap order, with keys and values appended exactly as stored. For api "list" and gets
     * {page=2} this gives base + "list?ck=<id>&page=2".
     */
    protected final String buildUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append(HttpClientUtil.getInstance().getBaseURL());
        sb.append(api).append("?ck=").append(id);
        if (!gets.isEmpty()) {
            for (Map.Entry<String, String> entry : gets.entrySet()) {
                sb.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        return sb.toString();
    }

    /**
     * Common parameters go in first and the request's own params after, so a request key such as
     * userId replaces the common value. Null values are sent as empty strings.
     */
    protected RequestBody buildBody() {
        HashMap<String, String> map = new HashMap<>();
        HttpClientUtil.putCommonParams(map);
        map.putAll(params);

        FormBody.Builder Bodybuilder = new FormBody.Builder();// 创建body请求体builder
        for (String key : map.keySet()) {
            String value = map.get(key);
            if (value == null) value = "";
            Bodybuilder.add(key, value);
        }
        return Bodybuilder.build();
    }

    protected final Request build() {
        Request.Builder builder = new Request.Builder();
        builder.tag(APIRequest.this);//tag标记请求，回调时取回
        // 处理url
        builder.url(buildUrl());
        //处理header
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        // 处理body
        RequestBody body = buildBody();
        // Every request is sent as POST with a form body, even when it only carries GET
        // parameters.
        builder.post(body);
        return builder.build();
    }

    protected void setResult(int errorCode, String result) {
        if (response != null) {
            response.setResult(APIRequest.this, errorCode, result);
        }
    }
}
