/*
 * Shows the reward rules as a numbered list. init binds views and queues a rule request.
 * dealSuccess fills the title, the tag and one inflated row per rule, and dealError switches the
 * page to its empty state.
 */
package com.selvotec.android.basic.me.servicestar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.basic.me.servicestar.api.GetRewardRuleAPI;
import com.selvotec.android.basic.me.servicestar.entity.RewardRuleEntity;
import com.selvotec.android.basic.me.servicestar.utils.TextViewTextUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

public class RewardRuleFragment extends AbsBaseFragment {
    @InjectView(R.id.tv_tag)
    TextView mTv_tag;
    @InjectView(R.id.tv_title)
    TextView mTv_title;
    @InjectView(R.id.ll_rule_list)
    LinearLayout mLl_rules;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View mContentView) {
        ButterKnife.inject(this, mContentView);
        getRules();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_reward_rule;
    }

    private void getRules(){
        GetRewardRuleAPI getRewardRuleAPI = new GetRewardRuleAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(getRewardRuleAPI);
    }

    public void dealSuccess(RewardRuleEntity entity) {

        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        String title = entity.getContent().getTitle();
        String tag = entity.getContent().getTag();

        mTv_title.setText(title);
        mTv_tag.setText(tag);

        // Rows are appended to whatever mLl_rules already holds and numbered from 1. For three
        // rules the labels read 1、, 2、 and 3、, because i + 1 is added as an int before the string
        // is joined.
        for (int i = 0; i < entity.getContent().getRule().size(); i++) {

            // Inflating with a null parent drops the row layout's own root parameters, so full
            // width, wrap height and a 36-pixel bottom margin are set in code.
            View ruleItem = LayoutInflater.from(getActivity()).inflate(R.layout.ptt_reward_rule_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 36);
            ruleItem.setLayoutParams(params);

            TextView tv_Ruler_Num = (TextView) ruleItem.findViewById(R.id.tv_rule_num);
            TextView tv_rule = (TextView) ruleItem.findViewById(R.id.tv_rule);
            tv_Ruler_Num.setText(i + 1 + "、");
            // Each rule's text passes through TextViewTextUtil.convertToDbcCase before display.
            tv_rule.setText(TextViewTextUtil.convertToDbcCase(entity.getContent().getRule().get(i).getRule()));

            mLl_rules.addView(ruleItem);
        }
    }

    public void dealError() {
        // A failed request leaves the title, tag and list untouched.
        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
    }
}
