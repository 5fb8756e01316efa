/*
 * Requests the reward rules for a given term for the current user and can serve three fragment
 * types through the shared AbsBaseFragment reference. On success an else-if chain picks the first
 * matching type among RewardRuleFragment, MaterialFragment and PatientSigninIntroductionFragment
 * and calls its dealSuccess. On error only a RewardRuleFragment is told, through a dealError that
 * takes no arguments.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.MaterialFragment;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.PatientSigninIntroductionFragment;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.RewardRuleFragment;

/**
 * 微心奖励 - 微心规则接口
 */
public class RewardRuleAPI extends AbsAPIRequestNew<AbsBaseFragment, RewardRuleEntity> {

    public RewardRuleAPI(AbsBaseFragment reference, int rewardRuleId) {
        super(reference);
        putParams("userId", User.getInstance().getUserId() + "");
        // The rule id is sent as text under the key "term", e.g. 3 becomes "3".
        putParams("term", rewardRuleId + "");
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
    public void onSuccess(AbsBaseFragment mFragment, RewardRuleEntity rewardRuleEntity) {
        if (mFragment != null) {
            // The first matching type wins, so the order only matters for a fragment that matches
            // several types; any unlisted fragment type gets no callback.
            if (mFragment instanceof RewardRuleFragment) {
                ((RewardRuleFragment) mFragment).dealSuccess(rewardRuleEntity);
            } else if (mFragment instanceof MaterialFragment) {
                ((MaterialFragment) mFragment).dealSuccess(rewardRuleEntity);
            }else if (mFragment instanceof PatientSigninIntroductionFragment) {
                ((PatientSigninIntroductionFragment) mFragment).dealSuccess(rewardRuleEntity);
            }
        }
    }

    @Override
    public void onError(AbsBaseFragment mFragment, int errorCode, String msg) {
        // Neither errorCode nor msg is passed on to the fragment.
        if (mFragment != null) {
            if (mFragment instanceof RewardRuleFragment) {
                ((RewardRuleFragment) mFragment).dealError();
            } else if (mFragment instanceof MaterialFragment) {
            }
        }
    }
}
