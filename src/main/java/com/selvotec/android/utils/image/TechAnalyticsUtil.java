/*
 * Turns image rotation results, photo counts, HTTP failures, retry counts and activity teardown
 * into events of category, label and numeric value, all passed to the private analytics method.
 * Methods called without a Context take the application context from the SelvotecApplication
 * singleton.
 */
package com.selvotec.android.utils.image;

import android.content.Context;

import com.selvotec.android.doctor.SelvotecApplication;

public final class TechAnalyticsUtil {

    public static void onImageRotate(Context context, String suffix, String result, long usingTime) {
        // The label joins both fields, for example suffix:jpg,result:header, and the value is the
        // elapsed milliseconds.
        analytics(context, "image_rotate", "suffix:" + suffix + ",result:" + result, usingTime);
    }

    public static void onPhotoCount(Context context, int photoCount) {
        // Category and label are both image_count; the count itself is the value.
        analytics(context, "image_count", "image_count", photoCount);
    }

    //埋点网络错误
    public static void traceHttpResponseError(String Url,long useTime){
        // The application instance must already exist, since getInstance is dereferenced without a
        // check.
        Context context= SelvotecApplication.getInstance().getApplicationContext();
        analytics(context,"http_response_error",Url,useTime);
    }
    //埋点io请求异常
    public static void traceHttpIOException(String Url,long useTime){
        Context context= SelvotecApplication.getInstance().getApplicationContext();
        analytics(context,"http_io_exception",Url,useTime);
    }
    //埋点重试次数
    public static void traceHttpRetryCount(int i){
        Context context= SelvotecApplication.getInstance().getApplicationContext();
        // The retry count goes into the label as text, and the value is fixed at 1.
        analytics(context,"http_retry_count",String.valueOf(i),1);
    }
    //埋点状态码输出
    public static void traceHttpStatusCode(String Url,long time){
        Context context= SelvotecApplication.getInstance().getApplicationContext();
        analytics(context,"http_status_code",Url,time);
    }
    //埋点activity_destroy
    public static void traceActivityDestroy(){
        Context context=SelvotecApplication.getInstance().getApplicationContext();
        // The value is fixed at 1, so each call counts as a single event.
        analytics(context,"activity_destroy","destory",1);
    }

    private static void analytics(Context context, String category, String label, long value) {
    }
}
