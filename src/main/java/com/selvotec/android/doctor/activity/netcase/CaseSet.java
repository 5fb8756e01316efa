/*
 * Sends two requests for the current user through the shared old-style API queue: one to
 * payment_get3ServiceMsg4Case and one to flowref_openNewPatientZixun, each carrying only the
 * user's id. isSet() sends its reply through the internal RequestCallBack, which passes the entity
 * map to the registered CallBack, or null for an error, list or action reply. openCase() instead
 * hands the caller's own RequestCallBack straight to the request. setonCallBack() must be called
 * before isSet()'s reply arrives, because every branch of the internal callback dereferences
 * onCallBack.
 */
package com.selvotec.android.doctor.activity.netcase;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.RequestCallBack;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseSet {
	/**
	 * Receiver for isSet() replies; it stays null until setonCallBack() runs.
	 */
	private CallBack onCallBack;
	RequestCallBack callBack = new RequestCallBack() {

		@Override
		public void onErrorCallBack(String actionName, int errorCode, String msg) {
			// Errors, list replies and plain action replies all become null, so the receiver can't
			// tell them apart; only onEntityCallback passes data on.
			onCallBack.onCallBack(null);
		}

		@Override
		public void onEntityListCallback(String actionName, int errorCode, String errMsg,
				List<Map<String, Object>> entitys, PageEntity page) {
			onCallBack.onCallBack(null);
		}

		@Override
		public void onEntityCallback(String actionName, int errorCode, String errMsg,
				Map<String, Object> entity) {
			onCallBack.onCallBack(entity);
		}

		@Override
		public void onActionCallBack(String actionName, int errorCode, String msg) {
			onCallBack.onCallBack(null);
		}
	};

	
	public void isSet(){
		requestCaseSet();
	}
	
	public void openCase(RequestCallBack callBack){
		caseOpen(callBack);
	}
	
	/**
	 * Unlike isSet(), the reply skips onCallBack entirely and goes to the callback given here.
	 */
	public void caseOpen(RequestCallBack callBack){
		BaseAPIForOld api = new BaseAPIForOld(callBack, new CaseOpenRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}
	
	public void setonCallBack(CallBack onCallBack){
		this.onCallBack = onCallBack;
	}
	

	private void requestCaseSet() {
		BaseAPIForOld api = new BaseAPIForOld(callBack, new CaseSetRequest(), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
	}

	
	
	private static class CaseOpenRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "flowref_openNewPatientZixun";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", String.valueOf(User.getInstance().getUserId()));
			return map;
		}
	}

	private static class CaseSetRequest extends AbsAPIRequest {

		@Override
		public String getApi() {
			return "payment_get3ServiceMsg4Case";
		}

		@Override
		public Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("userId", String.valueOf(User.getInstance().getUserId()));
			return map;
		}

	}
	
	public interface CallBack {
		public void onCallBack(Map<String,Object> map);
	}
	
}
