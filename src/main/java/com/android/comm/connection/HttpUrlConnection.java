/*
 * Runs a single HTTP GET or POST and returns a string instead of throwing: either the body of a
 * 200 response or an error text. The three-argument openConnection picks POST when parameters are
 * present, form-encodes them with makePostParams and encodeParam, and unzips gzip bodies. The
 * connection is kept in a field with an isConn flag so that disconnect can stop a request in
 * progress. The last request's URL plus body is kept in the static browserUrl.
 */
package com.android.comm.connection;

import android.os.Build;

import com.android.comm.entity.ResponseEntity;
import com.android.comm.protool.Release;
import com.android.comm.utils.StreamTool;
import com.android.comm.utils.UtilLog;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.support.v7a.appcompat.utils.HttpUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

/**
 * provide a interface to access remote http server request by url connection
 *
 */
public class HttpUrlConnection  implements Release{
	private static final String TAG = "comm.connection;HttpUrlConnection";
	private boolean isConn =false;
	private HttpURLConnection conn = null;
	public static String  browserUrl;
	
	public String openConnection(String connectUrl) throws MalformedURLException, IOException
	{
		// Null parameters make this a GET with the default 30-second timeout.
		return openConnection(connectUrl, null);
	}

	public String openConnection(String connectUrl, Map<String, Object> postParam) throws MalformedURLException, IOException
	{
		return openConnection(connectUrl, postParam, 30);
	}
	
	private HttpURLConnection createConnection(URL url) throws IOException
	{
		// The URLConnection passes through NBSInstrumentation.openConnection before it is cast.
		HttpURLConnection conn = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());;
		return conn;
	}
	
	/**
	 * http request
	 * @param connectUrl  url address
	 * @param postParam   parameter,can be null
	 * @param overTime    time out
	 * @return  http response
	 */
	public String openConnection(String connectUrl, Map<String, Object> postParam, int overTime) {
		if(connectUrl == null){
			return "";
		}
		if(overTime <= 0){
			overTime = 30;
		}
		HttpUtils.setFDNParams(connectUrl);
		UtilLog.i("comm.connection;HttpUrlConnectionConnectUrl", "" + connectUrl);
		try {
			isConn = true;
			conn = createConnection(new URL(connectUrl));
			conn.setRequestMethod(postParam == null || postParam.size()==0 ? "GET" : "POST");
			conn.setConnectTimeout(overTime * 1000);
			// The read timeout is half the connect timeout, in whole seconds: 30 gives 30000 ms to
			// connect and 15000 ms to read.
			conn.setReadTimeout(overTime / 2 * 1000);
			conn.setRequestProperty("User-Agent", "clinic_app/1.0");
			conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
			conn.setDoOutput(postParam != null && postParam.size() > 0);
			conn.connect();
			// The body is built after connect() and is written only for POST.
			byte[] data = makePostParams(postParam);
			if(data == null){
				data = "".getBytes();
			}
			UtilLog.i("comm.connection;HttpUrlConnectionPostParam:", new String(data));
			UtilLog.i("comm.connection;HttpUrlConnectionBrowserUrl", connectUrl + "&" + (data == null? "".getBytes() : new String(data)));
			// Stored even for GET, where the body is empty and the value ends with "&".
			HttpUrlConnection.browserUrl = connectUrl + "&" + (data == null? "".getBytes() : new String(data));
			if(conn.getDoOutput()){
				conn.getOutputStream().write(data);
			}
			int status = conn.getResponseCode();
			// For status 400 and above, HttpURLConnection throws an IOException from
			// getInputStream, so those requests end in the IOException branch with code -1 and an
			// empty message. Only other non-200 statuses reach getErrorResponse.
			InputStream inputStream = conn.getInputStream();
			if (status == 200 && inputStream != null) {
				// Only a Content-Encoding of exactly "gzip" is unzipped before decoding; any other
				// body is read as is.
				if("gzip".equals(conn.getContentEncoding())){
					GZIPInputStream gzin = new GZIPInputStream(inputStream);
					byte[] buffer = StreamTool.readInputStream(gzin);
					String response = new String(buffer);
					UtilLog.i("comm.connection;HttpUrlConnectionHttpResponse:", response);
					JSONObject obj = NBSJSONObjectInstrumentation.init(response);
					UtilLog.e("comm.connection;HttpUrlConnection------>", (obj instanceof JSONObject)?NBSJSONObjectInstrumentation.toString(obj):obj.toString());
					return response;
				}
				byte[] buffer = StreamTool.readInputStream(inputStream);
				String response = new String(buffer);
				UtilLog.i("comm.connection;HttpUrlConnectionHttpResponse:", response);
				JSONObject obj = NBSJSONObjectInstrumentation.init(response);
				UtilLog.e("comm.connection;HttpUrlConnection------>", (obj instanceof JSONObject)?NBSJSONObjectInstrumentation.toString(obj):obj.toString());
				return response;
			}
			UtilLog.e("comm.connection;HttpUrlConnection ResponseStatus:", "" + conn.getResponseCode());
			return getErrorResponse(status, "您的网络不给力啊，请稍后再试");
		}catch(SocketTimeoutException e){
			e.printStackTrace();
			// ResponseEntity builds the error text here. Timeouts and malformed URLs share this
			// message, other IO errors get an empty one, and any other exception returns an empty
			// string.
			return ResponseEntity.getErroResponse(-1, "您的网络不给力啊，请稍后再试");
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return ResponseEntity.getErroResponse(-1, "您的网络不给力啊，请稍后再试");
		} catch (IOException e) {
			e.printStackTrace();
			return ResponseEntity.getErroResponse(-1, "");
		} catch(Exception e){
			e.printStackTrace();
			return "";
		}finally{
			isConn = false;
			if(conn !=null){
				// Build.VERSION.SDK is a string, hence the parse; below API 8 keep-alive is turned
				// off globally instead of disconnecting.
				if(Integer.parseInt(Build.VERSION.SDK)<8 ){
		        	System.setProperty("http.keepAlive", "false"); 
		        }else{
					conn.disconnect();
		        }
			}
		}
	}
	
	private String getErrorResponse(int statusCode, String erroMsg){
		Map<String, Object> responseJson = new HashMap<String, Object>();
		// The status is stored as a string, so 204 gives errorCode "204" alongside msg and an
		// empty content.
		responseJson.put("errorCode", ""+ statusCode);
		responseJson.put("msg", erroMsg == null ? "": erroMsg);
		responseJson.put("content", "");
		JSONObject responseObj= new JSONObject(responseJson);
		UtilLog.i("comm.connection;HttpUrlConnectionhttp error msg", (responseObj instanceof JSONObject)?NBSJSONObjectInstrumentation.toString(responseObj):responseObj.toString());
		JSONObject jsonObj = new JSONObject(responseJson);
		return (jsonObj instanceof JSONObject)?NBSJSONObjectInstrumentation.toString(jsonObj):jsonObj.toString();
	}
	
	/**
	 * Builds key=value pairs joined by "&", with nulls as empty and UTF-8 URL encoding. {a=1, b=null}
	 * gives "a=1&b=", in map iteration order.
	 */
	private byte[] makePostParams(Map<String, Object> postParams){
		if(postParams == null || postParams.size()==0){
			return "".getBytes();
		}
		StringBuilder strBuilder = new StringBuilder();
		int index = 0;
		for (String key : postParams.keySet()){
			if(index >0 ){
				strBuilder.append("&");
			}
			strBuilder.append(encodeParam(key) + "=");
			Object value = postParams.get(key);
			if(value == null){
				value = "";
			}
			strBuilder.append(encodeParam(String.valueOf(value)));
			index ++;
		}
		return strBuilder.toString().getBytes();
	}

	private static String encodeParam(String s){
		try {
			// For example "a b&c" encodes to "a+b%26c"; if UTF-8 were unsupported, the raw text
			// would be sent.
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
	
	
	public void disconnect(){
		// Acts only while a request is in flight; once openConnection's finally clears isConn,
		// this does nothing.
		if(conn!=null && isConn){
			conn.disconnect();
			UtilLog.i("comm.connection;HttpUrlConnectionhttpConnection", "interrupted connection-------------------->");
			isConn = false;
		}
	}
	
	@Override
	public void onRelease() {
		// Unlike disconnect, this ignores isConn and also drops the connection reference.
		if(conn != null){
			conn.disconnect();
		}
		conn = null;
	}

}
