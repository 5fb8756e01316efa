/*
 * Builds one OkHttpClient and hands the same instance to every caller, with a 45-second connect,
 * read and write timeout, OkHttp's own connection-failure retry, and an application interceptor
 * that resends each request until it succeeds or has been tried five times.
 */
package com.selvotec.android.flow.upload;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 创建一个OkHttpClient，并做好配置
 */

public class ClientCommon {

    /**
     * 45000 ms is 45 seconds, used for all three timeouts.
     */
    private static final long TIME_OUT = 45000L;

    private static OkHttpClient client;
    public static OkHttpClient createClient(){
        // The client is created on the first call only; later calls get that same instance and its
        // settings.
        if(client == null){
            client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .addInterceptor(new RetryInterceptor())
                    .connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TIME_OUT , TimeUnit.MILLISECONDS)
                    .writeTimeout(TIME_OUT , TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    public static class RetryInterceptor implements Interceptor {

        /**
         * A thrown IOException on attempts one to four starts the next attempt, and on the fifth
         * it is rethrown. Example: responses 500, 500, 200 stop the loop on the third attempt and
         * return the 200.
         */
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response response = null;
            Request request = chain.request();

            int maxRequestCount = 5;
            int requestCount = 0;
            while (requestCount < maxRequestCount) {
                requestCount++;
                if (response != null) {
                    response.close();
                    response = null;
                }
                try {
                    response = chain.proceed(request);
                } catch (IOException e) {
                    if (requestCount < maxRequestCount) {
                        continue;
                    } else {
                        throw e;
                    }
                }
                // Earlier unsuccessful responses are closed before the next proceed.
                if (response != null && response.isSuccessful()) {
                    break;
                }
            }

            // After five unsuccessful responses the fifth is returned, so the caller sees the last
            // error status. It is never null here, because a failing last attempt throws instead.
            return response;
        }
    }
}
