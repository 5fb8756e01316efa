/*
 * Response-side callback for the BaseAPI path: setResponse parses the body with Gson into
 * getClazz() and calls onSuccess when errorCode is 0, otherwise onError with the server's code and
 * message. Any exception, including a null body or a null parse result, becomes onError with
 * ERROR_DATA_PARSE and the shared busy message from AbsAPIRequestUltra.
 */
package com.selvotec.android.base.api;

import com.google.gson.Gson;
import com.selvotec.android.base.http.ResponseEntity;

public abstract class AbsAPIResponse<T extends ResponseEntity> {
    /**
     * 请求失败：内容解析失败
     */
    public static final int ERROR_DATA_PARSE = 65296;
    /**
     * 用于外部读取状态
     */
    public int mStatus;
    
    /** 
     * 请求内容：原始API
     */
    public String mRequestApi;
    
    public abstract Class<T> getClazz();
    
    /**
     * 当成功响应时：回调此实体的标准接口
     */
    public abstract void onSuccess(T t);

    protected T beforeOnSuccess(T t){
        return t;
    }
    
    /**
     * 当发生请求错误时：回调此实体的标准接口
     * @param errorCode
     * @param msg
     */
    public abstract void onError(int errorCode, String msg);
    
    public void setResponse(String responseString) {
        try {
            Gson gson = new Gson();
            // Drops an exact empty content array before parsing, as AbsAPIRequestUltra does.
            responseString = responseString.replace(",\"content\":[]", "");
            T response = gson.fromJson(responseString, getClazz());
            
            if (response.errorCode != 0) {
                onError(response.errorCode, response.msg);
            } else {
                onSuccess(response);
            }
        } catch (Exception e) {
            // JSON请求不是期望值
            e.printStackTrace();
            onError(ERROR_DATA_PARSE, AbsAPIRequestUltra.ERROR_DATA_CONTENT);
        }
    }

    /**
     * 获取请求执行状态信息
     */
    public int getStatus() {
        return mStatus;
    }

    /**
     * 设置请求执行状态信息
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }
    
    /**
     * 设置响应回调所对应的请求API
     */
    public void setRequestApi(String api) {
        // Called by BaseAPI and BaseAPIForOld with the request's getApi() value.
        this.mRequestApi = api;
    }

}
