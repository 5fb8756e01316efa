/*
 * Retries a request for up to MAX_RETRY_COUNT attempts in all, stopping at the first successful
 * (2xx) response. Failed responses are closed before the next attempt. An IOException is retried
 * except on the last attempt, where it is rethrown. If every attempt gets a response but none
 * succeeds, the last one is returned to the caller.
 */
package com.selvotec.libs.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重连拦截器
 */
class OkHttpRetryInterceptor implements Interceptor {

	private static final String TAG = OkHttpRetryInterceptor.class.getSimpleName();
	private static final int MAX_RETRY_COUNT = 3;
	private static final String CDN_BACK_TO_SOURCE_HOST = "n8.clinicimg.example";

	@Override
	public Response intercept(@NonNull Chain chain) throws IOException {
		Request request = chain.request();
		Response response = null;
		int tryCount = 0;
		while (tryCount < MAX_RETRY_COUNT) {
			tryCount++;

			// On the third attempt only, an .mp3 request on a host matched by isSoundGetRequest is
			// redirected to CDN_BACK_TO_SOURCE_HOST; other requests are retried unchanged.
			if (tryCount == MAX_RETRY_COUNT) {
				if (isSoundGetRequest(request)) {
					// 最后一次重试时将请求的url的host改为CDN_BACK_TO_SOURCE_HOST
					HttpUrl newUrl = request.url().newBuilder()
						.host(CDN_BACK_TO_SOURCE_HOST)
						.build();
					request = request.newBuilder()
						.url(newUrl)
						.build();
				}
			}

			// Closing the previous unsuccessful response releases its connection before proceed is
			// called again.
			if (response != null) {
				response.close();
				response = null;
			}
			try {
				response = chain.proceed(request);
			} catch (IOException e) {
				if (tryCount >= MAX_RETRY_COUNT) {
					throw e;
				}
			}

			if (response != null && response.isSuccessful()) {
				break;
			}
		}
		return response;
	}


	/**
	 * True when the host matches the pattern exactly and the last path segment ends with .mp3. A
	 * path ending in a/b.mp3 gives true; a trailing slash leaves an empty last segment and gives
	 * false.
	 */
	private static boolean isSoundGetRequest(@NonNull Request request) {
		boolean isSound = false;
		if (request.url().host().matches("(n1|n2|n3|n4)\\.clinicimg\\.example")) {
			List<String> pathSegments = request.url().pathSegments();
			if (pathSegments != null && !pathSegments.isEmpty()) {
				String last = pathSegments.get(pathSegments.size() - 1);
				if (!TextUtils.isEmpty(last) && last.endsWith(".mp3")) {
					isSound = true;
				}
			}
		}

		return isSound;
	}
}
