/*
 * Uploads either a file or a string to a URL through three uploadFile overloads and reports the
 * outcome to an UploadCallback on the main thread. Each overload builds a body (the raw file
 * bytes, or a multipart form of string fields plus a part named "content") and wraps it in
 * ProgressRequestBody with the callback. It then creates the call through Okhttp3Injector and
 * enqueues it. The asynchronous result is turned into onUploadFail or onUploadSuccess through
 * sendFailMsg and sendSuccessMsg, which post to a Handler on the main looper. A single lazily
 * created instance holds that Handler and a client derived from ClientCommon's shared client.
 */
package com.selvotec.android.flow.upload;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.okhttp3.Okhttp3Injector;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.logs.Logs;
import com.selvotec.android.doctor.entity.User;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传类
 */
public class FileUploader {
    /**
     * Local codes sent through the same errorCode argument as HTTP statuses and server error
     * codes. IO_ERROR marks a transport failure.
     */
    public static final int IO_ERROR = 10000;
    /**
     * JSON_SYNTAX_ERROR marks a body that cannot be parsed or is empty.
     */
    public static final int JSON_SYNTAX_ERROR = 10001;
    private Handler handler;
    private OkHttpClient client;
    private static final String TAG="flow_upload";
    private static FileUploader fileUploader;
    public static FileUploader getInstance(){
        if(fileUploader == null){
            // Created on the first getInstance call; the Handler and client built in the
            // constructor are then shared by all uploads.
            fileUploader = new FileUploader();
        }
        return fileUploader;
    }

    private FileUploader(){
        // Bound to the main looper, so the UploadCallback methods run on the UI thread although
        // OkHttp calls back on its own worker threads.
        handler = new Handler(Looper.getMainLooper());
        // newBuilder keeps the shared client's timeouts, retry flag and RetryInterceptor, and
        // builds a separate client object for this uploader.
        client = ClientCommon.createClient().newBuilder().build();
    }

    /**
     * 利用OkHttp上传文件
     * @param url 上传到的url地址
     * @param uploadCallback 用于回复上传信息
     * @param responseEntityClass 返回数据解析成的实体类型
     */
    public Call uploadFile(final String url, String filePath, final UploadCallback uploadCallback, final Class<? extends ResponseEntity> responseEntityClass) {
        // The file is read only when OkHttp writes the request body on its worker thread, not
        // here.
        File file = new File(filePath);
        MediaType mediaType = MediaType.parse("application/octet-stream;");

        // 文件
        RequestBody requestBody = RequestBody.create(mediaType, file);
        // 上传监听
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(requestBody, uploadCallback);
        // 声明一个请求
        Request request = new Request.Builder().url(url).post(progressRequestBody).build();
        //添加探针
        Call call = Okhttp3Injector.newCall(client, request);

        // enqueue returns at once. The returned Call can be cancelled by the caller, which in
        // OkHttp ends in onFailure and so in an IO_ERROR report.
        call.enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.d(TAG, "url:"+url+", upload fail:"+e.getMessage());
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        sendFailMsg(uploadCallback, IO_ERROR, "网络错误");
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                int statusCode = response.code();
                // Only status 200 takes the parsing path. Any other code, including other 2xx
                // codes such as 201, is reported as a failure with that status and "服务端错误".
                if(statusCode == 200) {
                    // 获取返回的数据，去掉空的content数组
                    String result = response.body().string().replace(",\"content\":[]", "");
                    // Example: the body {"errorCode":0,"msg":"ok","content":[]} becomes
                    // {"errorCode":0,"msg":"ok"} before parsing, so the entity's content field
                    // keeps its default.
                    Gson gson = new Gson();
                    try {
                        Logs.i(TAG, "json = " + result);
                        // If the body is empty Gson returns null, which is reported as a JSON
                        // syntax error.
                        ResponseEntity responseEntity = gson.fromJson(result, responseEntityClass);
                        if (responseEntity == null) throw new JsonSyntaxException("empty body");
                        // A server-side error inside a 200 response is passed on with the server's
                        // own code and message. For example errorCode 3 becomes onUploadFail(3,
                        // msg).
                        if(responseEntity.errorCode != 0) {
                            sendFailMsg(uploadCallback, responseEntity.errorCode, responseEntity.msg);
                        } else {
                            sendSuccessMsg(uploadCallback, responseEntity);
                        }
                    } catch (JsonSyntaxException e) {
                        sendFailMsg(uploadCallback, JSON_SYNTAX_ERROR, "json解析错误");
                    }
                } else {
                    sendFailMsg(uploadCallback, statusCode, "服务端错误");
                }
            }
        });
        // Returned before the upload finishes; the result arrives only through uploadCallback.
        return call;
    }


    /**
     * @param params 表单参数
     */
    public Call uploadFile(final String url, HashMap<String, String> params, String filePath,
                           final UploadCallback uploadCallback, final Class<? extends ResponseEntity> responseEntityClass) {

        // params must not be null, since its keys are iterated. Entries with a null value are left
        // out of the form.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                multipartBodyBuilder.addFormDataPart(key, value);
            }
        }
        File file = new File(filePath);
        // The file goes in a form part named "content" under the file's own name and with no media
        // type.
        multipartBodyBuilder.addFormDataPart("content", file.getName(), RequestBody.create(null, file));

        MultipartBody multipartBody = multipartBodyBuilder.build();

        // 上传监听
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(multipartBody, uploadCallback);
        // 声明一个请求
        Request request = new Request.Builder().url(url).post(progressRequestBody).build();
        //添加探针
        Call call = Okhttp3Injector.newCall(client, request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "url:"+url+", upload fail:"+e.getMessage());
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        sendFailMsg(uploadCallback, IO_ERROR, "网络错误");
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status and body are handled the same way as in the raw-file overload: 200 is
                // parsed, and anything else fails with the status code.
                int statusCode = response.code();
                if (statusCode == 200) {
                    // 获取返回的数据，去掉空的content数组
                    String result = response.body().string().replace(",\"content\":[]", "");

                    Gson gson = new Gson();

                    try {
                        Logs.i(TAG, "json = " + result);
                        ResponseEntity responseEntity = gson.fromJson(result, responseEntityClass);
                        if (responseEntity == null) throw new JsonSyntaxException("empty body");
                        if (responseEntity.errorCode != 0) {
                            sendFailMsg(uploadCallback, responseEntity.errorCode, responseEntity.msg);
                        } else {
                            sendSuccessMsg(uploadCallback, responseEntity);
                        }
                    } catch (JsonSyntaxException e) {
                        sendFailMsg(uploadCallback, JSON_SYNTAX_ERROR, "json解析错误");
                    }
                } else {

                    sendFailMsg(uploadCallback, statusCode, "服务端错误");
                }
            }
        });
        return call;
    }

    /**
     * @param params 表单参数
     */
    public Call uploadFile(final String url, String content, HashMap<String, String> params,
                           final UploadCallback uploadCallback, final Class<? extends ResponseEntity> responseEntityClass) {
        // Sends the string content as a text/plain form part named "content" instead of a file.
        // params follows the same null rules as in the file overload.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        multipartBodyBuilder.setType(MultipartBody.FORM);
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value != null) {
                multipartBodyBuilder.addFormDataPart(key, value);
            }
        }

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MMdd-HH:mm:ss");
        String time = df.format(new Date());
        // doctorId and userId both come from getUserId, so the id appears twice in the part name.
        String doctorId = String.valueOf(User.getInstance().getUserId());
        String userId = String.valueOf(User.getInstance().getUserId());
        // Example: user id 42 gives "4242" followed by the current time in the pattern
        // yyyy-MMdd-HH:mm:ss.
        String fileName = doctorId + userId + time;
        multipartBodyBuilder.addFormDataPart("content", fileName, RequestBody.create(MediaType.parse("text/plain"), content));

        MultipartBody multipartBody = multipartBodyBuilder.build();

        // 上传监听
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(multipartBody, uploadCallback);
        // 声明一个请求
        Request request = new Request.Builder().url(url).post(progressRequestBody).build();
        //添加探针
        Call call = Okhttp3Injector.newCall(client, request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "url:"+url+", upload fail:"+e.getMessage());
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        sendFailMsg(uploadCallback, IO_ERROR, "网络错误");
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Status and body are handled the same way as in the other overloads.
                int statusCode = response.code();
                if (statusCode == 200) {
                    // 获取返回的数据，去掉空的content数组
                    String result = response.body().string().replace(",\"content\":[]", "");

                    Gson gson = new Gson();

                    try {
                        Logs.i(TAG, "json = " + result);
                        ResponseEntity responseEntity = gson.fromJson(result, responseEntityClass);
                        if (responseEntity == null) throw new JsonSyntaxException("empty body");
                        if (responseEntity.errorCode != 0) {
                            sendFailMsg(uploadCallback, responseEntity.errorCode, responseEntity.msg);
                        } else {
                            sendSuccessMsg(uploadCallback, responseEntity);
                        }
                    } catch (JsonSyntaxException e) {
                        sendFailMsg(uploadCallback, JSON_SYNTAX_ERROR, "json解析错误");
                    }
                } else {

                    sendFailMsg(uploadCallback, statusCode, "服务端错误");
                }
            }
        });
        return call;
    }

    /**
     * Posts to the main thread, so onUploadSuccess runs on the UI thread. uploadCallback must be
     * non-null, because it is called without a check.
     */
    public void sendSuccessMsg(final UploadCallback uploadCallback, final ResponseEntity responseEntity){
        handler.post(new Runnable() {
            @Override
            public void run () {
                MobileDispatcher.CloudwiseThreadStart();
                uploadCallback.onUploadSuccess(responseEntity);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

    /**
     * errorCode is an HTTP status, a server errorCode, IO_ERROR or JSON_SYNTAX_ERROR, depending on
     * where the upload stopped.
     */
    public void sendFailMsg(final UploadCallback uploadCallback, final int errorCode, final String errorMessage){
        handler.post(new Runnable() {
            @Override
            public void run () {
                MobileDispatcher.CloudwiseThreadStart();
                uploadCallback.onUploadFail(errorCode, errorMessage);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }
}
