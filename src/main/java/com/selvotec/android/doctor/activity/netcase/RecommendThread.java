/*
 * Single shared instance that sends the daily recommend-threads request at most once per calendar
 * day per user. The date of the last completed list response is kept in the "config" preferences
 * under the user id followed by "time". requestRecommendThread compares that date with today
 * before queuing the request. Only the list callback writes the date, so a failed request leaves
 * it unset and the next call tries again.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendThread {

	private static RecommendThread mRecommendThread;

	public static RecommendThread getInstance(){
		if(mRecommendThread == null){
			mRecommendThread = new RecommendThread();
		}
		return mRecommendThread;
	}
	
	public void requestRecommendThread(){
		if(canRequest()){
			requestRecommend();
		}
	}
	
	/**
	 * Queued through the old-style API path; results come back through callBack.
	 */
	private void requestRecommend() {
		BaseAPIForOld api = new BaseAPIForOld(callBack, new recommendrequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	/**
	 * Only a list response records the date; the error, action and single-entity callbacks do
	 * nothing, so they leave today unmarked.
	 */
	private RequestCallBack callBack = new RequestCallBack() {
		
		@Override
		public void onErrorCallBack(String actionName, int errorCode, String msg) {
			
		}
		
		@Override
		public void onActionCallBack(String actionName, int errorCode, String msg) {
			
		}
		
		@Override
		public void onEntityCallback(String actionName, int errorCode,
				String errMsg, Map<String, Object> entity) {
			
		}
		
		@Override
		public void onEntityListCallback(String actionName, int errorCode,
				String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
			saveRequestTime();
		}
	};
	
	private class recommendrequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "flowref_pullDailyRecommendThreads";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			// The user id is sent as its decimal string form.
			map.put("userId", User.getInstance().getUserId() + "");
			return map;
		}

	}
	
	private boolean canRequest(){
		// Mode 0 equals MODE_PRIVATE, and a missing key yields "", which never matches a formatted
		// date, so the first call for a user always requests.
		String time = SelvotecApplication.getInstance().getSharedPreferences(
				"config", 0).getString(User.getInstance().getUserId() + "time", "");
		String strDate;
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
		strDate = dateformat1.format(new Date());//获取当前时间
		// Dates are compared as local "yyyy-MM-dd" strings: a date saved earlier today matches and
		// blocks the request, while one from an earlier day allows it again.
		if(strDate.equals(time)){
			return false;
		}else{
			return true;
		}
	}
	
	protected void saveRequestTime() {
		SharedPreferences sharedPreferences = SelvotecApplication.getInstance()
				.getSharedPreferences("config", Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sharedPreferences.edit();
		
		String strDate;
		SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd");
		strDate = dateformat1.format(new Date());//获取当前时间
		// The key includes the user id, so each account on the device keeps its own daily limit.
		ed.putString(User.getInstance().getUserId() + "time", strDate);
		// commit writes synchronously, so the date is stored before the callback returns.
		ed.commit();
	}
}
