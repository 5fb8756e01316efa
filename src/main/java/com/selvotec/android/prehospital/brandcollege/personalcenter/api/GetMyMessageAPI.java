/*
 * Fetches one page of historical messages, always ten per page, and passes the parsed result, or
 * the error code and message, straight to the supplied callback without inspecting them.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.prehospital.brandcollege.personalcenter.entity.MyMessageEntity;

public class GetMyMessageAPI extends AbsAPIRequestUltra<AbsAPICallback, MyMessageEntity>{
	/**
	 * Kept as a string because request parameters are put as strings.
	 */
	public static final String PAGE_SIZE = "10";
	public GetMyMessageAPI(AbsAPICallback reference, String pageId) {
		super(reference);
		putParams("pageId",pageId);
		putParams("pageSize",PAGE_SIZE);
	}

	@Override
	public Class<MyMessageEntity> getClazz() {
		return MyMessageEntity.class;
	}

	@Override
	public String getApi() {
		return "communication_getHistoryMessageList";
	}

	@Override
	public void onSuccess(AbsAPICallback absAPICallback, MyMessageEntity responseData) {
		absAPICallback.onSuccess(responseData);
	}

	@Override
	public void onError(AbsAPICallback absAPICallback, int errorCode, String msg) {
		absAPICallback.onError(errorCode,msg);
	}
}
