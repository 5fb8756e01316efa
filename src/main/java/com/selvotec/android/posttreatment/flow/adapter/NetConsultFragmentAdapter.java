/*
 * Backs a ViewPager with a list of fragments given up front. getItem returns the list entry at
 * that position as it is, so page order is list order.
 */
package com.selvotec.android.posttreatment.flow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 网上接诊的页面: one pager page per fragment, in list order.
 */
public class NetConsultFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragments;

    public NetConsultFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of failing.
        return mFragments == null ? 0 : mFragments.size();
    }
}
