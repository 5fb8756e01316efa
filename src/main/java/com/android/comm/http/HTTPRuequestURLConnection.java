/*
 * Sends one HTTP request at a time over a single HttpURLConnection kept in a field. Callers call
 * openConnection to build the URL and configure the connection, then getHttpContent to write any
 * body and read the response as a string. reset or onRelease disconnects and drops it. Parameters
 * are form-encoded the same way for the query string and the body, and any non-200 status yields a
 * JSON error string instead of the body.
 */
package com.android.comm.http;

import com.android.comm.connection.HTTP;
import com.android.comm.utils.StreamTool;
import com.android.comm.utils.UtilLog;
import com.google.gson.Gson;
import com.selvotec.android.doctor.protocol.Relase;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HTTPRuequestURLConnection implements Relase{
	/**
	 * Static and shared by every instance; each getHttpContent call overwrites it with the
	 * connection URL, "&" and the encoded parameters.
	 */
	public static String webBrowseUrl;

	private StringBuilder builder=new StringBuilder();
	/**
	 * Held by reference, so reset clears the caller's own map.
	 */
	private Map<String, Object> params;
	private int httpMethod;
	private HttpURLConnection conn=null;
	
	public void openConnection(int httpMethod,String urlStr,Map<String,Object> params)throws MalformedURLException,IOException{
		openConnection(httpMethod, urlStr, params,30);
		
	}

	public void openConnection(int httpMethod,String urlStr,Map<String,Object> params,int timeout)throws MalformedURLException,IOException{
		// A null URL returns early and leaves conn and the other fields as they were.
		if(urlStr==null)return;
		
		// The timeout is in seconds.
		if(timeout<=0){
			timeout=30;//使用默认值
		}
		
		this.params=params;
		this.httpMethod=httpMethod;
		// A GET carries its parameters in the query string; any other method sends them as the body.
		URL url = new URL(httpMethod==HTTP.HTTP_GET?urlStr+(urlStr.contains("?")?"&":"?")+new String(transformContentFromParams(params)):urlStr);

		conn=(HttpURLConnection)NBSInstrumentation.openConnection(url.openConnection());
		// Every method other than HTTP_GET is sent as POST.
		conn.setRequestMethod(httpMethod==HTTP.HTTP_GET?"GET":"POST");
		conn.setConnectTimeout(timeout*1000); //尝试链接多久
		// Integer division halves it: 5 gives 2000 ms, and 1 gives 0, which HttpURLConnection
		// treats as no limit.
		conn.setReadTimeout(timeout/2*1000);
		conn.setRequestProperty("User-Agent", "medapp_app/1.0");
		conn.setDoOutput(httpMethod!=HTTP.HTTP_GET);
	}
	
	/**
	 * Requires a successful openConnection first, since conn is dereferenced at once.
	 */
	public String getHttpContent()throws Exception{

		builder.setLength(0);
		byte[] date=transformContentFromParams(params); 
		webBrowseUrl=conn.getURL()+"&"+new String(date);
		UtilLog.i("webbrowse Url",conn.getURL()+"&"+new String(date));
		if(httpMethod!=HTTP.HTTP_GET){
			OutputStream outputStream=getHttpOutputStream();
			// The body must be written before getResponseCode, which sends the request.
			outputStream.write(date);
		}

		
		if(null!=conn){
			int code=conn.getResponseCode();
			// Any code other than 200, including other 2xx codes, skips reading the body.
			if(code != 200) {
				UtilLog.e("Http Status:", conn.getResponseCode() + "");
				return getErrorResponse(code,"");
			}
		}
		
		byte[] data=null;
	
		InputStream inputStream=null==conn? null:conn.getInputStream();
			data=StreamTool.readInputStream(inputStream);
		// Decoded with the platform default charset.
		builder.append(new String(data));
		
		UtilLog.i("HTTPResponse",builder.toString());
		return builder.toString();
	}
	
	/**
	 * A 404 gives errorCode "404" with empty msg and content; key order follows the HashMap.
	 */
	private String getErrorResponse(int errorCode,String msg) {
		Map<String, Object> ret=new HashMap<String,Object>();
		ret.put("errorCode",errorCode+"");
		ret.put("msg", null==msg?"":msg);
		ret.put("content", "");
		
		Gson g=new Gson();

		UtilLog.i("http error msg",
				!(g instanceof Gson) ? g.toJson(ret) : NBSGsonInstrumentation.toJson(g, ret)
			);
		Gson g2=new Gson();
		return !(g2 instanceof Gson) ? g2.toJson(ret) : NBSGsonInstrumentation.toJson(g2, ret);
	}

	
	public OutputStream getHttpOutputStream()throws IOException{
		return conn.getOutputStream();
	}
		
	/**
	 * Keys go unencoded in map iteration order and values are UTF-8 URL-encoded, so {b:"x y"}
	 * becomes "b=x+y" and a null value gives "b=". An empty map gives no bytes, leaving a GET URL
	 * ending in "?".
	 */
	private byte[] transformContentFromParams(Map<String,Object> params){
		
		if(null==params||params.size()==0)return "".getBytes();
		
		StringBuilder content=new StringBuilder();
		
		int i=0;
		for(String key:params.keySet()){
			
			if(i>0){
				content.append("&");
			}
			
			content.append(key+"=");
			Object value=params.get(key);
			content.append(null==value?"":encodeValue(value.toString()));
			i++;
		}
		UtilLog.i("post params", content);
		return content.toString().getBytes();
	}
	
	private static String encodeValue(String value){
		try{
			return URLEncoder.encode(value,"UTF-8");
		}catch(UnsupportedEncodingException e){
			return value;
		}
	}
	
	public void reset(){
		builder.setLength(0);

		if(null!=params){
			params.clear();
		}
		if(null!=conn){
			conn.disconnect();
		}
		conn=null;
	}

	@Override
	public void onRelease() {
		reset();
		// After this, getHttpContent fails because builder is null.
		builder=null;
	}
	
}
