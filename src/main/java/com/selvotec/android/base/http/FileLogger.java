/*
 * Appends selected API responses to a per-day log file on external storage so failures can be
 * traced later. HttpHelper.dispatch calls the three-argument logTrace with the parsed entity; that
 * overload skips success (errorCode 0) and the no-network code. The two-argument overload then
 * restricts writing to APIs in the whitelist, which init fills when the singleton is first
 * requested. write does the file work and silently gives up when storage is not mounted or the
 * file cannot be created.
 */
package com.selvotec.android.base.http;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/** 
 *文件日志记录器 
 */  
public class FileLogger {
	private static FileLogger instance;
	/**
	 * 日志目录
	 */
	public static final String LOG_DIR =Environment.getExternalStorageDirectory()+"/Selvotec_a/doctor" ;
	public final static String API_FLOW_DETAIL="newflow_getCasePostListBySpaceIdAndPaitentId";
	public final static String API_FLOW_REPLY="flowref_spaceReplyCase";
	public final static String API_GROUP_FLOW_DETAIL="doctorbaseflow_getBaseFlowDetail";
	public final static String API_GROUP_FLOW_REPLY="doctorbaseflow_createBasePostByBaseFlowId";
	public final static String UPLOAD_VIDEO_TO_TX="upload_video_to_tx";
	/**
	 * 白名单set
	 */
	private Set<String> whiteList=new HashSet<>();
	private FileLogger(){
		
	}
	/**
	 * init runs once, right after construction, so the whitelist is filled before the instance is
	 * first returned.
	 */
	public static FileLogger getInstance(){
	   if(instance==null){
		   instance=new FileLogger() ;
		   instance.init() ;
	   } 
	   return instance ;
	}
	
	private void init(){
		whiteList.add(API_FLOW_DETAIL) ;
		whiteList.add(API_FLOW_REPLY) ;
		whiteList.add(API_GROUP_FLOW_DETAIL) ;
		whiteList.add(API_GROUP_FLOW_REPLY) ;
		/**
		 * 上传视频
		 */
		whiteList.add(UPLOAD_VIDEO_TO_TX) ;
	}
	
	private void write(String api,String errorLog){
		// 如果没有SD卡，就不写日志
        if (!existExternalStorage())
            return;
        // 如果日志文件夹不存在，就建立它
        File doctorLogDir = new File(LOG_DIR);
        if (!doctorLogDir.exists()) {
        	doctorLogDir.mkdirs();
        }
        BufferedWriter out = null;
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd") ;
        //按日期命名的日志文件
        File todayLogFile =new File(doctorLogDir,dateFormat.format(new Date())+".log");
        if(!todayLogFile.exists()){//如果日志文件不存在，则先创建
        	try {
				todayLogFile.createNewFile();
			} catch (IOException e) {
				return ;
			}
        }
        //写入日志内容
        try {
        	// Append mode keeps earlier entries; each entry is a separator followed by time, api
        	// and the raw response text.
        	out = new BufferedWriter(new OutputStreamWriter( new FileOutputStream(todayLogFile,true), "utf-8"));
        	out.write("\n\n\n------------------------------------------------------\n");
            SimpleDateFormat currentFormat=new SimpleDateFormat("yyyyMMdd HH:mm:ss") ;
        	out.write("time:"+currentFormat.format(new Date()) + "\n");
        	out.write("api:"+api + "\n");
        	out.write("errorMsg:"+errorLog + "\n");
        	out.flush();
        } catch (Exception e) {
        }finally {
        	try {
        		out.close();
        	} catch (Exception e) {
        	}
        }
	}
	
	private boolean existExternalStorage() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED) ? true : false;
    }
	
	/**
	 * 如果是服务端数据错误，和网络错误,则需要打印日志到日志文件
	 * @param responseEntity
	 * @param apiUrl
	 */
	public void logTrace(ResponseEntity responseEntity,String json,String apiUrl){
		// Example: errorCode 12289 (INT_ERROR_CODE_JSON_SYNTAX) goes on to the whitelist check,
		// while 0 and 131073 are ignored.
		int errorCode=responseEntity.errorCode ;
		if(errorCode!=0 && errorCode!=HTTP.INT_ERROR_CODE_NOT_NETWORKS){
			logTrace(json,apiUrl) ;
		}
	}
	
	/**
	 * 白名单中的接口，把响应结果打印到日志文件，以便从日志文件找到错误的重现方法
	 * @param json
	 * @param apiUrl
	 */
	public void logTrace(String json,String apiUrl){
		// apiUrl must equal a whitelist entry exactly; HttpHelper passes request.api(), the bare
		// api string rather than the full URL.
		if(whiteList.contains(apiUrl)){
			write(apiUrl,json) ;
		}
	}
}
