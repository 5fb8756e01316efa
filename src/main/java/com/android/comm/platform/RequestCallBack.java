/*
 * Receives results of named server actions, each tagged with the action name; HttpMultipartPost
 * uploads report through onEntityCallback on success and onErrorCallBack otherwise.
 */
package com.android.comm.platform;

import com.android.comm.entity.PageEntity;

import java.util.List;
import java.util.Map;

public interface RequestCallBack {
	public void onEntityCallback(String actionName,
			int errorCode,String errMsg,Map<String, Object> entity);
	public void onEntityListCallback(String actionName,int error_code,String errMsg,List<Map<String, Object>> datas,PageEntity pageInfo);
	public  void onErrorCallBack(String actionName,int errorCode,String errMsg);
	public void onActionCallBack(String actionName,int errorCode,String errMsg);
}
