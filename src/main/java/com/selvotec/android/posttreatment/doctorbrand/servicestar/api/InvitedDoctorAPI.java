/*
 * Loads one page of doctors invited by the current user for an InvitedDoctorFragment, with a fixed
 * page size. Results and errors are forwarded only while the fragment is attached to an activity
 * that is not finishing.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.InvitedDoctorFragment;

/**
 * 已邀请医生列表
 */
public class InvitedDoctorAPI extends AbsAPIRequestNew<InvitedDoctorFragment, InvitedDoctorEntity> {

    public InvitedDoctorAPI(InvitedDoctorFragment reference, int pageIndex) {
        super(reference);
        // The caller's pageIndex is raised by one before it is sent, so pageIndex 0 goes out as
        // pageId "1" and 2 as "3".
        pageIndex++;
        putParams("userId", User.getInstance().getUserId() + "");
        putParams("pageId", pageIndex + "");
        // Page size is always "10" and cannot be set by the caller.
        putParams("pageSize", "10");
    }

    @Override
    public Class<InvitedDoctorEntity> getClazz() {
        return InvitedDoctorEntity.class;
    }

    @Override
    public String getApi() {
        return "wxServiceStart_getMyInviteList";
    }

    @Override
    public void onSuccess(InvitedDoctorFragment mFragment, InvitedDoctorEntity invitedDoctorEntity) {
        if(mFragment != null && mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()){
            mFragment.dealSuccess(invitedDoctorEntity);
        }
    }

    @Override
    public void onError(InvitedDoctorFragment mFragment, int errorCode, String msg) {
        if(mFragment != null && mFragment.getActivity() != null && !mFragment.getActivity().isFinishing()){
            mFragment.dealError(errorCode,msg);
        }
    }
}
