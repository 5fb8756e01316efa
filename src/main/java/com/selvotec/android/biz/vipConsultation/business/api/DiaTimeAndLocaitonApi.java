/*
 * Loads the business time and location information for the current user's space from
 * consultation_onBusinessInfo. It passes the parsed DiaTimeAndLocationEntity to
 * DiaTimeAndLocationFragment.callBackEntity. On failure it puts the fragment into its error status
 * before the default error handling runs.
 */
package com.selvotec.android.biz.vipConsultation.business.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.vipConsultation.business.DiaTimeAndLocationFragment;
import com.selvotec.android.biz.vipConsultation.business.entity.DiaTimeAndLocationEntity;
import com.selvotec.android.doctor.entity.User;

public class DiaTimeAndLocaitonApi extends AbsAPIRequestNew<DiaTimeAndLocationFragment, DiaTimeAndLocationEntity> {

    public static final String SPACE_ID = "spaceId";

    public DiaTimeAndLocaitonApi(DiaTimeAndLocationFragment reference) {
        super(reference);
        // The space id is fixed at construction; concatenating with "" turns it into a string
        // parameter.
        putParams(SPACE_ID, User.getInstance().getSpaceId() + "");
    }

    @Override
    public Class<DiaTimeAndLocationEntity> getClazz() {
        return DiaTimeAndLocationEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_onBusinessInfo";
    }

    @Override
    public void onSuccess(DiaTimeAndLocationFragment reference, DiaTimeAndLocationEntity response) {
        // The fragment is called only when the fragment, the response and its content are all
        // present. Otherwise nothing happens.
        if (reference != null && response != null && response.content != null)
            reference.callBackEntity(response);
    }


    @Override
    public void onError(DiaTimeAndLocationFragment reference, int errorCode, String errorMessage) {
        // The error status is set before defaultErrorHandle, so the fragment's error status is in
        // place when the default handler runs.
        reference.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        reference.defaultErrorHandle(errorCode, errorMessage);
    }
}
