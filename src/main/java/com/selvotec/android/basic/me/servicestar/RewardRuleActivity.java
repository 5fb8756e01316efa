/*
 * Shows the reward rules in a fragment taken from the ptt_activity_reward_rule layout, under an
 * action bar with a fixed title. startActivity just launches it from the given Activity. The
 * invited-doctors screen reaches it only after a network check.
 */
package com.selvotec.android.basic.me.servicestar;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.basic.me.servicestar.fragment.RewardRuleFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;

public class RewardRuleActivity extends AbsDoctorActivity {

    private RewardRuleFragment mFragment;

    @Override
    protected void init() {
        mFragment = (RewardRuleFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_reward_rule;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.ptt_title_reward_policy_dialog);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, RewardRuleActivity.class);
        activity.startActivity(intent);
    }

}
