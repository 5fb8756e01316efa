/*
 * Sends error logs to the server and fetches the server's debug setting, each on a new thread so
 * callers never wait on the network. report posts the text as a log form field to sendErrorLog.
 * Asserter.requestAssertState asks getDebugConfig and turns the debugLevel inside content into the
 * Config exception-debug flag. Both build their URL from the old base URL, the endpoint name and
 * the shared extend query string. Both print and swallow every exception.
 */
package com.android.comm.platform;

import com.android.comm.application.BaseApplication;
import com.android.comm.consts.Config;
import com.android.comm.utils.StreamTool;
import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class AssertError {

	public AssertError() {
	}

	public static void report(String log) {
		new AssertError().asyncPostError(log);
	}

	private void asyncPostError(final String log) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				post(log);
			}
		}).start();
	}

	private void post(String log) {
		UtilLog.e("AssertException", "post");
		// Null or whitespace-only logs are dropped without sending a request.
		if (log == null) {
			return;
		}
		if (log.trim().length() == 0) {
			return;
		}
		try {
			URL url = new URL(getRequestUrl());
			HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());

			connection.setRequestMethod("POST");
			connection.setRequestProperty("User-Agent", "selvotec_app/1.0");
			connection.setDoOutput(true);
			// The body is the raw pair log=<text>, encoded in the platform default charset.
			byte[] sendStr = ("log" + "=" + log).getBytes();
			OutputStream os = connection.getOutputStream();
			os.write(sendStr);
			// Reading the response code sends the request and waits for the reply; the body itself
			// is ignored.
			connection.getResponseCode();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getRequestUrl() {
		StringBuffer sb = new StringBuffer();
		sb.append(BaseApplication.getOldBaseUrl());
		sb.append("sendErrorLog");
		sb.append("?");
		sb.append(com.selvotec.android.doctor.BaseApplication.getAppContext().getExtendUrl());
		return sb.toString();
	}

	public static class Asserter {

		public Asserter() {
		}

		public static void requestAssertState() {
			new Asserter().asyncRequestAssertState();
		}

		private String getRequestAsserterStateUrl() {
			StringBuffer sb = new StringBuffer();
			sb.append(BaseApplication.getOldBaseUrl());
			sb.append("getDebugConfig");
			sb.append("?");
			sb.append(com.selvotec.android.doctor.BaseApplication.getAppContext().getExtendUrl());
			return sb.toString();
		}

		private void asyncRequestAssertState() {
			new Thread(new Runnable() {

				@Override
				public void run() {
					syncRequestAssertState();
				}
			}).start();
		}

		/**
		 * Reads debugLevel inside the content map of the JSON reply. A value that parses as an
		 * integer above 0 turns the flag on, and one at or below 0 turns it off. A missing key, a
		 * content that is not a map or an unparsable value leaves the flag unchanged.
		 */
		private void syncRequestAssertState() {
			try {
				URL url = new URL(getRequestAsserterStateUrl());
				HttpURLConnection connection = (HttpURLConnection) NBSInstrumentation.openConnection(url
						.openConnection());
				connection.setRequestMethod("POST");
				connection.setRequestProperty("User-Agent", "selvotec_app/1.0");
				connection.setDoOutput(true);

				InputStream inputStream = connection == null ? null : connection.getInputStream();
				if (inputStream != null) {
					Gson gson = new Gson();
					String json = new String(StreamTool.readInputStream(inputStream));
					Type type = new TypeToken<Map<String, Object>>() {
					}.getType();
					Map<String, Object> map = (Map<String, Object>) NBSGsonInstrumentation.fromJson(gson, json, type);
					if (map != null && map.size() > 0) {
						Object object = map.get("content");
						if (object == null || !(object instanceof Map)) {
							return;
						}
						map = (Map<String, Object>) object;
						object = map.get("debugLevel");
						if (object != null) {
							try {
								int debugLevel = Integer.parseInt(object.toString());
								if (debugLevel > 0) {
									Config.setDEBUGEXCEPTION(true);
								} else {
									Config.setDEBUGEXCEPTION(false);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
