/*
 * Fetches the disease categories for one province as the first step of the new-consult flow,
 * sending the current user's id with the request. The base request parses the reply into
 * GetDiseaseEntity using the class from getClazz. The result goes to
 * NewConsultFragment.getDiseaseSuccess, and failures go to the fragment's getNetConsultError
 * handler.
 */
package com.selvotec.android.posttreatment.flow.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.flow.entity.GetDiseaseEntity;
import com.selvotec.android.posttreatment.flow.netconsult.NewConsultFragment;

/**
 * 第一步：获取病种
 *
 */
public class GetDiseaseAPI extends AbsAPIRequestNew<NewConsultFragment, GetDiseaseEntity> {
    public GetDiseaseAPI(NewConsultFragment fragment , String province) {
        super(fragment);
        // Appending an empty string turns the numeric user id into text, so an id of 42 is sent as
        // "42".
        putParams("userId" , User.getInstance().getUserId() + "" );
        putParams( "province" , province );
    }

    @Override
    public Class<GetDiseaseEntity> getClazz() {
        return GetDiseaseEntity.class;
    }

    @Override
    public String getApi() {
        return "flowref_newGetThreadCategory";
    }

    @Override
    public void onSuccess(NewConsultFragment fragment, GetDiseaseEntity diseaseEntity) {
        fragment.getDiseaseSuccess( diseaseEntity );
    }

    @Override
    public void onError(NewConsultFragment fragment, int errorCode, String msg) {
        fragment.getNetConsultError(errorCode, msg);
    }
}
