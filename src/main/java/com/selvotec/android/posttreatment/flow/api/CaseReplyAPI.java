/*
 * Posts a doctor's reply on a case to the flowref_spaceReplyCase API and reports the outcome to
 * the FlowDetailFragment. The constructor collects the request parameters and keeps caseId and
 * saveContent for later. On success the parsed CaseReplyEntity goes to dealSuccess. On error,
 * saveContent is first stored under the case id in the "Draft" preferences, and then
 * dealReplyContentError is called, so the reply text is kept when sending fails.
 */
package com.selvotec.android.posttreatment.flow.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.FlowDetailFragment;
import com.selvotec.android.posttreatment.flow.entity.CaseReplyEntity;

public class CaseReplyAPI extends
		AbsAPIRequestNew<FlowDetailFragment, CaseReplyEntity> {
	private String caseId;
	private String saveContent;
	public CaseReplyAPI(FlowDetailFragment reference, String patientId,
			String content, boolean isSpecialDoc, String caseId,
			String caseType,String saveContent) {
		super(reference);
		putParams("userId", User.getInstance().getUserId() + "");
		putParams("patientId", patientId);
		putParams("content", content);
		// Only special doctors send this option; for others the parameter is left out rather than
		// set to "0".
		if (isSpecialDoc) {
			putParams("options[removeReplyLimitation]", "1");
		}
		putParams("caseId", caseId);
		putParams("caseType", caseType);
		putParams("deviceType", "android");
		this.caseId = caseId;
		this.saveContent = saveContent;
	}

	@Override
	public Class<CaseReplyEntity> getClazz() {
		return CaseReplyEntity.class;
	}

	@Override
	public String getApi() {
		return "flowref_spaceReplyCase";
	}

	@Override
	public void onSuccess(FlowDetailFragment fragment, CaseReplyEntity responseEntity) {
		fragment.dealSuccess(responseEntity);
	}

	@Override
	public void onError(FlowDetailFragment fragment, int errorCode, String errorMsg) {
		// The draft is written before the fragment hears of the error.
		replyDraftSave();
		fragment.dealReplyContentError(errorCode, errorMsg);
	}
	
	/**
	 * Does nothing when saveContent is null. Otherwise it overwrites any earlier draft stored
	 * under the same caseId key.
	 */
	protected void replyDraftSave() {
		if(saveContent!=null){
			SharedPreferences mSharedPreferences = HelperFactory.getInstance().getContext().getSharedPreferences("Draft", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(caseId, saveContent);
			editor.commit();
			editor.clear();
		}

	}
}
