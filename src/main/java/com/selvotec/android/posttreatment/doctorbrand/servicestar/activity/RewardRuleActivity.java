/*
 * Shows the service star rules screen for one term. The term comes from the EXTRA_RULE_TERM intent
 * extra, is read in init with a default of 1, and is exposed through getRuleTerm, presumably for
 * the rule fragment.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.activity;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment.RewardRuleFragment;

/**
 * 服务之星规则
 */
public class RewardRuleActivity extends AbsDoctorActivity {

    public static final String EXTRA_RULE_TERM = "rule_term";
    private RewardRuleFragment mFragment;
    /**
     * 服务之星季度
     */
    private int mRuleTerm = 1;

    @Override
    protected void init() {
        mFragment = (RewardRuleFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The field's initial value of 1 is the fallback when the extra is absent; getRuleTerm
        // reflects the extra only after init has run.
        mRuleTerm = getIntent().getIntExtra(EXTRA_RULE_TERM, mRuleTerm);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.brand_activity_reward_rule;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.brand_reward_rule);
    }

    public int getRuleTerm() {
        return mRuleTerm;
    }

    /**
     * Stores ruleTrem under EXTRA_RULE_TERM, which init reads back.
     */
    public static void startActivity(Activity activity, int ruleTrem){
        Intent intent = new Intent(activity,RewardRuleActivity.class);
        intent.putExtra(EXTRA_RULE_TERM,ruleTrem);
        activity.startActivity(intent);
    }
}
