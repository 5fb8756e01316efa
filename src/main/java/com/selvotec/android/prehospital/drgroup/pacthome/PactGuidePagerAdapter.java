/*
 * Pages through a fixed array of ready-made views, one page per view in array order.
 */
package com.selvotec.android.prehospital.drgroup.pacthome;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 医师团引导弹窗的翻页适配器，依次显示给定的几页
 */
public class PactGuidePagerAdapter extends PagerAdapter {
    private final View[] mPageViews;

    public PactGuidePagerAdapter(View[] pageViews) {
        // A null array becomes an empty one, so getCount returns 0 instead of throwing.
        mPageViews = pageViews == null ? new View[0] : pageViews;
    }

    @Override
    public int getCount() {
        return mPageViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own view, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Hands out the very view given at construction, and destroyItem removes it again, so the
        // same instance can be added again when the page returns; a view must have no other parent
        // when it is added.
        View view = mPageViews[position];
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
