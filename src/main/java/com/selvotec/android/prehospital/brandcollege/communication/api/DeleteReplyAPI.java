/*
 * Request for the communication_removeReply action, sending replyId and schoolId; its result is
 * parsed into the same DeleteCommunicateEntity type used by DeleteCommunicateAPI and forwarded to
 * the callback.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.prehospital.brandcollege.communication.entity.DeleteCommunicateEntity;

public class DeleteReplyAPI extends AbsAPIRequestUltra<AbsAPICallback, DeleteCommunicateEntity>
{

	public DeleteReplyAPI(AbsAPICallback t, String replyId, String schoolId)
	{
		super(t);
		putParams("replyId", replyId);
		putParams("schoolId", schoolId);
	}
	@Override
	public Class<DeleteCommunicateEntity> getClazz()
	{
		return DeleteCommunicateEntity.class;
	}

	@Override
	public String getApi()
	{
		return "communication_removeReply";
	}

	@Override
	public void onSuccess(AbsAPICallback t, DeleteCommunicateEntity data)
	{
		t.onSuccess(data);
	}

	@Override
	public void onError(AbsAPICallback t, int errorCode, String msg)
	{
		t.onError(errorCode, msg);
	}
}
