/*
 * Hosts two reward tabs in a view pager built on PttAbsViewPagerFragment: invitation rewards first
 * and prescribing rewards second. Both child fragments are created once in the constructor, so
 * every call to getFragments reuses the same instances. setTabsValue styles the tab strip, and
 * onResume selects the tab index reported by MyRewardActivity, so this fragment must be hosted by
 * that activity.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.util.TypedValue;
import android.view.View;

import com.selvotec.android.base.components.viewpager.ViewPagerData;
import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase.PttAbsViewPagerFragment;

import java.util.ArrayList;

public class MyRewardFragment extends PttAbsViewPagerFragment {
	private static final String TAB_PRESCRIBE_REWARD = "开处方奖励";
	private static final String TAB_INVITE_REWARD = "邀请奖励";

	private ArrayList<ViewPagerData> mViewPagerDatas;
	private InvitationRewardFragment mInvitationRewardFragment;
	private PrescribeRewardFragment mPrescribeRewardFragment;

	public MyRewardFragment(){
		mInvitationRewardFragment = new InvitationRewardFragment();
		mPrescribeRewardFragment = new PrescribeRewardFragment();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected ArrayList<ViewPagerData> getFragments() {
		// The order of additions fixes the tab indexes: 0 is the invitation tab and 1 is the
		// prescribing tab, matching the values setIndex receives.
		mViewPagerDatas = new ArrayList<>();
		ViewPagerData viewPagerData;
		viewPagerData = new ViewPagerData();
		viewPagerData.tab = TAB_INVITE_REWARD;
		viewPagerData.fragment = mInvitationRewardFragment;
		mViewPagerDatas.add(viewPagerData);

		viewPagerData = new ViewPagerData();
		viewPagerData.tab = TAB_PRESCRIBE_REWARD;
		viewPagerData.fragment = mPrescribeRewardFragment;
		mViewPagerDatas.add(viewPagerData);
		return mViewPagerDatas;
	}

	@Override
	protected View getTabView(int postition, int type) {
		return null;
	}

	@Override
	protected boolean isAutoLoad() {
		return true;
	}

	@Override
	protected void setTabsValue() {
		super.setTabsValue();

		// 分隔线颜色
		tabs.setDividerColor(0x1a000000);
		// tab是否占满整个屏幕
		tabs.setShouldExpand(true);
		// 底部线高度
		tabs.setUnderlineHeight((int)(1 * getActivity().getResources().getDisplayMetrics().density));

		int normalTextSize = 18;
		// 18 sp converted to pixels with the display's scaled density and then truncated, so a
		// scaled density of 2 gives 36 px.
		float displayNormalTextSize = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, normalTextSize, this.getActivity()
						.getResources().getDisplayMetrics());
		tabs.setTextSize((int) displayNormalTextSize);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ptt_fragment_view_pager;
	}

	@Override
	public void onResume(){
		super.onResume();
		// The cast throws ClassCastException if the host activity is any other type.
		MyRewardActivity activity = (MyRewardActivity)getActivity();
		setIndex(activity.getTabIndex());
	}
}
