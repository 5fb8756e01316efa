/*
 * Fetches the introduction content for this feature; the request adds no parameters of its own. A
 * success reaches ServiceStarIntroductionFragment only when the fragment still has an activity and
 * the entity and its content are non-null; otherwise it is dropped. Errors are forwarded
 * unconditionally.
 */
package com.selvotec.android.basic.me.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.entity.GetServiceStarIntroductionEntity;
import com.selvotec.android.basic.me.servicestar.fragment.ServiceStarIntroductionFragment;

public class GetServiceStarIntroductionAPI extends AbsAPIRequestNew<ServiceStarIntroductionFragment, GetServiceStarIntroductionEntity> {

    public GetServiceStarIntroductionAPI(ServiceStarIntroductionFragment fragment) {
        super(fragment);
    }

    @Override
    public Class<GetServiceStarIntroductionEntity> getClazz() {
        return GetServiceStarIntroductionEntity.class;
    }

    @Override
    public String getApi() {
        return "WxServiceStart_getWxHeartIntro";
    }

    @Override
    public void onSuccess(ServiceStarIntroductionFragment fragment, GetServiceStarIntroductionEntity getServiceStarIntroductionEntity) {
        // A response with null content counts as neither success nor error here, so the fragment
        // gets no callback for it.
        if(fragment.getActivity() != null && getServiceStarIntroductionEntity != null && getServiceStarIntroductionEntity.getContent() != null){
            fragment.dealSuccess(getServiceStarIntroductionEntity);
        }
    }

    @Override
    public void onError(ServiceStarIntroductionFragment fragment, int errorCode, String errorMsg) {
        fragment.dealError(errorCode, errorMsg);
    }
}
