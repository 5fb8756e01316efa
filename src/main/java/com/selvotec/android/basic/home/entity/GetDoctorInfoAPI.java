/*
 * Requests home-page doctor information for one user id and, on success, stores it in the global
 * helper for later readers. The fragment passed in serves only as the callback reference.
 */
package com.selvotec.android.basic.home.entity;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.home.HomeServiceFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.DoctorInfo;

/**
 * 获取首页医生信息，成功后缓存到全局配置中
 */
public class GetDoctorInfoAPI extends AbsAPIRequestNew<HomeServiceFragment, DoctorInfo> {

    public GetDoctorInfoAPI(HomeServiceFragment reference, String doctorId) {
        super(reference);
        // The id is sent under the key userId.
        putParams("userId", doctorId);
    }

    @Override
    public Class<DoctorInfo> getClazz() {
        return DoctorInfo.class;
    }

    @Override
    public String getApi() {
        return "index_getIndexInfo4Doctor";
    }

    @Override
    public void onSuccess(HomeServiceFragment reference, DoctorInfo doctorInfo) {
        // A response without content is dropped, so an earlier cached value is not replaced by an
        // empty one.
        if (doctorInfo != null && doctorInfo.content != null) {
            HelperFactory.getInstance().getGlobalHelper().putDoctorInfo(doctorInfo);
        }
    }

    @Override
    public void onError(HomeServiceFragment reference, int errorCode, String msg) {
    }
}
