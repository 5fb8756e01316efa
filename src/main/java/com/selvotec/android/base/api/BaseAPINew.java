/*
 * Builds one uncached Volley FormStringRequest from an AbsAPIRequestUltra at construction, taking
 * its method, header, Constans.BASE_URL plus its API path, and merged parameters at that moment.
 * Every outcome goes to the request's onResponse: a successful body as is, and a Volley failure as
 * a JSON ResponseData with errorCode -1, so the request's onError receives -1 unless its reference
 * check drops the reply.
 */
package com.selvotec.android.base.api;

import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.android.volley.NetworkError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.selvotec.android.base.http.FormStringRequest;

import java.util.HashMap;
import java.util.Map;

public class BaseAPINew<T> {
	public static final String TAG = "BaseAPI";
	private AbsAPIRequestUltra mRequest;
	private StringRequest mStringRequest;
	private APIListenerFix mAPIListenerFix;
	private APIErrorListener mAPIErrorListener;
	private BaseAPINew() {

	}

	public BaseAPINew(AbsAPIRequestUltra request) {
		mRequest = request;
		mAPIListenerFix = new APIListenerFix();
		mAPIErrorListener = new APIErrorListener();
		mStringRequest = new FormStringRequest(
				mRequest.getMethod(), 
				getAPIUrl(),
				mRequest.getHeader(),
				getAllParams(),
				mAPIListenerFix,
				mAPIErrorListener);
		// Turns off Volley's default response caching for this request.
		mStringRequest.setShouldCache(false);
	}

	public AbsAPIRequestUltra getRequest() {
		return mRequest;
	}

    private String getAPIUrl() {
        return Constans.BASE_URL.concat(mRequest.getApi());
    }

	/**
	 * Request parameters are added after the Constans globals and so override any key they share.
	 */
	private Map<String, String> getAllParams() {
		HashMap<String, String> map = new HashMap<>();
		map.putAll(Constans.getParams());
		Map<String, String> tempMap = mRequest.getParams();
		if (tempMap != null) {
			map.putAll(tempMap);
		}
		return map;
	}

	StringRequest getAPIRequest() {
		return mStringRequest;
	}

	private class APIListenerFix implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			mRequest.onResponse(response);
		}
	}

	private class APIErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			UtilLog.HTTPs.error("BaseAPI error response : "+mRequest.getApi()+" , message = " + error.getMessage());

			ResponseData data = new ResponseData();
			// ServerError is checked before NetworkError since Volley's ServerError subclasses it;
			// timeouts and network errors share one message here.
			if (error instanceof TimeoutError) {
				data.msg = "很抱歉，可能系统出现问题或网络质量不好，请重试";
			} else if (error instanceof ServerError) {
				data.msg = "抱歉，系统出问题了";
			} else if (error instanceof NetworkError) {
				data.msg = "很抱歉，可能系统出现问题或网络质量不好，请重试";
			}
			data.errorCode = -1;
			mRequest.onResponse(new Gson().toJson(data));
		}
	}

}
