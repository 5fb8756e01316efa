/*
 * Owns the single OkHttpClient used for API calls and runs those calls asynchronously. enqueue
 * builds the Request from an APIRequest, and one shared Callback receives every outcome and
 * recovers the APIRequest from the Request tag. It then reduces the outcome to an error code plus
 * text: 0 with the body on success, otherwise a local code from HTTP with a message.
 * putCommonParams supplies the device, user and app fields that APIRequest.buildBody adds to each
 * form body.
 */
package com.selvotec.libs.http;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selvotec.android.doctor.SelvotecApplication;
import com.cloudwise.agent.app.mobile.okhttp3.Okhttp3Injector;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.base.app.AppConfig;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.utils.Installation;
import com.selvotec.libs.logs.LogUploader;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * OkHttp3 Util
 */
public final class HttpClientUtil {

    private static class Inner {
        private static final HttpClientUtil instance = new HttpClientUtil();
    }

    private final OkHttpClient mOkHttpClient;

    /**
     * Runs once, when getInstance is first called, through the holder class.
     */
    private HttpClientUtil() {
        //okHttpClient对象的创建，我们通过一个Builder来进行添加我们所需要配置的一些基本参数或者拦截器的设置
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(HTTP.TIME_OUT_MS, TimeUnit.MILLISECONDS);// 设置超时时间
        builder.readTimeout(HTTP.TIME_OUT_MS, TimeUnit.MILLISECONDS);// 设置超时时间
        builder.writeTimeout(HTTP.TIME_OUT_MS, TimeUnit.MILLISECONDS);// 设置超时时间
        builder.dns(HttpDns.HTTP_DNS);//实现Dns接口实现一些本地dns或远程dns的解析。
        // Added as an application interceptor, so each of its retry attempts also resolves hosts
        // through HttpDns.
        builder.addInterceptor(new OkHttpRetryInterceptor());// okHttp拦截器处理重连
        builder.retryOnConnectionFailure(true);
        //通过builder来创建一个OkhttpClient
        mOkHttpClient = builder.build();
        // Starts the background switch check; until it answers, HttpDns lookups still take the
        // resolver path for matching hosts.
        HttpDns.init(SelvotecApplication.getInstance());
    }

    public static HttpClientUtil getInstance() {
        return Inner.instance;
    }

    @NonNull
    public OkHttpClient getHttpClient() {
        return mOkHttpClient;
    }

    /**
     * APIRequest.build() runs here, synchronously, so edits made to its maps after enqueue returns
     * do not reach this call. The return value is the request id from APIRequest.
     */
    public String enqueue(APIRequest apiRequest) {
        Request request = apiRequest.build();
        Call call = Okhttp3Injector.newCall(mOkHttpClient, request);
        call.enqueue(mCallback);
        return apiRequest.id;
    }

    /**
     * 异步回调
     */
    private static final Callback mCallback = new Callback() {
        // Runs on an OkHttp thread for connection errors and timeouts, including an IOException
        // rethrown by the retry interceptor on its last attempt.
        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            APIRequest tag = (APIRequest) call.request().tag();
            if (tag != null) {
                tag.setResult(HTTP.ERROR_CODE_IO_EXCEPTION, "抱歉，好像网络出问题了，请检查您的网络设置");
            }
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
            // 返回statusCode
            int statusCode = response.code();
            // 返回body
            String body = null;
            // Reads the body first; ResponseBody.string() consumes it. An IllegalStateException is
            // dropped and other exceptions are uploaded, leaving body null in both cases.
            try {
                ResponseBody body1 = response.body();
                if (body1 != null) {
                    body = body1.string();
                }
            } catch (IllegalStateException ignored) {
            } catch (Exception e) {
                LogUploader.uploadException(e, "HttpClientUtil#onResponse()");
            }
            // 回调接口
            APIRequest apiRequest = (APIRequest) call.request().tag();
            // Decision order: a status other than exactly 200 wins over any body, so a 204 is a
            // failure, then an empty or null body, then the body text is handed over with code 0.
            // Requests without a callback are dropped here.
            if (apiRequest != null && apiRequest.response != null) {
                if (statusCode != 200) {
                    apiRequest.setResult(HTTP.ERROR_CODE_STATUS_CODE_NOT_200, "抱歉，可能系统出现异常或网络质量不好");
                } else {
                    if (!TextUtils.isEmpty(body)) {
                        try {
                            // setResult parses the body and posts to the main thread; an exception
                            // thrown while it does so is reported as ERROR_CODE_UI_UPDATE instead.
                            apiRequest.setResult(0, body);
                        } catch (Exception e) {
                            apiRequest.setResult(HTTP.ERROR_CODE_UI_UPDATE, "抱歉，好像系统有异常！");
                        }
                    } else {
                        apiRequest.setResult(HTTP.ERROR_CODE_RESPONSE_BODY_EMPTY, "抱歉，可能系统出现异常或网络质量不好");
                    }
                }
            }
        }
    };

    public String getBaseURL() {
        return Constans.BASE_URL;
    }

    /**
     * Writes fixed identifiers plus device, app and current User values into the given map,
     * overwriting existing keys. It is called on each form body build, so it reflects the User
     * state at send time.
     */
    public static void putCommonParams(@NonNull HashMap<String, String> params) {
        Context context = SelvotecApplication.getInstance();
        params.put("app", "MedApp");
        params.put("api", "1.2");
        params.put("deviceToken", Installation.id(context));
        params.put("deviceType", Build.MODEL);
        params.put("spaceId", Str.toString(User.getInstance().getSpaceId()));
        params.put("userId", "" + User.getInstance().getUserId());
        params.put("certificateToken", User.getInstance().getCertificateToken());
        params.put("cid", "" + User.getInstance().getUserId());
        params.put("ct", User.getInstance().getCertificateToken());
        params.put("m", android.os.Build.MODEL);
        params.put("os", "a");
        params.put("sv", android.os.Build.VERSION.RELEASE);
        // This second put of "app" replaces the first, so the body carries this value.
        params.put("app", "d");
        params.put("v", "6.1.4");
        params.put("s", AppConfig.getChannelTag());
        params.put("n", AppConfig.getNetworkType());
        params.put("p", AppConfig.getCellularType());
        params.put("di", AppConfig.getDeviceIMEI());
    }
}
