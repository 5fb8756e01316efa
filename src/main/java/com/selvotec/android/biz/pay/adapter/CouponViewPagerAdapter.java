/*
 * Pager adapter that hands out already-built coupon list fragments by position and names each tab
 * from the matching entry of a parallel title list.
 */
package com.selvotec.android.biz.pay.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 我的优惠券的分页: one coupon list fragment a tab, each with its title.
 */
public class CouponViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;
    private final List<String> mTitles;

    public CouponViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by the same index as fragments, so the title list must be at least
        // as long as the fragment list.
        return mTitles.get(position);
    }
}
