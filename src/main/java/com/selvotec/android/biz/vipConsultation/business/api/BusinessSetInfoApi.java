/*
 * Loads the business settings for the current user's space from
 * consultation_businessAlreadySetInfo. It passes the parsed BusinessSetInfoEntity to
 * BusinessSetInfoFragment.callBackEntity. The spaceId parameter is fixed when the object is built.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.vipConsultation.business.BusinessSetInfoFragment;
import com.selvotec.android.biz.vipConsultation.business.entity.BusinessSetInfoEntity;
import com.selvotec.android.doctor.entity.User;

public class BusinessSetInfoApi extends AbsAPIRequestNew<BusinessSetInfoFragment, BusinessSetInfoEntity> {

    public static final String SPACE_ID = "spaceId";

    public BusinessSetInfoApi(BusinessSetInfoFragment reference) {
        super(reference);
        // Concatenating with "" turns the space id into the string the parameter map takes.
        putParams(SPACE_ID, User.getInstance().getSpaceId() + "");
    }

    @Override
    public Class<BusinessSetInfoEntity> getClazz() {
        return BusinessSetInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_businessAlreadySetInfo";
    }

    @Override
    public void onSuccess(BusinessSetInfoFragment reference, BusinessSetInfoEntity response) {
        // If the fragment, the response or its content is missing, the callback is skipped and the
        // fragment gets no notice.
        if (reference != null && response != null && response.content != null)
            reference.callBackEntity(response);
    }

    @Override
    public void onError(BusinessSetInfoFragment reference, int errorCode, String errorMessage) {
        // Errors go straight to the fragment's default handler. No loading dialog is dismissed
        // here.
        reference.defaultErrorHandle(errorCode, errorMessage);
    }
}
