/*
 * Sends one request for the phone-invite list fragment, with the current user's space id and a
 * fixed type of "1" as parameters. The parsed result or the error goes back to that fragment's
 * no-apply handlers.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.biz.familydoctor.PhoneInviteListFragment;
import com.selvotec.android.biz.familydoctor.entity.PhoneInviteListNoApplyEntity;
import com.selvotec.android.doctor.entity.User;

public class PhoneInviteListNoApplyAPI extends AbsAPIRequestNew<PhoneInviteListFragment,PhoneInviteListNoApplyEntity>  {

    public PhoneInviteListNoApplyAPI(PhoneInviteListFragment referenceObject) {
        super(referenceObject);
        // Both parameters are read once, when the request is built, so a later change of space
        // does not reach an already-created request.
        putParams("spaceId",User.getInstance().getSpaceId()+"");
        putParams("type","1");
    }

    @Override
    public Class<PhoneInviteListNoApplyEntity> getClazz() {
        return PhoneInviteListNoApplyEntity.class;
    }

    @Override
    public String getApi() {

        return "doctorFamilyDoctor_notOpenFamilyDoctorTemporaryly";
    }

    @Override
    public void onSuccess(PhoneInviteListFragment childFragment, PhoneInviteListNoApplyEntity phoneInviteListNoApplyEntity) {
        // Drops the response without a word when the fragment is gone, is detached or its activity
        // is closing, so the handler never touches a dead screen; onError uses the same guard.
        if (childFragment == null || childFragment.getActivity() == null || childFragment.getActivity().isFinishing()) {
            return;
        }
        childFragment.dealSuccessNoApply(phoneInviteListNoApplyEntity);

    }

    @Override
    public void onError(PhoneInviteListFragment childFragment, int errorCode, String msg) {
        if (childFragment == null || childFragment.getActivity() == null || childFragment.getActivity().isFinishing()) {
            return;
        }
        childFragment.dealErrorNoApply(errorCode, msg);
    }
}
