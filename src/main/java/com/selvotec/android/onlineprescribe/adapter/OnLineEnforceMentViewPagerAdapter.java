/*
 * Gives the coupon pager a name for the online practice lists without changing its behaviour. The
 * constructor passes the fragment list and the title list straight to CouponViewPagerAdapter,
 * which does all the paging.
 */
package com.selvotec.android.onlineprescribe.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selvotec.android.biz.pay.adapter.CouponViewPagerAdapter;

import java.util.List;

/**
 * Pages of the online practice lists (waiting / done): one fragment a tab, each with its title,
 * as the coupon pages have them.
 */
public class OnLineEnforceMentViewPagerAdapter extends CouponViewPagerAdapter {

    public OnLineEnforceMentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles);
    }
}
