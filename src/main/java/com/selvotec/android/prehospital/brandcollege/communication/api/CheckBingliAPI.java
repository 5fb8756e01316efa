/*
 * Request for the communication_isCutPatientCourseData action, sending the patient id under the
 * key pId and handing the parsed CheckBingliEntity or the error code and message to the callback.
 */
package com.selvotec.android.prehospital.brandcollege.communication.api;

import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.AbsAPIRequestUltra;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CheckBingliEntity;

public class CheckBingliAPI extends AbsAPIRequestUltra<AbsAPICallback, CheckBingliEntity>
{
	public CheckBingliAPI(AbsAPICallback t, String patientSid)
	{
		super(t);
		putParams("pId", patientSid);
	}

	@Override
	public Class<CheckBingliEntity> getClazz()
	{
		return CheckBingliEntity.class;
	}

	@Override
	public String getApi()
	{
		return "communication_isCutPatientCourseData";
	}

	@Override
	public void onSuccess(AbsAPICallback t, CheckBingliEntity data)
	{
		t.onSuccess(data);
	}

	@Override
	public void onError(AbsAPICallback t, int errorCode, String msg)
	{
		t.onError(errorCode, msg);
	}
}
