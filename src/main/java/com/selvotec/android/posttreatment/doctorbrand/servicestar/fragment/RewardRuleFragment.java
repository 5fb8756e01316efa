/*
 * Shows the reward rules for the term chosen by the host RewardRuleActivity as a title, a tag and
 * a numbered list. init binds the views and sends a RewardRuleAPI request with that term. The
 * reply fills the views in dealSuccess, and dealError switches to the empty status.
 */
package com.selvotec.android.posttreatment.doctorbrand.servicestar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.posttreatment.doctorbrand.base.util.TextViewTextUtil;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.activity.RewardRuleActivity;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.api.RewardRuleAPI;
import com.selvotec.android.posttreatment.doctorbrand.servicestar.entity.RewardRuleEntity;

public class RewardRuleFragment extends AbsBaseFragment{

	@Override
	public void setFragmentType(int type) {
		
	}
	
	@InjectView(R.id.tv_tag)TextView mTv_tag;
	@InjectView(R.id.tv_title)TextView mTv_title;
	@InjectView(R.id.ll_rule_list)LinearLayout mLl_rules;
	
	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		getRules();
	}
	
	@Override
	protected int getContentLayout() {
		return R.layout.brand_fragment_reward_rule;
	}
	private void getRules(){
		// The cast requires the host to be a RewardRuleActivity; any other host throws
		// ClassCastException.
		int ruleTerm = ((RewardRuleActivity)getActivity()).getRuleTerm();
		RewardRuleAPI getRewardRuleAPI = new RewardRuleAPI(this, ruleTerm);
		HelperFactory.getInstance().getAPIHelper().putNewAPI(getRewardRuleAPI);
	}
	public void dealSuccess(RewardRuleEntity entity) {
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		String title = entity.getContent().getTitle();
		String tag = entity.getContent().getTag();
		mTv_title.setText(title);
		mTv_tag.setText(tag);
		// Each rule becomes one inflated row with a 36-pixel bottom margin, numbered from 1 with
		// the suffix 、 (for i = 2, i+1 is added first, giving "3、"). Rows are appended to whatever
		// mLl_rules already holds, and a null rule list throws.
		for(int i=0;i<entity.getContent().getRule().size();i++){
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.brand_item_reward_rule, null);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setMargins(0, 0, 0, 36);
			view.setLayoutParams(layout);
			TextView tv_num = (TextView)view.findViewById(R.id.tv_rule_num);
			TextView tv_rule = (TextView)view.findViewById(R.id.tv_rule);
			tv_num.setText(i+1+"、");
			tv_rule.setText(TextViewTextUtil.convertToDbcCase(entity.getContent().getRule().get(i).getRule()));
			mLl_rules.addView(view);
		}
	}
	
	
	public void dealError() {
		// An error shows the empty status (65282), the value ServiceStarFragment checks on its list
		// fragment.
		setFragmentStatus(FRAGMENT_STATUS_EMPTY);
	}
	
}
