/*
 * Abstract transport that a concrete subclass plugs into HttpHelper through setNetWorker.
 * HttpHelper.post calls doRequest, which builds the URL from getBaseURL, the api and the ck
 * parameter. It replies at once with an error JSON when NetworksHelper reports no connection, and
 * otherwise calls the subclass's enqueue. Subclasses report the raw reply through dispatch, which
 * passes it to onLog and then to HttpHelper.dispatch; onParams and onResponseException are
 * optional hooks.
 */
package com.selvotec.android.base.http;

import android.text.TextUtils;

import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * API统一封装方法
 *
 */

public abstract class NetWorker {



    /**
     * Http访问API接口
     *
     * @param requestId 请求ID
     * @param api       请求API
     * @param params    请求参数
     * @param headers   Http头
     */
    protected abstract void enqueue(long requestId, String api, HashMap<String, String> params,
            HashMap<String, String> headers);

    /**
     * 查询App BaseUrl
     *
     * @return App BaseUrl
     */
    protected abstract String getBaseURL();

    /**
     * 向数据里添加API共有参数等，如：token等
     *
     * @param params 数据
     */
    protected void onParams(HashMap<String, String> params) {

    }

    /**
     * App 请求Log侦听接口.Debug时打印请求结果
     *
     * @param request  请求数据实体
     * @param response 响应结果
     */
    protected void onLog(BaseRequest request, String response) {

    }

    /**
     * 请求回调处理结果时抛出异常
     */
    protected void onResponseException(Exception e){

    }

    protected final void doRequest(long requestId, String api, HashMap<String, String> params,
            HashMap<String, String> headers) {
        // A null base URL or api contributes nothing, so base B and api A give BA, and either part
        // alone gives just that part.
        String url = "";
        String baseUrl = getBaseURL();
        if (baseUrl != null) {
            url += baseUrl;
        }
        if (api != null) {
            url += api;
        }
        // Moves ck from the body into the query string, so enqueue receives params without it;
        // params must not be null here.
        String ck = params.remove("ck");
        if (!TextUtils.isEmpty(ck)) {
            url += "?ck=" + ck;
        }

        // 网络错误
        if (!NetworksHelper.getInstance().isNetworkConnected()) {
            String result = errorCodeJsonString(HTTP.INT_ERROR_CODE_NOT_NETWORKS,
                    HTTP.ERROR_MESSAGE_NET);
            // The offline reply takes the same dispatch path, so callbacks see errorCode 131073
            // and FileLogger skips it.
            dispatch(requestId, result);
            return;
        }
        enqueue(requestId, url, params, headers);
    }

    protected void dispatch(long id, String result) {
        onLog(HttpHelper.getInstance().getRequestById(id), result);
        HttpHelper.getInstance().dispatch(id, result);
    }

    /**
     * Produces text such as {"errorCode":131073,"msg":...}, which HttpHelper.dispatch parses
     * exactly like a server reply.
     */
    protected static String errorCodeJsonString(int code, String msg) {
        JSONObject json = JSONObjectInjector.JSONObjectInjector("com/selvotec/android/base/http/NetWorker", "errorCodeJsonString");
        try {
            json.put("errorCode", code);
            json.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
