/*
 * Pager adapter that serves prebuilt order list fragments by position from the list it was given,
 * with no tab titles.
 */
package com.selvotec.android.biz.telconsult.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 订单列表的分页: one order list fragment a tab, in the order they were added.
 */
public class OrderListFragmentAdapter extends FragmentPagerAdapter {

    private final List<? extends Fragment> mFragmentList;

    public OrderListFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager instead of a crash.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }
}
