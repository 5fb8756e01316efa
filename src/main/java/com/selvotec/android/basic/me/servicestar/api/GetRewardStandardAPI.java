/*
 * Fetches the reward title for the current user and delivers the ReWardStandardEntity only when
 * the owner is a QRCodeAndMaterialApplyFragment. The owner type accepts any AbsBaseFragment, but
 * other fragments get no result. Errors are ignored for every owner, which leaves the screen as it
 * was.
 */
package com.selvotec.android.basic.me.servicestar.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.entity.ReWardStandardEntity;
import com.selvotec.android.basic.me.servicestar.fragment.QRCodeAndMaterialApplyFragment;
import com.selvotec.android.doctor.entity.User;

public class GetRewardStandardAPI extends AbsAPIRequestNew<AbsBaseFragment, ReWardStandardEntity> {

    public GetRewardStandardAPI(AbsBaseFragment fragment) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
    }


    @Override
    public Class<ReWardStandardEntity> getClazz() {
        return ReWardStandardEntity.class;
    }

    @Override
    public String getApi() {
        return "WxServiceStart_getRewardTitle";
    }

    @Override
    public void onSuccess(AbsBaseFragment mFragment, ReWardStandardEntity entity) {
        if (mFragment != null) {
            // instanceof is false for null, so this test alone would already reject a null owner;
            // the outer check only exits early.
            if(mFragment instanceof  QRCodeAndMaterialApplyFragment) {
                ((QRCodeAndMaterialApplyFragment) mFragment).dealSuccess(entity);
            }
        }
    }

    @Override
    public void onError(AbsBaseFragment mFragment, int errorCode, String errorMsg) {

    }
}
