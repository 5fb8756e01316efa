/*
 * Sends the current user's id and forwards both outcomes straight to ServiceStarMainFragment: the
 * parsed ServiceStarEntity goes to dealSuccess and the error code and message to dealError.
 * Neither callback checks that the fragment is non-null or still attached, so any such check has
 * to live in that fragment's handlers.
 */
package com.selvotec.android.basic.me.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.entity.ServiceStarEntity;
import com.selvotec.android.basic.me.servicestar.fragment.ServiceStarMainFragment;
import com.selvotec.android.doctor.entity.User;

/**
 * 获取医生服务明星卡信息
 */
public class GetServiceStarInfoAPI extends AbsAPIRequestNew<ServiceStarMainFragment, ServiceStarEntity> {

    public GetServiceStarInfoAPI(ServiceStarMainFragment fragment) {
        super(fragment);

        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<ServiceStarEntity> getClazz() {
        return ServiceStarEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoruser_getDoctorHonor4WxHeart";
    }

    @Override
    public void onSuccess(ServiceStarMainFragment fragment, ServiceStarEntity serviceStarEntity) {
        fragment.dealSuccess(serviceStarEntity);
    }

    @Override
    public void onError(ServiceStarMainFragment fragment, int errorCode, String errorMsg) {
        fragment.dealError(errorCode, errorMsg);
    }
}
