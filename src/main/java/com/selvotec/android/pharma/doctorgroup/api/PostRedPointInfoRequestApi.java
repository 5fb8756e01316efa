/*
 * Reports a click on the red-point marker of one service by sending the current user id and the
 * serviceDef value to doctorteam_clickPoint. The response is parsed into PostRedPointInfoEntity,
 * but neither callback reads it or changes any UI, so the request only sends a report.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.entity.PostRedPointInfoEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

/**
 * 接口 	doctorteam_clickPoint
 * 红点接口
 *
 * @参数 userId 		用户doctorId
 * @参数 serviceDef 	具体服务
 */
public class PostRedPointInfoRequestApi extends AbsAPIRequestNew<AbsPreBaseFragment, PostRedPointInfoEntity> {

	/**
	 * serviceDef is sent unchanged; the user id becomes a string by joining it with "".
	 */
	public PostRedPointInfoRequestApi(AbsPreBaseFragment reference,String serviceDef) {
		super(reference);
		putParams("userId", ""+ User.getInstance().getUserId());
		putParams("serviceDef", serviceDef);
	}


	@Override
	public Class<PostRedPointInfoEntity> getClazz() {
		return PostRedPointInfoEntity.class;
	}

	@Override
	public String getApi() {
		return "doctorteam_clickPoint";
	}

	@Override
	public void onSuccess(AbsPreBaseFragment mFragment, PostRedPointInfoEntity redPointInfoEntity) {
		// The activity check is the only statement, so a successful response has no visible
		// effect.
		if(mFragment.getActivity()==null)
			return;
	}

	/**
	 * Errors are dropped without any toast or change of state.
	 */
	@Override
	public void onError(AbsPreBaseFragment mFragment, int errorCode, String msg) {

	}
}
