/*
 * Central request registry and response dispatcher shared by BaseRequest.Builder and NetWorker.
 * post records the request and its callback under the request id, answers from HttpRequestCache
 * when caching is on and a live entry exists, and otherwise hands the call to the NetWorker. When
 * the NetWorker reports raw text, dispatch parses it with Gson into the request's response class,
 * caches success, logs, and posts the callback to the Handler of the thread that created the
 * singleton. Ids are nanoTime values, so both sparse arrays stay sorted by creation time, which
 * clean uses to drop stale entries.
 */
package com.selvotec.android.base.http;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvotec.android.base.utils.logs.Logs;

import java.util.concurrent.TimeUnit;

public final class HttpHelper {

    private static final String TAG = HttpHelper.class.getSimpleName();
    private static HttpHelper mInstance = null;

    public static HttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new HttpHelper();
        }
        return mInstance;
    }

    private LongSparseArray<BaseRequest> mRequests = null;
    private LongSparseArray<RequestCallback> mReceivers = null;
    private Handler mDispatcherHandler = null;
    private final long expiresTimeNs;
    private NetWorker mNetworker = null;

    private HttpHelper() {
        mRequests = new LongSparseArray<>(20);
        mReceivers = new LongSparseArray<>(20);
        // Bound to the looper of whichever thread first calls getInstance; every callback is
        // posted to that thread.
        mDispatcherHandler = new Handler(Looper.myLooper());
        // Requests older than five minutes are dropped by clean together with their callbacks.
        expiresTimeNs = TimeUnit.MINUTES.toNanos(5);
    }

    public void setNetWorker(NetWorker networker) {
        mNetworker = networker;
    }

    long post(BaseRequest request, RequestCallback receiver) {
        mRequests.put(request.id(), request);
        mReceivers.put(request.id(), receiver);
        // The cache is keyed by api alone, so requests that differ only in params share one entry;
        // a hit dispatches synchronously and returns before the NetWorker, clean and the
        // slow-request trace run.
        if( request.cache() != -1 ) {
            String result = HttpRequestCache.getInstance().get(request.api());
            if( !TextUtils.isEmpty(result)) {
                dispatch(request.id(), result);
                return request.id();
            }
        }
        // Requires setNetWorker to have been called before the first post.
        mNetworker.doRequest(request.id(), request.api(), request.params(), request.headers());
        clean();
        SlowHttpTracer.getInstance().logRequest(request);
        return request.id();
    }

    /**
     * Removes only the first entry holding this callback; the request stays until dispatched or
     * cleaned, and a later dispatch then finds no receiver and skips parsing.
     */
    public void remove(RequestCallback receiver) {
        int index = mReceivers.indexOfValue(receiver);
        if (index != -1) {
            mReceivers.removeAt(index);
        }
    }

    protected NetWorker getNetworker() {
        return mNetworker;
    }

    protected BaseRequest getRequestById(long id) {
        return mRequests.get(id);
    }

    void dispatch(final long id, final String result) {
        final BaseRequest request = mRequests.get(id);
        if (request != null) {
            // Removing the request first means a second dispatch with the same id is ignored.
            mRequests.remove(id);
            final RequestCallback receiver = mReceivers.get(id);
            if (receiver != null) {
                mReceivers.remove(id);
                Class<? extends ResponseEntity> clazz = request.clazz();
                if (clazz == null) {
                    // Without a declared class the reply is parsed as StringResponseEntity, which
                    // also receives the unmodified text below.
                    clazz = StringResponseEntity.class;
                }
                final long requestLength = result.length();
                // Drops an empty content array before parsing, e.g. {"errorCode":0,"content":[]}
                // becomes {"errorCode":0}; only this exact spelling without spaces matches, and
                // the cache still stores the original text.
                String newResult = result.replace(",\"content\":[]", "");
                Gson mGson = new Gson();
                ResponseEntity responseEntity;
                try {
                    responseEntity = mGson.fromJson(newResult, clazz);
                    if (responseEntity == null) {
                        Logs.i(TAG, "Json 解析可能出问题了 , " + newResult);
                        responseEntity = new ResponseEntity();
                        // Gson returns null for empty input; that case is reported as 131072, the
                        // same value as INT_ERROR_CODE_NET_ERROR.
                        responseEntity.errorCode = 131072;
                        responseEntity.msg = "抱歉，可能系统出现异常或网络质量不好";
                    }
                    if (responseEntity instanceof StringResponseEntity) {
                        ((StringResponseEntity) responseEntity).stringContent = result;
                    }
                } catch (JsonSyntaxException e) {
                    try {
                        // Keeps the declared type when it has an accessible no-argument
                        // constructor, so the callback still gets the class it expects; otherwise
                        // a plain ResponseEntity is used.
                        responseEntity = clazz.newInstance();
                    } catch (InstantiationException | IllegalAccessException e1) {
                        responseEntity = new ResponseEntity();
                    }
                    responseEntity.errorCode = 12289;
                    responseEntity.msg = "抱歉，可能系统出现异常或网络质量不好";

                    e.printStackTrace();
                }
                // The raw text is cached only for a successful reply and when caching is on.
                if (responseEntity.errorCode == 0) {
                    // HttpRequestCache.put ignores negative times, so with the default -1 nothing
                    // is stored.
                    HttpRequestCache.getInstance().put(request.api(), result, request.cache());
                }
                // json转换异常（错误的json格式），需要打印日志
                // 网络异常日志
                FileLogger.getInstance().logTrace(responseEntity, newResult, request.api());
                // 请求慢
                SlowHttpTracer.getInstance().logResponse(responseEntity, requestLength);
                final ResponseEntity finalResponseEntity = responseEntity;
                // 返回结果
                mDispatcherHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        MobileDispatcher.CloudwiseThreadStart();

                        try{
                            // Exceptions thrown by the callback go to the NetWorker's
                            // onResponseException instead of propagating on the handler thread.
                            receiver.onReceived(request.id(), request, finalResponseEntity);
                        }catch (Exception e){
                            if (mNetworker!=null){
                                mNetworker.onResponseException(e);
                            }
                        }

                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable",
                                "run");
                    }
                });
            }
        }
    }

    private void clean() {
        // Only the oldest entry is checked first; if it is younger than five minutes, no other
        // entry can be older.
        if (mRequests.size() <= 0) {
            return;
        }

        long oldest = mRequests.keyAt(0);
        long current = System.nanoTime();
        if ((current - oldest) < expiresTimeNs) {
            return;
        }

        // 请求按id（创建时间）排序，从最旧的开始移除过期请求
        final int size = mRequests.size();
        // Always reads index 0 because each removal moves the next oldest to the front; e.g. with
        // entries aged 7, 6 and 2 minutes, the first two are removed and the loop stops at the
        // third.
        for (int i = 0; i < size; i++) {
            long key = mRequests.keyAt(0);
            if ((current - key) < expiresTimeNs) {
                break;
            }
            mRequests.removeAt(0);
            // Dropping the callback as well means a reply arriving after expiry finds no request
            // and is ignored.
            mReceivers.remove(key);
        }
    }
}
