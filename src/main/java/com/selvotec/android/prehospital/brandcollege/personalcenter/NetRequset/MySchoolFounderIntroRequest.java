/*
 * Requests the user's doctor information from doctoruser_getDoctorInfos for CreateSchoolFragment
 * and parses the reply as CreateSchoolFounderIntroEntity. Errors go to the fragment's default
 * error handling.
 */
package com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.prehospital.brandcollege.entity.CreateSchoolFounderIntroEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.CreateSchoolFragment;

public class MySchoolFounderIntroRequest extends AbsAPIRequestNew<CreateSchoolFragment, CreateSchoolFounderIntroEntity> {
    public MySchoolFounderIntroRequest(CreateSchoolFragment fragment,String userid) {
        super(fragment);
        putParams("userId",userid);
    }

    @Override
    public Class<CreateSchoolFounderIntroEntity> getClazz() {
        return CreateSchoolFounderIntroEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoruser_getDoctorInfos";
    }

    @Override
    public void onSuccess(CreateSchoolFragment fragment, CreateSchoolFounderIntroEntity jsonObject) {

    }

    @Override
    public void onError(CreateSchoolFragment fragment, int errorCode, String errorMessage) {
        fragment.defaultErrorHandle(errorCode,errorMessage);
    }
}
