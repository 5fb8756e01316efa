/*
 * Builds and runs one HTTP request against a named service and delivers the parsed response to a
 * RequestCallBack. Callers set a service name and the get, post and secure parameter maps, call
 * ready(), then excute(). excute runs parseResponse, which serves parameter-only requests from the
 * cache when it can; otherwise it signs the parameters and posts them through HttpUrlConnection.
 * The ResponseEntity goes through a Handler, so dispatchHttpCallback chooses one callback on the
 * Handler's thread. The flags isInterrupted, existCache and waiting are shared by these steps, and
 * setDedault clears the maps and cache key so the object can be reused.
 */
package com.android.comm.platform;

import android.os.Handler;
import android.os.Message;

import com.android.comm.application.BaseApplication;
import com.android.comm.connection.HttpUrlConnection;
import com.android.comm.consts.Config;
import com.android.comm.entity.PageEntity;
import com.android.comm.entity.ResponseEntity;
import com.android.comm.protool.Release;
import com.android.comm.utils.Assertion;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.SelvotecApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 创建网络访问对象
 */
public class HttpClient implements Release
{
	/**
	 * Appended to the base URL and passed to CryptVerify, finishCommant and every callback as the
	 * api name.
	 */
	private String serviceName;
	/**
	 * Set by interrupted() and cleared only by ready(). It is checked in excute before and after
	 * the request, and again in the Handler before dispatch.
	 */
	private boolean isInterrupted;
	private boolean waiting;
	/**
	 * Reused builder; makeCacheKey rewrites it, and setDedault only empties it.
	 */
	private StringBuilder cacheKey;
	/**
	 * Set by requestCache and cleared only by ready() and onRelease(). While true, request() skips
	 * the network and saveCache does not rewrite the entry.
	 */
	private boolean existCache;
	/**
	 * Lifetime in milliseconds passed to CacheHelper; zero or below turns off both cache reads and
	 * cache writes.
	 */
	private long cacheCycle;
	private HttpUrlConnection connection;
	private boolean isOld;//是否使用旧的接口
	
	/**
	 * Get参数
	 */
	private Map<String, Object> getParams;
	/**
	 * 非加密参数
	 */
	private Map<String, Object> postParams;
	/**
	 * 加密参数
	 */
	private Map<String, Object> secureParams;
	/**
	 * Seconds, passed unchanged to openConnection.
	 */
	private int connectTime;

	/**
	 * No-op default, so dispatchHttpCallback still runs its branches and sets waiting when
	 * setCallBack was never called.
	 */
	private RequestCallBack callBack = new RequestCallBack(){

		@Override
		public void onErrorCallBack(String isApi, int errorCode, String errorMsg)
		{
			
		}

		@Override
		public void onActionCallBack(String isApi, int actionCode, String msg)
		{
			
		}

        @Override
        public void onEntityCallback(String isApi, int errorCode, String errMsg,
                Map<String, Object> entity)
        {
            
        }

        @Override
        public void onEntityListCallback(String isApi, int errorCode,
                String errMsg, List<Map<String, Object>> entitys, PageEntity page)
        {
            
        }
	};
	
	public HttpClient()
	{
		setDedault();
	}
	
	/**
	 * Resets the request but keeps the map and builder instances. Call it before reusing the
	 * client, because the "_s" signature stays in postParams after a send.
	 */
	public void setDedault()
	{
	    isOld = false;
		if(postParams != null)
		{
			postParams.clear();
		}
		if(getParams!=null)
		{
			getParams.clear();
		}
		if(secureParams!=null)
		{
			secureParams.clear();
		}
		if(cacheKey != null)
		{
			cacheKey.setLength(0);
		}
		connectTime = 30;
		// 2 * 24 * 3600 * 1000 is evaluated in int as 172,800,000, which fits before widening to
		// long.
		cacheCycle = 2 * 24 * 3600 * 1000;//2天
	}
	
	/**
	 * 使用旧数据接口
	 */
	public void makeOld()
	{
	    isOld = true;
	}
	
	public void setConnectTime(int second)
	{
	    connectTime = second;
	}
	
	/**
	 * The no-arg Handler binds to the Looper of the thread running this field initializer, so the
	 * client must be constructed on a thread that has a Looper.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(isInterrupted)
			{
				UtilLog.i("Client", "interrupted after handleMessage");
			}
			
			// A response that arrives after interrupted() is dropped here without any callback.
			if(isInterrupted)
			{
				waiting = true;
				return;
			}
			// Only messages with what 0 carrying a ResponseEntity, as sent by excute, are
			// dispatched.
			if(msg!=null && msg.what==0 
					&& msg.obj!=null && msg.obj instanceof ResponseEntity)
			{
				ResponseEntity entity = (ResponseEntity) msg.obj;
				dispatchHttpCallback(entity);
			}
		}
	};
	
	private String getRequestUrl()
	{
		StringBuilder sbUrl = new StringBuilder();
		// Example: serviceName "user_info" and get params {page=2} give base + "user_info?" +
		// extend + "&page=2".
		sbUrl.append(isOld?BaseApplication.getOldBaseUrl():BaseApplication.getBaseUrl());
		sbUrl.append(serviceName);
		sbUrl.append("?");
		
		sbUrl.append(BaseApplication.getAppExtendUrl());
		if(getParams!=null)
		{
			sbUrl.append(transformParams2Url(getParams));
		}
		return sbUrl.toString();
	}

	
	public void setCallBack(RequestCallBack listener)
	{
		this.callBack = listener;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	public void setCacheCycle(long cacheCycle)
	{
		this.cacheCycle = cacheCycle;
	}

	public void setPostParams(String key, String value)
	{
		if(postParams==null)
		{
			// LinkedHashMap keeps insertion order, so transformParams2Url emits these pairs in the
			// order they were set.
			postParams = new LinkedHashMap<String, Object>();
		}
		
		if(key!=null && value!=null)
		{
			postParams.put(key, value);
		}
		// The id check runs only once a service name is set, so set the service name before adding
		// parameters if they should be checked.
		if(getServiceName()!=null)
		{
			assertParam(key, value);
		}
	}
	
	public void setPostParams(Map<String, Object> paramsMap)
	{
		if(postParams==null)
		{
			postParams = new HashMap<String, Object>();
		}
		
		if(paramsMap!=null && paramsMap.size()>0)
		{
			this.postParams.putAll(paramsMap);
		}
		if(getServiceName()!=null)
		{
			assertParam(paramsMap);
		}
	}
	
	/**
	 * 设置会被加密处理的参数
	 * 
	 * @param key
	 * @param value
	 */
	public void setSecureParam(String key, String value)
	{
		if(secureParams==null)
		{
			secureParams = new HashMap<String, Object>();
		}
		
		if(key!=null && value!=null)
		{
			secureParams.put(key, value);
		}
		if(getServiceName()!=null)
		{
			assertParam(key, value);
		}
	}
	
	/**
	 * 设置会被加密处理的参数
	 * 
	 * @param paramsMap
	 */
	public void setSecureParams(Map<String, String> paramsMap)
	{
		if(secureParams==null)
		{
			secureParams = new HashMap<String, Object>();
		}
		if(paramsMap!=null && paramsMap.size()>0)
		{
			this.secureParams.putAll(paramsMap);
		}
	}

	
	/**
	 * 设置单个Get参数
	 * @param key
	 * @param value
	 */
	public void setGetParam(String key, Object value)
	{
		if(getParams==null)
		{
			getParams = new HashMap<String, Object>();
		}
		if(key!=null && value!=null)
		{
			getParams.put(key, value);
		}
		// Unlike the post and secure setters, get parameters are checked whether or not a service
		// name is set.
		assertParam(key, value);
	}
	
	/**
	 * 设置Get参数
	 * @param paramsMap
	 */
	public void setGetParams(Map<String, Object> paramsMap)
	{
		if(getParams==null)
		{
			getParams = new HashMap<String, Object>();
		}
		
		if(paramsMap!=null && paramsMap.size()>0)
		{
			this.getParams.putAll(paramsMap);
		}
		assertParam(paramsMap);
	}
	
	/**
	 * 对请求的参数进行验证(id必须>=0,不能为null).
	 * @param key
	 * @param value
	 */
	private void assertParam(String key, Object value)
	{
	    // All checks are skipped unless Config.DEBUG_EXCEPTION is on.
	    if(Config.DEBUG_EXCEPTION)
	    {
    		if(key!=null)
    		{
    			if(key.equals("deviceId"))
    			{
    				//不进行id的检查
    			}
    			else if(key.endsWith("id")||key.endsWith("Id"))
    			{
    				Assertion.requireNotZero(key, value);
    			}
    		}
	    }
	}
	
	/**
     * 对请求的参数进行验证(id必须>=0,不能为null).
     * @param params
     */
	private void assertParam(Map<String, Object> params)
	{
	    if(Config.DEBUG_EXCEPTION)
	    {
    		// No key is exempted in the map form; every key ending in "id" or "Id" goes to
    		// requireNotZero.
    		if(params!=null && params.size()!=0)
    		{
    			for(Iterator<Entry<String, Object>> it = params.entrySet().iterator();it.hasNext();)
    			{
    				Entry<String, Object> entry = it.next();
    				if(entry.getKey().endsWith("id") ||entry.getKey().endsWith("Id"))
    				{
    					Assertion.requireNotZero(entry.getKey(), entry.getValue());
    				}
    			}
    		}
	    }
	}
	/**
	 * 生成缓存key
	 */
	private void makeCacheKey()
	{
		if(cacheKey == null)
		{
			cacheKey = new StringBuilder();
		}
		cacheKey.setLength(0);
		// Only requestCache calls this, and only when post params are empty, so the post part adds
		// "" there.
		cacheKey.append( getRequestUrl() + transformParams2Url(postParams)+ transformParams2Url(secureParams));
	}
	
	private String transformParams2Url(Map<String, Object> params)
	{
		StringBuilder tempUrl;
		if(params == null || params.size() == 0)
		{
			return "";
		}
		else
		{
			tempUrl = new StringBuilder();
			// Each non-null entry becomes "&key=value" with only the value URL-encoded. Example:
			// {q="a b"} gives "&q=a+b"; null values are skipped.
			for(Iterator<String> it = params.keySet().iterator();it!=null && it.hasNext();)
			{
				String key = it.next();
				Object value = params.get(key);
				if(value!=null)
				{
					tempUrl.append("&" + key+"="+URLEncoder.encode(params.get(key).toString()));	
				}
			}
		}
		return tempUrl.toString();
	}
	
	private boolean isHttpGet()
	{
		// Requests count as GET while post params are empty. Once openUrlConnection adds "_s",
		// this returns false until setDedault or onRelease clears the map.
		return postParams==null||postParams.size()==0;
	}
	
	
	/**
	 * 把缓存保存到数据库
	 */
	private void saveCache(String content)
	{
		// Only GET-style requests (no post parameters besides the signature) are cached, and only
		// when the result did not itself come from the cache, so a cache hit is never rewritten
		// with a fresh cycle.
		if(cacheKey!=null && !existCache
				&& (isHttpGet() || (postParams.size()==1 && postParams.containsKey("_s")))
				&& cacheCycle > 0 && content!=null && content.length()>0)
		{
			CacheHelper.getInstance().saveCache(cacheKey.toString(), content, cacheCycle);
		}
	}
	
	/**
	 * 
	 * @return 缓存数据
	 */
	public String requestCache()
	{
	    String result = "";
	    // For non-GET requests this returns "" and leaves existCache as ready() set it.
	    if(isHttpGet())
	    {
    		makeCacheKey();
    		if(cacheCycle > 0)
    		{
    			result = CacheHelper.getInstance().getCacheByUrl(cacheKey.toString());
    			existCache = (result!=null&&result.length()>0);
    		}
	    }
		return result;
	}
	
	/**
	 * 
	 * @return 请求后服务器的返回字符串
	 */
	protected String request()
	{
	    // The cache is tried first; the network is used only when requestCache found nothing.
	    String responseString = requestCache();
	    if(existCache)
	    {
	        UtilLog.i("HTTPCache :", responseString);
	    }
	    else
	    {
	        responseString = requestServer();
	        UtilLog.i(" HttpClient HTTPRequest:", responseString);
	    }
		return responseString;
	}
	
	private String requestServer()
	{
	    String responseString;
	    if (BaseApplication.isConnection())
	    {
	        responseString = openUrlConnection();
	    }
	    else
	    {
	        UtilLog.i("Connection", "disabled-------------------->");
	        // Without connectivity, an error response string with code -1 and a fixed message is
	        // built locally, with no network call.
	        responseString = ResponseEntity.getErroResponse(
	                -1, "\u60A8\u7684\u4E92\u8054\u7F51\u597D\u50CF\u6CA1\u6709\u8FDE\u63A5\uFF0C\u8BF7\u8FDE\u63A5\u4E4B\u540E\u518D\u8BD5");
	    }
	    return responseString;
	}
	
	private String openUrlConnection()
	{
	    String responseString;
        // The signature is computed over all three maps before "_s" is added, so it never covers
        // itself. On UnsupportedEncodingException the trace is printed and the request is sent
        // without "_s".
        try
        {
            // 加密后的参数签名
            String encryStr = CryptVerify.cryptParams(serviceName, getParams, postParams, secureParams);
            if(postParams == null)
            {
                postParams = new HashMap<String, Object>();
            }
            // The signature is added to postParams, which turns the request into a POST from this
            // point on; isHttpGet() then returns false, so saveCache ignores the signature when
            // deciding whether to store it.
            postParams.put("_s", encryStr);
        }
        catch (UnsupportedEncodingException e1)
        {
            e1.printStackTrace();
        }
	    
	    // The connection is kept across calls so that interrupted() can disconnect a request in
	    // flight.
	    if(connection== null)
	    {
	        connection = new HttpUrlConnection();
	    }
	    // Get params go into the URL; postParams, now holding "_s", are passed separately to
	    // openConnection.
	    String url = getRequestUrl();
        responseString = connection.openConnection(url, postParams, connectTime);
        return responseString;
	}
	
	protected void dispatchHttpCallback(ResponseEntity responseEntity)
	{
	    // Runs before the callback check, so it happens even when callBack is null.
	    SelvotecApplication.finishCommant(serviceName);
		if(callBack!=null)
		{
		    if(responseEntity == null)
		    {
		        callBack.onErrorCallBack(serviceName, -1, "数据错误了");
		    }
		    else if(responseEntity.getErrorCode()==0)
			{
			    // Type 1 carries one entity map, type 2 an action result and type 3 a list with
			    // paging; any other type is reported as error -1.
			    if(responseEntity.getType()==1)
			    {
			        callBack.onEntityCallback(
			                serviceName, 
			                responseEntity.getErrorCode(), 
			                responseEntity.getErrMsg(),
			                responseEntity.getEntity()
			        );
			    }
			    else if(responseEntity.getType()==2)
			    {
			        callBack.onActionCallBack(serviceName, 
	                        responseEntity.getErrorCode(), responseEntity.getErrMsg());
			    }
			    else if(responseEntity.getType()==3)
			    {
			        callBack.onEntityListCallback(
			                serviceName, 
			                responseEntity.getErrorCode(), 
			                responseEntity.getErrMsg(), 
			                responseEntity.getEntitys(),
			                responseEntity.getPage());
			    }
			    else
			    {
			        callBack.onErrorCallBack(serviceName, -1, "数据错误了");
			    }
			}
			else
			{
				// A non-zero server code is passed through to onErrorCallBack unchanged.
				callBack.onErrorCallBack(serviceName, 
				        responseEntity.getErrorCode(), 
				        responseEntity.getErrMsg());
			}
			// Set only when a callback exists; with callBack null nothing here changes waiting.
			waiting = true;
		}
	}

	private ResponseEntity parseResponse()
	{
		String result = request();
		ResponseEntity responseEntity;
		if(result==null)
		{
			responseEntity = ResponseEntity.getErroResponse();
		}
		else
		{
			responseEntity = ResponseEntity.parse(result);
			if(responseEntity==null)
			{
				responseEntity = ResponseEntity.getErroResponse();
			}
			else
			{
			    // Only responses with error code 0 are cached, stored as the raw response string.
			    if(responseEntity.getErrorCode()==0)
			    {
			        saveCache(result);
			    }
			    // This check runs after parsing, so the message is replaced even on a cache hit
			    // when the device is offline.
			    if(!BaseApplication.isConnection())
			    {
			    	responseEntity.setEMsg("您的互联网好像没有连接，请连接之后再试");
			    }
			}
		}
		return responseEntity;
	}
	
	public void interrupted()
	{
		// Disconnecting the shared connection makes a blocking openConnection return early; the
		// flag then stops delivery.
		isInterrupted = true;
		if(connection!=null)
		{
			connection.disconnect();
		}
	}
	
	public boolean isWaiting()
	{
		return waiting;
	}
	
	public void ready()
	{
		// Call before each excute: it clears the existCache left by the previous run, which
		// requestCache does not reset for non-GET requests.
		waiting = true;
		existCache = false;
		isInterrupted = false;
	}
	
	public void excute()
	{
		if(isInterrupted)
		{
			waiting = true;
			return;
		}
		ResponseEntity responseEntity = parseResponse();
		// Checked again because interrupted() may be called while parseResponse blocks on the
		// network.
		if(isInterrupted)
		{
			waiting = true;
			return;
		}
		// Posts to the Handler instead of calling back directly, so callbacks run on the Handler's
		// thread.
		Message msg = handler.obtainMessage(0, responseEntity);
		handler.sendMessage(msg);
		waiting = true;
	}
	
	public static interface RequestCallBack
	{
		/**
		 * 错误时的回调
		 * @param isApi
		 * @param errorCode
		 * @param errorMsg
		 */
		void onErrorCallBack(String isApi, int errorCode, String errorMsg);
		/**
		 * 操作性返回
		 * @param actionCode 0.成功
		 * @param msg
		 */
		void onActionCallBack(String isApi, int actionCode, String msg);
		/**
		 * 实体数据返回
		 * @param isApi
		 * @param errorCode
		 * @param errMsg
		 * @param entity
		 */
		void onEntityCallback(String isApi, int errorCode, String errMsg,Map<String, Object> entity);
		/**
		 * 实体列表数据返回
		 * @param isApi
		 * @param errorCode
		 * @param errMsg
		 * @param entitys
		 * @param pageEntity 
		 */
		void onEntityListCallback(String isApi, int errorCode, String errMsg,List<Map<String, Object>> entitys, PageEntity pageEntity);

	}

	@Override
	public void onRelease()
	{
		// Releases the connection and drops the callback, so later dispatches skip all callbacks.
		// secureParams, cacheKey and serviceName are kept, and setPostParams recreates postParams
		// on next use.
		if(connection!=null)
		{
			connection.onRelease();
		}
		if(getParams != null)
		{
			getParams.clear();
		}
		if(postParams != null)
		{
			postParams.clear();
		}
		existCache = false;
		callBack = null;
		connection = null;
		postParams = null;
	}
	
}
