/*
 * Asks doctorevection_getareasver for the current region data version. When RegionDataUtil reports
 * that the stored data needs updating for that version, it queues a GetConsultNetDataApi with the
 * same fragment to download and save the data.
 */
package com.selvotec.android.posttreatment.publishconsultation.api;

import android.support.v4.app.Fragment;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.publishconsultation.RegionDataUtil;
import com.selvotec.android.posttreatment.publishconsultation.entity.ConsultAreaDataEntity;

/**
 * 获取地域数据版本，需要时重新获取地域数据
 */
public class GetNetsDataVerApi extends AbsAPIRequestNew<Fragment, ConsultAreaDataEntity> {

    public GetNetsDataVerApi(AbsBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public Class<ConsultAreaDataEntity> getClazz() {
        return ConsultAreaDataEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorevection_getareasver";
    }

    @Override
    public void onSuccess(Fragment fragment, ConsultAreaDataEntity entity) {
        if (entity.content != null) {
            // The follow-up request is queued through the shared API helper, and its callbacks
            // reach the fragment only if it is an AddConsultNetsFragment.
            if (RegionDataUtil.needUpdateRegionData(entity.content.ver)) {
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetConsultNetDataApi(fragment));
            }
        }
    }

    @Override
    public void onError(Fragment fragment, int errorCode, String msg) {

    }

}
