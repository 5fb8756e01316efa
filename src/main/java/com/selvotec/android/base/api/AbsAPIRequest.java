/*
 * Subclasses supply the API name and parameters. The method, headers and cancel tag default to
 * POST, the shared Constans header map and no tag.
 */
package com.selvotec.android.base.api;

import com.android.volley.Request;

import java.util.Map;

/**
 * Request half of a BaseAPI: the API name and its parameters; the answer goes to the
 * AbsAPIResponse given beside it.
 */
public abstract class AbsAPIRequest {

    /**
     * API名称,拼在Constans.BASE_URL之后
     */
    public abstract String getApi();

    /**
     * HTTP请求参数,可为null
     */
    public abstract Map<String, String> getParams();

    /**
     * HTTP请求类型，默认为POST方式
     */
    public int getMethod() {
        return Request.Method.POST;
    }

    /**
     * 设置HTTP请求头，默认为全局Header
     */
    public Map<String, String> getHeader() {
        return Constans.getHeader();
    }

    /**
     * A request with an APITag can be cancelled by APIHelper.cancelAPI(); null means never.
     */
    public APITag getTag() {
        // Return an APITag to make the request cancellable.
        return null;
    }
}
