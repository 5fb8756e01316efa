/*
 * Requests reward material titles for the current user and delivers them to a MaterialFragment.
 * The reference is typed as the broader AbsBaseFragment, so onSuccess checks the runtime type
 * before it calls dealSuccess.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.MaterialEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialFragment;

/**
 * 微心奖励 - 获取材料接口
 */
public class MaterialAPI extends AbsAPIRequestNew<AbsBaseFragment, MaterialEntity> {

    public MaterialAPI(AbsBaseFragment reference) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
    }

    @Override
    public Class<MaterialEntity> getClazz() {
        return MaterialEntity.class;
    }

    @Override
    public String getApi() {
        return "WxServiceStart_getRewardTitle";
    }

    @Override
    public void onSuccess(AbsBaseFragment mFragment, MaterialEntity materialEntity) {
        if (mFragment != null) {
            // Any other AbsBaseFragment subclass passed as the reference gets no callback, and a
            // null fragment is skipped before the type check.
            if(mFragment instanceof MaterialFragment){
                ((MaterialFragment)mFragment).dealSuccess(materialEntity);
            }
        }
    }

    @Override
    public void onError(AbsBaseFragment mFragment, int errorCode, String msg) {
    }
}
