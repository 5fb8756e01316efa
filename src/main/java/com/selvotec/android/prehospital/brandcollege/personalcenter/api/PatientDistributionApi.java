/*
 * Loads the user's patient distribution data, with a flag choosing the map form or not, and feeds
 * the fragment. Content present means the fragment gets the data and then the success status,
 * otherwise the empty status. Errors show a long toast and then the fragment's default error
 * handling.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.personalcenter.PatientDistributionFragment;
import com.selvotec.android.prehospital.brandcollege.personalcenter.entity.PatientDistributionEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class PatientDistributionApi extends AbsAPIRequestNew<PatientDistributionFragment,PatientDistributionEntity> {

    public PatientDistributionApi(PatientDistributionFragment reference,boolean isMap) {
        super(reference);
        putParams("userId", "" + User.getInstance().getUserId());
        // The boolean is encoded as "1" for true and "0" for false.
        putParams("isMap",isMap ? "1" : "0");
    }

    @Override
    public Class<PatientDistributionEntity> getClazz() {
        return PatientDistributionEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcollege_patientDistribution";
    }

    @Override
    public void onSuccess(PatientDistributionFragment fragment, PatientDistributionEntity responseData) {
        if(responseData.getContent() == null){
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_EMPTY);
        }else {
            // The data is handed to the fragment before its status switches to success.
            fragment.initData(responseData);
            fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
        }
    }

    @Override
    public void onError(PatientDistributionFragment fragment, int errorCode, String msg) {
        if(null != fragment){
            ToastUtil.longShow(msg);
            fragment.defaultErrorHandle(errorCode,msg);
        }
    }
}
