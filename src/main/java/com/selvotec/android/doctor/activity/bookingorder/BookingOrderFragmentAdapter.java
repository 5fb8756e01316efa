/*
 * Pages the booking order tabs by returning the fragment at each position from the list given at
 * construction.
 */
package com.selvotec.android.doctor.activity.bookingorder;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 预约订单各页卡（排队中、需批准、待就诊、历史服务）的 ViewPager 适配器
 */
public class BookingOrderFragmentAdapter extends FragmentPagerAdapter {

	private List<ViewPagerTabFragment> mTabs;

	public BookingOrderFragmentAdapter(FragmentManager fm, List<ViewPagerTabFragment> tabs) {
		super(fm);
		this.mTabs = tabs;
	}

	@Override
	public Fragment getItem(int position) {
		return mTabs.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages; getItem expects a non-null list and a valid position.
		return mTabs == null ? 0 : mTabs.size();
	}
}
