/*
 * Requests one page of the doctors the current user has invited and hands the parsed
 * InvitedDoctorEntity to InvitedDoctorListFragment. Both callbacks drop the result when the
 * fragment is null, has no activity, or its activity is finishing. Late responses therefore never
 * reach a screen that is going away.
 */
package com.selvotec.android.basic.me.servicestar.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.entity.InvitedDoctorEntity;
import com.selvotec.android.basic.me.servicestar.fragment.InvitedDoctorListFragment;
import com.selvotec.android.doctor.entity.User;

public class GetInvitedDoctorsAPI extends
        AbsAPIRequestNew<InvitedDoctorListFragment, InvitedDoctorEntity> {

    public GetInvitedDoctorsAPI(InvitedDoctorListFragment fragment,
                                int currentPage) {
        super(fragment);
        // The caller counts pages from zero while the request counts from one, so currentPage 0 is
        // sent as pageId "1".
        int page = currentPage + 1;
        putParams("userId",                User.getInstance().getUserId() + "");
        putParams("pageId", page + "");
        // Page size is fixed at 10 items, so the caller's paging has to assume the same size.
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
    public void onSuccess(InvitedDoctorListFragment fragment,
                          InvitedDoctorEntity entity) {
        // Same guard as in onError: a response arriving after the user leaves is discarded
        // silently.
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.dealSuccess(entity);
    }

    @Override
    public void onError(InvitedDoctorListFragment fragment, int errorCode,
                        String errorMsg) {
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.dealError(errorCode,errorMsg);
    }
}
