package com.selvotec.android.doctor.activity.bookingorder;

import com.selvotec.android.base.activity.AbsBaseDragListFragment;

/**
 * 预约订单 ViewPager 中的一个页卡：支持下拉/上拉的列表，
 * 页卡被切换到（停留片刻）时由 BookingOrderTabFragment 调用 {@link #onPagerRefresh()} 刷新列表
 */
public abstract class ViewPagerTabFragment extends AbsBaseDragListFragment {

	/**
	 * 切换到本页卡时刷新列表
	 */
	public abstract void onPagerRefresh();
}
