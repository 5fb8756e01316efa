/*
 * Tab strip for the article categories, built on PagerSlidingTabStrip and given the three standard
 * view constructors so it can be inflated from XML.
 */
package com.selvotec.android.prehospital.brandcollege.views;

import android.content.Context;
import android.util.AttributeSet;

import com.selvotec.android.base.components.viewpager.PagerSlidingTabStrip;

/**
 * 品牌学院文章栏目的横向标签栏，跟随 ViewPager 滑动。
 * 适配器可实现 TitleIconTabProvider 为每个标签提供标题旁的小图标（如红点）。
 */
public class HorizontalTabSTrip extends PagerSlidingTabStrip {

    /**
     * 标签带图标的适配器
     */
    public interface TitleIconTabProvider {
        /**
         * Returns a drawable resource id for the tab at the given position.
         */
        int getPageIconResId(int position);
    }

    public HorizontalTabSTrip(Context context) {
        super(context);
    }

    public HorizontalTabSTrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTabSTrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Resolves a color resource id to its value and passes that to the inherited setDividerColor,
     * for callers that hold an R.color id.
     */
    public void setDividerColorResource(int resId) {
        setDividerColor(getResources().getColor(resId));
    }
}
