/*
 * Request for the communication_removeCommunication action, sending the communicationId and
 * schoolId and forwarding the parsed DeleteCommunicateEntity or the error code and message to the
 * callback.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.prehospital.brandcollege.communication.entity.DeleteCommunicateEntity;

public class DeleteCommunicateAPI extends AbsAPIRequestUltra<AbsAPICallback, DeleteCommunicateEntity>
{

	public DeleteCommunicateAPI(AbsAPICallback t, String communicationId, String schoolId)
	{
		super(t);
		putParams("communicationId", communicationId);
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
		return "communication_removeCommunication";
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
