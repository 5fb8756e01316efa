/*
 * Fetches invite-share information for the current user and can serve three different fragments,
 * since the reference is typed as a plain support Fragment. On success the runtime type of the
 * fragment decides which dealSuccess receives the InviteShareEntity, and any other fragment type
 * gets nothing. Errors are not routed to a fragment at all: they are logged and the server message
 * is shown as a long toast.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import android.support.v4.app.Fragment;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.InviteShareEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialFragment;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninDialogFragment;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninIntroductionFragment;

/**
 * 邀请好友你加入微心--获取分享信息
 */
public class InviteShareAPI extends AbsAPIRequestNew<Fragment, InviteShareEntity> {

    public InviteShareAPI(Fragment reference) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<InviteShareEntity> getClazz() {
        return InviteShareEntity.class;
    }

    @Override
    public String getApi() {
        return "WxServiceStart_getShareInviteInfo";
    }

    @Override
    public void onSuccess(Fragment mFragment, InviteShareEntity inviteShareEntity) {
        if(mFragment != null) {
            // Each type check is an independent if rather than an else-if, so a fragment matching
            // more than one of these types would receive each matching dealSuccess call in turn.
            if(mFragment instanceof MaterialFragment) {
                //微心奖励材料页面
                ((MaterialFragment)mFragment).dealSuccess(inviteShareEntity);
            }
            if(mFragment instanceof PatientSigninIntroductionFragment) {
                //微心签到说明页面
                ((PatientSigninIntroductionFragment)mFragment).dealSuccess(inviteShareEntity);
            }
            if(mFragment instanceof PatientSigninDialogFragment) {
                //签到提示框页面
                ((PatientSigninDialogFragment)mFragment).dealSuccess(inviteShareEntity);
            }
        }
    }

    @Override
    public void onError(Fragment mFragment, int errorCode, String msg) {
        UtilLog.e("onError");
        // The fragment argument is not consulted on failure, and errorCode is not used.
        ToastUtil.longShow(msg);
    }
}
