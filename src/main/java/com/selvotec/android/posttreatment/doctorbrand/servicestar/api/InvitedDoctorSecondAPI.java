/*
 * Loads one page of second-level invitees for the current user into an
 * InvitedDoctorSecondFragment, reusing InvitedDoctorEntity as the result type. It builds the same
 * userId, pageId and pageSize parameters as InvitedDoctorAPI and differs only in the call name and
 * the target fragment.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.InvitedDoctorSecondFragment;

/**
 * 已邀请医生的第二层成员列表
 */
public class InvitedDoctorSecondAPI extends AbsAPIRequestNew<InvitedDoctorSecondFragment, InvitedDoctorEntity> {

    public InvitedDoctorSecondAPI(InvitedDoctorSecondFragment reference, int pageIndex) {
        super(reference);
        // pageIndex is shifted up by one before being sent, e.g. a caller index of 1 becomes
        // pageId "2".
        pageIndex++;
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("pageId", pageIndex + "");
        putParams("pageSize", "10");
    }

    @Override
    public Class<InvitedDoctorEntity> getClazz() {
        return InvitedDoctorEntity.class;
    }

    @Override
    public String getApi() {
        return "wxServiceStart_getMySecondInviteList";
    }

    @Override
    public void onSuccess(InvitedDoctorSecondFragment mFragment, InvitedDoctorEntity invitedDoctorEntity) {
        if(mFragment != null && mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()){
            mFragment.dealSuccess(invitedDoctorEntity);
        }
    }

    @Override
    public void onError(InvitedDoctorSecondFragment mFragment, int errorCode, String msg) {
        // Callbacks are dropped when the fragment is null, detached or its activity is finishing,
        // so dealError only runs while the screen is alive.
        if(mFragment != null && mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()){
            mFragment.dealError(errorCode,msg);
        }
    }
}
