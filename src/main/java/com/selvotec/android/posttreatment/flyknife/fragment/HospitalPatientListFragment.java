/*
 * Shows two PatientListFragment tabs, waiting and already seen, for the hospital read from the
 * activity intent extra "hospitalEntity". Tab titles start from that entity's counts, or 0 without
 * it, and each child reports a fresh count through OnGetCountListener, which rewrites the tab text
 * at a fixed index. Without the extra, the titles are still built but no children or pager are set
 * up and the fragment shows the error status. The children are built, added to the adapter and
 * linked to the tab strip in that order, and then the strip is styled.
 */
package com.selvotec.android.posttreatment.flyknife.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.viewpager.PagerSlidingTabStrip;
import com.selvotec.android.biz.familydoctor.entity.OnGetCountListener;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.adapter.OnLineEnforceMentViewPagerAdapter;
import com.selvotec.android.posttreatment.flyknife.entity.HospitalListEntity;

import java.util.ArrayList;

public class HospitalPatientListFragment extends AbsBaseFragment
{
	@InjectView(R.id.tabstrip)
	PagerSlidingTabStrip mTabStrip;
	@InjectView(R.id.viewpager_sickness_detail)
	ViewPager viewPager;
	private OnLineEnforceMentViewPagerAdapter viewPagerAdapter;

	private ArrayList<String> mTitles = new ArrayList<>();
	private ArrayList<Fragment> mFragments = new ArrayList<>();


	@Override
	public void setFragmentType(int fragmentType)
	{

	}

	@Override
	protected void init(Bundle savedInstanceState, View v)
	{
		ButterKnife.inject(this, v);
		initChildFragments();
	}

	private void initChildFragments()
	{
		HospitalListEntity.ContentBean intentEntity = (HospitalListEntity.ContentBean) getActivity()
				.getIntent().getSerializableExtra("hospitalEntity");
		if (intentEntity != null)
		{
			// Titles are added in the same order as the fragments below, so title index, page
			// index and tab index all match.
			mTitles.add("待就诊(" + intentEntity.getWaitConsultCnt() + ")");
		}
		else
		{
			mTitles.add("待就诊(" + "0" + ")");
		}
		if (intentEntity != null)
		{
			mTitles.add("已就诊(" + intentEntity.getCompleteCnt() + ")");
		}
		else
		{
			mTitles.add("已就诊(" + "0" + ")");
		}
		if (intentEntity == null)
		{
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
		else
		{
			PatientListFragment waitList = new PatientListFragment();
			// "1" marks the waiting list and "2" the list already seen; PatientListFragment sends
			// this value as isWaitConsult.
			waitList.setAddress("1", intentEntity.getHospitalId());
			waitList.setOnGetCountListener(new OnGetCountListener()
			{
				@Override
				public void getCount(String count)
				{
					// Tab 0 is the waiting list, so this rewrites the first tab; the strip's tabs
					// exist once setViewPager has run below.
					TextView view = (TextView) (mTabStrip.getTabsContainer().getChildAt(0));
					view.setText("待就诊(" + count + ")");
				}
			});
			mFragments.add(waitList);
			PatientListFragment alreayList = new PatientListFragment();
			alreayList.setAddress("2", intentEntity.getHospitalId());
			alreayList.setOnGetCountListener(new OnGetCountListener()
			{
				@Override
				public void getCount(String count)
				{
					TextView view = (TextView) (mTabStrip.getTabsContainer().getChildAt(1));
					view.setText("已就诊(" + count + ")");
				}
			});
			mFragments.add(alreayList);
			viewPagerAdapter = new OnLineEnforceMentViewPagerAdapter(getChildFragmentManager(), mFragments, mTitles);
			// A limit equal to the tab count, 2 here, keeps both children alive, so both load and
			// report their counts without being swiped to.
			viewPager.setOffscreenPageLimit(mTitles.size());
			viewPager.setAdapter(viewPagerAdapter);
			// Linked after setAdapter so the strip can read the pager's titles.
			mTabStrip.setViewPager(viewPager);
			setTabsValue();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	@Override
	protected int getContentLayout()
	{
		return R.layout.biz_familydoctor_fragment_netconsult_list;
	}

	private void setTabsValue()
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		mTabStrip.setShouldExpand(true);
		// dp values become pixels through the display density and the cast truncates; at density
		// 3, 0.5 dp gives 1.5, which becomes 1 px.
		mTabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
		mTabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, dm));
		// Text size is converted from sp to a whole pixel count before it is passed in.
		mTabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, dm));
		mTabStrip.setIndicatorColor(Color.parseColor("#46a0f0"));
		mTabStrip.setSelectedTextColor(Color.parseColor("#46a0f0"));
		mTabStrip.setTabBackground(0);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Clears the injected views after the view is destroyed so the fragment stops holding
		// them.
		ButterKnife.reset(this);
	}
}
