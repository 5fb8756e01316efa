/*
 * Serves a fixed list of fragments to a ViewPager: position n shows the nth fragment of the list.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按给定顺序展示一组 fragment 的 ViewPager 适配器
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied, so the list the caller passes in is the one getItem and
     * getCount read.
     */
    private final List<Fragment> mFragments;

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so getItem is then never asked for a position.
        return mFragments == null ? 0 : mFragments.size();
    }
}
