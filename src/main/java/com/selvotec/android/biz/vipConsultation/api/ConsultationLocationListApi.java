package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.vipConsultation.ChoiceDiaPlaceFragment;
import com.selvotec.android.biz.vipConsultation.entity.ConsultationLocationListEntity;

/**
 * Loads the consultation location list from "consultation_getLocationList" for a
 * ChoiceDiaPlaceFragment, adding no parameters of its own. On success the parsed
 * ConsultationLocationListEntity goes to the fragment's callBackData. On error the fragment is
 * only switched to its error status, and the error code and message are not used.
 */
public class ConsultationLocationListApi extends AbsAPIRequestNew<ChoiceDiaPlaceFragment, ConsultationLocationListEntity> {


    public ConsultationLocationListApi(ChoiceDiaPlaceFragment reference) {
        super(reference);
    }

    @Override
    public Class<ConsultationLocationListEntity> getClazz() {
        return ConsultationLocationListEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_getLocationList";
    }

    @Override
    public void onSuccess(ChoiceDiaPlaceFragment choiceDiaFragment, ConsultationLocationListEntity data) {
        choiceDiaFragment.callBackData(data);
    }

    @Override
    public void onError(ChoiceDiaPlaceFragment choiceDiaFragment, int errorCode, String errMsg) {
        choiceDiaFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
