/*
 * Fills the nine annotated fields of a CaseDicussAdapter.ViewHolder from the row view by resource
 * ID, and clears them in reset. The holder's constructor triggers inject, so every field is set
 * before bindData reads it. findRequiredView fails with the field's name when the layout lacks an
 * ID.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class CaseDicussAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CaseDicussAdapter.ViewHolder target, Object source) {
        target.tv_title = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_title, "field 'tv_title'");
        target.tv_info = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_info, "field 'tv_info'");
        target.tz_video_icon = (ImageView) finder.<ImageView>findRequiredView(source, R.id.tz_video_icon, "field 'tz_video_icon'");
        target.tv_time = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_time, "field 'tv_time'");
        target.tv_discuss = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_discuss, "field 'tv_discuss'");
        target.tz_video_icon_cent = (ImageView) finder.<ImageView>findRequiredView(source, R.id.tz_video_icon_cent, "field 'tz_video_icon_cent'");
        // The field and the ID share the spelling tz_video_lenght_tv, and both must match the
        // layout item_case_discuss_layout.
        target.tz_video_lenght_tv = (TextView) finder.<TextView>findRequiredView(source, R.id.tz_video_lenght_tv, "field 'tz_video_lenght_tv'");
        target.rl_item = (RelativeLayout) finder.<RelativeLayout>findRequiredView(source, R.id.rl_item, "field 'rl_item'");
        target.tz_video_icon_layout = (RelativeLayout) finder.<RelativeLayout>findRequiredView(source, R.id.tz_video_icon_layout, "field 'tz_video_icon_layout'");
    }

    /**
     * Nulls the same nine fields that inject sets. Keep the two lists in step whenever the
     * holder's fields change.
     */
    public static void reset(CaseDicussAdapter.ViewHolder target) {
        target.tv_title = null;
        target.tv_info = null;
        target.tz_video_icon = null;
        target.tv_time = null;
        target.tv_discuss = null;
        target.tz_video_icon_cent = null;
        target.tz_video_lenght_tv = null;
        target.rl_item = null;
        target.tz_video_icon_layout = null;
    }
}
