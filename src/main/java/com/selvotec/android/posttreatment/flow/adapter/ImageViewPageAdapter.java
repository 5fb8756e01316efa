/*
 * Feeds a list of image fragments to a ViewPager, one page per fragment, in list order.
 */
package com.selvotec.android.posttreatment.flow.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvotec.android.posttreatment.flow.ViewWriteRerportActivity;

import java.util.ArrayList;

public class ImageViewPageAdapter extends FragmentPagerAdapter {

    /**
     * Stays null when the FragmentManager-only constructor is used, and getCount then reports 0
     * pages.
     */
    private ArrayList<ViewWriteRerportActivity.ImageFragment> mFragments;

    public ImageViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public ImageViewPageAdapter(ArrayList<ViewWriteRerportActivity.ImageFragment> fragments, FragmentManager fm) {
        this(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int arg0) {
        Fragment f = null;
        // Returns the stored fragment for the page index, so the list must hold at least arg0 + 1
        // entries.
        f = mFragments.get(arg0);
        return f;
    }

    @Override
    public int getCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

}
