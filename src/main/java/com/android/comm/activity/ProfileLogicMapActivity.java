/*
 * Connects the list-based profile screen to request callbacks. Once a content view is set, either
 * overload checks connectivity and then calls onRequest, or shows a tip saying the network is
 * unavailable and the settings should be checked. Every RequestCallBack method and list hook here
 * is an empty default for subclasses to override.
 */
package com.android.comm.activity;

import android.view.View;
import android.widget.AdapterView;

import com.android.comm.application.BaseApplication;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;

import java.util.List;
import java.util.Map;

public class ProfileLogicMapActivity extends ProfileMapActivity implements RequestCallBack {

	@Override
	public void setChildContentView(int layoutResID) {
		// The parent's int overload only records the layout id, so dispatchRequest runs before the
		// list layout is inflated.
		super.setChildContentView(layoutResID);
		dispatchRequest();
	}

	@Override
	protected void setChildContentView(View view) {
		super.setChildContentView(view);
		dispatchRequest();
	}
	
	@Override
	public void onActionCallBack(String actionName, int errorCode, String msg) {
		
	}

	@Override
	public void onEntityCallback(String actionName, int errorCode, String errorMsg, Map<String, Object> result) {
		
	}
	
	@Override
	public void onEntityListCallback(String actionName, int errorCode, String errorMsg, List<Map<String, Object>> result, PageEntity page) {

	}

	@Override
	public void onErrorCallBack(String actionName, int errorCode, String msg) {
		
	}
	
	private void dispatchRequest(){
		if(BaseApplication.isConnection()){
			onRequest();
		}else {
			showTip("网络不可用，请检查网络设置");
		}
	}
	
	/**
	 * Runs only when BaseApplication.isConnection reports an available network; empty here.
	 */
	protected void onRequest(){
		
	}

	@Override
	protected void onInitAdapter() {
		
	}

	@Override
	protected void onListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	protected void onMeta(Map<String, Object> item) {
		
	}

	@Override
	protected void onInitialize() {
		
	}
	
	@Override
	protected void onUpperActivityargs() {
		
	}

}
