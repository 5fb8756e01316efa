/*
 * Lists reward rules from an entity the caller passes in, with no request of its own. init binds
 * the ListView, reads the RewardRuleEntity from the arguments and hands it to RewardRulesAdapter.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.me.servicestar.adapter.RewardRulesAdapter;
import com.selvotec.android.basic.me.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.doctor.R;

public class RewardRuleListFragment extends AbsBaseFragment {
    public static final String REWARD_RULE_ENTITY = "RewardRuleEntity";

    @InjectView(R.id.lv_reward_rule)
    ListView mLv_rules;
    private RewardRuleEntity mEntity;

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View mContentView) {
        ButterKnife.inject(this, mContentView);
        // Callers must put a serialized RewardRuleEntity in the arguments under
        // REWARD_RULE_ENTITY; init does not check for missing arguments.
        mEntity = (RewardRuleEntity) getArguments().getSerializable(REWARD_RULE_ENTITY);
        RewardRulesAdapter mAdapter = new RewardRulesAdapter(getActivity(), mEntity);
        mLv_rules.setAdapter(mAdapter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_reward_rules_list;
    }
}
