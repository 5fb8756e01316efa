/*
 * Adds no behaviour: both constructors pass straight to the posttreatment LazyViewPager, so this
 * class only places that pager under the onlineprescribe package for layouts.
 */
package com.selvotec.android.onlineprescribe.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager of the red-point tab pages (prescribing, article library, approvals): the tab pages'
 * LazyViewPager, with its OnPageChangeListener.
 */
public class LazyViewPager extends com.selvotec.android.posttreatment.flow.views.LazyViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
