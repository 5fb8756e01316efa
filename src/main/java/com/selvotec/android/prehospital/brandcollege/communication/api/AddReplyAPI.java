/*
 * Request for the communication_addReply action, sending a reply to a communication and passing
 * the parsed AddReplyEntity or the error code and message to the callback.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import android.text.TextUtils;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.prehospital.brandcollege.communication.entity.AddReplyEntity;

public class AddReplyAPI extends AbsAPIRequestUltra<AbsAPICallback, AddReplyEntity>
{

	public AddReplyAPI(AbsAPICallback t, String communicationId, String byReplyUserId, String replyId, String content)
	{
		super(t);
		putParams("communicationId", communicationId);
		// byReplyUserId is optional and omitted when null or empty, while replyId and content are
		// always sent.
		if(!TextUtils.isEmpty(byReplyUserId)){
			putParams("byReplyUserId", byReplyUserId);
		}
		putParams("replyId", replyId);
		putParams("content", content);
	}
	@Override
	public Class<AddReplyEntity> getClazz()
	{
		return AddReplyEntity.class;
	}

	@Override
	public String getApi()
	{
		return "communication_addReply";
	}

	@Override
	public void onSuccess(AbsAPICallback t, AddReplyEntity data)
	{
		t.onSuccess(data);
	}

	@Override
	public void onError(AbsAPICallback t, int errorCode, String msg)
	{
		t.onError(errorCode, msg);
	}
}
