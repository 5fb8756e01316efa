/*
 * Binds the three views of FlowBrowsePictureActivity to its fields through ButterKnife's Finder.
 * inject looks up each view by id in the source and casts it to the field's type, and reset sets
 * the same three fields back to null.
 */
package com.selvotec.android.posttreatment.flow.browsepicture;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class FlowBrowsePictureActivity$$ViewInjector
{
    public static void inject(final ButterKnife.Finder finder, final FlowBrowsePictureActivity target, Object source)
    {
        // findRequiredView fails when the id is not found in the source. The string names the
        // field in that failure's message.
        View viewpager = finder.findRequiredView(source, R.id.vp_lookohoto, "field 'mViewpager'");
        target.mViewpager = (ViewPager) viewpager;
        View rl_bottom = finder.findRequiredView(source, R.id.browsepictures_rl_bottom, "field 'mBottom'");
        target.mBottom = (RelativeLayout) rl_bottom;
        View tv_delete = finder.findRequiredView(source, R.id.browsepictures_tv_delete, "field 'mTvDelete'");
        target.mTvDelete = (TextView) tv_delete;
    }

    public static void reset(FlowBrowsePictureActivity target)
    {
        target.mViewpager = null;
        target.mBottom = null;
        target.mTvDelete = null;
    }
}
