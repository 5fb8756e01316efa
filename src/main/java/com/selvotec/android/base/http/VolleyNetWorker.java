/*
 * Implements NetWorker on top of a Volley request queue. enqueue sends each request as a form
 * POST, and its listeners pass the body or a JSON error string back through dispatch, tagged with
 * the caller's id. onParams adds the shared device and user parameters to every request, and
 * response exceptions are also sent to LogUploader.
 */
package com.selvotec.android.base.http;

import android.content.Context;
import android.os.Build;

import com.android.comm.utils.Eutils;
import com.selvotec.android.base.api.Constans;
import com.selvotec.android.base.app.AppConfig;
import com.selvotec.android.base.utils.Str;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.libs.logs.LogUploader;

import java.util.HashMap;

public class VolleyNetWorker extends NetWorker
{
	private static final String TAG = "HDF-HTTP";

	private RequestQueue mRequestQueue;

	@Override
	protected void onParams(HashMap<String, String> params) {
		addPublicParams(params);
	}

	@Override
	protected void onLog(BaseRequest request, String response)
	{
	}

	@Override
	protected void onResponseException(Exception e) {
		super.onResponseException(e);
		LogUploader.uploadException(e, null);
	}

	/**
	 * HashMap.put replaces earlier values, so "app" ends up as "d" rather than the AppConfig name.
	 * userId/cid and certificateToken/ct carry the same values under two keys.
	 */
	public static void addPublicParams(HashMap<String, String> params){
		params.put("app",AppConfig.getAppName());
		params.put("api","1.2");
		params.put("deviceToken", Eutils.getDeviceId());
		params.put("deviceType", Build.MODEL);
		params.put("spaceId", Str.toString(User.getInstance().getSpaceId()));

		params.put("userId",User.getInstance().getUserId() + "");
		params.put("certificateToken", User.getInstance().getCertificateToken());

		params.put("cid",User.getInstance().getUserId() + "");
		params.put("ct",User.getInstance().getCertificateToken());

		params.put("m",Build.MODEL);
		params.put("os","a");
		params.put("sv",Build.VERSION.RELEASE);
		params.put("app","d");
		params.put("v", "6.1.4");
		params.put("s", AppConfig.getChannelTag());
		params.put("n",AppConfig.getNetworkType());
		params.put("p",AppConfig.getCellularType());
		params.put("di",AppConfig.getDeviceIMEI());
	}

	public VolleyNetWorker(Context context)
	{
		mRequestQueue = Volley.newRequestQueue(context);
	}

	@Override
	protected String getBaseURL()
	{
		return Constans.BASE_URL;
	}

	@Override
	protected void enqueue(long id, String api, HashMap<String, String> content, HashMap<String, String> customer)
	{
		// Custom headers are merged after the defaults, so a caller's entry wins on a key
		// collision.
		HashMap<String, String> header = Constans.getHeader();

		if (!customer.isEmpty()){
			header.putAll(customer);
		}

		StringRequest request = new FormStringRequest(Request.Method.POST, api, header,
				content, new ResponseListener(id), new ErrorListener(id));

		request.setShouldCache(false);

		mRequestQueue.add(request);
	}

	/**
	 * 返回响应数据异常为请求失败
	 */
	private class ErrorListener implements Response.ErrorListener
	{
		private long id;

		public ErrorListener(long id) {
			this.id = id;
		}

		@Override
		public void onErrorResponse(VolleyError error)
		{
			// Server errors keep their HTTP status, offset by 0x10000: e.g. 404 becomes 65,536 +
			// 404 = 65,940. Every other Volley failure becomes 0x20000 (131,072).
			if (error instanceof ServerError)
			{
				//服务器错误
				int errorCode = error.networkResponse.statusCode + 0x10000;
				String msg = "抱歉，可能系统出现异常或网络质量不好";
				dispatch(id, errorCodeJsonString(errorCode, msg));
			}
			else
			{
				//处理Volley网络异常
				int errorCode = 0x20000;
				String msg = "抱歉，可能系统出现异常或网络质量不好";
				dispatch(id, errorCodeJsonString(errorCode, msg));
			}
		}
	}

	private class ResponseListener implements Response.Listener<String>
	{
		private long id;

		public ResponseListener(long id) {
			this.id = id;
		}

		@Override
		public void onResponse(String response)
		{
			// Successful bodies are passed to dispatch unchanged, and parsing happens there.
			dispatch(id, response);
		}
	}
}
