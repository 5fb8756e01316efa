/*
 * Describes one API call for BaseAPINew and handles its reply: subclasses give the path, response
 * class and callbacks, while this class keeps the caller's reference, the parameter map and a
 * status. Every body, real or built from a Volley failure, reaches onResponse, which parses it
 * with Gson and calls onSuccess when errorCode is 0, otherwise onError.
 */
package com.selvotec.android.base.api;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvotec.android.base.http.ResponseEntity;
import com.android.volley.Request;
import com.selvotec.libs.logs.LogUploader;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装之后的请求
 */
@Deprecated
public abstract class AbsAPIRequestUltra<T, K extends ResponseEntity> {
    public T mReference;
    private int mStatus;
    public static final int ERROR_DATA_PARSE = 65296;
    public static final String ERROR_DATA_CONTENT = "服务器繁忙";

    public AbsAPIRequestUltra(T mReference) {
        super();
        this.mReference = mReference;
    }

    public boolean isNeedReference() {
        return true;
    }
    public abstract String getApi();

    public boolean mustCallback() {
        return false;
    }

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
     * HTTP请求参数
     */
    private Map<String, String> map = new HashMap<>();

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Returns the same map getParams exposes; a repeated key replaces its earlier value.
     */
    protected Map putParams(String key, String value) {
        map.put(key, value);
        return map;
    }

    public Map<String, String> getParams() {
        return map;
    }

    /**
     * 设置HTTP响应实体
     */
    public abstract Class<K> getClazz();

    /**
     * 处理成功响应
     */
    public abstract void onSuccess(T reference, K response);

    /**
     * 默认的错误处理方式
     */
    public abstract void onError(T reference, int errorId, String msg);

    public void onResponse(String responseString) {
        T reference = mReference;
        // 如果请求需要引用，但是引用又不存在了，那么就丢弃
        if (isNeedReference() && !mustCallback() && reference == null) {
            return;
        }
        try {
            Gson gson = new Gson();
            // Removes an empty content array, matched exactly with no spaces, so that key is
            // absent when Gson maps the text onto getClazz().
            responseString = responseString.replace(",\"content\":[]", "");
            K response = gson.fromJson(responseString, getClazz());
            // 检查返回错误码是否为0
            if (response.errorCode != 0) {
                onError(reference, response.errorCode, response.msg);
            } else {
                onSuccess(reference, response);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            onError(reference, ERROR_DATA_PARSE, ERROR_DATA_CONTENT);
            // JSON请求不是期望值
        } catch (Exception e) {
            e.printStackTrace();
            onError(reference, ERROR_DATA_PARSE, ERROR_DATA_CONTENT);
            String api = getApi();
            LogUploader.uploadException(e, api);
        }
    }
}
