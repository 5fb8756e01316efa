/*
 * Fetches the brand introduction content for a ServiceStarIntroductionFragment without any request
 * parameters. Success is forwarded only when the fragment still has an activity and both the
 * entity and its content are present. Errors are forwarded without any checks.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.ServiceStarIntroductionEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.ServiceStarIntroductionFragment;

/**
 * 微心品牌页面接口
 */
public class ServiceStarIntroductionAPI extends AbsAPIRequestNew<ServiceStarIntroductionFragment, ServiceStarIntroductionEntity> {

	public ServiceStarIntroductionAPI(ServiceStarIntroductionFragment reference) {
		super(reference);
	}

	@Override
	public Class<ServiceStarIntroductionEntity> getClazz() {
		return ServiceStarIntroductionEntity.class;
	}

	@Override
	public String getApi() {
		return "WxServiceStart_getWxHeartIntro";
	}

	@Override
	public void onSuccess(ServiceStarIntroductionFragment serviceStarIntroductionFragment, ServiceStarIntroductionEntity getServiceStarIntroductionEntity) {
		// A response whose entity or content is null is dropped silently, so the fragment then
		// gets neither dealSuccess nor dealError; isFinishing() is not checked here.
		if (serviceStarIntroductionFragment.getActivity() != null && getServiceStarIntroductionEntity != null && getServiceStarIntroductionEntity.getContent() != null) {
			serviceStarIntroductionFragment.dealSuccess(getServiceStarIntroductionEntity);
		}
	}

	@Override
	public void onError(ServiceStarIntroductionFragment serviceStarIntroductionFragment, int errorCode, String msg) {
		serviceStarIntroductionFragment.dealError(errorCode, msg);
	}
}
