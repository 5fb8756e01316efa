/*
 * Collects a file, form parameters, a callback and a progress listener, then starts one
 * HttpMultipartPost upload to a URL built from the action name. asyncPost signs the parameters,
 * stores the signature among them and executes the task, and cancel and onRelease act on the state
 * it leaves behind. Setters must run before asyncPost, because the task takes their values when it
 * is created.
 */
package com.android.comm.platform;

import com.android.comm.applications.DoctorApplication;
import com.android.comm.protool.Release;
import com.android.comm.utils.UtilLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class PostFileClient implements Release {

	private Map<String, Object> postParams;
	private Map<String, Object> secureParams;
	private RequestCallBack callBack;
	private String actionName = "uploadAttachment";

	private File postFile;
	private PostFileProgress fileProgress;

	HttpMultipartPost post = null;
	
	public PostFileClient(){}
	  public PostFileClient(File file) {
		      // An invalid file is logged and ignored, leaving postFile null, so asyncPost later
		      // returns false.
		      if(checkFile(file))this.postFile=file;
	           
		  }

	  public void setFileProgress(PostFileProgress fileProgress) {
	        this.fileProgress = fileProgress;
	    }

	  public void setCallBack(RequestCallBack callBack) {
	        this.callBack = callBack;
	  }
	  
	  public void setActionName(String actionName) {
	        this.actionName = actionName;
	    }

	  /**
	   * The first argument is the form part name; setting the same name again replaces its earlier
	   * value.
	   */
	  public void setPostParam(String actionName,Object value) {
	        if(postParams == null)
	            postParams = new HashMap<String, Object>();
	        postParams.put(actionName, value);
	    }
	  
	public PostFileClient(String filePath) {
		this(new File(filePath));
	}

	public void setPostFile(File postFile) {
		if (checkFile(postFile)) {
			this.postFile = postFile;
		}
	}

	/**
	 * Accepts only an existing regular file holding at least one byte; directories, missing paths
	 * and empty files fail.
	 */
	private boolean checkFile(File file) {
		boolean isPostFile = file != null && file.exists() && file.isFile()
				&& file.length() > 0l;
		if (isPostFile) {
			UtilLog.i("PostFIle", file.getAbsolutePath());
		} else {
			UtilLog.e("PostFIle", "file not exits");
		}
		return isPostFile;
	}

	public boolean asyncPost() {
		try {
			 // postParams is created here if setPostParam was never called; the signature is
			 // added under "_s".
			 String cryptParams = CryptVerify.cryptParams("", null, postParams, secureParams);
	            if (postParams == null)
	                postParams = new HashMap<String, Object>();
	            // cryptParams is computed from the map before "_s" is put, so on the first call
	            // the signature is not among its own inputs.
	            postParams.put("_s", cryptParams);
	            
			if (postFile != null) {
				post = new HttpMultipartPost(getUrl(), callBack, fileProgress,
						postFile.getPath(),postParams);
				post.setActionName(actionName);
				post.execute();
			}else{
				// With no valid file, nothing is sent and false is returned, although "_s" has
				// already been added to postParams.
				return false;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Also reached when CryptVerify throws UnsupportedEncodingException; in that case no task
		// was started.
		return true;
	}
	private String getUrl(){
		// Concatenates the base URL, the action name, "?" and the extension query without adding
		// separators, so the base must end exactly where the action name begins.
		return DoctorApplication.getBaseUrl()+actionName+"?"+ DoctorApplication.getAppExtendUrl() ;
	}

	@Override
	public void onRelease() {
		postFile = null;
		fileProgress = null;
		// postParams is null if setPostParam was never called.
		if (postParams != null)
			postParams.clear();
	}
 
	public void cancel(){
	     // post stays null until asyncPost starts a task; cancel(true) may interrupt the running
	     // upload thread.
	     if(post!=null)
	           post.cancel(true);
	}
 /**
  * Receives each percentage from HttpMultipartPost.onProgressUpdate on the UI thread.
  */
 public	interface PostFileProgress {

		public void onPregress(int pregress);

	}

}
