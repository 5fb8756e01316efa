/*
 * Hosts a pager of reply workbench pages with a two-dot indicator. It shows one "first" page, plus
 * a "second" page when replyDto reports isFlow(), in which case the indicator is visible. Butter
 * Knife must inject the dot views before initViewPager runs, because the tab-state methods use
 * them. Page selection updates the dots and the static selectPosition. Every resume returns to the
 * first page. replyDto is passed by a setter, not through arguments, so an instance the system
 * recreates has it null and shows only the first page.
 */
package com.selvotec.android.basic.flow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.basic.flow.entity.ReplyDto;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;

public class ReplyWorkbenchFragment extends Fragment implements ViewPager.OnPageChangeListener
{
	@InjectView(R.id.iv_pager_first)
	public ImageView ivPagerFirst;
	@InjectView(R.id.iv_pager_second)
	public ImageView ivPagerSecond;
	@InjectView(R.id.ll_pager_index_container)
	public LinearLayout llPagerIndexContainer;
	private FragmentPagerAdapter mPagerAdapter;
	private ViewPager mViewPager;
	private ArrayList<Fragment> mFragmentList;
	/**
	 * Static, so it is shared by all instances; it changes only in onPageSelected.
	 */
	public static int selectPosition = 0;

	private ReplyDto replyDto;

	public static ReplyWorkbenchFragment getInstance(ReplyDto replyDto)
	{
		ReplyWorkbenchFragment fragment = new ReplyWorkbenchFragment();
		fragment.setReplyDto(replyDto);
		// The bundle stays empty; replyDto lives only in the field.
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public ReplyWorkbenchFragment()
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.bas_flow_fragment_reply_workbench, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Must precede initViewPager, whose resetTabState uses the injected image views.
		ButterKnife.inject(this, view);
		initViewPager(view);

	}

	private void initViewPager(View view)
	{
		resetTabState();
		mFragmentList = new ArrayList<Fragment>();
		// The first page is always added and receives replyDto even when it is null.
		mFragmentList.add(ReplyWorkbenchItemFragment.getInstance("first", replyDto));
		if (replyDto != null && replyDto.isFlow())
		{
			mFragmentList.add(ReplyWorkbenchItemFragment.getInstance("second", replyDto));
			llPagerIndexContainer.setVisibility(View.VISIBLE);
		} else
		{
			llPagerIndexContainer.setVisibility(View.GONE);
		}

		mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position)
			{
				// Returns null only for an empty list.
				return mFragmentList != null && mFragmentList.size() > 0 ? mFragmentList.get(position) : null;
			}

			@Override
			public int getCount()
			{
				return mFragmentList != null ? mFragmentList.size() : 0;
			}
		};
		mViewPager = (ViewPager) view.findViewById(R.id.vp_reply_workbench);
		// ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept alive.
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}

	@Override
	public void onPageSelected(int position)
	{
		// resetTabState marks the first dot selected; setTabState changes only positions 0 and 1,
		// so any other position leaves that reset in place.
		resetTabState();
		setTabState(position);
		selectPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	public ReplyDto getReplyDto()
	{
		return replyDto;
	}

	public void setReplyDto(ReplyDto replyDto)
	{
		this.replyDto = replyDto;
	}

	private void resetTabState()
	{
		ivPagerFirst.setImageResource(R.drawable.bas_flow_pager_selected);
		ivPagerSecond.setImageResource(R.drawable.bas_flow_pager_unselected);
	}

	private void setTabState(int position)
	{
		if (position == 0)
		{
			ivPagerFirst.setImageResource(R.drawable.bas_flow_pager_selected);
			ivPagerSecond.setImageResource(R.drawable.bas_flow_pager_unselected);
		} else if (position == 1)
		{
			ivPagerFirst.setImageResource(R.drawable.bas_flow_pager_unselected);
			ivPagerSecond.setImageResource(R.drawable.bas_flow_pager_selected);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// mViewPager is assigned in onViewCreated, which runs before onResume. Each resume jumps
		// back to the first page.
		mViewPager.setCurrentItem(0);
	}
}
