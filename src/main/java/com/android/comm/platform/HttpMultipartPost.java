/*
 * Uploads one file plus string form fields as a multipart POST on a background thread and reports
 * the outcome to a RequestCallBack. doInBackground builds the body from postParams and filePath,
 * tracks bytes written through a progress listener, and executes the request. onProgressUpdate
 * records the percentage and forwards it, and onPostExecute parses the response text and routes it
 * through a Handler to onEntityCallback or onErrorCallBack. The progress and errorCode fields
 * carry state from the background step to the final report. Being an AsyncTask, each instance can
 * be executed once.
 */
package com.android.comm.platform;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.android.comm.entity.ResponseEntity;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.HttpInjector;
import com.selvotec.libs.utils.ReflectUtils;
import com.selvotec.libs.utils.TraceUtils;

import java.io.File;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * <pre>
 * 富媒体上传
 * </pre>
 */
public class HttpMultipartPost extends AsyncTask<String, Integer, String> {
	/**
	 * Last percentage published, 0 to 100; once it is 100, a later failure is reported as
	 * UP_LOAD_SUCCESS.
	 */
	private int progress;
	/**
	 * Stays 0 when no exception occurs; otherwise doInBackground sets it to -1 for a timeout, -2
	 * for other exceptions, or UP_LOAD_SUCCESS.
	 */
	private int errorCode;
	/**
	 * Byte length of the whole multipart body, used as the divisor for the progress percentage.
	 */
	private long totalSize;
	private Map<String, Object> postParams;
	private RequestCallBack callBack;
	/**
	 * Passed as the first argument of every callback; PostFileClient overwrites it through
	 * setActionName.
	 */
	private  String actionName= "uploadAttachment";
	HttpClient httpClient = new DefaultHttpClient();
	private String filePath;
	private String url;
	private PostFileClient.PostFileProgress fileProgress;
	
	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * constructs this task, and callbacks run on that thread. A message with what 0 and a
	 * ResponseEntity is a success; any other what is an error code.
	 */
	private Handler handler = new Handler(){
		                          public void handleMessage(Message msg) {
		                            if(msg!=null&&msg.what==0&&msg.obj!=null&&msg.obj instanceof ResponseEntity){
		                             ResponseEntity responseEntity =(ResponseEntity)msg.obj;
		                             if(callBack!=null)
		                              callBack.onEntityCallback(actionName, responseEntity.getErrorCode(), responseEntity.getErrMsg(), responseEntity.getEntity());
		                            }else{
		                            	
		                            	 // Reached for every nonzero code, UP_LOAD_SUCCESS
		                            	 // included; only -1 carries a user-facing message, and
		                            	 // the others get an empty string.
		                            	 if(callBack!=null)
		                            	  callBack.onErrorCallBack(actionName, msg.what, msg.what==-1?"很抱歉，可能系统出现问题或网络质量不好，请重试":"");
		                            	
		                            }
		                           
		                          }

		                        };
	/**
	 * Sent as an error code when the request failed after every byte was reported sent, so callers
	 * can treat it as a likely success.
	 */
	public static final int UP_LOAD_SUCCESS=-3;
	public HttpMultipartPost(String url,RequestCallBack callBack,PostFileClient.PostFileProgress fileProgress,String filePath, Map<String, Object> postParams) {
		this.filePath = filePath;
		this.fileProgress = fileProgress;
		this.url = url;
		this.callBack = callBack;
		this.postParams = postParams;

	}

	@Override
	protected String doInBackground(String... params) {
		MobileDispatcher.CloudwiseThreadStart();

		String serverResponse = null;

		HttpContext localContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(url);
		UtilLog.i("upload-->", url);
		try {
			CustomMultipartEntity multipartContent = new CustomMultipartEntity(
					new CustomMultipartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {
							// Percentage of bytes written so far; for example, 512 of 2048 bytes
							// gives 25. totalSize is set before the request runs, so the divisor
							// is already known here.
							publishProgress((int) ((num / (float) totalSize) * 100));
						}
					});
			// Each non-null parameter becomes a UTF-8 text part named by its key, and null values
			// are skipped. "type" is sent as a text part too.
			for (String key : postParams.keySet()) {
				Object valus = postParams.get(key);
				if (valus != null) {
					multipartContent.addPart(key, new StringBody(valus
							.toString(), Charset.forName("UTF-8")));
				}

			}

		
			 Object type = postParams.get("type");
			// 我们使用了文件，因此创建文件body
			if (type != null) {

				multipartContent.addPart("content", new FileBody(new File(
						filePath), type + "/*"));
			} else {
				multipartContent.addPart("content", new FileBody(new File(
						filePath), "image/*"));
			}

			// Measured after every part is added and before execution, so the listener above
			// divides by the full body size.
			totalSize = multipartContent.getContentLength();
			httpPost.setEntity(multipartContent);

			String callBackName="";
			if(callBack!=null){
				   // The canonical class name of the object ReflectUtils returns for the callback,
				   // or an empty string, is handed to TraceUtils before the request is sent.
				   Object external =	ReflectUtils.getExternalClass(callBack);
					   if(external==null){
						   callBackName= "";
					   }else{
						   callBackName=  external.getClass().getCanonicalName();
						   
					   }
			}
			TraceUtils.deprecatedHttpClient(callBackName);
			
			HttpResponse res = HttpInjector.execute(httpClient, httpPost, localContext) ;
			 // Reached only when the request succeeds; after any exception serverResponse stays
			 // null, and that null is what onPostExecute parses.
			 serverResponse = EntityUtils.toString(res.getEntity());

		} catch (SocketTimeoutException exception) {
			// A timeout after progress reached 100 is reported as UP_LOAD_SUCCESS (-3), since
			// every byte was sent; otherwise it is reported as -1. onPostExecute reports it.
			if (progress == 100) {
				errorCode = UP_LOAD_SUCCESS;
			}else{
				errorCode =-1;
			}
		} catch (Exception e) {

			// Any other failure is -2 unless progress already reached 100, in which case it is
			// also UP_LOAD_SUCCESS. onPostExecute reports it.
			if (progress == 100) {
				errorCode = UP_LOAD_SUCCESS;
			}else{
				errorCode =-2;
			}
			e.printStackTrace();
		}
		MobileDispatcher.CloudwiseThreadEnd("android.os.AsyncTask", "doInBackground");
		return serverResponse;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		UtilLog.i("", "----------->" + values[0]);
		// Runs on the UI thread; storing the value here lets the catch blocks and onPostExecute
		// see whether 100 was reached.
		progress = values[0];
		if (fileProgress != null) {
			fileProgress.onPregress(values[0]);

		}
	}

	@Override
	protected void onPostExecute(String result) {
		ResponseEntity entity = ResponseEntity.parse(result);
		UtilLog.i("ResponseEntity", entity + "");
		// A failure is reported to the callback here, once, with its code.
		if(errorCode!=0){
			// progress is read again here on the UI thread, where onProgressUpdate writes it, so
			// an update applied after the catch block ran still turns the code into
			// UP_LOAD_SUCCESS.
			if (progress == 100) {
				errorCode = UP_LOAD_SUCCESS;
			}

			handler.sendEmptyMessage(errorCode);
		}else{
			// On success the message carries what 0 and the parsed entity, and the handler passes
			// the entity's own error code and message to onEntityCallback.
			handler.sendMessage(handler.obtainMessage(0, entity));
		}
		
	}

	/**
	 * A cancelled AsyncTask skips onPostExecute, so after cancel the callback receives nothing.
	 */
	@Override
	protected void onCancelled() {
	}

	

	/**
	 * The handler reads actionName only when it delivers a result, so any value set before that
	 * moment is the one callbacks receive.
	 */
	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

}
