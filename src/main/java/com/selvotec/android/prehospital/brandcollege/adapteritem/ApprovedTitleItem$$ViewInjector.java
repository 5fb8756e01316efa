/*
 * Assigns the one annotated TextView of an ApprovedTitleItem from source by R.id.tv_group_name,
 * failing with the field name if it is absent. reset sets it back to null.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.doctor.R;

public class ApprovedTitleItem$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ApprovedTitleItem target, Object source) {
        target.tvGroupName = (TextView) finder.<TextView>findRequiredView(source, R.id.tv_group_name, "field 'tvGroupName'");
    }

    public static void reset(ApprovedTitleItem target) {
        target.tvGroupName = null;
    }
}
