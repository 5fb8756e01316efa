/*
 * Subclasses the support ViewPager without changing any behaviour, and its constructors pass
 * straight through. The nested listener interface only adds a type named after this pager, and it
 * is still accepted wherever a ViewPager.OnPageChangeListener is expected.
 */
package com.selvotec.android.posttreatment.flow.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager used by the tab pages. Its pages load their data themselves when shown (see the lazy
 * fragments), so the pager keeps the support ViewPager's behaviour, including its minimum
 * offscreen limit of 1.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Page change callbacks of a LazyViewPager; the same three calls as ViewPager's listener.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
