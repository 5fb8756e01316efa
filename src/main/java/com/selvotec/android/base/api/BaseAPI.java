/*
 * Pairs an AbsAPIRequest with an AbsAPIResponse and builds one Volley FormStringRequest from them
 * at construction, so method, URL, header and parameters are fixed then and later request changes
 * are not picked up. Both Volley callbacks end in mResponse.setResponse: a successful body goes
 * straight through, and a failure becomes a JSON ResponseData with errorCode -1. getAPIRequest
 * attaches the request's tag before handing the StringRequest out.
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

@Deprecated
public class BaseAPI {
	public static final String TAG = "BaseAPI";
	private AbsAPIRequest mRequest;
	private AbsAPIResponse mResponse;
	private StringRequest mStringRequest;
	private APIListener mAPIListener;
	private APIErrorListener mAPIErrorListener;
	private BaseAPI() {

	}

	public BaseAPI(AbsAPIRequest request, AbsAPIResponse response) {
		mRequest = request;
		mResponse = response;
		mResponse.setRequestApi(mRequest.getApi());
		mAPIListener = new APIListener();
		mAPIErrorListener = new APIErrorListener();
		mStringRequest = new FormStringRequest(
											mRequest.getMethod(), 
											getAPIUrl(), 
											mRequest.getHeader(),
											getAllParams(), 
											mAPIListener, 
											mAPIErrorListener);
	}

	public AbsAPIResponse getAPIResponse() {
		return mResponse;
	}

	public AbsAPIRequest getRequest() {
		return mRequest;
	}

    protected String getAPIUrl() {
        return Constans.BASE_URL.concat(mRequest.getApi());
    }

	/**
	 * Starts from the global Constans parameters, then adds the request's own, so a key in both,
	 * such as userId, takes the request's value; a null request map leaves only the globals.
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

	/**
	 * Package-private; the tag is applied on each call, and only when the request has one.
	 */
	StringRequest getAPIRequest() {
		addTag();
		return mStringRequest;
	}

	private void addTag() {
		if (mRequest.getTag() != null) {
			mStringRequest.setTag(mRequest.getTag());
		}
	}

	private class APIListener implements Response.Listener<String> {

		@Override
		public void onResponse(String response) {
			UtilLog.i("BaseAPI data response");
			mResponse.setResponse(response);
		}

	}

	private class APIErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			UtilLog.i("BaseAPI error response");
			ResponseData data = new ResponseData();
			// ServerError is tested before NetworkError because in Volley it is a subclass of it;
			// any other VolleyError leaves msg as ResponseData's default.
			if (error instanceof TimeoutError) {
				data.msg = "很抱歉，可能系统出现问题或网络质量不好，请重试";
			} else if (error instanceof ServerError) {
				data.msg = "抱歉，系统出问题了";
			} else if (error instanceof NetworkError) {
				data.msg = "您的互联网好像没有连接，请连接之后再试";
			}
			// -1 is non-zero, so setResponse routes this built body to onError(-1, msg).
			data.errorCode = -1;
			mResponse.setResponse(new Gson().toJson(data));
		}
	}

	public AbsAPIRequest getmRequest() {
		return mRequest;
	}

}
