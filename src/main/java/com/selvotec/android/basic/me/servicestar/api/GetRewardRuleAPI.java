/*
 * Loads the reward rules for the current user and routes the RewardRuleEntity to the requesting
 * fragment by its concrete type: RewardRuleFragment, QRCodeAndMaterialApplyFragment or
 * RewardWebViewFragment. Only RewardRuleFragment is told about errors, through an argument-free
 * dealError. The other two owners get no callback on failure.
 */
package com.selvotec.android.basic.me.servicestar.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.me.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.basic.me.servicestar.fragment.QRCodeAndMaterialApplyFragment;
import com.selvotec.android.basic.me.servicestar.fragment.RewardRuleFragment;
import com.selvotec.android.basic.me.servicestar.fragment.RewardWebViewFragment;
import com.selvotec.android.doctor.entity.User;

public class GetRewardRuleAPI extends AbsAPIRequestNew<AbsBaseFragment, RewardRuleEntity> {

    public GetRewardRuleAPI(AbsBaseFragment fragment) {
        super(fragment);
        putParams("userId", User.getInstance().getUserId() + "");
    }


    @Override
    public Class<RewardRuleEntity> getClazz() {
        return RewardRuleEntity.class;
    }

    @Override
    public String getApi() {
        return "wxServiceStart_getRewardRule";
    }

    @Override
    public void onSuccess(AbsBaseFragment mFragment, RewardRuleEntity entity) {
        if (mFragment != null) {
            // This is an else-if chain, so a fragment matching more than one type is served only
            // by the first match.
            if (mFragment instanceof RewardRuleFragment) {
                ((RewardRuleFragment) mFragment).dealSuccess(entity);
            } else if (mFragment instanceof QRCodeAndMaterialApplyFragment) {
                ((QRCodeAndMaterialApplyFragment) mFragment).dealSuccess(entity);
            } else if (mFragment instanceof RewardWebViewFragment) {
                ((RewardWebViewFragment) mFragment).dealSuccess(entity);
            }
        }
    }

    @Override
    public void onError(AbsBaseFragment mFragment, int errorCode, String errorMsg) {
        if (mFragment != null) {
            // The error code and message are not passed on; the fragment only learns that the
            // request failed.
            if (mFragment instanceof RewardRuleFragment) {
                ((RewardRuleFragment) mFragment).dealError();
            } else if (mFragment instanceof QRCodeAndMaterialApplyFragment) {

            }
        }
    }
}
