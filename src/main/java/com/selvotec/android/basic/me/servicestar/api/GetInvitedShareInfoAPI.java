/*
 * Fetches the share-invite content for the current user and delivers it to whichever of three
 * fragment types started the request. Because the owner is typed as plain Fragment, onSuccess
 * dispatches with instanceof checks, and any other fragment type gets nothing. Errors are handled
 * here rather than in the fragment: the error is logged and the server message is shown as a short
 * toast.
 */
package com.selvotec.android.basic.me.servicestar.api;

import android.support.v4.app.Fragment;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.entity.InviteShareInfoEntity;
import com.selvotec.android.basic.me.servicestar.fragment.QRCodeAndMaterialApplyFragment;
import com.selvotec.android.basic.me.servicestar.fragment.RewardDialogFragment;
import com.selvotec.android.basic.me.servicestar.fragment.RewardWebViewFragment;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * Description:获取分享到微信的消息
 */
public class GetInvitedShareInfoAPI extends AbsAPIRequestNew<Fragment, InviteShareInfoEntity> {

    public GetInvitedShareInfoAPI(Fragment fragment) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
    }


    @Override
    public Class<InviteShareInfoEntity> getClazz() {
        return InviteShareInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "WxServiceStart_getShareInviteInfo";
    }

    @Override
    public void onSuccess(Fragment mFragment, InviteShareInfoEntity entity) {
        if (mFragment != null) {
            // The three checks are independent ifs rather than else-ifs, so every type the
            // fragment matches receives the entity.
            if (mFragment instanceof QRCodeAndMaterialApplyFragment) {
                ((QRCodeAndMaterialApplyFragment) mFragment).dealSuccess(entity);
            }
            if(mFragment instanceof RewardWebViewFragment) {
                ((RewardWebViewFragment) mFragment).dealSuccess(entity);
            }
            if(mFragment instanceof  RewardDialogFragment) {
                ((RewardDialogFragment) mFragment).dealSuccess(entity);
            }
        }
    }

    @Override
    public void onError(Fragment mFragment, int errorCode, String errorMsg) {
        UtilLog.e("onError");
        // Runs even when the fragment is null or gone, because the fragment is not used here.
        ToastUtil.shortShow(errorMsg);
    }
}
