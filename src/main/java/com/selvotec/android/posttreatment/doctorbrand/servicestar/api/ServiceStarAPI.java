/*
 * Loads the main page honor data for the current user and passes the ServiceStarEntity, or the
 * error code and message, straight to a ServiceStarFragment. The constructor sets userId, and the
 * base request uses getApi and getClazz to make the call and parse the result.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.ServiceStarEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.ServiceStarFragment;

/**
 * 微心主页面接口
 */
public class ServiceStarAPI extends AbsAPIRequestNew<ServiceStarFragment, ServiceStarEntity> {

    public ServiceStarAPI(ServiceStarFragment reference) {
        super(reference);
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
    public void onSuccess(ServiceStarFragment serviceStarMainFragment, ServiceStarEntity serviceStarEntity) {
        // No null or lifecycle check is made here, so dealSuccess is called on whatever fragment
        // the base request supplies.
        serviceStarMainFragment.dealSuccess(serviceStarEntity);
    }

    @Override
    public void onError(ServiceStarFragment serviceStarMainFragment, int errorCode, String msg) {
        serviceStarMainFragment.dealError(errorCode, msg);
    }
}
