/*
 * Request for the communication_communicationDetail action, sending one communicationId and
 * forwarding the parsed CommunicateDetailEntity on success, or the error code and message on
 * failure, to the callback.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CommunicateDetailEntity;

public class CommunicateDetailAPI extends AbsAPIRequestUltra<AbsAPICallback, CommunicateDetailEntity>
{

	public CommunicateDetailAPI(AbsAPICallback t, String communicationId)
	{
		super(t);
		putParams("communicationId", communicationId);
	}
	@Override
	public Class<CommunicateDetailEntity> getClazz()
	{
		return CommunicateDetailEntity.class;
	}

	@Override
	public String getApi()
	{
		return "communication_communicationDetail";
	}

	@Override
	public void onSuccess(AbsAPICallback t, CommunicateDetailEntity data)
	{
		t.onSuccess(data);
	}

	@Override
	public void onError(AbsAPICallback t, int errorCode, String msg)
	{
		t.onError(errorCode, msg);
	}
}
